package com.lanvitor.android.router.rnmapper;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the problems met while mapping RN route tables (a route declared twice, a table that
 * does not parse) and shows them once the scan is over.
 */
final class ParseRecorder {

    private static final String TAG = "RouterMapper";

    /**
     * route sign (method/module) to the bundle that declared it first
     */
    private static final Map<String, String> sRouterBundles = new HashMap<>();
    private static final List<String> sErrors = new ArrayList<>();

    private ParseRecorder() {
    }

    static synchronized void checkRepeatRouter(RouterModel routerModel, String bundle) {
        String sign = RouterModel.getRouterSign(routerModel.getMethod(), routerModel.getModule());
        String first = sRouterBundles.get(sign);
        if (first == null) {
            sRouterBundles.put(sign, bundle);
        } else {
            sErrors.add("路由重复: " + sign + " (" + first + ", " + bundle + ")");
        }
    }

    static synchronized void recordParseError(String bundle, ParseJsonException e) {
        sErrors.add("路由解析失败: " + bundle + " " + e.getMessage());
    }

    static void showAlertDialog(final Application application) {
        final String message;
        synchronized (ParseRecorder.class) {
            if (sErrors.isEmpty()) {
                return;
            }
            message = TextUtils.join("\n", sErrors);
        }
        Log.e(TAG, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Without an activity at hand the dialog needs the overlay window; failing that
                // the errors are shown as a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(application)) {
                    AlertDialog dialog = new AlertDialog.Builder(application)
                            .setTitle("RN路由映射异常")
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    dialog.show();
                } else {
                    Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    static synchronized void clearCacheError() {
        sErrors.clear();
    }
}
