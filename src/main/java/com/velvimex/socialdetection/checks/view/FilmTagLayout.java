/*
 * Places numbered repair-type markers on a picture from detection items and lets the user change a
 * marker's repair type through a bottom popup. showItems clears old markers, scales each item's
 * axis values by the picture size, adds a coloured FilmTagSignView, and stores a point map keyed
 * by a random UUID that is also the view's tag. A touch down finds the marker under the finger
 * and, when the car-selection listener agrees, opens the popup. clickListener then matches the
 * touched view's tag to a point and writes the chosen type and colour into the item at the same
 * index. That index link holds because showItems builds points from an empty list in the same
 * order as items.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 膜检类型数据布局控制类
 */

public class FilmTagLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Kept for the popup: setBottomPopupWindow casts it to Activity, so this layout must be
     * created with an Activity context.
     */
    private Context context;
    /**
     * Recreated on every popup request; clickListener dismisses whichever instance was opened
     * last.
     */
    private CommonBottomPopupWindow popupWindow;
    /**
     * The list passed to showItems itself, so repair types and colours written by clickListener,
     * and colours written for filmType "6", show up in the caller's list.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items;


    /**
     * Asked on each marker touch; the popup opens only when it returns true.
     */
    private onCarSelecterListener carSelecterListener;
    /**
     * Notified on each touch down while signSwitch is false, in place of marker handling.
     */
    private onNoCarTypeSelecterListener noCarTypeListener;

    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return noCarTypeListener;
    }

    /**
     * Marker found by the last down, or null when that down missed every child; clickListener acts
     * on this view.
     */
    private View touchedView;
    /**
     * Cleared on each down and set to touchedView when the finger lifts within 5 px of where it
     * went down.
     */
    private View selectedView;

    private int downX = 0;
    private int downY = 0;

    /**
     * One map per shown item with keys point_id, x_point, y_point, content and pointCode; entry i
     * belongs to items entry i.
     */
    private ArrayList<HashMap<String, String>> points = null;

    /**
     * Delay in milliseconds for the runnable posted on a marker touch; an up removes it if it has
     * not run yet.
     */
    private int longPressDelay = 500;

    private PictureTagLayoutHandler handler = null;
    /**
     * Defaults to true here; false turns a down into a call to noCarTypeListener.
     */
    private boolean signSwitch = true;
    /**
     * Chooses the colouring rule in showItems: "2", "3", "5" and "6" have fixed rules, and
     * anything else uses the item's own colour value.
     */
    private String filmType;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public FilmTagLayout(Context context) {
        // init is not called here, so points and handler stay null, no touch listener is set, and
        // showItems returns right after removing views.
        super(context, null);
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public FilmTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // init creates the point list and handler and registers this layout as its own touch
        // listener; touch handling depends on it.
        init();
    }


    public ArrayList<HashMap<String, String>> getPoints() {
        return points;
    }

    /**
     * Handles only down and up; returning true consumes every event, which keeps the rest of the
     * gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸点相对于View本身的坐标
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With marking switched off nothing is hit-tested, and touchedView keeps its
                // earlier value.
                if (!signSwitch) {
                    if (noCarTypeListener != null) {
                        noCarTypeListener.onNoCarTypeSelected();
                    }

                } else {
                    // Both references are reset first, so a down that misses every marker leaves
                    // no stale target for the popup.
                    touchedView = null;
                    if (selectedView != null) {
                        selectedView = null;
                    }
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Sets touchedView as a side effect and lifts the hit marker to the top of the
                    // child order.
                    boolean hasView = findTouchedChild(downX, downY);
                    if (hasView) {
                        int left = touchedView.getLeft();
                        int top = touchedView.getTop();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                            }

                        }, longPressDelay);

                        // With no listener there is no popup; the listener can refuse it per touch
                        // by returning false.
                        if (carSelecterListener != null) {
                            if (carSelecterListener.onSelected()) {
                                setBottomPopupWindow(touchedView);
                            }
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (touchedView != null) {
                    // Example: down at (100, 100) and up at (104, 97) give differences 4 and 3,
                    // both under 5, so the marker counts as tapped; a 5 px move on either axis
                    // does not.
                    if (Math.abs(upX - downX) < 5
                            && Math.abs(upY - downY) < 5) {
                        selectedView = touchedView;
                    }
                }
                // Drops the pending delayed runnable and anything else queued on this handler when
                // the finger lifts.
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 在底部弹出修复类型选择框
     *
     * @param view 弹窗依附的View
     */
    public void setBottomPopupWindow(View view) {
        // The three labels go in this order along with clickListener, which tells the buttons
        // apart by id; a non-Activity context throws ClassCastException here.
        popupWindow = new CommonBottomPopupWindow((Activity) context,
                "正常", "漆膜修复", "腻子修复", clickListener);
        // Shown in the touched marker's window, centred along the bottom with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Finds the point whose point_id equals touchedView's tag, redraws the ring with that point's
     * number and the chosen fill, and updates the item at the same index.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every exit path below calls onClickEventExit, so it stays paired with this enter
            // call.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (touchedView == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The tag is the UUID set in showItems; a view without one is ignored.
            String id = (String) touchedView.getTag();
            if (TextUtils.isEmpty(id)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (points == null || points.size() == 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The popup is dismissed only after the checks above pass; an early return leaves it
            // on screen.
            popupWindow.dismiss();
            if (view.getId() == R.id.item_up_btn) {
                // The up button sets repair type 0 with a white fill, stored as "#FFFFFF".
                if (touchedView instanceof FilmTagSignView) {
                    // Linear scan: the first matching point ends the loop, and its index i is used
                    // directly on items.
                    for (int i = 0; i < points.size(); i++) {
                        String point_id = points.get(i).get(
                                "point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(id)) {
                                // content holds the point number as text, so the ring keeps its
                                // number and only the fill changes.
                                String number = points.get(i).get(
                                        "content");
                                String pointCode = points.get(i).get(
                                        "pointCode");

                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.WHITE, number, Color.BLACK);
                                items.get(i).setPointRepairType(0);
                                items.get(i).setPointColourValue("#FFFFFF");
                                break;
                            }
                        }
                    }
                }
            } else if (view.getId() == R.id.item_mid_btn) {
                // The mid button sets repair type 1 with fill "#FEEB99".
                if (touchedView instanceof FilmTagSignView) {
                    for (int i = 0; i < points.size(); i++) {
                        String point_id = points.get(i).get(
                                "point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(id)) {
                                String number = points.get(i).get(
                                        "content");
                                String pointCode = points.get(i).get(
                                        "pointCode");

                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.parseColor("#FEEB99"), number, Color.BLACK);
                                items.get(i).setPointRepairType(1);
                                items.get(i).setPointColourValue("#FEEB99");
                                break;
                            }
                        }
                    }
                }
            } else if (view.getId() == R.id.item_bottom_btn) {
                // The bottom button sets repair type 2 with fill "#FDB268".
                if (touchedView instanceof FilmTagSignView) {

                    for (int i = 0; i < points.size(); i++) {
                        String point_id = points.get(i).get(
                                "point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(id)) {
                                String number = points.get(i).get(
                                        "content");
                                String pointCode = points.get(i).get(
                                        "pointCode");

                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.parseColor("#FDB268"), number, Color.BLACK);
                                items.get(i).setPointRepairType(2);
                                items.get(i).setPointColourValue("#FDB268");
                                break;
                            }
                        }
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 车类型点击事件
     *
     * @param carSelecterListener 监听器
     */
    public void setCarSelecterListener(
            onCarSelecterListener carSelecterListener) {
        this.carSelecterListener = carSelecterListener;

    }

    public void setCarTypeSelecterListener(
            onNoCarTypeSelecterListener CarTypeSelecterListener) {
        this.noCarTypeListener = CarTypeSelecterListener;
    }


    /**
     * 检测类型ID
     *
     * @param filmType 检测类型ID
     */
    public void setFilmType(String filmType) {
        // Read only inside showItems, so it affects only markers built after it is set.
        this.filmType = filmType;
    }


    public void setSignSwitch(boolean switchOnOFF) {
        this.signSwitch = switchOnOFF;
    }

    /**
     * 选框监听器
     */
    public interface onCarSelecterListener {
        /**
         * Return true to let the touched marker open the repair-type popup.
         */
        boolean onSelected();
    }

    public interface onNoCarTypeSelecterListener {
        void onNoCarTypeSelected();
    }


    /**
     * 初始化方法
     */
    private void init() {
        points = new ArrayList<HashMap<String, String>>();
        handler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);

    }


    /**
     * Builds one marker per item. Placement reads getWidth and getHeight, which are 0 until this
     * layout has been laid out.
     */
    public void showItems(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items, int picWidth, int picHeight) {
        // A null or empty list returns before clearPoints, so markers already shown stay.
        if (items == null || items.size() == 0) {
            return;
        }
        // Removes every child and leaves an empty point list, keeping the indices of points and
        // items aligned.
        clearPoints();

        // Only true when init never ran, as with the single-argument constructor.
        if (points == null) {
            return;
        }
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            int pointNumber = items.get(i).getPointNumber();
            String id = items.get(i).getPointCode();
            int pointType = items.get(i).getPointRepairType();
            String pontcolor = items.get(i).getPointColourValue();
            double x = items.get(i).getAxisX();
            double y = items.get(i).getAxisY();
            // Axis values are scaled by the picture size: x 0.25 and y 0.5 on an 800 by 600
            // picture give (200, 300), truncated to int below.
            x = picWidth * x;
            y = picHeight * y;
            int xPoint = (int) x;
            int yPoint = (int) y;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            FilmTagSignView signView;
            // Markers right of the layout's centre are shifted left by the ring's current width;
            // the rest start at the point.
            if (xPoint > getWidth() * 0.5) {
                signView = new FilmTagSignView(getContext());
                params1.leftMargin = xPoint - signView.getFilmViewWidth();
            } else {
                params1.leftMargin = xPoint;
                signView = new FilmTagSignView(getContext());
            }
            // The top is clamped into the layout: a negative y becomes 0, and with height 400 and
            // ring height 30 a y of 395 becomes 370.
            params1.topMargin = yPoint;
            if (params1.topMargin < 0) {
                params1.topMargin = 0;
            } else if (params1.topMargin
                    + signView.getFilmViewHeight() > getHeight()) {
                params1.topMargin = getHeight()
                        - signView.getFilmViewHeight();
            }

            // For filmType "2", "3" and "5" the fill follows pointRepairType: 0 white, 1
            // "#FEEB99", 2 "#FDB268", -1 grey "#d7d7d7"; any other type skips showRing.
            if (!TextUtils.isEmpty(filmType) && (filmType.equals("2") || filmType.equals("3") || filmType.equals("5"))) {
                if (pointType == 0) {
                    signView.showRing(Color.BLACK, Color.WHITE, "" + pointNumber, Color.BLACK);
                } else if (pointType == 1) {
                    signView.showRing(Color.BLACK, Color.parseColor("#FEEB99"), "" + pointNumber, Color.BLACK);
                } else if (pointType == 2) {
                    signView.showRing(Color.BLACK, Color.parseColor("#FDB268"), "" + pointNumber, Color.BLACK);
                } else if (pointType == -1) {
                    signView.showRing(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);
                }
            } else if (!TextUtils.isEmpty(filmType) && filmType.equals("6")) {
                // filmType "6" uses the same fills and also writes the colour back into the item
                // for types 0 to 2, while -1 leaves the item's colour unchanged.
                if (pointType == 0) {
                    signView.showRing(Color.BLACK, Color.WHITE, "" + pointNumber, Color.BLACK);
                    items.get(i).setPointColourValue("#FFFFFF");
                } else if (pointType == 1) {
                    signView.showRing(Color.BLACK, Color.parseColor("#FEEB99"), "" + pointNumber, Color.BLACK);
                    items.get(i).setPointColourValue("#FEEB99");
                } else if (pointType == 2) {
                    signView.showRing(Color.BLACK, Color.parseColor("#FDB268"), "" + pointNumber, Color.BLACK);
                    items.get(i).setPointColourValue("#FDB268");
                } else if (pointType == -1) {
                    signView.showRing(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);

                }
            } else {
                // Other types draw the item's stored colour, or grey when it is empty;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (!TextUtils.isEmpty(pontcolor)) {
                    signView.showRing(Color.BLACK, Color.parseColor(pontcolor), "" + pointNumber, Color.BLACK);
                } else {
                    signView.showRing(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);

                }
            }

            // A fresh UUID per marker links the point map to the view through the view's tag;
            // clickListener relies on this match.
            String uuid = UUID.randomUUID().toString();
            // Stores the scaled position, not the clamped margins, with the number as content.
            addPoint(uuid, xPoint, yPoint, "" + pointNumber, id);

            signView.setTag(uuid);
            addView(signView, params1);
        }

    }


    /**
     * 获取是否选中
     *
     * @param parentX X坐标
     * @param parentY Y坐标
     * @return true/false
     */
    private boolean findTouchedChild(int parentX, int parentY) {
        // Checks children in index order and takes the first box that contains the point, so where
        // markers overlap the lower index wins.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);

            // Left and top come from getX and getY, which include any translation, while right and
            // bottom come from the laid-out edges.
            int childLeft = (int) childAt.getX();
            int childTop = (int) childAt.getY();
            int childRight = childAt.getRight();
            int childBottom = childAt.getBottom();

            // Rect.contains includes the left and top edges but not the right and bottom: for a
            // child spanning 50 to 80, x = 80 misses.
            Rect rect = new Rect(childLeft, childTop, childRight, childBottom);
            if (rect.contains(parentX, parentY)) {
                touchedView = childAt;
                // Moves the hit child to the end of the child list so it draws on top; the next
                // search checks it last.
                touchedView.bringToFront();

                return true;
            }
        }
        touchedView = null;
        return false;
    }

    /**
     * @param point_id ID
     * @param touchX   X坐标
     * @param touchY   Y坐标
     */
    private void addPoint(String point_id, int touchX, int touchY,
                          String contont, String pointCode) {
        if (points == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("point_id", point_id);
        hashMap.put("x_point", "" + touchX);
        hashMap.put("y_point", "" + touchY);
        hashMap.put("content", contont);
        hashMap.put("pointCode", pointCode);
        points.add(hashMap);

    }

    /**
     * The old list is emptied before it is replaced, so a list obtained earlier from getPoints
     * ends up empty and sees no later points; views are removed even when there were no points.
     */
    public void clearPoints() {

        if (points != null && points.size() > 0) {
            points.clear();
            points = null;
            points = new ArrayList<HashMap<String, String>>();

        }
        removeAllViews();
    }

    /**
     * 布局Handler
     */
    private static class PictureTagLayoutHandler extends Handler {
        /**
         * A weak reference lets the layout be garbage collected while messages for this handler
         * are still queued.
         */
        WeakReference<FilmTagLayout> layoutRef;

        /**
         * 处理消息方法
         *
         * @param msg 消息
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    FilmTagLayout layout = layoutRef.get();
                    if (layout == null) {
                        return;
                    }
                    break;

                default:
                    break;
            }

        }

        /**
         * 布局
         *
         * @param layout 布局
         */
        private PictureTagLayoutHandler(FilmTagLayout layout) {
            layoutRef = new WeakReference<FilmTagLayout>(layout);
        }
    }
}
