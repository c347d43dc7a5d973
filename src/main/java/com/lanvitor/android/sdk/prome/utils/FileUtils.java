package com.lanvitor.android.sdk.prome.utils;

import android.content.Context;

import com.lanvitor.android.sdk.prome.Prome;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the upgrade module, all under the app's private files dir ("prome").
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File getBaseDir() {
        Context context = Prome.getContext();
        File dir = new File(context.getFilesDir(), "prome");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * JSON of the last UpgradeInfo the check found.
     */
    public static String getUpgradeFilePath() {
        return new File(getBaseDir(), "upgrade_info.json").getAbsolutePath();
    }

    public static File getDownloadDir() {
        File dir = new File(getBaseDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String readText(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[4096];
            int len;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeText(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file, false);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
