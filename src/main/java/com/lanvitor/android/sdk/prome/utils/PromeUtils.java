package com.lanvitor.android.sdk.prome.utils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import java.io.File;
import java.io.IOException;

/**
 * Local files of the upgrade: the saved UpgradeInfo and the download state next to the APK.
 */
public final class PromeUtils {

    private static final Gson GSON = new Gson();

    private PromeUtils() {
    }

    public static UpgradeInfo getUpgradeInfoFromLocal(String path) {
        return readJson(path, UpgradeInfo.class);
    }

    public static boolean saveUpgradeInfo(String path, UpgradeInfo info) {
        try {
            FileUtils.writeText(path, GSON.toJson(info));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static FileDownloadModel getDownloadModelFromLocal(String path) {
        return readJson(path, FileDownloadModel.class);
    }

    private static <T> T readJson(String path, Class<T> type) {
        try {
            if (!new File(path).isFile()) {
                return null;
            }
            return GSON.fromJson(FileUtils.readText(path), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveDownloadModel(FileDownloadModel model) {
        try {
            FileUtils.writeText(model.getInfoFilePath(), GSON.toJson(model));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The download of this upgrade: the APK is named after its MD5 (or the URL's hash), the state
     * file is the APK path plus ".info".
     */
    public static FileDownloadModel create(UpgradeInfo info) {
        String name = info.getFileMd5() != null && !info.getFileMd5().isEmpty()
                ? info.getFileMd5() : Integer.toHexString(String.valueOf(info.getDownloadUrl()).hashCode());
        File apk = new File(FileUtils.getDownloadDir(), name + ".apk");
        return new FileDownloadModel(info.getDownloadUrl(), apk.getAbsolutePath(), apk.getAbsolutePath() + ".info");
    }

    public static void deleteDownloadFiles(FileDownloadModel model) {
        if (model == null) {
            return;
        }
        new File(model.getTargetFilePath()).delete();
        new File(model.getInfoFilePath()).delete();
    }
}
