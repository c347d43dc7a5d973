package com.velvimex.socialdetection.basecomponents.retrofit.model;

public interface IMainLoadResultCallBack {
    void onSuccess(String result);

    void onFailure(String msg, Exception e);
}
