package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import android.os.Handler;
import android.os.Message;

/**
 * description: 默认的进度监听
 */

public class DefaultProgressListener implements ProgressListener {

    private Handler handler;
    private int progressTag;    //每张图片的标示

    public DefaultProgressListener(Handler handler, int progressTag){
        this.handler = handler;
        this.progressTag = progressTag;
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {

        // Percent of bytes sent, clamped to 0..100. For example, 512 of 2048 gives 25. An empty
        // body (contentLength 0) counts as fully sent.
        int progress = contentLength > 0 ? (int) ((currentBytes * 100) / contentLength) : 100;
        System.out.println("----the current "+ currentBytes+"----"+contentLength + "-----" + progress);

        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;

        Message message = Message.obtain();
        // what carries the percent. arg1 carries the tag that tells the images apart.
        message.what = progress;
        message.arg1 = progressTag;
        handler.sendMessage(message);
    }
}
