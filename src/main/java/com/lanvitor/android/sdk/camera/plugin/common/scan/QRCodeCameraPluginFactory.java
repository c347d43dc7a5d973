package com.lanvitor.android.sdk.camera.plugin.common.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans a QR code from the preview frames (or a picture from the album); the text is returned as
 * {data: {qrcodeResult}} and the screen closes.
 */
public class QRCodeCameraPluginFactory implements ICameraPluginFactory {

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        final QRCodeDecoder decoder = new QRCodeDecoder();
        final boolean[] delivered = {false};
        return new CameraPlugin.Builder()
                .setPluginType("QRCode", "扫码")
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setMaskViewLayoutRes(R.layout.camera_mask_scan, 0x99000000)
                .setDefaultToolsList("torch", "album")
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                    @Override
                    public void onEnterPlugin(CameraContext context, CameraPlugin plugin) {
                        delivered[0] = false;
                        context.setTakePhotoEnable(false);
                    }
                })
                .setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    @Override
                    public void onPreviewFrame(PreviewData data, CameraContext context, CameraPlugin plugin) {
                        if (delivered[0]) {
                            return;
                        }
                        String text = decoder.decode(data.getData(), data.getWidth(), data.getHeight(), data.getRect());
                        if (text != null) {
                            delivered[0] = true;
                            deliver(context, plugin, text);
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin plugin, String path) {
                        String text = decodeFile(decoder, path);
                        if (text == null) {
                            context.showToast(Toast.LENGTH_SHORT, "未识别到二维码");
                        } else {
                            delivered[0] = true;
                            deliver(context, plugin, text);
                        }
                    }
                })
                .build();
    }

    static void deliver(CameraContext context, CameraPlugin plugin, String text) {
        Map<String, Object> data = new HashMap<>();
        data.put("qrcodeResult", text);
        Map<String, Object> result = new HashMap<>();
        result.put("data", data);
        context.invokeCallback(plugin, result);
    }

    /**
     * Decodes a picture file through its luminance (as a Y-only NV21 frame).
     */
    static String decodeFile(QRCodeDecoder decoder, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            yuv[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
        }
        return decoder.decode(yuv, width, height, null);
    }
}
