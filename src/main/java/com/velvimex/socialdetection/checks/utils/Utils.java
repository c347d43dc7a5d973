package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 检测模块的通用小工具：屏幕尺寸、输入框滚动判断、照片缩放保存、照片命名、状态栏、蓝牙。
 */
public class Utils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 输入框内容是否能在竖直方向滚动（内容高于可见区域）。
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 缩放后以 JPEG 保存：maxSize 为 0 时固定 1600x1200，否则长边不超过 maxSize（保持比例）。
     * 写入失败返回 false。
     */
    public static boolean saveBitmap(Bitmap srcBitmap, int quality, int maxSize, String savePath) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return false;
        }
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        float width;
        float height;
        if (maxSize == 0) {
            width = 1600;
            height = 1200;
        } else if (w > maxSize && w >= h) {
            width = maxSize;
            height = h / (w / width);
        } else if (h > maxSize) {
            height = maxSize;
            width = w / (h / height);
        } else {
            width = w;
            height = h;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(srcBitmap, (int) width, (int) height, true);
        boolean success = true;
        try {
            File file = new File(savePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (scaled != srcBitmap) {
                scaled.recycle();
            }
        }
        return success;
    }

    /**
     * 质量压缩并保存，规则同 {@link #saveBitmap}。
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, int quality, int maxSize, String savePath) {
        return saveBitmap(bitmap, quality, maxSize, savePath);
    }

    /**
     * 以当前时间（月日时分秒毫秒）生成照片文件名，不带扩展名。
     */
    public static String createPhotoName() {
        return new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    public static String createFileName() {
        return createPhotoName();
    }

    public static String generateFileName() {
        return createPhotoName();
    }

    /**
     * 录入页状态栏设置（透明、深色图标）。
     */
    public static void initStatusBar(Activity activity) {
        StatusBarUtils.setStatusBar(activity);
    }

    public static void registerActivity(Activity activity) {
        initStatusBar(activity);
    }

    public static void registerEvents(Activity activity) {
        initStatusBar(activity);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 请求用户打开蓝牙。
     */
    public static void openBluetooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
