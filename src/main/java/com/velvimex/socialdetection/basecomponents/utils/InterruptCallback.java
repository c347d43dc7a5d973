/*
 * Base ARouter NavigationCallback that logs each of the four navigation events, so subclasses
 * override only what they need and call super to keep the log line; LogComUtil appends a chunk
 * index, so entries appear under TagTest0.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public abstract class InterruptCallback implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {
        LogComUtil.logInfoChunked("TagTest","process: onFound ");
    }

    @Override
    public void onLost(Postcard postcard) {
        LogComUtil.logInfoChunked("TagTest","process: onLost ");
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        LogComUtil.logInfoChunked("TagTest","process: onInterrupt ");
    }

    @Override
    public void onArrival(Postcard postcard) {
        LogComUtil.logInfoChunked("TagTest","process: onArrival ");
    }
}
