/*
 * Media helpers for activities. It loads a video frame into an ImageView, opens a file or video
 * with an ACTION_VIEW intent, and compresses a video through VideoCompress, forwarding progress to
 * a CompressCallBack. Thumbnail loading sets a placeholder on the caller's thread, decodes the
 * frame on the shared pool, and then posts the bitmap back through runOnUiThread.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;

import java.io.File;
import java.util.HashMap;

public class VideoOperationUtil {


    public static boolean isUploading = false;




    /**
     * 加载视频第一帧
     *
     * @param activity
     * @param videoPath 视频地址
     * @param imageView imageView
     */
    public static void loadVideoThumbnail(final Activity activity, final String videoPath, final ImageView imageView) {
                // The placeholder is set as the background before any work starts, so the view
                // shows something until the frame arrives. The frame is later set as the image
                // bitmap, which is drawn over this background.
                imageView.setBackgroundDrawable(activity.getResources().getDrawable(R
                        .mipmap.video_play_default));
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //创建MediaMetadataRetriever对象
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // A source that cannot be opened is only printed here, and the code still goes on
                // to ask for a frame.
                try {
                    //MediaMetadataRetriever对象设置视频地址
                    mmr.setDataSource(videoPath, new HashMap<String, String>());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap;
                try {
                    // The retriever is released in the finally block even if frame extraction
                    // throws, so its resources are not held by a failed load.
                    bitmap = mmr.getFrameAtTime();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null frame leaves the placeholder in place. The bitmap is applied through
                // runOnUiThread because views may only be touched on the main thread.
                if (bitmap != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }


    /**
     * describe 打开文件
     */
    public static void openFile(Context context, String filePath) {
        //获取后缀名
        String fileEnds = MimeTypeMap.getFileExtensionFromUrl(filePath);
        //根据后缀名找到对应的MimeType
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileEnds);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the path's extension, and for an unknown extension it is null.
        // startActivity throws ActivityNotFoundException when no app handles the intent.
        intent.setDataAndType(Uri.parse(filePath), mimeType);
        context.startActivity(intent);
    }

    /**
     * 视频压缩
     *
     * @param context
     * @param inPath  视频原始地址
     * @param outPath 压缩后视频保存地址
     */
    public static void compressVideo(Context context, String inPath, final String outPath,
                                     final CompressCallBack callBack) {
        // A null or empty input path shows a toast and returns without calling any callback
        // method.
        if (TextUtils.isEmpty(inPath)) {
            DialogUtils.showToast("请先选择转码文件！");
            return;
        }
        // onStart is ignored, while failure, progress and success are forwarded as onFail,
        // onProgress and onComplete. For this reason, callBack must not be null.
        VideoCompress.compressVideo(inPath, outPath, new VideoCompress.CompressListener() {
            @Override
            public void onFail() {
                LogComUtil.logInfoChunked("vedio","onFail: ");
                callBack.onFail();
            }

            @Override
            public void onProgress(float percent) {
                LogComUtil.logInfoChunked("vedio","onProgress: "+percent);
                callBack.onProgress(percent);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                callBack.onComplete();
            }
        });
    }

    public static void playVideo(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // Any path containing "http" is parsed as a URL. Every other path is wrapped as a
            // local file URI.
            if (filePath.contains("http")) {
                uri = Uri.parse(filePath);
            } else {
                File file = new File(filePath);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        }
    }

    //上传阿里云回调函数
    public interface UploadAliyunCallBack {
        void uploadSuccess();

        void uploadFailure(String msg);

        void onLoad();
    }

    public interface CompressCallBack {
        void onProgress(float percent);

        void onFail();

        void onComplete();
    }


}
