package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File, preference and HTTP helpers of the RN module. Bundles live in
 * app_N3JSBundle/&lt;name&gt;/, copied from assets rnbundle/&lt;name&gt;/.
 */
public final class RNUtils {

    private static final String TAG = "naughty";
    private static final String PREFS = "naughty_config";
    private static final String KEY_PROPS = "props";
    /**
     * The preference React Native's developer support reads the packager address from.
     */
    private static final String KEY_DEBUG_HOST = "debug_http_host";
    /**
     * Shared framework part that a smallest bundle is appended to.
     */
    private static final String COMMON_BUNDLE_ASSET = "rncommon/index.android.common.jsbundle";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;

    private RNUtils() {
    }

    /**
     * Props saved for the dev container (JSON text), "" when none.
     */
    public static String getConfigProps(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PROPS, "");
    }

    /**
     * Where the debug container loads JS from ("localhost:8081", a scanned address, or
     * "no_http_server" for the local bundle file).
     */
    public static void saveServer(Context context, String host) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        preferences.edit().putString(KEY_DEBUG_HOST, host).apply();
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static File getBundleDir(Context context, String bundleName) {
        return new File(context.getDir("N3JSBundle", Context.MODE_PRIVATE), bundleName);
    }

    /**
     * Builds index.android.jsbundle of a bundle from the common framework part (assets) followed by
     * its index.android.smallest.jsbundle.
     */
    public static boolean mergeBundleByName(Context context, String bundleName) {
        File dir = getBundleDir(context, bundleName);
        File smallest = new File(dir, "index.android.smallest.jsbundle");
        if (!smallest.isFile()) {
            log("合并失败，缺少min包：" + bundleName);
            return false;
        }
        File merged = new File(dir, "index.android.jsbundle");
        try {
            OutputStream out = new FileOutputStream(merged, false);
            try {
                InputStream common = context.getAssets().open(COMMON_BUNDLE_ASSET);
                try {
                    copy(common, out);
                } finally {
                    common.close();
                }
                out.write('\n');
                InputStream part = new java.io.FileInputStream(smallest);
                try {
                    copy(part, out);
                } finally {
                    part.close();
                }
            } finally {
                out.close();
            }
            log("合并完成：" + bundleName);
            return true;
        } catch (IOException e) {
            log("合并失败：" + bundleName + " " + e.getMessage());
            merged.delete();
            return false;
        }
    }

    /**
     * Copies assets rnbundle/&lt;name&gt;/&lt;fileName&gt; into the bundle's directory (replacing
     * it) and records branch and version. Without that asset the directory stays
     * as it is (e.g. a downloaded bundle) and false is returned.
     */
    public static boolean copyLocalAssetsBundle(Context context, String bundleName, String branch, String version,
                                                String hosts, String fileName) {
        File dir = getBundleDir(context, bundleName);
        try {
            InputStream in = context.getAssets().open("rnbundle" + File.separator + bundleName + File.separator + fileName);
            try {
                deleteDir(dir);
                dir.mkdirs();
                OutputStream out = new FileOutputStream(new File(dir, fileName), false);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            UpdaterContext.storeBranchVersion(context, bundleName, branch, version, hosts);
            return true;
        } catch (IOException e) {
            log("拷贝bundle失败：" + bundleName + " " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * POSTs JSON and returns the body text; "" on any failure.
     */
    public static String postJson(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        return execute(request);
    }

    /**
     * GETs the body text; "" on any failure.
     */
    public static String getJSON(String url) {
        return execute(new Request.Builder().url(url).build());
    }

    private static String execute(Request request) {
        try {
            Response response = client().newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    log("请求失败：" + request.url() + " " + response.code());
                    return "";
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            log("请求失败：" + request.url() + " " + e.getMessage());
            return "";
        }
    }
}
