/*
 * Formats millisecond timestamps as text: both now-methods read the clock through
 * currentTimeMillis and pass the value to formatDate with a fixed pattern.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private final static SimpleDateFormat sdf = new SimpleDateFormat(
            "MM-dd HH:mm");

    public static String formatNow() {
        return formatDate(currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNowWithMillis() {
        return formatDate(currentTimeMillis(), "yyyyMMdd HH:mm:ss:SSS");
    }


    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Builds a new formatter on each call, because a SimpleDateFormat holds mutable state and
     * sharing one across threads can corrupt output; the result uses the default time zone.
     */
    public static String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(time));
    }

}
