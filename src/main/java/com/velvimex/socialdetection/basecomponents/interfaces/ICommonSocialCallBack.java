package com.velvimex.socialdetection.basecomponents.interfaces;

public interface ICommonSocialCallBack {
    void onDraftSuccess(Object result);

    void onDraftFailure(String msg, Exception e);
}
