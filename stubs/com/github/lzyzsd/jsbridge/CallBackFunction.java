// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): the answer path of one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
