// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): fetches STS credentials from
// the app's token server. GET <authServerUrl> must answer JSON with AccessKeyId, AccessKeySecret and
// SecurityToken (and StatusCode 200 when it sends a StatusCode).
package com.alibaba.sdk.android.oss.fork.common.auth;

import com.alibaba.sdk.android.oss.fork.ClientException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OSSAuthCredentialsProvider implements OSSCredentialProvider {

    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(authServerUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new ClientException("token server " + authServerUrl + " answered HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ClientException("token server " + authServerUrl + " unreachable", e);
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("StatusCode") && json.getInt("StatusCode") != 200) {
                throw new ClientException("token server refused: " + body);
            }
            return new OSSFederationToken(json.getString("AccessKeyId"),
                    json.getString("AccessKeySecret"), json.optString("SecurityToken", null));
        } catch (JSONException e) {
            throw new ClientException("bad token answer: " + body, e);
        }
    }
}
