package com.velvimex.socialdetection.basecomponents.interfaces;

public interface ICommonDataCallBack {
    void onSuccess(Object result);

    void onFailure(String msg, Exception e);
}
