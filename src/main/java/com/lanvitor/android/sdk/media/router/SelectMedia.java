package com.lanvitor.android.sdk.media.router;

import android.content.Context;

/**
 * 选择图片视频 (route selectMedia/open): takes or picks pictures (unless supportPhoto is 0) and
 * videos (when supportVideo is 1) and answers with the local files, without uploading; see
 * {@link MediaPickActivity}. The watermark templates and the edit step are not supported.
 */
public class SelectMedia {

    public static void selectMedia(Context context, int reqCode, Integer maxPicCount, Integer startNum, Integer maxVideoNum,
                                   Integer startVideoNum, String type, String pickerType, Integer needEdit, Integer supportVideo,
                                   Integer supportPhoto, Long videoMaxDuration, String waterMark, Integer templateType,
                                   String[] templateArrayV, String[] templateArrayH, String waterMarkImage, Boolean saveAlbum,
                                   String takePicProtocol, String albumProtocol) {
        MediaRequest request = new MediaRequest();
        request.routerId = reqCode;
        request.pickerType = pickerType;
        request.images = !(supportPhoto != null && supportPhoto == 0) && !"video".equals(type);
        request.videos = "video".equals(type) || (supportVideo != null && supportVideo == 1);
        request.imageCount = MediaRequest.remaining(maxPicCount, startNum, 1);
        request.videoCount = MediaRequest.remaining(maxVideoNum, startVideoNum, 1);
        request.videoMaxDuration = videoMaxDuration;
        request.waterMark = waterMark;
        request.saveAlbum = Boolean.TRUE.equals(saveAlbum);
        request.upload = false;
        request.takePicProtocol = takePicProtocol;
        request.albumProtocol = albumProtocol;
        request.start(context);
    }
}
