package com.velvimex.socialdetection.basecomponents.retrofit.view;

public interface IMainView {
    void addMainResult(String result);
}
