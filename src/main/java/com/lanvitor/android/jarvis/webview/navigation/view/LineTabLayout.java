/*
 * Horizontal bar of up to three equal-width TextView tabs with an indicator line drawn along the
 * bottom under the selected tab. init builds the tabs and the selection; a click notifies the
 * listener, restyles the tabs through setCurrentTab and starts a ValueAnimator whose left-edge
 * values reach onDraw through onScrolled. onDraw places the line from the animated position
 * relative to the previously selected tab; in caterpillar mode it first stretches the line toward
 * the new tab and then pulls the rear end after it. Child index, tab index and id minus BASE_ID
 * must agree, because the click and selection code rely on all three.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示线形式的TabLayout，线固定在底部
 */
public class LineTabLayout extends LinearLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * onClick turns a tab's id back into its index by subtracting this value, and finds the
     * current tab with findViewById(mSelectedTab + BASE_ID).
     */
    private static final int BASE_ID = 0xFFFF00;

    private static final int MAX_TAB_COUNT = 3;

    private static final int ITEM_TEXT_COLOR_SELECT = 0xFFFFC445;
    private static final int ITEM_TEXT_COLOR_NORMAL = 0xFF999999;
    private static final int FOOTER_COLOR = 0xFFFFC445;
    private static final int DURATION_TIME = 300;

    private static final int TEXT_CENTER = 0;//原始状态，文字居中
    private static final int LINE_CENTER = 1;//文字居上，线始终在最下面

    private int mItemCount = 0;
    /**
     * mCurrentScroll is the animated left x of the line's travel and mTotalScroll is the signed
     * old-left minus new-left distance of the last click; onDraw compares them to shape the line.
     */
    private int mCurrentScroll = 0;
    private int mTotalScroll = 0;
    private int mSelectedTab = 0;
    private int mOldSelectedTab = 0;
    private Paint mPaintFooterLine;
    private RectF drawLineRect;
    private ValueAnimator valueAnimatorLeft;
    private int mFootLineColor;
    private boolean isNewClick;
    private float mTextSizeNormal;
    private float mTextSizeSelected;
    private float mFooterLineHeight;
    private int mTextColorSelected;
    private int mTextColorNormal;
    private boolean isCaterpillar;
    private boolean isRoundRectangleLine;
    private float mItemLineWidth;
    private int linePaddingBottom;
    private int textCenterFlag;

    private List<NavigationConfig.CenterMode.Option> mTitles;
    private OnIndiacatorClickListener mOnIndicatorClickListener;

    public LineTabLayout(Context context) {
        this(context, null);
    }


    public LineTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        mFootLineColor = FOOTER_COLOR;
        // Sizes go through ScreenUtil.dp2px once here and are later applied with COMPLEX_UNIT_PX,
        // so they are not scaled twice.
        mTextSizeNormal = ScreenUtil.dp2px(15);
        mTextSizeSelected = ScreenUtil.dp2px(16);
        mFooterLineHeight = ScreenUtil.dp2px(3);
        mTextColorSelected = ITEM_TEXT_COLOR_SELECT;
        mTextColorNormal = ITEM_TEXT_COLOR_NORMAL;

        isCaterpillar = true;//特性开关，默认采用有毛毛虫形式
        isRoundRectangleLine = true;//特性开关，默认采用圆角矩形
        mItemLineWidth = ScreenUtil.dp2px(24);//线的长度
        linePaddingBottom = 0;//强制在居中或者居上模式下使用
        textCenterFlag = TEXT_CENTER;//字体居中展示

        // As a ViewGroup, a LinearLayout skips onDraw unless this flag is cleared, and the line is
        // drawn only in onDraw.
        setWillNotDraw(false);
        initDraw();
    }

    /**
     * 设置线的粗细
     */
    public void setFooterLineHeight(int height) {
        mFooterLineHeight = ScreenUtil.dp2px(height);
        invalidate();
    }

    /**
     * 设置线到底部的距离,强制在居中或者居上模式下使用
     */
    public void setLinePaddingBottom(int height) {
        linePaddingBottom = height;
        invalidate();
    }

    /**
     * 设置是否在居中模式下使用
     */

    public void setTextCenterFlag(int flag) {
        textCenterFlag = flag;
        invalidate();
    }

    /**
     * 设置线的长度
     */
    public void setItemLineWidth(int width) {
        mItemLineWidth = ScreenUtil.dp2px(width);
        invalidate();
    }

    /**
     * 设置是否用毛毛虫线
     */
    public void setCaterpillar(boolean flag) {
        isCaterpillar = flag;
        invalidate();
    }

    /**
     * 设置线的形状，默认为圆角矩形
     *
     * @param flag 否则为矩形
     */
    public void setRoundRectangleLine(boolean flag) {
        isRoundRectangleLine = flag;
    }

    private void initDraw() {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setAntiAlias(true);
        mPaintFooterLine.setStyle(Paint.Style.FILL);
        drawLineRect = new RectF(0, 0, 0, 0);
    }

    /**
     * 设置指示线的颜色
     */
    public void setFootLineColor(int color) {
        this.mFootLineColor = color;
        invalidate();
    }

    public void setTextSizeNormal(float textSizeNormal) {
        this.mTextSizeNormal = ScreenUtil.dp2px(textSizeNormal);
        updateItemText();
    }


    public void setTextSizeSelected(float textSizeSelected) {
        this.mTextSizeSelected = ScreenUtil.dp2px(textSizeSelected);
        updateItemText();
    }


    public void setTextColorNormal(int textColorNormal) {
        this.mTextColorNormal = textColorNormal;
        updateItemText();
    }

    public void setTextColorSelected(int textColorSelected) {
        this.mTextColorSelected = textColorSelected;
        updateItemText();
    }

    /**
     * Styling follows the View selected state. init marks the initial tab selected and
     * setCurrentTab updates it.
     */
    private void updateItemText() {
        for(int i = 0;i<getChildCount();i ++){
            View childView = getChildAt(i);
            if(childView instanceof TextView){
                TextView childTextView = (TextView) childView;
                if(childTextView.isSelected()){
                    childTextView.setTextColor(mTextColorSelected);
                    childTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeSelected);
                }else {
                    childTextView.setTextColor(mTextColorNormal);
                    childTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A click sets isNewClick and then setCurrentTab redraws while mCurrentScroll still holds
        // the old tab's left, so offset would be 0 and the line would flash under the new tab;
        // skipping that one frame lets the animation start from the old tab.
        if (isNewClick) {
            isNewClick = false;
            return;
        }
        // With equal weights each tab spans getWidth()/mItemCount and tab i starts at i * width;
        // init must have run first, since mItemCount is 0 before it.
        int width = getWidth() / mItemCount;
        // offset is how far the animation has moved from the old tab: with 120px tabs, going from
        // tab 0 to 1, mCurrentScroll runs from 0 to 120 and offset follows it; offset is 0 when no
        // move is pending.
        float offset = Math.abs(mCurrentScroll) - Math.abs(mOldSelectedTab * width);
        //给定宽度不应该超过一个item的宽度
        mItemLineWidth = mItemLineWidth > width ? width : mItemLineWidth;
        //留出左右offset，将剩余区域平分
        float margin = (width - mItemLineWidth) / 2;
        // margin centers a line of mItemLineWidth in the tab, so the line spans i * width + margin
        // to i * width + tabWidth; the clamp above is stored back into mItemLineWidth, so it
        // persists for later draws.
        float tabWidth = width - margin;
        // Past half of the total travel the caterpillar switches from growing its front end to
        // pulling in its rear end.
        boolean isScrollHalf = Math.abs(offset) > Math.abs(mTotalScroll) / 2;
        //set the footline color
        mPaintFooterLine.setColor(mFootLineColor);
        float left = 0;
        float right = 0;
        // Example with 120px tabs and a 60px line (margin 30, tabWidth 90), going from tab 0 to 1
        // with mTotalScroll -120: at offset 60 the line spans 30 to 210, covering both tabs; at 90
        // its left edge is at 90; at 120 it spans 150 to 210 under tab 1. Moving left mirrors this
        // with a negative offset.
        if (isCaterpillar) {
            if (offset > 0) {
                if (isScrollHalf) {
                    left = mSelectedTab * width + margin + (mTotalScroll + offset) * 2;
                    right = mSelectedTab * width + tabWidth;
                } else {
                    left = mOldSelectedTab * width + margin;
                    right = mOldSelectedTab * width + tabWidth + offset * 2;
                }
            } else if (offset < 0) {
                if (isScrollHalf) {
                    left = mSelectedTab * width + margin;
                    right = mSelectedTab * width + tabWidth + (mTotalScroll + offset) * 2;
                } else {
                    left = mOldSelectedTab * width + margin + offset * 2;
                    right = mOldSelectedTab * width + tabWidth;
                }
            } else {
                left = mSelectedTab * width + margin;
                right = mSelectedTab * width + tabWidth;
            }
        } else {
            // Without the caterpillar the line keeps its length and slides by offset from the old
            // tab.
            if (offset != 0) {
                left = mOldSelectedTab * width + margin + offset;
                right = mOldSelectedTab * width + tabWidth + offset;
            } else {
                left = mSelectedTab * width + margin;
                right = mSelectedTab * width + tabWidth;
            }
        }
        // The line's lower edge sits linePaddingBottom above the view's bottom and the line
        // extends mFooterLineHeight upward; a round line uses half its height as the corner
        // radius.
        float top = getHeight() - linePaddingBottom;
        float bottom = top - mFooterLineHeight;

        drawLineRect.left = left;
        drawLineRect.right = right;
        drawLineRect.bottom = top;
        drawLineRect.top = bottom;
        float radius = 0;
        if (isRoundRectangleLine) {
            radius = mFooterLineHeight / 2;
        }
        canvas.drawRoundRect(drawLineRect, radius, radius, mPaintFooterLine);

    }

    private void onScrolled(int offset) {
        mCurrentScroll = offset;
        invalidate();
    }

    public interface OnIndiacatorClickListener {
        void onClick(int position);
    }

    /**
     * Selects a tab from outside: unlike onClick it neither calls the listener nor starts the
     * animation, and the already selected index is ignored.
     */
    public synchronized void onSwitched(int position) {
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
    }

    public void init(int currentPosition, List<NavigationConfig.CenterMode.Option> list) {
        // 如果之前已经初始化过， 先移除所有的item
        removeAllViews();

        int itemCount = list.size();
        mTitles = new ArrayList<>();
        // With five options the loop adds indices 0 to 2 and then breaks, so mItemCount becomes 3;
        // at most MAX_TAB_COUNT tabs ever exist.
        for (int i = 0; i < itemCount; ++i) {
            mTitles.add(list.get(i));

            // 最多不超过3个
            if (i + 1 == MAX_TAB_COUNT) {
                break;
            }
        }
        itemCount = mTitles.size();
        mItemCount = itemCount;
        // add gives each tab a weight of 1.0, so a weight sum equal to the count splits the width
        // evenly, which the width arithmetic in onDraw relies on.
        this.setWeightSum(mItemCount);

        // If currentPosition is beyond the new count, the last tab is selected; otherwise
        // currentPosition is used as given.
        if (currentPosition >= mItemCount) {
            // 如果选择的tab超过最大个数，重置为最后一个tab
            mSelectedTab = mItemCount > 0 ? mItemCount - 1 : 0;
        } else {
            mSelectedTab = currentPosition;
        }
        mOldSelectedTab = mSelectedTab;
        for (int i = 0; i < mItemCount; i++) {
            String item = list.get(i).getText();
            add(item, i);
        }
        // A new animator is made on every init; onClick sets its values to tab left edges, and
        // each frame arrives in onAnimationUpdate.
        valueAnimatorLeft = new ValueAnimator();
        valueAnimatorLeft.setDuration(DURATION_TIME);//duration
        valueAnimatorLeft.addUpdateListener(this);
        valueAnimatorLeft.setInterpolator(new DecelerateInterpolator());
        invalidate();
        requestLayout();
    }

    protected void add(String item, int position) {
        TextView tabView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLayoutParams(lp);
        // In LINE_CENTER mode the bottom padding lifts the centered text above the line.
        if (textCenterFlag == LINE_CENTER) {
            tabView.setPadding(0, 0, 0, linePaddingBottom);
        }
        tabView.setText(item);
        setTabTextSize(tabView, position == mSelectedTab);
        tabView.setSelected(position == mSelectedTab);
        tabView.setId(BASE_ID + position);
        tabView.setOnClickListener(this);
        addView(tabView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Example with three 120px tabs: tapping tab 2 while tab 0 is selected gives index 2,
        // animates from 0 to 240 and sets mTotalScroll to -240.
        int newSelectedTab = v.getId() - BASE_ID;
        View needBackOldTab = findViewById(mSelectedTab + BASE_ID);
        if (mSelectedTab == newSelectedTab) {
            // Each return path calls onClickEventExit to balance the enter call.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        isNewClick = true;
        if (mOnIndicatorClickListener != null) {
            mOnIndicatorClickListener.onClick(newSelectedTab);
        }
        valueAnimatorLeft.setIntValues(needBackOldTab.getLeft(), v.getLeft());
        mTotalScroll = needBackOldTab.getLeft() - v.getLeft();
        setCurrentTab(newSelectedTab);
        valueAnimatorLeft.start();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is an Integer because onClick uses setIntValues.
        int offset = (int) valueAnimatorLeft.getAnimatedValue();
        onScrolled(offset);
    }

    public int getTitleCount() {
        // This is zero before init, so setCurrentTab ignores every index until tabs exist.
        return null != mTitles ? mTitles.size() : 0;
    }

    public synchronized void setCurrentTab(int index) {
        if (index < 0 || index >= getTitleCount()) {
            return;
        }
        // getChildAt by tab index works because init adds the tabs in order after removeAllViews.
        View oldTabView = getChildAt(mSelectedTab);
        if (oldTabView != null) {
            oldTabView.setSelected(false);
            setTabTextSize(oldTabView, false);
        }
        mOldSelectedTab = mSelectedTab;
        mSelectedTab = index;
        //for new selected
        View newTabView = getChildAt(mSelectedTab);
        if (newTabView != null) {
            setTabTextSize(newTabView, true);
            newTabView.setSelected(true);
        }
        invalidate();

    }

    /**
     * 设置Item字体大小和颜色
     */
    private void setTabTextSize(View child, boolean selected) {
        if (child instanceof TextView) {
            TextView tabTv = (TextView) child;
            tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTextSizeSelected : mTextSizeNormal);
            tabTv.setTextColor(selected ? mTextColorSelected : mTextColorNormal);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Moves mCurrentScroll to the selected tab's left so the line starts under that tab; for
        // example, tab 2 of three in 360px gives 240. Tab 0 needs nothing, since its left is 0.
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            mCurrentScroll = (mSelectedTab * getWidth()) / mItemCount;
        }
    }

    public void setIndicatorListener(OnIndiacatorClickListener listener) {
        // A null listener is ignored, so a listener that has been set cannot be cleared through
        // this method.
        if (null != listener) {
            this.mOnIndicatorClickListener = listener;
        }
    }
}
