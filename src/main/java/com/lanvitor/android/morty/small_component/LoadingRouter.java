package com.lanvitor.android.morty.small_component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 加载框 (routes su_loading/show, su_loading/hide). One loading box at a time.
 */
public class LoadingRouter {

    private static WeakReference<ProgressDialog> sLoading;

    /**
     * Shows a loading box with the text over the calling activity, replacing one already shown.
     * The icon is not shown. Nothing is shown for a context that is not an activity.
     */
    @SuppressWarnings("deprecation")
    public static void show(Context context, String text, String icon) {
        hide(context);
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(text);
        dialog.show();
        sLoading = new WeakReference<>(dialog);
    }

    public static void hide(Context context) {
        ProgressDialog dialog = sLoading == null ? null : sLoading.get();
        sLoading = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
