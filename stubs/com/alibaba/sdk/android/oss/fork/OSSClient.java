// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): uploads files with OkHttp.
// PutObject is an HTTP PUT of the file to https://<bucket>.<endpoint host>/<key> (service hosts) or
// https://<endpoint host>/<key> (a custom domain), signed as the OSS REST API documents:
// Authorization: OSS <AccessKeyId>:base64(HMAC-SHA1(AccessKeySecret, VERB\nContent-MD5\nContent-Type\nDate\n
// <x-oss- headers><resource>)), with the STS token in x-oss-security-token.
package com.alibaba.sdk.android.oss.fork;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.fork.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final URI endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final OkHttpClient httpClient;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        this.credentialProvider = credentialProvider;
        OkHttpClient client = conf == null ? null : conf.getOkHttpClient();
        this.httpClient = client != null ? client : new OkHttpClient();
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request, task);
                } catch (ClientException e) {
                    if (completedCallback != null) completedCallback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    if (completedCallback != null) completedCallback.onFailure(request, null, e);
                    return;
                }
                if (completedCallback != null) completedCallback.onSuccess(request, result);
            }
        });
        return task;
    }

    private PutObjectResult putObject(final PutObjectRequest request, OSSAsyncTask<PutObjectResult> task)
            throws ClientException, ServiceException {
        if (task.isCanceled()) {
            throw new ClientException("upload cancelled");
        }
        final File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("no such file: " + file);
        }
        OSSFederationToken token = credentialProvider.getFederationToken();

        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        boolean originHost = OSSUtils.isOssOriginHost(endpoint.getHost());
        String host = originHost ? bucket + "." + endpoint.getHost() : endpoint.getHost();
        String url = endpoint.getScheme() + "://" + host + (endpoint.getPort() > 0 ? ":" + endpoint.getPort() : "")
                + "/" + encodeKey(key);

        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        String date = httpDate(new Date());
        Request.Builder builder = new Request.Builder().url(url).header("Date", date);
        String ossHeaders = "";
        if (token.getSecurityToken() != null) {
            builder.header("x-oss-security-token", token.getSecurityToken());
            ossHeaders = "x-oss-security-token:" + token.getSecurityToken() + "\n";
        }
        ObjectMetadata metadata = request.getMetadata();
        if (metadata != null && metadata.getContentDisposition() != null) {
            builder.header("Content-Disposition", metadata.getContentDisposition());
        }
        if (metadata != null && metadata.getLastModified() != null) {
            builder.header("Last-Modified", httpDate(metadata.getLastModified()));
        }
        String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n" + ossHeaders + "/" + bucket + "/" + key;
        builder.header("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), stringToSign));
        builder.put(new FileBody(MediaType.parse(contentType), file, request));

        Call call = httpClient.newCall(builder.build());
        task.setCall(call);
        try (Response response = call.execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ServiceException(response.code(), element(body, "Code"), element(body, "Message"));
            }
            return new PutObjectResult();
        } catch (IOException e) {
            throw new ClientException(task.isCanceled() ? "upload cancelled" : "upload to " + url + " failed", e);
        }
    }

    private static String encodeKey(String key) {
        String[] segments = key.split("/", -1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                out.append('/');
            }
            out.append(android.net.Uri.encode(segments[i]));
        }
        return out.toString();
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static String sign(String secret, String stringToSign) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("cannot sign request", e);
        }
    }

    /** Text of the first <name> element of an XML error answer, or "". */
    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Streams the file and reports each written chunk to the request's progress callback. */
    private static final class FileBody extends RequestBody {
        private final MediaType contentType;
        private final File file;
        private final PutObjectRequest request;

        FileBody(MediaType contentType, File file, PutObjectRequest request) {
            this.contentType = contentType;
            this.file = file;
            this.request = request;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            long total = file.length();
            long written = 0;
            try (Source source = Okio.source(file)) {
                long n;
                while ((n = source.read(sink.buffer(), 8192)) != -1) {
                    sink.emitCompleteSegments();
                    written += n;
                    if (progress != null) {
                        progress.onProgress(request, written, total);
                    }
                }
            }
            sink.flush();
        }
    }
}
