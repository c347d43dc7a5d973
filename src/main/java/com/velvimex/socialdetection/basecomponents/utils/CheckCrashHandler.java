package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes uncaught exceptions to files/crash/crash-&lt;time&gt;.log, then hands them to the previous
 * handler.
 */
public class CheckCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CheckCrashHandler";
    public static CheckCrashHandler instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CheckCrashHandler(Context context) {
        this.context = context.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CheckCrashHandler(context);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveCrashInfo(throwable);
        } catch (Exception e) {
            Log.e(TAG, "saveCrashInfo", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    File saveCrashInfo(Throwable throwable) throws Exception {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "crash-" + time + ".log");
        try (FileWriter out = new FileWriter(file)) {
            out.write("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT + "\n");
            out.write(writer.toString());
        }
        return file;
    }
}
