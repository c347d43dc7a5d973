package com.renvenix.technician.diagnose.sdk.network.tools;

/**
 * Receives what a PropertyObservable fires.
 */
public interface PropertyListener {

    void onMessageReceive(Object sender, int what, Object... args);
}
