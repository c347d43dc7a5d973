// Stand-in for React Native's core modules (com.facebook.react.modules.core): holder of the device event emitter.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    /** JS module that receives native events; get it with ReactContext.getJSModule. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
