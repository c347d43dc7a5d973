/*
 * Estimates how much heap the app can still allocate and gates camera use on that figure. When too
 * little is left, it clears Glide's caches, measures once more and shows a toast only if the
 * second reading is still short.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

/**
 * <p>
 * 内存分析获取工具类
 */

public class MemoryUtils {
    /**
     * 获取系统可用内存
     * <p>
     *
     * @return long 系统可用内存
     */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        long allocatedMemory = runtime.totalMemory() - runtime.freeMemory();
        // Free heap is the growth limit minus what is in use: e.g. max 256MB, total 100MB, free
        // 20MB gives allocated 80MB and 176MB available.
        long presumableFreeMemory = runtime.maxMemory() - allocatedMemory;
        LogComUtil.logDebugChunked("MemoryUtils",
                "系统当前内存状态:" + " 最大可申请内存:" + (runtime.maxMemory() / 1024 / 1024) + "MB" + " 已申请内存:"
                        + (runtime.totalMemory() / 1024 / 1024)
                        + "MB" + " 空闲内存:" + (runtime.freeMemory() / 1024 / 1024) + "MB" + " 可用内存:" + (presumableFreeMemory / 1024 / 1024) + "MB");
        return presumableFreeMemory;
    }

    /**
     * mem is in MB. Returns true when memory is insufficient, so callers proceed only on false.
     */
    public static boolean checkMemoryEnough(Context context, int mem) {
        long m = getAvailableMemory() / 1024 / 1024;
        if (m < mem) {
            GlideUtils.getInstance().clearCache(context);
            // Re-measured immediately after clearCache; only the memory-cache clear has finished
            // by now, since the disk clear runs on another thread and does not free heap anyway.
            long d = getAvailableMemory() / 1024 / 1024;
            if (d < mem) {
                DialogUtils.showToast(context, "手机可用内存不足，无法使用相机功能，可用内存剩余：" + d + "MB");
                // True is returned only when both readings fall below mem, and the toast shows the
                // second reading.
                return true;
            } else {
                return false;
            }

        }
        return false;
    }
}
