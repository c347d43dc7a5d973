// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told when a recognizer has started up.
package com.iflytek.cloud;

public interface InitListener {

    /** code is 0 on success. */
    void onInit(int code);
}
