/*
 * Draws a rule-of-thirds grid over its area, with two vertical and two horizontal thin lines in
 * translucent light gray. The line positions come from the display size, not the view's own size.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvimex.socialdetection.checks.utils.Utils;

//参考线
public class ReferenceLine extends View {

    private Paint paint;

    public ReferenceLine(Context context) {
        super(context);
        initPaint();
    }


    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#45e0e0e0"));
        paint.setStrokeWidth((float) 1.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int xCount = 0, yCount = 0;
        // The display size is read on each draw, so the grid follows the screen even if the view
        // is sized differently.
        int width = Utils.getDisplayMetrics(getContext()).widthPixels;
        int height = Utils.getDisplayMetrics(getContext()).heightPixels;
        int wpart = width / 3;
        int hpart = height / 3;
        // The counter caps each direction at two lines: for a width of 1081, wpart is 360 and
        // x=1080 is still below the width, but xCount stops a third line.
        for (int x = wpart; x < width && xCount < 2; x = x + wpart) {
            canvas.drawLine(x, 0, x, height, paint);
            xCount++;
        }
        for (int y = hpart; y < height && yCount < 2; y = y + hpart) {
            canvas.drawLine(0, y, width, y, paint);
            yCount++;
        }
    }
}
