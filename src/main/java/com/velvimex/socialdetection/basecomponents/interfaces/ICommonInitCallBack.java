package com.velvimex.socialdetection.basecomponents.interfaces;

public interface ICommonInitCallBack {
    void onInitSuccess(Object result);

    void onInitFailure(String msg, Exception e);
}
