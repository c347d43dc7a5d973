package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import com.lanvitor.android.sdk.naughty.R;

import java.lang.ref.WeakReference;

/**
 * A plain screen shown over an RN container while it starts.
 */
public final class SplashScreen {

    private static WeakReference<Dialog> sDialog = new WeakReference<>(null);

    private SplashScreen() {
    }

    public static void show(final Activity activity, final boolean fullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.NaughtySplash);
        dialog.setContentView(R.layout.naughty_splash);
        dialog.setCancelable(false);
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.show();
        sDialog = new WeakReference<>(dialog);
    }

    public static void hide() {
        Dialog dialog = sDialog.get();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
        sDialog = new WeakReference<>(null);
    }

    public static boolean isShowing() {
        Dialog dialog = sDialog.get();
        return dialog != null && dialog.isShowing();
    }
}
