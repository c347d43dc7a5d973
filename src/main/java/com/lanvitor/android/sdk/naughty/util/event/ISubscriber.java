package com.lanvitor.android.sdk.naughty.util.event;

public interface ISubscriber {

    void subscribe(String event, Object message);
}
