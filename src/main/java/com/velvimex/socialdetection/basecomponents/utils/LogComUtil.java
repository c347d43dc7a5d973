/*
 * Writes long messages to the Android log at debug, info or error level, splitting them so no
 * single call carries more than maxChunkLength characters. The three methods share the enabled
 * switch and chunk size and differ only in level.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.util.Log;

public class LogComUtil {

    private static boolean enabled = true;

    private static int maxChunkLength = 4000;

    public static void logDebugChunked(String tag, String log) {
        // 如果没有打开开关，就直接返回
        if (!enabled) {
            return;
        }

        // Each chunk's tag gets its index appended, so tag X logs as X0, X1 and so on. Example:
        // 9000 characters print 0-4000 as X0, 4000-8000 as X1 and 8000-9000 as X2. At most 100
        // chunks print, so text past 400000 characters is dropped; an empty message prints one
        // empty entry under X0, and log must be non-null.
        int loopTagCountLimit = 100;

        int start = 0;
        int end = maxChunkLength;
        int logLength = log.length();

        for (int i = 0; i < loopTagCountLimit; i++) {
            if (logLength <= end) {
                Log.d(tag + i, log.substring(start, logLength));
                break;
            } else {
                Log.d(tag + i, log.substring(start, end));
            }
            start = end;
            end = end + maxChunkLength;
        }

    }

    public static void logInfoChunked(String tag, String log) {
        // 如果没有打开开关，就直接返回
        if (!enabled) {
            return;
        }

        int loopTagCountLimit = 100;

        int start = 0;
        int end = maxChunkLength;
        int logLength = log.length();

        for (int i = 0; i < loopTagCountLimit; i++) {
            if (logLength <= end) {
                Log.i(tag + i, log.substring(start, logLength));
                break;
            } else {
                Log.i(tag + i, log.substring(start, end));
            }
            start = end;
            end = end + maxChunkLength;
        }

    }

    public static void logErrorChunked(String tag, String log) {
        // 如果没有打开开关，就直接返回
        if (!enabled) {
            return;
        }

        int loopTagCountLimit = 100;

        int start = 0;
        int end = maxChunkLength;
        int logLength = log.length();

        for (int i = 0; i < loopTagCountLimit; i++) {
            if (logLength <= end) {
                Log.e(tag + i, log.substring(start, logLength));
                break;
            } else {
                Log.e(tag + i, log.substring(start, end));
            }
            start = end;
            end = end + maxChunkLength;
        }

    }
}
