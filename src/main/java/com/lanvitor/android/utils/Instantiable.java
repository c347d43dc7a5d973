package com.lanvitor.android.utils;

/**
 * Creates one object on demand.
 */
public interface Instantiable {

    Object newInstance();
}
