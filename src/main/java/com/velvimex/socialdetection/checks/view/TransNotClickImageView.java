/*
 * Decides on each touch whether the image may react to a click, by reading the pixel under the
 * finger from the background bitmap. Every constructor registers the view as its own touch
 * listener. On ACTION_DOWN it samples the pixel, stores it in lastPixel and sets the clickable
 * flag, and on ACTION_MOVE it applies that stored value again. Because onTouch always returns
 * false, the event still reaches the normal ImageView handling, which fires a click only when the
 * flag set here allows it.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/***
 * 透明部分不支持点击
 */
public class TransNotClickImageView extends ImageView implements View.OnTouchListener {

    /**
     * Set on ACTION_DOWN and reused on every ACTION_MOVE of the same gesture, so moving the finger
     * never changes the decision made at the first touch.
     */
    private int                                                          lastPixel         = 0;              //手指上次点击的像素点

    public TransNotClickImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }



    public TransNotClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    /**
     * 根绝坐标获取bitmap中的颜色
     */
    private int getPixelColor(Bitmap bitmap, MotionEvent ev){
        // Stays 0 when the touch lies at or beyond the bitmap's right or bottom edge, or when
        // getPixel throws (for example on a negative coordinate); 0 is not among the clickable
        // values.
        int pixel = 0;
        if(bitmap.getWidth() > ev.getX() && bitmap.getHeight() > ev.getY()){
            try{
                pixel = bitmap.getPixel((int)ev.getX(), (int)ev.getY());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return pixel;
    }

    /**
     * 根据颜色设置是否可以点击
     * */
    private void updateClickable(int pixel) {
        // Clickable only when the ARGB int equals one of these fixed values exactly; any other
        // color, including 0 from a missed sample, turns clicks off.
        if(pixel == -1       // code FFFFFFFF
            ||pixel == -43238
            ||pixel == -42722
            ||pixel == -174050
            ||pixel == -61516458
            ||pixel == -41948
            ||pixel == -526345
            ||pixel == -175424737
            ||pixel == -7390176
            ||pixel == -108514
            ||pixel == -19772386
            ||pixel == -2500135
            ||pixel == -198760665
            ||pixel == -633314
            ||pixel == -3646411)
            //设置成可点击
            setClickable(true);
        else
            //设置成不可点击
            setClickable(false);
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The background must be a StateListDrawable whose current state drawable is a
                // BitmapDrawable, or these casts throw. The view's touch coordinates are used
                // directly as bitmap coordinates.
                lastPixel = getPixelColor((((BitmapDrawable)((StateListDrawable) getBackground()).getCurrent()).getBitmap()), ev);
                updateClickable(lastPixel);
                return false;
            case MotionEvent.ACTION_MOVE:
                updateClickable(lastPixel);
                return false;
        }
        // 此处返回false 不会消费掉事件
        return false;
    }
}
