/*
 * A marker view holding one ImageView that shows the sign image, sized dip2px(context, 26) on both
 * sides. The static size getters return the plain number 26, which PictureTagLayout uses for
 * placement and edge arithmetic.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;

/**
 * 图片上显示签字图片工具类，继承 RelativeLayout
 *
 */
public class PictureTagSignView extends RelativeLayout {

    /**
     * 构造方法
     *
     * @param context   上下文对象
     * @param direction 标签点方向
     */
    public PictureTagSignView(Context context, Direction direction) {
        super(context);
        Direction defaultDirection = Direction.Left;
        this.context = context;
        initView();
    }


    /**
     * 签字标签点方向 左右方向
     */
    public enum Direction {
        Left, Right
    }

    private Context context;

    /**
     * 获取标签点高度
     *
     * @return 标签点高度
     */
    @SuppressWarnings("AccessStaticViaInstance")
    public static int getViewHeight() {
        // A fixed value that does not depend on context or screen density; getViewWidth returns
        // the same.
        return 26;
    }

    /**
     * 获取标签点宽度
     *
     * @return 标签点宽度
     */
    public static int getViewWidth() {
        return 26;
    }

    /**
     * 初始方法
     */
    protected void initView() {
        // Clearing first means a second call replaces the image instead of adding another one.
        removeAllViews();

        final ImageView mSignView = new ImageView(context);
        LayoutParams lp = new LayoutParams(
                DeviceUtils.dip2px(context, 26),
                DeviceUtils.dip2px(context, 26));
        mSignView.setLayoutParams(lp);
        mSignView.setImageResource(R.mipmap.check_sup_photo_sign_img);
        addView(mSignView);
    }

}
