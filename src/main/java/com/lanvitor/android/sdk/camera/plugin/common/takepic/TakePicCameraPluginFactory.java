package com.lanvitor.android.sdk.camera.plugin.common.takepic;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.PluginFiles;
import com.lanvitor.android.sdk.camera.enums.MainType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain photo: the picture (taken or picked from the album) is saved and its path returned as
 * {data: {imagePath}}.
 */
public class TakePicCameraPluginFactory implements ICameraPluginFactory {

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        return new CameraPlugin.Builder()
                .setPluginType("takePicture", "拍照")
                .setMainType(MainType.TYPE_TAKE_PICTURE)
                .setDefaultToolsList("flash", "cameraToggle", "album")
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                    @Override
                    public void onEnterPlugin(CameraContext context, CameraPlugin plugin) {
                        context.setTakePhotoEnable(true);
                    }
                })
                .setOnTakePictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin plugin, Bitmap bitmap) {
                        try {
                            deliver(context, plugin, PluginFiles.saveJpeg(context.getActivity(), bitmap, "photo"));
                        } catch (IOException e) {
                            context.showToast(Toast.LENGTH_SHORT, "照片保存失败");
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin plugin, String path) {
                        deliver(context, plugin, path);
                    }
                })
                .build();
    }

    static void deliver(CameraContext context, CameraPlugin plugin, String path) {
        Map<String, Object> data = new HashMap<>();
        data.put("imagePath", path);
        Map<String, Object> result = new HashMap<>();
        result.put("data", data);
        context.invokeCallback(plugin, result);
    }
}
