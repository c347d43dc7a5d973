// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): a native handler the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     the data the page sent (a string, often JSON)
     * @param function answers the page; may be called later and from any thread
     */
    void handler(String data, CallBackFunction function);
}
