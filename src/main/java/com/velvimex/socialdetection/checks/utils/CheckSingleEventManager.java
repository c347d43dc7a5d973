/*
 * Debounces clicks with one static timestamp shared by all callers: the first call, and any call
 * more than 2000 ms after the previous one, returns true.
 */
package com.velvimex.socialdetection.checks.utils;

/**
 * 防止重复点击事件
 */

public class CheckSingleEventManager {

    private static long lastEventTime;

    /**
     * 是否是单次点击（距上次事件超过2秒）
     */
    public static boolean isSingleEvent(){
        boolean isSingleEvent = false;
        long nowEventTime = System.currentTimeMillis();
        if (lastEventTime ==0) {
            lastEventTime = nowEventTime;
            isSingleEvent = true;
            return isSingleEvent;
        }
        if (nowEventTime - lastEventTime >2000) {
            isSingleEvent = true;
        }
        // Every call moves the timestamp, so after the first call, taps kept 1500 ms apart all
        // return false.
        lastEventTime = nowEventTime;
        return isSingleEvent;
    }
}
