package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Click throttling, input checks and display helpers.
 */
public class DisplayUtil {
    private static final long FAST_CLICK_MS = 500;
    private static final long FAST_DOUBLE_CLICK_MS = 1000;
    private static long lastClickTime;
    private static long lastDoubleClickTime;
    private static long lastPointClickTime;

    /** True when called again within 500 ms of the previous accepted call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True when called again within one second of the previous accepted call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastDoubleClickTime < FAST_DOUBLE_CLICK_MS) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /** Same as isFastClick, with its own timer, for the point buttons of the interior check. */
    public static synchronized boolean isFastPointClick() {
        long now = System.currentTimeMillis();
        if (now - lastPointClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastPointClickTime = now;
        return false;
    }

    /** A request serial id: the current time in milliseconds. */
    public static String getSid() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean containsChinese(String s) {
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }

    /** yyyy-MM-dd or yyyy-MM. */
    public static boolean isDateFormat(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return parses(s, "yyyy-MM-dd") || parses(s, "yyyy-MM");
    }

    /** A real calendar date in the form yyyy-MM-dd. */
    public static boolean isValidDate(String s) {
        return !TextUtils.isEmpty(s) && s.matches("\\d{4}-\\d{1,2}-\\d{1,2}") && parses(s, "yyyy-MM-dd");
    }

    private static boolean parses(String s, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        return format.parse(s, position) != null && position.getIndex() == s.length();
    }

    /** 2 to 15 Chinese characters, optionally with the middle dot of minority names. */
    public static boolean isValidRealName(String s) {
        return s != null && s.matches("^[\\u4e00-\\u9fa5·•]{2,15}$");
    }

    /** 17 letters/digits without I, O, Q. */
    public static boolean isVinFormat(String s) {
        return s != null && s.matches("^[A-HJ-NPR-Za-hj-npr-z0-9]{17}$");
    }

    /** Letters and digits only, without I, O, Q (length checked by callers). */
    public static boolean checkVinFormat(String s) {
        return s != null && s.matches("^[A-HJ-NPR-Za-hj-npr-z0-9]+$");
    }

    /** Trimmed, upper-case; null becomes "". */
    public static String normalize(String s) {
        return s == null ? "" : s.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * Scales the activity's density so that the screen is 360 dp wide.
     */
    public static void setCustomDensity(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        float targetDensity = appMetrics.widthPixels / 360f;
        float targetScaledDensity = targetDensity * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = (int) (160 * targetDensity);
    }
}
