package com.lanvitor.android.sdk.naughty.widget.menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.BundleManagerActivity;
import com.lanvitor.android.sdk.naughty.activity.PropsHistoryActivity;
import com.lanvitor.android.sdk.naughty.core.LambdaCallback;

/**
 * Dev floating button over the app (needs the overlay permission). A tap opens the debug menu:
 * local bundle, scan, bundle manager, props history and bundle reset.
 */
public class FloatWindow {

    static final String[] MENU = {"加载本地bundle", "扫码加载", "模块管理", "Props历史", "重置bundle"};

    private final Context context;
    private final WindowManager windowManager;
    private View view;
    private boolean showing;

    FloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || windowManager == null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.naughty_float_window, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        showing = true;
    }

    public void hide() {
        if (showing && view != null) {
            windowManager.removeViewImmediate(view);
            showing = false;
        }
    }

    /**
     * The menu needs an activity window; nothing happens without a started activity.
     */
    public void showMenu() {
        final Activity activity = RNManager.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.NaughtyDialog)
                .setTitle("RN调试")
                .setItems(MENU, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMenuItem(activity, which);
                    }
                })
                .show();
    }

    static void onMenuItem(final Activity activity, int which) {
        switch (which) {
            case 0:
                RNManager.loadLocalBundle(activity);
                break;
            case 1:
                RNManager.loadScanBundle(activity);
                break;
            case 2:
                activity.startActivity(new Intent(activity, BundleManagerActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, PropsHistoryActivity.class));
                break;
            case 4:
                RNManager.getBundleManager().resetAllAssetBundle(new LambdaCallback<Void>() {
                    @Override
                    public void onCallback(Void aVoid) {
                        Toast.makeText(activity, "bundle已重置", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
