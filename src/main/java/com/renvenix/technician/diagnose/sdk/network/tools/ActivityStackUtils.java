/*
 * Keeps a static stack of activities that callers push as they appear and remove or finish by
 * instance or by class, with the most recently added entry treated as the top. Lookups and
 * finishes match on the exact runtime class, so a subclass instance never matches a superclass
 * argument. The finish methods both drop the entry and call finish(), while removeActivity only
 * drops the entry. AppExit finishes everything and then ends the process.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Description：栈管理
 */
public final class ActivityStackUtils {

    /**
     * Holds strong references to every added activity until it is destroyed or finished here. No
     * method is synchronized, so calls are expected from one thread.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackUtils() {
    }

    /**
     * @return 返回栈的大小
     */
    public static int getCount() {
        if (!isNull())
            return activityStack.size();
        return 0;
    }

    private static boolean isNull() {
        // A null stack and an empty one are treated the same, so every public method can return
        // early before touching the stack.
        return null == activityStack || activityStack.isEmpty();
    }

    /**
     * 添加Activity到堆栈
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            // Null is never stored, so the lookups below can call getClass() on entries without a
            // null check.
            activityStack.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        // Stack.remove(Object) drops only the first equal entry counting from the bottom, so an
        // activity added twice needs two calls.
        activityStack.remove(activity);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     *
     * @return
     */
    public static Activity topActivity() {
        if (isNull())
            return null;
        return activityStack.lastElement();
    }

    /**
     * 从堆栈中找到指定的Activity
     *
     * @param cls
     * @return
     */
    public static Activity findActivity(Class<?> cls) {
        if (isNull())
            return null;

        // Searches from the bottom, so when several instances share a class the earliest-added one
        // is returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束指定的Activity
     *
     * @param cls
     */
    public static void finishActivity(Class<?>... cls) {
        if (isNull())
            return;

        if (cls == null || cls.length == 0) {
            Activity activity = topActivity();// 获取栈顶Activity
            if (activity != null) {
                // The recursive call removes the first match from the bottom, which is the top
                // activity itself only when no earlier activity of the same class is in the stack.
                finishActivity(activity.getClass());
            }
        } else {
            Iterator<Activity> it = activityStack.iterator();
            // One iterator is shared by all given classes, so each class is searched only after
            // the previous match; with stack [A, B] and arguments (B, A), B is finished and no A
            // is found after it.
            for (Class<?> clazz : cls) {
                while (it.hasNext()) {
                    Activity activity = it.next();
                    if (activity.getClass().equals(clazz)) {
                        // Removing through the iterator before finishing keeps the for-each over
                        // the stack free of ConcurrentModificationException.
                        it.remove();
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 结束堆栈中除去某个界面的其他界面
     *
     * @param cls
     */
    public static void finishOtherActivity(Class<?>... cls) {
        if (isNull())
            return;
        // These are the classes to keep; every instance of a kept class survives, and every other
        // entry is removed and finished.
        List<Class<?>> classes = new ArrayList<Class<?>>(cls.length);
        for (Class<?> c : cls) {
            classes.add(c);
        }
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!classes.contains(activity.getClass())) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        if (isNull())
            return;

        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop rather than removed inside the for-each, which would throw
        // ConcurrentModificationException.
        activityStack.clear();
    }

    /**
     * 应用程序退出
     */
    public static void AppExit() {
        try {
            finishAllActivity();
        } catch (Exception e) {
            // If finishing throws, the process exits with status -1 at once; otherwise it is
            // killed by its own pid, with System.exit(0) after that.
            Runtime.getRuntime().exit(-1);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
