/*
 * Answers location requests through Router.invokeCallback as a map of string keys. last replays
 * the most recent fix, saved as JSON in private shared preferences. open checks location
 * permission and whether GPS or network location is on. If either is missing, or the timeout is 0,
 * it fails or replays the saved fix. Otherwise it starts a high-accuracy AMap client whose
 * listener keeps the most accurate fix in one result map, saves it on each success, and calls back
 * and destroys the client once its wait, timeout and accuracy rules are met.
 */
package com.lanvitor.android.sdk.map.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AmapRouter {
    /**
     * Floor in ms for a caller-supplied update interval.
     */
    private static final Long MIN_INTERVAL = 1000L;
    private static final String TAG = "AmapRouter";

    /**
     * These strings are the result-map keys that callers receive and that are stored as JSON, so
     * renaming one changes both outputs and no longer matches already-saved data.
     */
    private static final String IS_ENABLE = "isEnable";

    /**
     * LOCATION_TYPE
     */

    private static final String LOCATION_TYPE = "locationType";

    private static final String G_COORD = "gcoord";

    private static final String LATITUDE = "latitude";

    private static final String LONGITUDE = "longitude";

    private static final String ALTITUDE = "altitude";

    private static final String ACCURACY = "accuracy";

    private static final String TIMESTAMP = "timestamp";

    private static final String DISTRICT = "district";

    private static final String CITY = "city";

    private static final String SPEED = "speed";

    private static final String GEO_POINT = "geopoint";

    private static final String HAS_PERMISSION = "hasPermission";

    private static final String STATE = "state";

    /**
     * Preferences file and key for the saved fix, written by the open listener and read by
     * getLastResult.
     */
    private static final String PREF_GPS = "PREF_AMAP_GPS";
    private static final String PREF_GPS_KEY = "PREF_AMAP_GPS_KEY";

    /**
     * Request code sent with the permission request and embedded in the locationType value
     * "failure:100".
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;


    /**
     * Always answers via the callback, with either the saved fix marked "last" or "failure".
     */
    public static void last(Context context, int callbackId) {
        Map<String, Object> result = new HashMap<>(30);
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_GPS, Context.MODE_PRIVATE);
        getLastResult(callbackId, result, sharedPref);
    }

    public static void open(Context context, Long intervalValue, Long timeoutValue, Long waitValue, Float accuracyValue, Boolean requestPermission, int callbackId) {
        Map<String, Object> result = new HashMap<>(30);
        // 判断权限
        result.put(HAS_PERMISSION, hasLocationPermission(context));
        // A null flag means do not ask for permission.
        if (requestPermission == null) {
            requestPermission = false;
        }

        // Without permission it returns at once. If asking was requested, context is cast to
        // Activity, and the callback fires right away with locationType "failure:100", before the
        // user answers.
        if (!(Boolean) result.get(HAS_PERMISSION)) {
            // 无权限
            if (requestPermission) {
                // request permission
                requestPermission((Activity) context, result);

                Router.invokeCallback(callbackId, result);
            } else {
                // 设置失败回调
                result.put(LOCATION_TYPE, "failure");
                Router.invokeCallback(callbackId, result);
            }

            return;
        }


        result.put(IS_ENABLE, isLocationEnabled(context));

        SharedPreferences sharedPref = context.getSharedPreferences(PREF_GPS, Context.MODE_PRIVATE);

        // With both providers off, the saved fix is replayed; getLastResult then forces isEnable
        // to false.
        if (!(Boolean) result.get(IS_ENABLE)) {
            // 未启用系统服务 ： 直接返回上一次的结果
            getLastResult(callbackId, result, sharedPref);
            return;
        }


        // 默认定位间隔为2秒,此options中设置的interval值为2秒
        long interval = 2000L;
        // A null or negative value keeps 2000 ms; 500 becomes 1000; 5000 stays 5000.
        if ((intervalValue != null) && (intervalValue >= 0)) {
            interval = intervalValue;
            if (interval < MIN_INTERVAL) {
                // 最小为1秒
                interval = MIN_INTERVAL;
            }
        }

        long waitTime = 0L;
        if ((waitValue != null) && (waitValue >= 0)) {
            waitTime = waitValue;
        }

        long timeout = 3000L;
        // Only a supplied timeout is raised to the wait time: wait 5000 with timeout 2000 gives
        // 5000, but wait 5000 with no timeout keeps 3000.
        if ((timeoutValue != null) && (timeoutValue >= 0)) {
            timeout = timeoutValue;
            if (timeout < waitTime) {
                timeout = waitTime;
            }
        }

        // 如果超时时间为0直接返回上一次结果
        if (timeout == 0) {
            getLastResult(callbackId, result, sharedPref);
            return;
        }

        // 精度阈值
        float accuracy = 100f;
        // Zero is accepted, so only updates with an accuracy value of 0 or less can satisfy that
        // threshold.
        if ((accuracyValue != null) && !(accuracyValue < 0)) {
            accuracy = accuracyValue;
        }
        // Final copies let the anonymous listener read these values.
        final long finalWaitTime = waitTime;
        final long finalTimeout = timeout;
        final float finalAccuracy = accuracy;
        final AMapLocationClient mapLocationClient = new AMapLocationClient(context);
        final AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();
        // 设置高精度模式
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔
        mapLocationClientOption.setInterval(interval);

        mapLocationClient.setLocationOption(mapLocationClientOption);
        // 设置定位回调监听
        final long lastStartTime = SystemClock.elapsedRealtime();
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation information) {
                if (information.getErrorCode() == 0) {
                    float lastAccuracy = 0f;
                    // The result map persists across updates, so this reads the accuracy of the
                    // fix kept so far; 0 means none has been kept yet.
                    if ((result.containsKey(ACCURACY)) && (result.get(ACCURACY) != null)) {
                        lastAccuracy = (float) result.get(ACCURACY);
                    }

                    float currentAccuracy = information.getAccuracy();

                    // A smaller accuracy value is better: with 30 kept, a reading of 50 is ignored
                    // and a reading of 20 replaces it.
                    if ((lastAccuracy == 0.0f) || (lastAccuracy > currentAccuracy)) {
                        result.put(GEO_POINT, information.getLatitude() + "," + information.getLongitude());
                        result.put(LATITUDE, information.getLatitude());
                        result.put(LONGITUDE, information.getLongitude());
                        result.put(CITY, information.getCity());
                        result.put(STATE, information.getProvince());
                        result.put(DISTRICT, information.getDistrict());
                        result.put(ALTITUDE, information.getAltitude());
                        result.put(ACCURACY, currentAccuracy);
                        result.put(SPEED, information.getSpeed());

                        result.put(G_COORD, "GCJ02");
                        // Time since boot in ms, not wall-clock time.
                        result.put(TIMESTAMP, SystemClock.elapsedRealtime());
                    }

                    Log.d(TAG, result.toString());

                    // Saved on every successful update, even when the kept fix did not change.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    Gson mGson = new Gson();
                    editor.putString(PREF_GPS_KEY, NBSGsonInstrumentation.toJson(mGson,result)).apply();
                    // 如果等待时间为0则不用等待，快速返回
                    if (finalWaitTime == 0L) {
                        Router.invokeCallback(callbackId, result);

                        // 关闭连接，释放资源
                        mapLocationClient.stopLocation();
                        mapLocationClient.onDestroy();

                        return;
                    }
                    long currentPeriod = SystemClock.elapsedRealtime() - lastStartTime;
                    Log.d(TAG, "TIME DIFF:" + Long.toString(currentPeriod) + "ms");
                    // The timeout is checked only when an update arrives; once it has passed, the
                    // best fix so far is returned whatever its accuracy.
                    if (currentPeriod >= finalTimeout) {
                        Router.invokeCallback(callbackId, result);
                        // 关闭连接，释放资源
                        mapLocationClient.stopLocation();
                        mapLocationClient.onDestroy();
                    } else {
                        // This tests the current reading, not the kept one. With wait 1000,
                        // timeout 3000 and threshold 100: a reading of 50 at 500 ms waits, a
                        // reading of 80 at 1200 ms returns, and if no reading qualifies, the first
                        // update at or after 3000 ms returns.
                        if ((information.getAccuracy() <= finalAccuracy)
                                && (currentPeriod >= finalWaitTime)) {
                            Router.invokeCallback(callbackId, result);

                            // 关闭连接，释放资源
                            mapLocationClient.stopLocation();
                            mapLocationClient.onDestroy();

                        }
                    }

                } else {
                    // Any error stops and destroys the client before reporting, so no further
                    // updates are handled.
                    mapLocationClient.stopLocation();
                    mapLocationClient.onDestroy();
                    //定位失败
                    Log.d(TAG, information.getErrorInfo());

                    if (information.getErrorCode() == 12) { // 缺少定位权限
                        // The permission request again casts context to Activity and leaves
                        // locationType as "failure:100".
                        result.put(HAS_PERMISSION, false);
                        requestPermission((Activity) context, result);

                        Router.invokeCallback(callbackId, result);
                        return;
                    }

                    result.put(LOCATION_TYPE, "failure");
                    Router.invokeCallback(callbackId, result);
                }
            }
        });
        mapLocationClient.startLocation();

    }

    /**
     * Saved values overwrite keys already in result, such as hasPermission. Gson reads the JSON
     * numbers back as Double, so types differ from a live fix.
     */
    private static void getLastResult(int callbackId, Map<String, Object> result, SharedPreferences sharedPref) {
        String resultStr = sharedPref.getString(PREF_GPS_KEY, null);
        // A missing or empty saved string means no fix has ever been stored.
        if (TextUtils.isEmpty(resultStr)) {
            result.put(LOCATION_TYPE, "failure");
            Router.invokeCallback(callbackId, result);
        } else {
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Gson gson = new Gson();
            result.putAll((Map<String, Object>) NBSGsonInstrumentation.fromJson(gson,resultStr, type));

            result.put(IS_ENABLE, false);
            result.put(LOCATION_TYPE, "last");
            Router.invokeCallback(callbackId, result);
        }
    }

    /**
     * The request is asynchronous; only the failure marker is written here.
     */
    private static void requestPermission(Activity activity, Map<String, Object> result) {
        // 申请权限
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        ActivityCompat.requestPermissions(activity,
                permissions,
                PERMISSIONS_REQUEST_CODE);
        result.put(LOCATION_TYPE, "failure:" + PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Either the GPS or the network provider is enough; a missing LocationManager counts as
     * disabled.
     */
    private static boolean isLocationEnabled(Context context) {
        boolean enabled = false;

        LocationManager locMng = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locMng != null) {
            boolean gpsEnabled = locMng.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locMng.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Both coarse and fine location must be granted; if the package lookup fails, the answer is
     * false.
     */
    private static boolean hasLocationPermission(Context context) {

        boolean result = false;
        try {
            int targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            if (selfPermissionGranted(context, targetSdkVersion, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && selfPermissionGranted(context, targetSdkVersion, Manifest.permission.ACCESS_FINE_LOCATION)) {
                result = true;
            }

            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean selfPermissionGranted(Context context, int targetSdkVersion, String permission) {
        boolean result;
        // Below Android M, permissions are granted at install time, so the answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }
        } else {
            result = true;
        }

        return result;
    }
}
