// Stand-in for the Bluetooth paint-film gauge SDK (com.velvimex.opencheck): a gauge driver with no gauge in reach.
// A scan reports onDeviceNotFound (on the main thread); nothing ever connects, so there is no data to read.
package com.velvimex.opencheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class DeviceCheckCore {

    private static final DeviceCheckCore INSTANCE = new DeviceCheckCore();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int deviceType;
    private Activity activity;
    private OnBuleToothDeviceFoundListener listener;

    public static DeviceCheckCore getDeviceCheckCore() {
        return INSTANCE;
    }

    /** Gauge model to look for. */
    public DeviceCheckCore setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public void onCallBackListener(Activity activity, OnBuleToothDeviceFoundListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void scanBlueToothDevice(Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnBuleToothDeviceFoundListener target = listener;
                if (target != null) {
                    target.onDeviceNotFound();
                }
            }
        });
    }

    /** Asks the connected gauge for its readings; none is connected. */
    public void getData() {
    }

    /** Result of the system's "turn Bluetooth on" request. */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
    }

    public void unrigsterRevicer(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.listener = null;
        }
    }
}
