/*
 * Shows the soft keyboard for an EditText that shares a LinearLayout with a panel view, and
 * measures the keyboard's height. Build it with attach(activity), then call setEmotionView and
 * setEditText before any touch reaches the edit text, because the keyboard steps read both fields.
 * On touch-up, prepareKeyboard pins the panel's height, focuses the edit text, shows the keyboard
 * and later gives the panel back its weight; an optional callback is then told.
 * computeSoftInputHeight works out the keyboard height from the visible window frame and saves
 * positive values to private preferences.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

/**
 * 软键盘管理工具类
 */
public class SoftKeyBoardUtils {

    private static final String logTag = "SoftKeyBoardUtils";
    /**
     * Set by attach and never replaced; it supplies the window, display and decor view that the
     * height maths uses.
     */
    private Activity activity;
    private InputMethodManager inputMethodManager;
    private SharedPreferences preferences;
    /**
     * Needed by hideSoftInput and by the posted runnables; stays null until setEditText runs.
     */
    private EditText editText;
    /**
     * Its layout params must be LinearLayout.LayoutParams, or fixViewHeight and restoreViewWeight
     * throw ClassCastException.
     */
    private View emotionView;

    private SoftKeyBoardUtils() {

    }

    private void hideSoftInput() {
        // Uses the edit text's window token, so resetInputMode fails with a NullPointerException
        // if setEditText has not been called.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    private void fixViewHeight() {
        // Copies the measured pixel height into the params and sets weight to 0, so the panel
        // keeps its current size instead of taking a share of the leftover space.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emotionView.getLayoutParams();
        layoutParams.height = emotionView.getHeight();
        layoutParams.weight = 0;

    }

    private void focusAndShowInput() {
        editText.requestFocus();
        // The show call is posted so that it runs on a later pass of the UI queue, after
        // requestFocus has been handled.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    private void restoreViewWeight() {
        // Posted from a runnable that prepareKeyboard already delayed by 200 ms, so the weight
        // returns about 400 ms after the touch.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) emotionView.getLayoutParams()).weight = 1;
            }
        }, 200);

    }

    public static SoftKeyBoardUtils attach(Activity activity) {
        SoftKeyBoardUtils softKeyBoardUtils = new SoftKeyBoardUtils();
        softKeyBoardUtils.activity = activity;
        softKeyBoardUtils.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardUtils.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);

        return softKeyBoardUtils;
    }

    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        int usableHeight = 0;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // For example, a real height of 2160 and a usable height of 2040 give 120 px. If the real
        // height is not larger, the result is 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private int computeSoftInputHeight() {
        Rect r = new Rect();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Root height minus the visible frame's bottom covers the keyboard plus any system bar
        // below it. For example, 2000 − 1100 = 900, and minus a 120 px bar that leaves 780, which
        // is saved.
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }

        if (softInputHeight < 0) {
            LogComUtil.logDebugChunked(logTag, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        // Zero or negative results are returned but not saved, so the stored value keeps the last
        // positive measurement.
        if (softInputHeight > 0) {
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        return softInputHeight;
    }

    public int getSoftInputHeight() {
        return computeSoftInputHeight();
    }

    public void prepareKeyboard() {
        fixViewHeight();
        setKeyboardVisible(true);
        // Order matters: the height is pinned before the keyboard opens, and the weight comes back
        // only after the delays.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreViewWeight();
            }
        }, 200);
    }

    public SoftKeyBoardUtils setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public SoftKeyBoardUtils setEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP. Returning false leaves the touch to the EditText's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    prepareKeyboard();
                    if (callBack !=null){
                        callBack.getSoftKeyBoardCallBack();
                    }
                }

                return false;
            }
        });
        return this;
    }

    /**
     * 重置输入模式
     */
    public SoftKeyBoardUtils resetInputMode() {
        // Adjust-resize together with always-hidden, then an explicit hide, so the keyboard is
        // closed now and stays closed when the window gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }

    private void setKeyboardVisible(boolean visibility) {
        // Passing false does nothing; this method never hides the keyboard.
        if (visibility) {
            focusAndShowInput();
        }
    }
    private SoftKeyBoardCallBack callBack;

    public interface SoftKeyBoardCallBack{
        void getSoftKeyBoardCallBack();
    }

    public void setCallBack(SoftKeyBoardCallBack callBack) {
        this.callBack = callBack;
    }
}
