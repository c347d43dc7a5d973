package com.velvimex.socialdetection.basecomponents.retrofit.model;

import java.util.Map;

public interface IMainLoadResultRequest {
    void sendLoadResultRequest(String requestUrl, Map params, IMainLoadResultCallBack callBack);
}
