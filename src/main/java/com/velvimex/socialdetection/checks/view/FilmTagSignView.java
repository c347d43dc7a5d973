/*
 * Inflates a layout holding a CircleRingView and a tip TextView into this view, and offers two
 * ways to draw the ring. showRing draws a coloured ring with text and hides the tip. updateStyle
 * draws a plain dot, optionally shows the tip and resizes the ring. The size getters report the
 * ring's current laid-out size.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.CircleRingView;

/**
 * 显示标签点工具类
 */
public class FilmTagSignView extends RelativeLayout {
    private CircleRingView ringView;
    private Context context;
    private TextView tipView;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public FilmTagSignView(Context context) {

        super(context);
        this.context = context;
        initView();
    }

    protected void initView() {
        // Attaches the inflated views to this layout, so the ring and tip can be found right
        // after.
        LayoutInflater.from(context).inflate(R.layout.check_film_detection_circle_ring_view, this, true);
        ringView = (CircleRingView) findViewById(R.id.film_detection_circle_ring_crt);
        tipView = (TextView) findViewById(R.id.film_detection_circle_ring_tv);
    }

    /**
     * 高度
     *
     * @return 高度
     */
    @SuppressWarnings("AccessStaticViaInstance")
    public int getFilmViewHeight() {
        // A view reports 0 here until it has been laid out; getFilmViewWidth behaves the same.
        return ringView.getHeight();
    }

    /**
     * 宽度
     *
     * @return 宽度
     */
    public int getFilmViewWidth() {
        return ringView.getWidth();
    }

    /**
     * 画一个圆点
     */
    public void showRing(int ringColor, int fillColor, String text, int textColor) {

        ringView.setRingAndText(ringColor, fillColor, text, textColor);
        tipView.setVisibility(View.GONE);
    }

    /**
     * 更新圆点样式
     *
     * @param dotColor   圆点颜色
     * @param background 背景资源
     * @param ifShowTip  是否显示提示文字
     */
    public void updateStyle(int dotColor, int background, boolean ifShowTip) {
        if (ifShowTip) {
            tipView.setVisibility(View.VISIBLE);
            // Showing the tip makes the ring a square of dip2px(18) with a left margin of
            // dip2px(8); hiding the tip later does not restore the old size.
            int diameter = SystemUtils.dip2px(getContext(), 18.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diameter, diameter);
            layoutParams.leftMargin = SystemUtils.dip2px(getContext(), 8.0F);
            ringView.setLayoutParams(layoutParams);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The background is applied whether or not the tip is shown.
        ringView.setBackgroundResource(background);
        // Passing dotColor as ring, fill and text colour with empty text draws a plain solid dot.
        ringView.setRingAndText(dotColor, dotColor, "", dotColor);
    }

}
