package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.widget.Toast;

public final class CameraToast {

    private CameraToast() {
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG; safe to call from any thread.
     */
    public static void showToast(final Activity activity, final int duration, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, duration).show();
            }
        });
    }
}
