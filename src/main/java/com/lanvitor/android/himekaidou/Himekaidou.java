/*
 * Uploads local files to an OSS bucket through the SDK's asynchronous put, reports the resulting
 * public URL or an error to a Callback, and returns a Cancellable for the pending upload.
 * uploadFile checks the local path, normalizes the directory and file name into an object key, and
 * wraps the caller's callback so failures carry the local path. It then hands off to putObject,
 * which builds the request from this instance's HimekaidouConfig (bucket, OSS client, base URL).
 * Two lazily created shared instances exist, one on the image configuration and one on the
 * internal configuration, and the default one can be replaced.
 */
package com.lanvitor.android.himekaidou;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.ServiceException;
import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Himekaidou是基于阿里云OSS SDK的文件上传封装类。
 */
public final class Himekaidou {

    /**
     * Both are volatile so the double-checked locking in getDefault and getInternal never hands
     * out a partly constructed instance.
     */
    private static volatile Himekaidou INSTANCE, INTERNAL;

    private final HimekaidouConfig config;

    /**
     * 替换默认实例，返回之前的实例。
     */
    @Deprecated
    public static Himekaidou setDefault(Himekaidou instance) {
        // Locks on the same monitor as getDefault, so a replacement cannot interleave with lazy
        // creation; the returned previous instance is null if none was created yet.
        synchronized (Himekaidou.class) {
            Himekaidou temp = INSTANCE;
            INSTANCE = instance;
            return temp;
        }
    }

    public static Himekaidou getDefault() {
        if (INSTANCE == null) {
            synchronized (Himekaidou.class) {
                if (INSTANCE == null) INSTANCE = new Himekaidou(HimekaidouConfig.getImgConfig());
            }
        }
        return INSTANCE;
    }

    public static Himekaidou getInternal() {
        if (INTERNAL == null) {
            synchronized (Himekaidou.class) {
                if (INTERNAL == null) INTERNAL = new Himekaidou(HimekaidouConfig.getInternal());
            }
        }
        return INTERNAL;
    }

    public Himekaidou(HimekaidouConfig config) {this.config = config;}

    public HimekaidouConfig getConfig() { return config; }

    public Cancellable uploadFile(String localFilePath,
                                  String dirPath,
                                  String fileName,
                                  final Callback<String> callback) {
        final File file = new File(localFilePath);
        // isFile is false both for a missing path and for a directory; the failure is reported
        // synchronously and no request is sent.
        if (!file.isFile()) {
            if (callback != null) callback.onFailure(new RuntimeException("本地文件不存在"));
            return Cancellable.DO_NOTHING;
        }
        if (dirPath == null) dirPath = "";
        else dirPath = Utils.trim(dirPath, '/');
        if (fileName == null) fileName = "";
        else fileName = Utils.trim(fileName, '/');
        // An empty name here covers null, an empty string, and a name that contained only slashes
        // before trimming.
        if (fileName.isEmpty()) {
            // 未指定文件名时使用随机UUID，并保留本地文件的扩展名
            fileName = UUID.randomUUID().toString();
            // The suffix is everything from the last '.' of the local file name, so a name
            // with no dot gives a bare UUID.
            String localName = file.getName();
            int dot = localName.lastIndexOf(".");
            // For example, "photo.tar.gz" gives lastIndexOf 9 and suffix ".gz", so the key name
            // becomes the UUID followed by ".gz".
            if (dot >= 0) fileName += localName.substring(dot);
        }
        final String objectKey = Utils.trim(dirPath + "/" + fileName, '/');
        // A null callback fails this instanceof test and takes the plain branch below, whose
        // methods null-check it. The wrapper must itself be a ProgressCallback so that putObject's
        // own instanceof check still installs a progress listener.
        if (callback instanceof ProgressCallback) {
            final ProgressCallback<String> progressCallback = (ProgressCallback<String>) callback;
            return putObject(file, objectKey, false, new ProgressCallback<String>() {

                @Override
                public void onProgress(int currentSize, int totalSize) {
                    progressCallback.onProgress(currentSize, totalSize);
                }

                @Override
                public void onSuccess(String url) {
                    progressCallback.onSuccess(url);
                }

                @Override
                public void onFailure(Exception exception) {
                    // Wraps the SDK exception with the local path so the caller can tell which
                    // file failed; the original stays available as the cause.
                    progressCallback.onFailure(new RuntimeException("上传失败：" + localFilePath, exception));
                }
            });
        }
        // This wrapper is not a ProgressCallback, so no progress listener is registered for
        // callers that did not ask for progress.
        return putObject(file, objectKey, false, new Callback<String>() {

            @Override
            public void onSuccess(String url) {
                if (callback != null) callback.onSuccess(url);
            }

            @Override
            public void onFailure(Exception exception) {
                if (callback != null) {
                    callback.onFailure(new RuntimeException("上传失败：" + localFilePath, exception));
                }
            }
        });
    }

    public Cancellable putObject(File file, final String objectKey, boolean asAttachment,
                                 final Callback<String> callback) {
        try {
            ObjectMetadata metadata = new ObjectMetadata();
            // With asAttachment the object gets a Content-Disposition naming the local file, so it
            // downloads under that name; uploadFile always passes false.
            if (asAttachment) {
                metadata.setContentDisposition(
                        "attachment; filename=\"" + file.getName() + "\"");
            }
            // The local file's modification time is carried into the object metadata.
            metadata.setLastModified(new Date(file.lastModified()));
            PutObjectRequest put =
                    new PutObjectRequest(config.getBucketName(), objectKey, file.getAbsolutePath(),
                                         metadata);
            if (callback instanceof ProgressCallback) {
                final ProgressCallback<String> progressCallback = (ProgressCallback<String>) callback;
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize,
                                           long totalSize) {
                        // SDK sizes are longs and are narrowed to int to match the
                        // ProgressCallback signature.
                        progressCallback.onProgress((int) currentSize, (int) totalSize);
                    }
                });
            }
            final OSSAsyncTask task = config.getOss()
                                            .asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                                                @Override
                                                public void onSuccess(PutObjectRequest request,
                                                                      PutObjectResult result) {
                                                    if (null != callback) {
                                                        callback.onSuccess(
                                                                config.getBaseUrl() + objectKey);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(PutObjectRequest request,
                                                                      ClientException clientException,
                                                                      ServiceException serviceException) {
                                                    if (null != callback) {
                                                        // Only one exception is passed on; the client-side
                                                        // one takes precedence when both are present.
                                                        callback.onFailure(clientException == null
                                                                           ? serviceException
                                                                           : clientException
                                                        );
                                                    }
                                                }
                                            });
            // A null task yields the no-op Cancellable; otherwise cancel forwards to the SDK task.
            return task == null ? Cancellable.DO_NOTHING : new Cancellable() {

                @Override
                public void cancel() {
                    task.cancel();
                }
            };
        } catch (Exception exception) {
            // Errors thrown while building or submitting the request reach the callback
            // synchronously instead of propagating, and the caller still gets a Cancellable.
            if (callback != null) callback.onFailure(exception);
        }
        return Cancellable.DO_NOTHING;
    }
}
