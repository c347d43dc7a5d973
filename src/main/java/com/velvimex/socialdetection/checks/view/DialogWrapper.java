package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog 包装：页面已结束时不再显示/关闭（避免窗口泄漏），可选铺满屏幕宽度。
 */
public class DialogWrapper extends Dialog {

    private final boolean fullWidth;

    public DialogWrapper(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public DialogWrapper(Context context, int themeResId, boolean fullWidth) {
        super(context, themeResId);
        this.fullWidth = fullWidth;
    }

    private boolean isHostAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public void show() {
        if (!isHostAlive()) {
            return;
        }
        super.show();
        if (fullWidth) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException ignored) {
            // 窗口已随页面销毁
        }
    }
}
