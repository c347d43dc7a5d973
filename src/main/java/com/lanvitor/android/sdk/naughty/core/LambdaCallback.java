package com.lanvitor.android.sdk.naughty.core;

public interface LambdaCallback<T> {

    void onCallback(T t);
}
