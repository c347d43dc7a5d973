/*
 * Downloads an image by URL through Glide on a pool thread, copies the cached file into a new
 * timestamp-named folder under PathManagerBase.photoDir, and passes the copy's absolute path to a
 * callback. A loading dialog is shown before the work starts and closed on the UI thread on each
 * outcome. The callback gets an empty string if either the download or the copy fails.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.checks.model.FilmDetectionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadImageUtil {

    //单例对象
    private static volatile DownLoadImageUtil instance = null;


    private DownLoadImageUtil() {

    }

    //单例模式
    public static DownLoadImageUtil getInstance() {
        if (instance == null) {
            // The lock is taken on FilmDetectionModel.class, not on this class, so it is shared
            // with any other code that synchronizes on that class.
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new DownLoadImageUtil();
                }
                return instance;
            }
        }
        return instance;
    }


    public void downloadImage(final Activity activity, final String url, final InterfaceManage.CallBackCommon callBack) {
        // With a null activity it returns without showing a dialog or calling the callback.
        if (activity == null) {
            return;
        }
        //显示loading状态
        final Dialog dialog = DialogUtils.showLoadingDialog(activity);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks the pool thread until Glide has the file. Integer.MIN_VALUE is
                    // Glide's original-size value, so no resize is requested.
                    File source = Glide.with(activity)
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    //创建文件夹
                    String timeStamp = getTimeStamp();
                    File filePath = new File(PathManagerBase.photoDir + timeStamp + "/");
                    if(!filePath.exists()){
                        filePath.mkdirs();
                    }
                    // getTimeStamp is called again here, so the file name can differ from the
                    // folder name when the clock has moved on between the two calls.
                    File target = new File(filePath, getTimeStamp()+ ".jpg");
                    //拷贝文件
                    int copyResult = copyFile(source, target);
                    if (copyResult == 0) {
                        final String originImgPath = target.getAbsolutePath();
                        LogComUtil.logDebugChunked("cloudCheck"," -> downLoadImagePath " + originImgPath);
                        if (callBack != null) {
                            // The callback runs on the pool thread, before the dialog-closing task
                            // is posted, so any UI work it does must be moved to the UI thread.
                            callBack.getCallBackCommon(originImgPath);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(dialog);
                            }
                        });
                    } else {
                        if (callBack != null) {
                            callBack.getCallBackCommon("");
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(dialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.logErrorChunked("cloudCheck"," ->downLoadImage " + e.getMessage());
                    if (callBack != null) {
                        callBack.getCallBackCommon("");
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(dialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies through a 1 KB buffer and returns 0 on success or -1 on any exception. The finally
     * block closes both streams again, with any errors ignored, so they are released even after a
     * failed read or write.
     */
    private int copyFile(File sourcefile, File destFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcefile);
            out = new FileOutputStream(destFile);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Formats month, day, hour, minute, second and milliseconds as 13 digits with no year, so two
     * calls in the same millisecond produce the same value.
     */
    public String getTimeStamp() {
        Date todaysDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSSS");
        return formatter.format(todaysDate);
    }
}
