package com.velvimex.socialdetection.checks;

import android.content.Context;

import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.StubServerRule;

/** Shared support of the checks model/presenter/utils/view/camera tests. */
public final class ChecksKit {
    private ChecksKit() {
    }

    /** An implementation of a callback or view interface that records each call as {method name, arguments...}. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(m.getName());
            Collections.addAll(call, args == null ? new Object[0] : args);
            calls.add(call.toArray());
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    /** Makes the request with a recording callback and returns the first call it gets. */
    public static <T> Object[] ask(Class<T> type, Consumer<T> request) throws Exception {
        List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
        request.accept(recorder(type, calls));
        StubServerRule.await(() -> !calls.isEmpty());
        return calls.get(0);
    }

    /** Makes the request with a UICallBack and returns its answer ("null" for none). */
    public static Object ui(Consumer<InterfaceManage.UICallBack> request) throws Exception {
        Object response = ask(InterfaceManage.UICallBack.class, request)[2];
        return response == null ? "null" : response;
    }

    /** Makes the request with an ICommonDataCallBack and returns its result, or "FAIL:" and the message. */
    public static Object data(Consumer<ICommonDataCallBack> request) throws Exception {
        return answer(ask(ICommonDataCallBack.class, request), "onFailure");
    }

    /** Makes the request with an ICallBack and returns its result, or "FAIL:" and the message. */
    @SuppressWarnings("unchecked")
    public static Object icb(Consumer<InterfaceManage.ICallBack<Object>> request) throws Exception {
        return answer(ask(InterfaceManage.ICallBack.class, cb -> request.accept(cb)), "onCallBackFailure");
    }

    /** A recorded call's value, or "FAIL:" and the message when it is the failure method. */
    private static Object answer(Object[] call, String failure) {
        return failure.equals(call[0]) ? "FAIL:" + call[1] : call[1];
    }

    /** Waits for the named call among the recorded ones and returns its last occurrence. */
    public static Object[] awaitCall(List<Object[]> calls, String method) throws Exception {
        AtomicReference<Object[]> found = new AtomicReference<>();
        StubServerRule.await(() -> {
            for (Object[] call : new ArrayList<>(calls)) {
                if (method.equals(call[0])) {
                    found.set(call);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A JPEG whose comment segment carries the text (the fields the recognition stand-in reads). */
    public static byte[] commentedJpeg(String comment) {
        byte[] plain = CameraTestSupport.jpeg(32, 20);
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)}, 0, 4);
        out.write(text, 0, text.length);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    /** A new report of the channel flow (shop S1001, product P01). */
    public static String channelReport(Context ctx) throws Exception {
        return (String) ask(InterfaceManage.ICallBack.class, cb -> SocialDetectionConfigModel.getInstance().loadReport(ctx, "S1001", "P01", cb))[1];
    }

    /** A new report of the cloud flow, saved from its vehicle form. */
    public static String cloudReport(Context ctx, String vin, String plate) throws Exception {
        JSONObject form = new JSONObject().put("memberCode", "M1001").put("memberName", "张三").put("vin", vin).put("license", plate)
                .put("modelId", "10101").put("modelCode", "Standard");
        return (String) ask(ICommonDataCallBack.class, cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb))[1];
    }

    /** Hands the cloud report's photo sheet in, every photo at photoPath; returns the evaluation number, or "FAIL:" and the message. */
    public static String handIn(Context ctx, String report, CloudDetectionInfoBean.DataBean sheet, String photoPath) throws Exception {
        for (CloudDetectionInfoBean.DataBean.ListBean group : sheet.getList()) {
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image : group.getImageInfos()) {
                image.setPhotoPath(photoPath);
            }
        }
        JSONObject submit = new JSONObject().put("reportNo", report).put("memberCode", "M1001").put("jsonObject", new Gson().toJson(sheet));
        return (String) answer(ask(InterfaceManage.CallBackSaveCloudDetection.class, cb ->
                new CloudDetectionPhotoModel().saveCloudDetectionModel(ctx, submit, cb)), "onFailure");
    }

    /** Collects what is posted on RxBus2. */
    public static class Bus {
        public final List<Object> got = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(Object event) {
            got.add(event);
        }

        public <T> List<T> of(Class<T> type) {
            List<T> out = new ArrayList<>();
            for (Object e : new ArrayList<>(got)) {
                if (type.isInstance(e)) {
                    out.add(type.cast(e));
                }
            }
            return out;
        }
    }
}
