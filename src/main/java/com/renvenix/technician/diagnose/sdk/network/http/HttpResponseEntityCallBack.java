package com.renvenix.technician.diagnose.sdk.network.http;

/**
 * 网络请求结果回调. code 0 means success; negative codes are local failures.
 */
public interface HttpResponseEntityCallBack<T> {

    void onResponse(int code, String msg, T data);
}
