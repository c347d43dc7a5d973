package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import java.io.Serializable;

/**
 * What a media route asked for, handed to {@link MediaPickActivity}.
 */
class MediaRequest implements Serializable {

    static final String PICKER_CAMERA = "camera";
    static final String PICKER_ALBUM = "album";

    int routerId;
    /**
     * "camera", "album", or anything else to let the user choose
     */
    String pickerType;
    boolean images = true;
    boolean videos;
    /**
     * how many more pictures / videos may be added (the maximum less those already there)
     */
    int imageCount = 1;
    int videoCount = 1;
    /**
     * longest video in milliseconds, null for no limit
     */
    Long videoMaxDuration;
    String waterMark;
    boolean saveAlbum;
    boolean original = true;
    boolean upload;
    String takePicProtocol;
    String albumProtocol;

    static int remaining(Integer max, Integer start, int fallback) {
        int count = (max == null ? fallback : max) - (start == null ? 0 : start);
        return Math.max(0, count);
    }

    void start(Context context) {
        Intent intent = new Intent(context, MediaPickActivity.class).putExtra(MediaPickActivity.EXTRA_REQUEST, this);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
