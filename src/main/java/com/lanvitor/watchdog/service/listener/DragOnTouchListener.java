package com.lanvitor.watchdog.service.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves an overlay window with the finger. A touch that moves less than the touch slop is left to
 * the view as a click.
 */
public class DragOnTouchListener implements View.OnTouchListener {

    private final View view;
    private final WindowManager.LayoutParams params;
    private final WindowManager windowManager;
    private final int touchSlop;

    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public DragOnTouchListener(View view, WindowManager.LayoutParams params, WindowManager windowManager) {
        this.view = view;
        this.params = params;
        this.windowManager = windowManager;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    if (view.getWindowToken() != null) {
                        windowManager.updateViewLayout(view, params);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return dragging;
            default:
                return false;
        }
    }
}
