/*
 * Image view that darkens its top part with a translucent overlay whose height shrinks as the
 * progress value rises from 0 to 100.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 上传图片显示的ImageView，按上传进度绘制遮罩
 */

public class UploadImageView extends AppCompatImageView {

    /**
     * 进度
     */
    private int progress;

    /**
     * 遮罩颜色
     */
    private int overlayColor;

    /**
     * 画笔
     */
    private Paint paint;

    public UploadImageView(Context context) {
        this(context,null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0;
        overlayColor = Color.parseColor("#66000000");
        paint = new Paint();
        paint.setColor(overlayColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplies before dividing so integer math keeps precision: at height 200 and progress
        // 25 the overlay covers 200 * 75 / 100 = 150 pixels from the top; at 100 it covers
        // nothing.
        canvas.drawRect(0,0,getWidth(),getHeight() * (100- progress) /100 ,paint);
    }
}
