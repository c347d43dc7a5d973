/*
 * Detects when the device has held still by comparing each accelerometer reading with the previous
 * one. Large movement unlocks focus, and a still period longer than 200 ms locks it and calls the
 * focus listener once. Listening starts in the constructor and ends with stopListening.
 * setFocusLocked(false) lets the caller re-arm the listener for the next still period.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Calendar;

public class SensorControl implements SensorEventListener {
    private static final String TAG = SensorControl.class.getSimpleName();

    private SensorManager sensorManager;
    private Sensor sensor;
    //本次检测时间
    private Calendar lastTime;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * The starting Z of 9 matches the gravity reading of a device lying flat, truncated to an int.
     */
    private int lastZ = 9;
    private long lastChangeTime = 0;

    //是否锁住焦点
    private boolean focusLocked = false;

    public void setFocusLocked(boolean focusLocked) {
        this.focusLocked = focusLocked;
    }

    private ICameraFocusListener focusListener;

    /**
     * Registration happens here, so events can arrive before a focus listener is set;
     * onSensorChanged checks it for null.
     */
    public SensorControl() {
        sensorManager = (SensorManager) CypAppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            LogComUtil.logDebugChunked(TAG, "device does not support SensorManager");
            return;
        }
        // 加速度传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册listener，第三个参数是采样频率
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null)
            return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Values are truncated to ints, so changes below one unit on an axis often count as no
            // movement.
            int px = (int) event.values[0];
            int py = (int) event.values[1];
            int pz = (int) event.values[2];

            lastTime = Calendar.getInstance();
            long currentTime = lastTime.getTimeInMillis();
            lastTime.get(Calendar.SECOND);

            // Movement is the sum of the axis changes: going from (0,0,9) to (1,0,10) gives 2,
            // which is not above 2 and so counts as still.
            int diff = Math.abs(Math.abs(lastX - px) + Math.abs(lastY - py) + Math.abs(lastZ - pz));
            if (diff > 2) {
                lastChangeTime = currentTime;
                focusLocked = false;
            } else if (currentTime - lastChangeTime > 200 && !focusLocked) {
                focusLocked = true;
                if (focusListener != null)
                    focusListener.onCameraFocus();
            }

            lastX = px;
            lastY = py;
            lastZ = pz;
        }
    }

    /**
     * Nulling the manager makes repeat calls do nothing; nothing in this class registers again
     * afterwards.
     */
    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public void setFocusListener(ICameraFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public interface ICameraFocusListener {
        void onCameraFocus();
    }
}
