/*
 * Places tappable marker views over an image, one per entry in a point-info list, and lets the
 * user pick a marker by touch. Each of the three add methods clears earlier markers and positions
 * each marker by scaling its fractional axis values by the given width and height. Each one styles
 * the marker from its message count, finished flag and upload status, and records a map in points
 * keyed by a random UUID that is also the marker's tag. The three add methods differ only in which
 * upload-utils singleton they consult and which activity a click opens. On touch-down the layout
 * hit-tests its children, and a bottom popup can restyle the touched marker using its matching
 * points entry.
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
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.AppearanceActivity;
import com.velvimex.socialdetection.checks.activity.DefecterActivity;
import com.velvimex.socialdetection.checks.activity.InteriorActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class AccidentTagLayout extends RelativeLayout implements View.OnTouchListener {
    private Context context;
    /**
     * Touch-down coordinates in this layout's own space, compared against the ACTION_UP position
     * with a tolerance of under 5 pixels per axis.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    /**
     * Child under the last ACTION_DOWN, or null. The popup listener reads it to decide which
     * marker to restyle, so it must still be set when the popup is clicked.
     */
    private View touchedView;
    private CommonBottomPopupWindow bottomPopup;
    /**
     * Set on ACTION_UP only when the finger moved less than 5 pixels on both axes, and cleared
     * again on the next ACTION_DOWN.
     */
    private View lastSelectedView;
    /**
     * One map per added marker with keys point_id, x_point, y_point, content and pointCode, all
     * held as strings. It stays null unless init ran, and clearAll swaps in a fresh list.
     */
    private ArrayList<HashMap<String, String>> points = null;
    private int longPressDelay = 500;
    private PictureTagLayoutHandler handler = null;
    /**
     * When false, every ACTION_DOWN is consumed and reported to noCarTypeListener instead of being
     * hit-tested.
     */
    private boolean signEnabled = true;
    private onCarSelecterListener carSelectListener;
    private onNoCarTypeSelecterListener noCarTypeListener;

    /**
     * Returning true from onSelected allows the bottom popup to open for the touched marker. With
     * no listener set, the popup never opens.
     */
    public interface onCarSelecterListener {
        boolean onSelected();
    }

    public interface onNoCarTypeSelecterListener {
        void onNoCarTypeSelected();
    }

    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return this.noCarTypeListener;
    }

    /**
     * Returns the live list rather than a copy. A reference taken before clearAll on a non-empty
     * list ends up emptied and detached from this layout.
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        return this.points;
    }

    /**
     * Only this constructor calls init, which creates points and the handler and registers the
     * touch listener.
     */
    public AccidentTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Without init, points, the handler and the touch listener stay unset, so each add method
     * removes all views and then returns at its null check on points.
     */
    public AccidentTagLayout(Context context) {
        super(context, null);
        this.context = context;
    }

    public void setFilmType(String type) {
    }

    private void init() {
        this.points = new ArrayList<>();
        this.handler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!this.signEnabled) {
                    if (this.noCarTypeListener != null) {
                        this.noCarTypeListener.onNoCarTypeSelected();
                    }
                    return true;
                }
                this.touchedView = null;
                if (this.lastSelectedView != null) {
                    this.lastSelectedView = null;
                }
                // MotionEvent getX and getY are relative to this view, the same space used by the
                // child bounds in findTouchedChild.
                this.touchDownX = (int) event.getX();
                this.touchDownY = (int) event.getY();
                // On a hit, findTouchedChild stores the child in touchedView and brings it to the
                // front of the child order.
                if (findTouchedChild(this.touchDownX, this.touchDownY)) {
                    int l = this.touchedView.getLeft();
                    int t = this.touchedView.getTop();
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, this.longPressDelay);
                    // The listener is consulted only after a hit, so touchedView is non-null when
                    // the popup is built.
                    if (this.carSelectListener != null && this.carSelectListener.onSelected()) {
                        setBottomPopupWindow(this.touchedView);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Example: down at (100,200) and up at (103,198) gives differences of 3 and 2, so
                // the view counts as selected; an up at (106,200) does not.
                if (this.touchedView != null &&
                        Math.abs(upX - this.touchDownX) < 5 &&
                        Math.abs(upY - this.touchDownY) < 5) {
                    this.lastSelectedView = this.touchedView;
                }
                // A null token removes every pending callback and message on this handler,
                // including anything posted at touch-down.
                this.handler.removeCallbacksAndMessages(null);
                break;
            }
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture,
        // such as ACTION_UP, coming to this listener.
        return true;
    }

    /**
     * The context must be an Activity or the cast throws. Each call builds a new popup with three
     * labels wired to popupClickListener and shows it at the bottom centre of the view's window.
     */
    public void setBottomPopupWindow(View view) {
        this.bottomPopup =
                new CommonBottomPopupWindow((Activity) this.context, "正常",
                        "漆膜修复", "腻子修复", this.popupClickListener);
        this.bottomPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Matches the touched marker's tag against point_id in points and redraws that marker as a
     * ring. The ring shows the entry's content, which the add methods record as "2". The three
     * buttons differ only in the fill colour they pass.
     */
    private final View.OnClickListener popupClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (touchedView == null) {
                        return;
                    }
                    // The add methods set UUID strings as tags, so the cast holds for markers they
                    // created.
                    String viewTag = (String) touchedView.getTag();
                    if (TextUtils.isEmpty(viewTag)) {
                        return;
                    }
                    // These guards return before dismiss, so when there is no touched view, no tag
                    // or no points, the popup stays open.
                    if (points == null || points.size() == 0) {
                        return;
                    }
                    bottomPopup.dismiss();
                    String currentPointCode = "";
                    if (v.getId() == R.id.item_up_btn) {
                        if (touchedView instanceof FilmTagSignView) {
                            // A linear scan where the first entry whose point_id equals the tag
                            // wins.
                            for (int i = 0; i < points.size(); i++) {
                                String pintId = points.get(i).get("point_id");
                                if (TextUtils.isEmpty(pintId) || !pintId.equals(viewTag)) {
                                    continue;
                                }
                                String contentStr = points.get(i).get("content");
                                currentPointCode = points.get(i).get("pointCode");
                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.WHITE, contentStr, Color.BLACK);
                                break;
                            }
                        }
                    } else if (v.getId() == R.id.item_mid_btn) {
                        if (touchedView instanceof FilmTagSignView) {
                            for (int i = 0; i < points.size(); i++) {
                                String pintId = points.get(i).get("point_id");
                                if (TextUtils.isEmpty(pintId) || !pintId.equals(viewTag)) {
                                    continue;
                                }
                                String contentStr = points.get(i).get("content");
                                currentPointCode = points.get(i).get("pointCode");
                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.parseColor("#FEEB99"), contentStr, Color.BLACK);
                                break;
                            }
                        }
                    } else if (v.getId() == R.id.item_bottom_btn) {
                        if (touchedView instanceof FilmTagSignView) {
                            for (int i = 0; i < points.size(); i++) {
                                String pintId = points.get(i).get("point_id");
                                if (TextUtils.isEmpty(pintId) || !pintId.equals(viewTag)) {
                                    continue;
                                }
                                String contentStr = points.get(i).get("content");
                                currentPointCode = points.get(i).get("pointCode");
                                ((FilmTagSignView) touchedView).showRing(Color.BLACK, Color.parseColor("#FDB268"), contentStr, Color.BLACK);
                                break;
                            }
                        }
                    }
                }//onClick
            };

    public void setCarSelecterListener(onCarSelecterListener listener) {
        this.carSelectListener = listener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener listener) {
        this.noCarTypeListener = listener;
    }

    /**
     * Read on every ACTION_DOWN, so a change takes effect from the next touch.
     */
    public void setSignSwitch(boolean signEnabled) {
        this.signEnabled = signEnabled;
    }

    /**
     * Example: width 1000, height 600 and axis (0.25, 0.95) give a left margin of 250 and ypoint
     * 570, so the top margin starts at 585. With a box of 90 px, 585 + 90 exceeds 600, so the top
     * margin is clamped to 510. reportCode must be non-null, since equals is called on it for
     * every point.
     */
    public void addAccidentPoints(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, final int width,
                                  final int height, final String reportCode, final String currentReportCode,
                                  final String plateNo) {
        // A null or empty list returns before clearAll, so markers that are already shown stay in
        // place.
        if (pointInfos == null || pointInfos.size() == 0) {
            return;
        }
        clearAll();
        if (this.points == null) {
            return;
        }

        for (int i = 0; i < pointInfos.size(); i++) {
            String pointCode = pointInfos.get(i).getPointCode();
            float axisX = pointInfos.get(i).getAxisX();
            float axisY = pointInfos.get(i).getAxisY();
            // The int cast truncates toward zero, so 0.999 of 1000 gives 999.
            int xpoint = (int) (width * axisX);
            int ypoint = (int) (height * axisY);
            int defalutWidth = SystemUtils.dip2px(context, 30f);
            // Only points that have messages and are unfinished get the larger 90dp box, with the
            // same value used for width and height.
            if (pointInfos.get(i).getMessageCount() > 0 && !pointInfos.get(i).isFinished() ) {
                defalutWidth = SystemUtils.dip2px(context, 90f);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defalutWidth, defalutWidth);
            layoutParams.leftMargin = xpoint;
            FilmTagSignView imageView = new FilmTagSignView(getContext());
            // The top margin is shifted down by 15 px and then kept within 0 to height minus box
            // size. The left margin is not clamped.
            layoutParams.topMargin = ypoint + 15;
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + defalutWidth > height) {
                layoutParams.topMargin = height - defalutWidth;
            }

            //设置图片样式
            if (pointInfos.get(i).getMessageCount() == 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.showRing(0, Color.parseColor("#FAB100"), "" + pointInfos.get(i).getPointCode(), Color.WHITE);
                }
            } else if (pointInfos.get(i).getMessageCount() > 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.updateStyle(0,R.mipmap.car_remark,true);
                }

            }
            //测损失
            final String currentCode = AccentUploadUtils.getInstance().getReportCode();
            // This upload style is applied after the base style, so it replaces it. It applies
            // only while the singleton's report equals this page's reportCode, and the code
            // expects a non-null status.
            UploadStatus currentStatus = AccentUploadUtils.getInstance().getUploadStatus(pointCode);
            if(reportCode.equals(currentCode)) {
                if (currentStatus.equals(UploadStatus.UPLOADING)) {
                    imageView.updateStyle(0, R.mipmap.check_open_plat_form_prompt_icon, false);
                }else if(currentStatus.equals(UploadStatus.FAIL)){
                    imageView.updateStyle(0,R.mipmap.check_delete_photo_img,false);
                }
            }
            // The random tag is the only link between this view and its points entry, which
            // popupClickListener relies on.
            final String viewTag = UUID.randomUUID().toString();
            // The int coordinates widen to float, so a margin of 250 is stored as "250.0".
            recordPoint(viewTag, xpoint, ypoint, "2", pointCode);
            imageView.setTag(viewTag);
            // A fresh final copy of the index per iteration lets each click listener look up its
            // own point.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // canOpenAccidentPoint reads the singleton again on each click and compares
                    // its report with this page's reportCode.
                    if (canOpenAccidentPoint(pointInfos,reportCode,index)) {
                        DefecterActivity.launch(context, reportCode, currentReportCode, pointInfos.get(index).getPointCode(), plateNo);
                    } else {
                        // Shown whenever canOpenAccidentPoint is false, which happens only while
                        // this report's point is uploading.
                        Toast.makeText(context, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            addView(imageView, layoutParams);

        }//点位遍历结束
    }

    /**
     * Same flow as addAccidentPoints, but it uses InteriorUploadUtils and opens InteriorActivity.
     * The coordinates stay float until the margins are set.
     */
    public void addInteriorPoints(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, final int width,
                                  final int height, final String reportCode, final String currentReportCode, final String plateNo) {
        if (pointInfos == null || pointInfos.size() == 0) {
            return;
        }
        clearAll();
        if (this.points == null) {
            return;
        }
        for (int i = 0; i < pointInfos.size(); i++) {
            String pointCode = pointInfos.get(i).getPointCode();
            float axisX = pointInfos.get(i).getAxisX();
            float axisY = pointInfos.get(i).getAxisY();
            // Keeping floats means points stores unrounded values: width 1001 times 0.25 is
            // recorded as "250.25" while the margin is 250.
            float xpoint = width * axisX;
            float ypoint = height * axisY;
            int defalutWidth = SystemUtils.dip2px(context, 30f);
            if (pointInfos.get(i).getMessageCount() > 0 && !pointInfos.get(i).isFinished()) {
                defalutWidth = SystemUtils.dip2px(context, 90f);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defalutWidth, defalutWidth);
            layoutParams.leftMargin = (int) xpoint;
            FilmTagSignView imageView = new FilmTagSignView(getContext());
            // The cast applies to ypoint before the 15 is added, so 300.7 becomes 315.
            layoutParams.topMargin = (int) ypoint + 15;
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + defalutWidth > height) {
                layoutParams.topMargin = height - defalutWidth;
            }
            //设置图片样式
            if (pointInfos.get(i).getMessageCount() == 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.showRing(0, Color.parseColor("#FAB100"), "" + pointInfos.get(i).getPointCode(), Color.WHITE);
                }
            } else if (pointInfos.get(i).getMessageCount() > 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.updateStyle(0,R.mipmap.car_remark,true);
                }
            }
            //测损失
            final String currentCode = InteriorUploadUtils.getInstance().getReportCode();
            UploadStatus currentStatus = InteriorUploadUtils.getInstance().getUploadStatus(pointCode);
            // Upload status comes from the interior singleton, and it is ignored unless its report
            // matches reportCode.
            if( reportCode.equals(currentCode)) {
                if (currentStatus.equals(UploadStatus.UPLOADING)) {
                    imageView.updateStyle(0, R.mipmap.check_open_plat_form_prompt_icon, false);
                }else if(currentStatus.equals(UploadStatus.FAIL)){
                    imageView.updateStyle(0,R.mipmap.check_delete_photo_img,false);
                }
            }
            final String viewTag = UUID.randomUUID().toString();
            recordPoint(viewTag, xpoint, ypoint, "2", pointCode);
            imageView.setTag(viewTag);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time, so uploads that start or finish after the
                    // markers are drawn are still respected.
                    if (canOpenInteriorPoint(pointInfos,reportCode,index)) {
                        InteriorActivity.launch(context, reportCode, currentReportCode, pointInfos.get(index).getPointCode(), plateNo);
                    }else {
                        Toast.makeText(context,"照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            addView(imageView, layoutParams);
        }

    }

    /**
     * Same flow as addAccidentPoints with int margins, but it uses AppearanceUploadUtils and opens
     * AppearanceActivity through start.
     */
    public void addAppearancePoints (final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, final int width,
                        final int height, final String reportCode, final String currentReportCode, final String plateNo) {
        if (pointInfos == null || pointInfos.size() == 0) {
            return;
        }
        clearAll();
        if (this.points == null) {
            return;
        }
        for (int i = 0; i < pointInfos.size(); i++) {
            String pointCode = pointInfos.get(i).getPointCode();
            float axisX = pointInfos.get(i).getAxisX();
            float axisY = pointInfos.get(i).getAxisY();
            int xpoint = (int) (width * axisX);
            int ypoint = (int) (height * axisY);
            int defalutWidth = SystemUtils.dip2px(context, 30f);
            if (pointInfos.get(i).getMessageCount() > 0 && !pointInfos.get(i).isFinished()) {
                defalutWidth = SystemUtils.dip2px(context, 90f);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defalutWidth,defalutWidth);
            layoutParams.leftMargin = xpoint;
            FilmTagSignView imageView = new FilmTagSignView(getContext());
            layoutParams.topMargin = ypoint + 15;
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + defalutWidth > height) {
                layoutParams.topMargin = height - defalutWidth;
            }
            //设置图片样式
            if (pointInfos.get(i).getMessageCount() == 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.showRing(0, Color.parseColor("#FAB100"), "" + pointInfos.get(i).getPointCode(), Color.WHITE);
                }
            } else if (pointInfos.get(i).getMessageCount() > 0) {
                if (pointInfos.get(i).isFinished()){
                    imageView.updateStyle(0,R.mipmap.formal_have_choose,false);
                }else {
                    imageView.updateStyle(0,R.mipmap.car_remark,true);
                }
            }
            //外观页面测损失
            final String currentCode = AppearanceUploadUtils.getInstance().getReportCode();
            // The lookup is per point code, so only markers whose own upload is in progress or
            // failed change style.
            UploadStatus currentStatus = AppearanceUploadUtils.getInstance().getUploadStatus(pointCode);
            if( reportCode.equals(currentCode)) {
                if (currentStatus.equals(UploadStatus.UPLOADING)) {
                    imageView.updateStyle(0, R.mipmap.check_open_plat_form_prompt_icon, false);
                }else if(currentStatus.equals(UploadStatus.FAIL)){
                    imageView.updateStyle(0,R.mipmap.check_delete_photo_img,false);
                }
            }
            final String viewTag = UUID.randomUUID().toString();
            recordPoint(viewTag, xpoint, ypoint, "2", pointCode);
            imageView.setTag(viewTag);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canOpenAppearancePoint(pointInfos,reportCode,index)) {
                        AppearanceActivity.start(context, reportCode, currentReportCode, pointInfos.get(index).getPointCode(), plateNo);
                    }else {
                        Toast.makeText(context,"照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            addView(imageView, layoutParams);
        }

    }

    //事故点位是否可以点击(上传过程中是否可以点击)
    private boolean canOpenAccidentPoint(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, String reportCode, int index) {
        String currentCode = "";
        //判断当前页面与是否是测损报告
        currentCode = AccentUploadUtils.getInstance().getReportCode();
        String pointCode = pointInfos.get(index).getPointCode();
        UploadStatus currentStatus = AccentUploadUtils.getInstance().getUploadStatus(pointCode);
        return !(currentCode.equals(reportCode) && currentStatus.equals(UploadStatus.UPLOADING));
    }

    /**
     * Same rule as canOpenAccidentPoint, checked against the interior upload singleton.
     */
    private boolean canOpenInteriorPoint(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, String reportCode, int index) {
        String currentCode = "";
        //判断当前页面与是否是测损报告
        currentCode = InteriorUploadUtils.getInstance().getReportCode();
        String pointCode = pointInfos.get(index).getPointCode();
        UploadStatus currentStatus = InteriorUploadUtils.getInstance().getUploadStatus(pointCode);
        return !(currentCode.equals(reportCode) && currentStatus.equals(UploadStatus.UPLOADING));
    }

    /**
     * Same rule as canOpenAccidentPoint, checked against the appearance upload singleton.
     */
    private boolean canOpenAppearancePoint (ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos, String reportCode, int index) {
        String currentCode = "";
        //判断当前页面与是否是测损报告
        currentCode = AppearanceUploadUtils.getInstance().getReportCode();
        String pointCode = pointInfos.get(index).getPointCode();
        UploadStatus currentStatus = AppearanceUploadUtils.getInstance().getUploadStatus(pointCode);
        return !(currentCode.equals(reportCode) && currentStatus.equals(UploadStatus.UPLOADING));
    }

    /**
     * Scans children from index 0, and the first one whose bounds contain the point wins. Because
     * bringToFront moves the hit child to the end, the scan order changes after each hit.
     */
    private boolean findTouchedChild(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childX = (int) childView.getX();
            int childY = (int) childView.getY();
            int childRight = childView.getRight();
            int childBottom = childView.getBottom();
            // Rect.contains is half-open: a child from (250,315) to (340,405) contains (250,315)
            // but not (340,315).
            if (new Rect(childX, childY, childRight, childBottom).contains(x, y)) {
                this.touchedView = childView;
                this.touchedView.bringToFront();
                return true;
            }
        }
        this.touchedView = null;
        return false;
    }

    /**
     * Does nothing when points is null. Coordinates are stored as decimal strings, and actionType
     * is stored under the content key.
     */
    private void recordPoint(String pointId, float xpoint, float ypoint, String actionType, String pointCode) {
        if (this.points == null) {
            return;
        }
        HashMap<String, String> point = new HashMap<>();
        point.put("point_id", pointId);
        point.put("x_point", "" + xpoint);
        point.put("y_point", "" + ypoint);
        point.put("content", actionType);
        point.put("pointCode", pointCode);
        this.points.add(point);
    }

    /**
     * Only a non-empty list is cleared and replaced, while an empty one is kept as is. Child views
     * are removed in every case.
     */
    public void clearAll() {
        if (this.points != null && this.points.size() > 0) {
            this.points.clear();
            this.points = null;
            this.points = new ArrayList<>();
        }
        removeAllViews();
    }

    private static class PictureTagLayoutHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the layout in memory after it is
         * discarded.
         */
        WeakReference<AccidentTagLayout> layoutRef;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2005) {
                AccidentTagLayout layout = this.layoutRef.get();
                if (layout == null) {
                    return;
                }
            }
        }

        /**
         * The implicit no-argument Handler constructor binds to the constructing thread's Looper,
         * so init must run on a thread that has one, normally the UI thread.
         */
        private PictureTagLayoutHandler(AccidentTagLayout pictureTagLayout) {
            this.layoutRef = new WeakReference<>(pictureTagLayout);
        }
    }
}
