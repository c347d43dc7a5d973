/*
 * Lets the user place up to five sign markers on a picture, drag them, and undo or clear them, but
 * only while signSwitch is true. A down on an empty spot adds a PictureTagSignView and a point map
 * holding the touch coordinates. A down on a marker grabs it, moves drag it and update its stored
 * coordinates, and an up within 5 px selects it. Points and views share a random UUID, stored as
 * point_id and as the view's tag, but undo and removeAll find views by stored coordinates.
 * editSign turns true on any add or drag.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 显示图片标签工具类
 */

public class PictureTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Marker grabbed by the last down, or null when that down added a marker or hit nothing; moves
     * act only on this view.
     */
    private View touchedView;
    private View selectedView;

    /**
     * Down position, the reference for the 5 px tap and drag thresholds.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Marker position at the down; moveTag only logs it.
     */
    private int touchViewLeft = 0;
    private int touchViewTop = 0;

    /**
     * Defaults to false, so touches are ignored until setSignSwitch(true).
     */
    private boolean signSwitch = false;

    /**
     * One map per marker with keys point_id, x_point and y_point, in the order markers were added;
     * undo relies on that order.
     */
    private ArrayList<HashMap<String, String>> points = null;

    private PictureTagLayoutHandler handler = null;

    /**
     * Set true whenever a marker is added or dragged; only setEditSign sets it back.
     */
    private boolean editSign;


    /**
     * 构造方法，初始化对象
     *
     * @param context 上下文
     */
    public PictureTagLayout(Context context) {
        // Without init there is no point list and no touch listener, so addTag returns at once and
        // getPoints gives null.
        super(context, null);
        String signDir = PathManagerBase.signDir;
    }

    /**
     * 构造方法，初始化对象，初始化各个对象以及触摸对象 此时不显示标签点，在点击事件中增加标签点
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        String signDir = PathManagerBase.signDir;
        init();
    }

    /**
     * 移除指定标签
     *
     * @param x 标签对象x坐标
     * @param y 标签对象y坐标
     */
    private void removeViewAt(int x, int y) {
        // A zero coordinate removes nothing; undo and removeAll pass 0 when a stored coordinate is
        // empty.
        if (x == 0 || y == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {

            View childAt = getChildAt(i);
            int childLeft = (int) childAt.getX();
            int childTop = (int) childAt.getY();
            int childRight = childAt.getRight();
            int childBottom = childAt.getBottom();

            // Widened by one pixel on the right and bottom because Rect.contains excludes those
            // edges, so a stored point lying on a marker's right or bottom edge still hits.
            Rect rect = new Rect(childLeft, childTop, childRight + 1, childBottom + 1);
            if (rect.contains(x, y)) {
                removeView(childAt);
            }
        }

    }

    /**
     * 触摸移动标签点事件处理
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     */
    private void moveTag(int x, int y) {
        // A gesture whose down added a marker leaves this null, so its moves drag nothing.
        if (touchedView == null) {
            return;
        }
        setEditSign(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same horizontal rule as addTag: on a 600 px wide layout, x 400 gives a left margin of
        // 374 and x 100 gives 87.
        if (x > getWidth() * 0.5) {
            params.leftMargin = x - PictureTagSignView.getViewWidth();
        } else {
            params.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
        }
        params.topMargin = y;
        if (params.topMargin < 0) {
            params.topMargin = 0;
        } else if (params.topMargin
                + PictureTagSignView.getViewHeight() * 2 > getHeight()) {
            // Near the bottom the top margin becomes height minus 60 instead of y.
            params.topMargin = getHeight() - 60;
        }
        LogComUtil.logInfoChunked("touchView->", "x:" + x
                + "/n y:" + y);
        LogComUtil.logInfoChunked("touchView->", "startX:" + downX + "/n startY:" + downY);
        LogComUtil.logInfoChunked("touchView->", "startTouchViewLeft:"
                + touchViewLeft + "/n startTouchViewTop:" + touchViewTop);

        // A margin that would put the marker outside the layout keeps the marker's current
        // position on that axis, so the drag stops at the edge.
        if (params.leftMargin < 0
                || params.leftMargin + touchedView.getWidth() > getWidth()) {
            params.leftMargin = touchedView.getLeft();
        }
        if (params.topMargin < 0
                || params.topMargin + touchedView.getHeight() > getHeight()) {
            params.topMargin = touchedView.getTop();
        }
        // Records the marker's new position, with x offset by the fixed width 26, from the new
        // params.
        updatePoint((String) touchedView.getTag(),
                params.leftMargin + PictureTagSignView.getViewWidth(),
                params.topMargin);
        touchedView.setLayoutParams(params);
    }

    /**
     * 初始化对象，初始化各个对象以及触摸对象 此时不显示标签点，在点击事件中增加标签点
     */
    private void init() {
        points = new ArrayList<HashMap<String, String>>();
        handler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);
    }

    /**
     * 增加标签点，记录坐标，并控制不超过5个点数量
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public void addTag(int x, int y) {
        // Caps markers at five: sizes 0 to 4 may add, size 5 returns.
        if (points == null || points.size() > 4) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        PictureTagSignView signView;
        // Both branches build a Direction.Left marker; only the left margin differs.
        if (x > getWidth() * 0.5) {
            params.leftMargin = x - PictureTagSignView.getViewWidth();
            signView = new PictureTagSignView(getContext(),
                    PictureTagSignView.Direction.Left);
        } else {
            params.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
            signView = new PictureTagSignView(getContext(),
                    PictureTagSignView.Direction.Left);
        }
        // Example: with height 500 and y 460, 460 + 52 > 500, so the top margin becomes 440.
        params.topMargin = y;
        if (params.topMargin < 0) {
            params.topMargin = 0;
        } else if (params.topMargin
                + PictureTagSignView.getViewHeight() * 2 > getHeight()) {
            params.topMargin = getHeight() - 60;
        }

        String uuid = UUID.randomUUID().toString();
        // The raw touch point is stored, not the margins.
        addPoint(uuid, x, y);

        signView.setTag(uuid);
        addView(signView, params);

    }

    /**
     * 获取编辑标签状态
     *
     * @return true/false
     */
    public boolean isEditSign() {
        return editSign;
    }

    /**
     * 标签点坐标集合
     *
     * @return 标签点集合
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        return points;
    }

    /**
     * Acts only while signSwitch is on, yet returns true in every case, so all touch events are
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸点相对于View本身的坐标
        if (!signSwitch) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedView = null;
                if (selectedView != null) {
                    selectedView = null;
                }

                downX = (int) event.getX();
                downY = (int) event.getY();

                // A hit grabs the existing marker; a miss adds a new marker at the touch point and
                // marks the picture edited.
                boolean hasView = findTouchedChild(downX, downY);
                if (hasView) {
                    touchViewLeft = touchedView.getLeft();
                    touchViewTop = touchedView.getTop();
                } else {
                    setEditSign(true);
                    addTag(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The grabbed marker follows every move event, even one below the 5 px threshold.
                moveTag((int) event.getX(), (int) event.getY());
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // Example: down at (100, 100) and a move to (106, 100) exceed 5 on x, which clears
                // any work queued on the handler.
                if (Math.abs(moveX - downX) > 5 || Math.abs(moveY - downY) > 5) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (touchedView != null) {
                    // Lifting within 5 px of the down point on both axes selects the grabbed
                    // marker.
                    if (Math.abs(upX - downX) < 5
                            && Math.abs(upY - downY) < 5) {
                        selectedView = touchedView;
                    }
                }
                handler.removeCallbacksAndMessages(null);
                break;
        }
        return true;
    }

    /**
     * Set 编辑标签状态对象
     *
     * @param editSign 编辑标签状态对象
     */
    public void setEditSign(boolean editSign) {
        this.editSign = editSign;
    }

    /**
     * 标签开关
     *
     * @param signSwitch 是否允许添加和移动标签点
     */
    public void setSignSwitch(boolean signSwitch) {
        this.signSwitch = signSwitch;
    }


    /**
     * 获取指定坐标触摸点对象
     *
     * @param parentX X坐标
     * @param parentY Y坐标
     * @return true/false
     */
    private boolean findTouchedChild(int parentX, int parentY) {
        // Same hit test as in FilmTagLayout: the first child in index order whose box contains the
        // point wins and is brought to front.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);

            int childLeft = (int) childAt.getX();
            int childTop = (int) childAt.getY();
            int childRight = childAt.getRight();
            int childBottom = childAt.getBottom();

            Rect rect = new Rect(childLeft, childTop, childRight, childBottom);
            if (rect.contains(parentX, parentY)) {
                touchedView = childAt;
                touchedView.bringToFront();

                return true;
            }
        }
        touchedView = null;
        return false;
    }


    /**
     * 移动标签点后，更新标签ID，X,Y坐标
     *
     * @param point_id 标签id
     * @param x        X坐标
     * @param y        Y坐标
     */
    private void updatePoint(String point_id, int x, int y) {
        // A view without a UUID tag is not tracked.
        if (TextUtils.isEmpty(point_id)) {
            return;
        }
        if (points == null || points.size() == 0) {
            return;
        }
        // Each id comes from UUID.randomUUID, so one entry matches.
        for (int i = 0; i < points.size(); i++) {
            String temp = points.get(i).get("point_id");
            if (!TextUtils.isEmpty(temp)) {
                if (temp.equals(point_id)) {
                    points.get(i).put("x_point", "" + x);
                    points.get(i).put("y_point", "" + y);
                }
            }
        }
    }

    /**
     * 清除标签数据
     */
    public void clear() {
        // Empties the old list before replacing it, so a list obtained from getPoints becomes
        // empty; child views are not removed here.
        if (points != null && points.size() > 0) {
            points.clear();
            points = null;
            points = new ArrayList<HashMap<String, String>>();

        }
    }

    /**
     * 清除最后一个点数据
     */
    @SuppressWarnings("AccessStaticViaInstance")
    public void undo() {
        // Removes the last-added point and then a marker found by that point's stored coordinates,
        // even when another marker was moved more recently.
        if (points != null && points.size() > 0) {
            String last_x = points.get(points.size() - 1).get("x_point");
            String last_y = points.get(points.size() - 1).get("y_point");
            int x = 0;
            if (!TextUtils.isEmpty(last_x)) {
                // Parses the decimal strings written by addPoint and updatePoint.
                x = Integer.parseInt(last_x);
            }
            int y = 0;
            if (!TextUtils.isEmpty(last_y)) {
                y = Integer.parseInt(last_y);
            }
            points.remove(points.size() - 1);
            removeViewAt(x, y);
        }
    }

    /**
     * 清除所有点数据
     */
    @SuppressWarnings("AccessStaticViaInstance")
    public void removeAll() {
        // Removes views by each stored point's coordinates, then clears the list.
        if (points == null || points.size() == 0) {
            return;
        }
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                String last_x = points.get(i).get("x_point");
                String last_y = points.get(i).get("y_point");
                int x = 0;
                if (!TextUtils.isEmpty(last_x)) {
                    x = Integer.parseInt(last_x);
                }
                int y = 0;
                if (!TextUtils.isEmpty(last_y)) {
                    y = Integer.parseInt(last_y);
                }
                removeViewAt(x, y);
            }
            clear();
        }
    }

    /**
     * 添加标签点
     *
     * @param point_id 标签id
     * @param touchX   X坐标
     * @param touchY   Y坐标
     */
    private void addPoint(String point_id, int touchX, int touchY) {
        // Assumes points is not null; addTag checks this before calling.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("point_id", point_id);
        hashMap.put("x_point", "" + touchX);
        hashMap.put("y_point", "" + touchY);

        points.add(hashMap);

    }

    private static class PictureTagLayoutHandler extends Handler {
        /**
         * A weak reference lets the layout be garbage collected while messages are still queued.
         */
        WeakReference<PictureTagLayout> layoutRef;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    PictureTagLayout layout = layoutRef.get();
                    if (layout == null) {
                        return;
                    }
                    break;

                default:
                    break;
            }

        }

        private PictureTagLayoutHandler(PictureTagLayout layout) {
            layoutRef = new WeakReference<PictureTagLayout>(layout);
        }
    }
}
