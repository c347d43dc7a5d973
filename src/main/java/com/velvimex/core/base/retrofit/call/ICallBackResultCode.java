package com.velvimex.core.base.retrofit.call;

/**
 * Receives the code and message of each failed request.
 */
public interface ICallBackResultCode {
    void getCallBackResultCode(String errorCode, String errorMessage);
}
