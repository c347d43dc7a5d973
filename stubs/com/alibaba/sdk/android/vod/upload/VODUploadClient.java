// Stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload): the client interface.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public interface VODUploadClient {

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void init(VODUploadCallback callback);

    /** Queues a file; start() uploads the queued files one after another. */
    void addFile(String filePath, VodInfo vodInfo);

    void start();

    /**
     * Gives the credentials for the file whose onUploadStarted is running. Both are Base64 JSON as the
     * VOD service hands them out: uploadAddress {"Endpoint","Bucket","FileName"}, uploadAuth
     * {"AccessKeyId","AccessKeySecret","SecurityToken"}.
     */
    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);
}
