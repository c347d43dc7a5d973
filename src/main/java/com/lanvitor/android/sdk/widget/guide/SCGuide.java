package com.lanvitor.android.sdk.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A guide overlay: the activity is dimmed except for a target area (a rectangle, or an oval when
 * the focus shape is "circle"/"oval"), with a box holding the icon, title, content and a button
 * below the area, or above it when the align type is "top". The button dismisses it.
 */
public class SCGuide {

    private final Activity activity;
    private final RectF target;
    private final String focusShape;
    private final String title;
    private final String content;
    private final String iconUrl;
    private final String buttonText;
    private final String alignType;

    private SCGuide(Builder builder) {
        activity = builder.activity;
        target = builder.target;
        focusShape = builder.focusShape;
        title = builder.title;
        content = builder.content;
        iconUrl = builder.iconUrl;
        buttonText = builder.buttonText;
        alignType = builder.alignType;
    }

    void show(final Runnable onDismiss) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(true);
        layer.addView(new MaskView(activity, target, "circle".equals(focusShape) || "oval".equals(focusShape)),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(activity, 12);
        box.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageView icon = new ImageView(activity);
            box.addView(icon, new LinearLayout.LayoutParams(dp(activity, 48), dp(activity, 48)));
            Glide.with(activity).load(iconUrl).into(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(activity, title, 18));
        }
        if (!TextUtils.isEmpty(content)) {
            box.addView(text(activity, content, 14));
        }
        Button button = new Button(activity);
        button.setText(TextUtils.isEmpty(buttonText) ? "知道了" : buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(layer);
                onDismiss.run();
            }
        });
        box.addView(button);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if ("top".equals(alignType)) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = Math.max(0, activity.getResources().getDisplayMetrics().heightPixels - (int) target.top);
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = (int) target.bottom;
        }
        layer.addView(box, params);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static final class MaskView extends View {
        private final RectF target;
        private final boolean oval;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target, boolean oval) {
            super(context);
            this.target = target;
            this.oval = oval;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            if (oval) {
                canvas.drawOval(target, clear);
            } else {
                canvas.drawRect(target, clear);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private RectF target = new RectF();
        private String focusShape;
        private String title;
        private String content;
        private String iconUrl;
        private String buttonText;
        private String alignType;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The target area in dp from the top left of the window.
         */
        public Builder targetRectAtPosition(float topX, float topY, float width, float height) {
            float left = dp(activity, topX);
            float top = dp(activity, topY);
            target = new RectF(left, top, left + dp(activity, width), top + dp(activity, height));
            return this;
        }

        public Builder focusShape(String focusShape) {
            this.focusShape = focusShape;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder buttonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder alignType(String alignType) {
            this.alignType = alignType;
            return this;
        }

        public SCGuide build() {
            return new SCGuide(this);
        }
    }
}
