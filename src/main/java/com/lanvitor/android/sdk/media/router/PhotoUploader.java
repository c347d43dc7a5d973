package com.lanvitor.android.sdk.media.router;

import android.content.Context;

/**
 * 拍照上传 (route capturePic/open): takes or picks pictures and uploads them; see
 * {@link MediaPickActivity} for the answer. The watermark templates, the edit step and the
 * shutter sound are not supported; waterMark text is drawn on each picture.
 */
public class PhotoUploader {

    public static void capturePic(Context context, int reqCode, Integer maxPicCount, Integer startNum, String type, String pickerType,
                                  Integer needEdit, String waterMark, Boolean sound, Integer templateType, String[] templateArray,
                                  String[] templateArrayV, String[] templateArrayH, String waterMarkImage, String takePicProtocol,
                                  String albumProtocol, Boolean original) {
        MediaRequest request = new MediaRequest();
        request.routerId = reqCode;
        request.pickerType = pickerType;
        request.imageCount = MediaRequest.remaining(maxPicCount, startNum, 1);
        request.videos = false;
        request.waterMark = waterMark;
        request.original = original == null || original;
        request.upload = true;
        request.takePicProtocol = takePicProtocol;
        request.albumProtocol = albumProtocol;
        request.start(context);
    }
}
