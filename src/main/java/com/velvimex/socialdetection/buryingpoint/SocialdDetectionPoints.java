package com.velvimex.socialdetection.buryingpoint;

import android.content.Context;
import android.util.Log;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Description 埋点数据上传(传输格式包含zip和csv两种方式)
 */
public class SocialdDetectionPoints {

    public static long sessionStartTime;
    public static String sessionId = "";
    public static String eventId;
    public static String preEventId = "";
    public static boolean useTestHost = true;

    public static void reportEvent(Context context, String typeId, Map<String,String> attach) {

        StringJoiner headSj = new StringJoiner("\u0001", "", "\u0002");
        StringJoiner valueSj = new StringJoiner("\u0001", "", "\u0002");


        eventId = UUID.randomUUID().toString();

        headSj.add("uid");
        valueSj.add(GetDeviceIdUtils.getDeviceId(context));

        headSj.add("sessionId");
        valueSj.add(getSessionId());

        headSj.add("timestamp");
        valueSj.add("" + System.currentTimeMillis());

        headSj.add("eventId");
        valueSj.add(eventId);

        headSj.add("preEventId");
        valueSj.add(preEventId);
        preEventId = eventId;

        headSj.add("typeId");
        valueSj.add(typeId);

        headSj.add("eventType");
        valueSj.add("CLICK");

        if (attach != null && attach.size() > 0) {
            JSONObject attachJson = new JSONObject(attach);
            headSj.add("attributes");
            valueSj.add(NBSJSONObjectInstrumentation.toString(attachJson));
        }

        String result = headSj + valueSj.toString();
        byte[] file;
        MultipartBody.Part part = null;
        boolean zipped = false;
        try{//压缩
            file = zipBytes("file", result.getBytes());
            part = MultipartBody.Part.createFormData(
                    "file", "file.zip", RequestBody.create(MediaType.parse("application/zip"), file));
            zipped = true;
        } catch (IOException e) {
            zipped = false;
            //ignore
        }
        if (!zipped) {//数据没压缩成功，传原始数据
            file = result.getBytes();
            part = MultipartBody.Part.createFormData(
                    "file", "file.csv", RequestBody.create(MediaType.parse("text/csv"), file));
        }

        useTestHost = false;
        String url ;
        if(!useTestHost){
            //正式环境
            url = "https://datacenter-report.example/";
        } else{
            //测试环境
            url = "http://datacenter-report-test.example/";
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS);
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(builder);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("platform", "1")
                .addFormDataPart("projectId", "CHECK_FRONT")
                .addFormDataPart("sendTime", "" + System.currentTimeMillis())
                .addFormDataPart("udid", GetDeviceIdUtils.getDeviceId(context))
                .addFormDataPart("appName", "CHECK_FRONT_ANDROID")
                .addFormDataPart("logType", "10010")
                .addFormDataPart("umid", GetDeviceIdUtils.getDeviceId(context))
                .addPart(part)
                .build();

        Request request;
        if (zipped) {//压缩数据
            request = new Request.Builder()
                    .url(url + "appzip/report")
                    .post(requestBody)
                    .build();
        } else {//原始数据
            request = new Request.Builder()
                    .url(url + "app/report")
                    .post(requestBody)
                    .build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("111111111", "onResponse: " + response.body().string());
                } else {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("111111111", "onFailure: " + e.toString());
            }
        });

    }

    public static String getSessionId() {
        if (sessionStartTime == 0 || (System.currentTimeMillis() - sessionStartTime) > 30 * 1000) {
            sessionStartTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static byte[] zipBytes(String filename, byte[] input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        ZipEntry entry = new ZipEntry(filename);
        entry.setSize(input.length);
        zos.putNextEntry(entry);
        zos.write(input);
        zos.closeEntry();
        zos.close();
        return baos.toByteArray();
    }

}
