package com.velvimex.core.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts with the application context, from any thread.
 */
public class ToastHelper {
    private static volatile ToastHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void showToast(final String msg) {
        if (TextUtils.isEmpty(msg) || CypAppUtils.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CypAppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CypAppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
