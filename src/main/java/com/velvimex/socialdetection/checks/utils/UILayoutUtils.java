/*
 * Builds wrapping rows of single-line TextView labels inside a given LinearLayout. A vertical
 * container holds horizontal rows, each as wide as the screen minus 45dp. Each label's text width
 * plus 25 is added to a running row width, and a new row begins when the sum passes that limit.
 * Both methods clear the target layout first and report clicks with the label's list index. One
 * shared instance comes from getInstance, and its clickEnabled flag gates clicks from showLabels
 * only.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 标签流式布局工具类
 */
public class UILayoutUtils {

    private static volatile UILayoutUtils instance;
    /**
     * Read when a click happens, not when labels are built, so changing it affects labels already
     * on screen.
     */
    private boolean clickEnabled = true;

    private UILayoutUtils() {

    }

    /**
     * 按顺序流式布局字符串标签，超出一行宽度时换行
     */
    public void showLabels(Context context, LinearLayout linearLayout, List<String> labels,
                           final int normalBgId, final int normalTextColor,
                           final CallBackLableOnClickListener callBackLableOnClickListener) {
        // A null layout returns before anything changes; an empty list still adds an empty
        // container.
        if (linearLayout == null) {
            return;
        }

        linearLayout.setVisibility(View.VISIBLE);
        //清空之前的布局
        linearLayout.removeAllViews();

        // A non-Activity context returns after the layout has been cleared and made visible,
        // leaving it empty.
        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //可用宽度：屏幕宽度减去 45dp
        int parentWidth = metrics.widthPixels - DeviceUtils.dp2px(context, 45);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single params object shared by every label, so all labels get the same margins.
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding(DeviceUtils.dp2px(context, 15), 0, DeviceUtils.dp2px(context, 15), 0);
        LinearLayout parenLinearLayout = new LinearLayout(context);
        parenLinearLayout.setOrientation(LinearLayout.VERTICAL);
        parenLinearLayout.setLayoutParams(layoutParams);
        LinearLayout childLinearLayout = new LinearLayout(context);
        childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The same fixed-width params object serves the outer container and every row.
        childLinearLayout.setLayoutParams(layoutParams);
        parenLinearLayout.addView(childLinearLayout);

        int lineWidth = 0; // 一行的宽度
        int childNum = 0; // 换行次数
        for (int i = 0; i < labels.size(); i++) {
            final String str = labels.get(i);
            final TextView textView = new TextView(context);
            //设置标签布局相对上和右的间距
            childLayoutParams.setMargins(0, 15, 15, 0);
            textView.setLayoutParams(childLayoutParams);
            textView.setText(str);
            textView.setTextSize(14);
            // Id and tag are both the list index; the click handler reads the tag to report the
            // position.
            textView.setId(i);
            textView.setTag(i);
            textView.setSingleLine(); // 单行显示
            textView.setBackgroundResource(normalBgId);
            textView.setTextColor(normalTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(10, 5, 10, 5); // 设置textview中文字与边框距离
            float childWidth = DeviceUtils.getTextWidth(textView);
            childWidth = childWidth + 25;
            // With a limit of 945 and labels 225 px wide, four labels fit (900), and the fifth
            // (1125) starts a new row at 225. Because of the int +=, the fraction is dropped each
            // time.
            lineWidth += childWidth;

            // 一行内能展示下
            if (lineWidth <= parentWidth) {
                childLinearLayout.addView(textView);
            } else {
                // Both branches below do the same thing: they open a row with this label and reset
                // lineWidth to its width; childNum only picks between them. A label wider than the
                // limit still gets a row of its own, and if it comes first it leaves the first row
                // empty.
                childNum += 1;
                // 第一次换行
                if (childNum == 1) {
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(layoutParams);
                    parenLinearLayout.addView(childLinearLayout);
                    lineWidth = 0;
                    lineWidth += childWidth;
                    childLinearLayout.addView(textView);
                }
                // 之后的换行
                if (childNum > 1) {
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(layoutParams);
                    parenLinearLayout.addView(childLinearLayout);
                    childLinearLayout.addView(textView);
                    lineWidth = 0;
                    lineWidth += childWidth;
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls wrap the handler for the click instrumentation
                    // library and must stay paired.
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    int tag_int = (int) v.getTag();

                    // The listener gets the TextView itself along with its index.
                    if (callBackLableOnClickListener != null && clickEnabled) {
                        callBackLableOnClickListener.labelOnClickListener(textView, (int) v.getTag());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // The container is attached only after every row is built.
        linearLayout.addView(parenLinearLayout);
    }

    /**
     * 实现单例.双重校验锁。
     */
    public static UILayoutUtils getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (UILayoutUtils.class) {
                if (instance == null) {
                    instance = new UILayoutUtils();
                }
                return instance;
            }
        }
        return instance;
    }

    public interface CallBackLableOnClickListener {
        void labelOnClickListener(View view, int position);
    }

    /**
     * 按顺序流式布局冲突报告标签，超出一行宽度时换行
     */
     public void showLabelBeans(Context context, LinearLayout linearLayout, List<GetConflictReportLableResponse.DataBean> labels,
                               final int normalBgId, final int normalTextColor,
                               final CallBackLableOnClickListener callBackLableOnClickListener) {
        if (linearLayout == null) {
            return;
        }

        linearLayout.setVisibility(View.VISIBLE);
        //清空之前的布局
        linearLayout.removeAllViews();

        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //可用宽度：屏幕宽度减去 45dp
        int parentWidth = metrics.widthPixels - DeviceUtils.dp2px(context, 45);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Follows the same flow as showLabels but takes its text from getLabelName, uses larger
        // padding and margins, and pads the container on the right and bottom.
        linearLayout.setPadding(0, 0, 25, 25);
        LinearLayout parenLinearLayout = new LinearLayout(context);
        parenLinearLayout.setOrientation(LinearLayout.VERTICAL);
        parenLinearLayout.setLayoutParams(layoutParams);
        LinearLayout childLinearLayout = new LinearLayout(context);
        childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLinearLayout.setLayoutParams(layoutParams);
        parenLinearLayout.addView(childLinearLayout);

        int lineWidth = 0; // 一行的宽度
        int childNum = 0; // 换行次数
        for (int i = 0; i < labels.size(); i++) {
            final String str = labels.get(i).getLabelName();
            final TextView textView = new TextView(context);
//设置标签布局相对左、上、右和底部的间距
            childLayoutParams.setMargins(0, 2, 25, 15);

            textView.setLayoutParams(childLayoutParams);
            textView.setText(str);
            textView.setTextSize(14);
            textView.setId(i);
            textView.setTag(i);
            textView.setSingleLine(); // 单行显示
            textView.setBackgroundResource(normalBgId);
            textView.setTextColor(normalTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(35, 25, 35, 25); // 设置textview中文字与边框距离
            float childWidth = DeviceUtils.getTextWidth(textView);
            // The 25 px allowance is the same as in showLabels, even though this padding is
            // larger.
            childWidth = childWidth + 25;
            lineWidth += childWidth;

            // 一行内能展示下
            if (lineWidth <= parentWidth) {
                childLinearLayout.addView(textView);
            } else {
                childNum += 1;
                // 第一次换行
                if (childNum == 1) {
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(layoutParams);
                    parenLinearLayout.addView(childLinearLayout);
                    lineWidth = 0;
                    lineWidth += childWidth;
                    childLinearLayout.addView(textView);
                }
                // 之后的换行
                if (childNum > 1) {
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(layoutParams);
                    parenLinearLayout.addView(childLinearLayout);
                    childLinearLayout.addView(textView);
                    lineWidth = 0;
                    lineWidth += childWidth;
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int tag_int = (int) v.getTag();
                    // Unlike showLabels, this ignores clickEnabled, so these labels are always
                    // clickable when a listener is given.
                    if (callBackLableOnClickListener != null) {
                        callBackLableOnClickListener.labelOnClickListener(textView, (int) v.getTag());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        linearLayout.addView(parenLinearLayout);
    }

    /**
     * Has effect only on labels built by showLabels.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }
}
