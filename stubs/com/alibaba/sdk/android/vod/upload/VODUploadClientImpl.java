// Stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload): uploads each queued file to the
// storage the upload address names, through the OSS client stand-in (an HTTP PUT signed with the upload auth),
// and reports the result through VODUploadCallback.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.fork.ClientConfiguration;
import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.OSSClient;
import com.alibaba.sdk.android.oss.fork.ServiceException;
import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.fork.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VODUploadClientImpl implements VODUploadClient {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> authAndAddress = new IdentityHashMap<>();
    private VodHttpClientConfig config = new VodHttpClientConfig.Builder().build();
    private VODUploadCallback callback = new VODUploadCallback();
    private boolean running;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
        this.config = config;
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public synchronized void start() {
        if (!running) {
            uploadNext();
        }
    }

    @Override
    public synchronized void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        authAndAddress.put(info, new String[]{uploadAuth, uploadAddress});
    }

    /** Starts the first waiting file, or stops when none is left. */
    private synchronized void uploadNext() {
        for (final UploadFileInfo info : files) {
            if (info.getStatus() == UploadFileInfo.WAITING) {
                info.setStatus(UploadFileInfo.UPLOADING);
                running = true;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        begin(info);
                    }
                });
                return;
            }
        }
        running = false;
    }

    private void begin(UploadFileInfo info) {
        callback.onUploadStarted(info);
        String[] credentials;
        synchronized (this) {
            credentials = authAndAddress.remove(info);
        }
        if (credentials == null || credentials[0] == null || credentials[1] == null) {
            finish(info, "MissingUploadAuth", "no upload auth and address were set for " + info.getFilePath());
            return;
        }
        final JSONObject auth;
        final JSONObject address;
        try {
            auth = decode(credentials[0]);
            address = decode(credentials[1]);
            info.setObject(address.getString("FileName"));
            info.setBucket(address.getString("Bucket"));
            info.setEndpoint(address.getString("Endpoint"));
        } catch (JSONException | IllegalArgumentException e) {
            finish(info, "InvalidUploadAuth", "upload auth or address is not Base64 JSON: " + e.getMessage());
            return;
        }
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        conf.setOkHttpClient(httpClient);
        OSSClient oss = new OSSClient(null, info.getEndpoint(), new OSSCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                try {
                    return new OSSFederationToken(auth.getString("AccessKeyId"),
                            auth.getString("AccessKeySecret"), auth.optString("SecurityToken", null));
                } catch (JSONException e) {
                    throw new ClientException("upload auth lacks AccessKeyId/AccessKeySecret", e);
                }
            }
        }, conf);
        attempt(oss, info, 0);
    }

    private void attempt(final OSSClient oss, final UploadFileInfo info, final int attempt) {
        PutObjectRequest request = new PutObjectRequest(info.getBucket(), info.getObject(), info.getFilePath(),
                new ObjectMetadata());
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callback.onUploadProgress(info, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                info.setStatus(UploadFileInfo.SUCCESS);
                callback.onUploadSucceed(info);
                uploadNext();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                String code = serviceException != null ? serviceException.getErrorCode() : "ClientError";
                String message = serviceException != null ? serviceException.getMessage() : clientException.getMessage();
                if ("SecurityTokenExpired".equals(code)) {
                    info.setStatus(UploadFileInfo.FAILURE);
                    callback.onUploadTokenExpired();
                    uploadNext();
                } else if (attempt < config.getMaxRetryCount()) {
                    callback.onUploadRetry(code, message);
                    callback.onUploadRetryResume();
                    attempt(oss, info, attempt + 1);
                } else {
                    finish(info, code, message);
                }
            }
        });
    }

    private void finish(UploadFileInfo info, String code, String message) {
        info.setStatus(UploadFileInfo.FAILURE);
        callback.onUploadFailed(info, code, message);
        uploadNext();
    }

    private static JSONObject decode(String base64Json) throws JSONException {
        return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}
