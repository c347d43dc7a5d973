package com.lanvitor.android.sdk.media.router;

import android.content.Context;

/**
 * 拍摄/选择图片视频并上传 (route captureMedia/open): takes or picks pictures, and videos when
 * supportVideo is 1 or type is "video", then uploads them; see {@link MediaPickActivity} for the
 * answer. The watermark templates and the edit step are not supported; waterMark text is drawn on
 * each picture.
 */
public class VideoUploader {

    public static void capturePic(Context context, int reqCode, Integer maxPicCount, Integer startNum, Integer maxVideoNum,
                                  Integer startVideoNum, String type, String pickerType, Integer needEdit, Integer supportVideo,
                                  Long videoMaxDuration, String waterMark, Integer templateType, String[] templateArray,
                                  String[] templateArrayV, String[] templateArrayH, String waterMarkImage, Boolean saveAlbum,
                                  String takePicProtocol, String albumProtocol) {
        MediaRequest request = new MediaRequest();
        request.routerId = reqCode;
        request.pickerType = pickerType;
        request.videos = "video".equals(type) || (supportVideo != null && supportVideo == 1);
        request.images = !"video".equals(type);
        request.imageCount = MediaRequest.remaining(maxPicCount, startNum, 1);
        request.videoCount = MediaRequest.remaining(maxVideoNum, startVideoNum, 1);
        request.videoMaxDuration = videoMaxDuration;
        request.waterMark = waterMark;
        request.saveAlbum = Boolean.TRUE.equals(saveAlbum);
        request.upload = true;
        request.takePicProtocol = takePicProtocol;
        request.albumProtocol = albumProtocol;
        request.start(context);
    }
}
