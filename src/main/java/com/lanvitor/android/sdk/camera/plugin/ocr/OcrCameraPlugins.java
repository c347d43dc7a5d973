package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.PluginFiles;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Card and plate recognition: the part of the photo inside the mask frame is sent to
 * {recognize base url}ocr/{type}; the recognised fields come back as {data: {...}, imagePath}.
 */
final class OcrCameraPlugins {

    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private OcrCameraPlugins() {
    }

    static CameraPlugin create(String pluginId, String pluginName, final String ocrType) {
        return new CameraPlugin.Builder()
                .setPluginType(pluginId, pluginName)
                .setMainType(MainType.TYPE_OCR)
                .setMaskViewLayoutRes(R.layout.camera_mask_card, 0x99000000)
                .setActionViewLayoutRes(R.layout.camera_action_shoot)
                .setDefaultToolsList("flash", "album")
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                    @Override
                    public void onEnterPlugin(CameraContext context, CameraPlugin plugin) {
                        context.setActionVisibility(true);
                    }
                })
                .setOnActionClickListener(new CameraPlugin.OnActionClickListener() {
                    @Override
                    public void onActionClick(final CameraContext context, final CameraPlugin plugin) {
                        context.getCameraController().takePicture(new CameraController.CameraTakePictureListener() {
                            @Override
                            public void onPictureTaken(Bitmap bitmap) {
                                plugin.takePicture(context, bitmap);
                            }
                        });
                    }
                })
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin plugin, Bitmap bitmap) {
                        try {
                            recognize(context, plugin, ocrType, PluginFiles.saveJpeg(context.getActivity(), bitmap, ocrType));
                        } catch (IOException e) {
                            context.showToast(Toast.LENGTH_SHORT, "照片保存失败");
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin plugin, String path) {
                        recognize(context, plugin, ocrType, path);
                    }
                })
                .build();
    }

    static void recognize(final CameraContext context, final CameraPlugin plugin, String ocrType, final String imagePath) {
        String base = DefaultCameraSdk.getRecognizeBaseUrl();
        if (TextUtils.isEmpty(base)) {
            context.showToast(Toast.LENGTH_SHORT, "识别服务未配置");
            return;
        }
        String url = (base.endsWith("/") ? base : base + "/") + "ocr/" + ocrType;
        File file = new File(imagePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", ocrType)
                .addFormDataPart("file", file.getName(), RequestBody.create(JPEG, file))
                .build();
        context.showLoading("识别中…");
        DefaultCameraSdk.getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(context, "识别失败，请检查网络");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String text = response.body() == null ? "" : response.body().string();
                        response.close();
                        Map<String, Object> data = parse(text);
                        if (!response.isSuccessful() || data == null) {
                            fail(context, "未能识别，请重新拍摄");
                            return;
                        }
                        hideLoading(context);
                        Map<String, Object> result = new HashMap<>();
                        result.put("data", data);
                        result.put("imagePath", imagePath);
                        context.invokeCallback(plugin, result);
                    }
                });
    }

    /**
     * The data object of {success: true, data: {...}}, else null.
     */
    static Map<String, Object> parse(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (!object.has("success") || !object.get("success").getAsBoolean()
                    || !object.has("data") || !object.get("data").isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(object.get("data"), new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void hideLoading(final CameraContext context) {
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.hideLoading();
            }
        });
    }

    private static void fail(final CameraContext context, String message) {
        hideLoading(context);
        context.showToast(Toast.LENGTH_SHORT, message);
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getCameraController().restartCamera();
            }
        });
    }
}
