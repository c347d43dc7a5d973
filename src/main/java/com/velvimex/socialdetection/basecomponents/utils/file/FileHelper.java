package com.velvimex.socialdetection.basecomponents.utils.file;

import com.velvimex.core.base.utils.CypAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the statistics log lives: the file statistics.log in the folder "cyptemp" of the app's
 * cache directory.
 */
public class FileHelper {
    static final String LOG_DIR_NAME = "cyptemp";
    static final String LOG_FILE_NAME = "statistics.log";

    public static String getCacheDirPath() {
        return CypAppUtils.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * The log file, created when missing; null when it cannot be created.
     */
    public static File getLogFile() {
        File dir = new File(getCacheDirPath(), LOG_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, LOG_FILE_NAME);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static boolean isFileExists(String dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * The records in the log file, or null when it is empty or unreadable.
     */
    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<Statistics> readStatistics() {
        File file = getLogFile();
        if (file == null || file.length() == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object o = in.readObject();
            if (o instanceof List) {
                return new ArrayList<>((List<Statistics>) o);
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
