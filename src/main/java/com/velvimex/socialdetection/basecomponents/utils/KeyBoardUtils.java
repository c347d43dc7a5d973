/*
 * Hides the soft keyboard, either for whichever view has focus in an activity or for a given
 * window token, and tests whether a touch falls outside an EditText so callers can decide when to
 * hide it.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关操作类
 */
public class KeyBoardUtils {

    /**
     * 隐藏键盘
     *
     * @param context activity上下文
     */
    public static void hideKeyboard(Context context) {
        // context must be an Activity because its focused view supplies the window token; nothing
        // happens when no view has focus or the input method is inactive.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            if (((Activity) context).getCurrentFocus() != null) {
                if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * 判断触摸点是否在EditText的范围外
     *
     * @param view  给定的View
     * @param event 给定的坐标
     * @return view为EditText且触摸点在其范围外时返回true
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // Bounds come from the view's position in its window and the test is strict, so a
            // touch exactly on an edge counts as outside: left 100 and width 200 give right 300,
            // and x 300 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view or any view that is not an EditText returns false.
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param windowToken 给定窗口的token
     * @param context     上下文
     */
    public static void hideKeyboardFromWindow(IBinder windowToken, Context context) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
