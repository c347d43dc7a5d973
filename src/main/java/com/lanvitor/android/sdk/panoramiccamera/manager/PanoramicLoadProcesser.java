/*
 * Loads one panorama task and reports progress, failure and completion to at most one registered
 * state callback. load queries the task and downloads its zip through NetWorkManager. It then
 * unzips the zip into a temporary folder, passes each extracted file through ImgProc.zoom and
 * renames the folder to the task id. Finally it asks PanoramicManager to drop this processor and
 * delete overdue data. Progress runs 0–70 during download and 80–100 during the image step.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.panoramiccamera.util.ZipUtils;

import java.io.File;

public class PanoramicLoadProcesser {

    /**
     * Only one callback is held; registering again replaces the previous one.
     */
    public void registerPanoramicLoadStateCallback(IPanoramicManager.OnPanoramicLoadStateCallback callback) {
        this.callback = callback;
    }

    public void unregisterPanoramicLoadStateCallback() {
        this.callback = null;
    }

    private IPanoramicManager.OnPanoramicLoadStateCallback callback;

    /**
     * 处理加载进度
     */
    public void onLoadProgress(int progress) {
        // The field is copied into a local once, so an unregister on another thread between the
        // null check and the call cannot cause a NullPointerException.
        IPanoramicManager.OnPanoramicLoadStateCallback callback = this.callback;
        if(callback != null) {
            callback.onProgress(progress);
        }
    }

    /**
     * 处理加载失败
     */
    public void onLoadFailed(int code) {
        IPanoramicManager.OnPanoramicLoadStateCallback callback = this.callback;
        if(callback != null) {
            callback.onFailed(code);
        }
    }

    /**
     * 处理加载完成
     */
    public void onLoadCompleted() {
        IPanoramicManager.OnPanoramicLoadStateCallback callback = this.callback;
        if(callback != null) {
            callback.onCompleted();
        }
    }

    /**
     * 处理加载
     */
    public void load(final String taskId) {
        NetWorkManager.reverseQueryByTaskId(taskId, new Progresscallback() {
            @Override
            public void onProgress(int progress) {
                onLoadProgress(progress);
            }

            @Override
            public void onFailed(Exception exception) {
                // Every query or download failure is reduced to the single code -1; the exception
                // itself is dropped.
                onLoadFailed(-1);
            }

            @Override
            public void onSuccess(File file) {
                //解压下载的zip包 得到原图
                String baseFilePath = PanoramicManager.getInstance().getConfig().getBaseFile();
                // Files are extracted into a taskId_temp folder, which is renamed to taskId only
                // after every file is processed, so the final name appears last.
                File oldFile = new File(baseFilePath, taskId + "_temp");
                ZipUtils.unzip(file, oldFile);
                //删除zip包
                if(file.exists()){
                    file.delete();
                }
                //压缩下载的图片 得到缩略图
                onLoadProgress(80);
                File[] files = oldFile.listFiles();
                if(files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        File child = files[i];
                        // Each file is passed as both input and output with factor 2, so it is
                        // overwritten in place. Progress for file i of n is 80 + i/n*20: with 4
                        // files it reports 80, 85, 90 and 95 before the final 100.
                        ImgProc.zoom(child.getAbsolutePath(), child.getAbsolutePath(), 2);
                        onLoadProgress((int)(((double) i / files.length) * 20) + 80);
                    }
                }
                File rename = new File(oldFile.getParentFile(), taskId);
                oldFile.renameTo(rename);
                onLoadProgress(100);
                onLoadCompleted();
                //删除任务执行器
                PanoramicManager.getInstance().removeLoadProcesser(taskId);
                // Runs only after a successful load, once this processor has been removed from the
                // manager.
                PanoramicManager.getInstance().deleteOverdueData();
            }
        });
    }
}
