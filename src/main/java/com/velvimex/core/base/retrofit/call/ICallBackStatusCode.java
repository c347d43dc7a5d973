package com.velvimex.core.base.retrofit.call;

/**
 * Receives the parsed envelope of each response when state-code parsing is on.
 */
public interface ICallBackStatusCode {
    void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse callBackResponse);
}
