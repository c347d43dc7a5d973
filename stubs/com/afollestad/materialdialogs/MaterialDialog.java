// Stand-in for material-dialogs 0.9's MaterialDialog (its appcompat-v7 dependencies are not served): a platform
// Dialog with an optional icon and title, content text, an optional progress bar, and negative / positive buttons
// whose callbacks run before the dialog closes.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    private final Builder builder;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private TextView progressMinMax;
    private boolean cancelled;

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        // setCanceledOnTouchOutside(true) would make the dialog cancelable again, so it goes first.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside && builder.cancelable);
        setCancelable(builder.cancelable);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View createView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setMinimumWidth(dp(280));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
            lp.rightMargin = dp(12);
            titleRow.addView(icon, lp);
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setText(builder.title);
        titleRow.addView(titleView);
        titleRow.setVisibility(TextUtils.isEmpty(builder.title) && builder.icon == null ? View.GONE : View.VISIBLE);
        root.addView(titleRow);

        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setText(builder.content);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            root.addView(content, lp);
        }

        if (builder.progress != Builder.NO_PROGRESS) {
            addProgress(root);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        root.addView(buttons, lp);
        return root;
    }

    private void addProgress(LinearLayout root) {
        Context context = getContext();
        boolean horizontal = !builder.indeterminate || builder.indeterminateHorizontal;
        progressBar = new ProgressBar(context, null, horizontal
                ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(builder.indeterminate);
        if (!builder.indeterminate) {
            progressBar.setMax(builder.progressMax);
        }
        if (builder.widgetColor != 0) {
            ColorStateList tint = ColorStateList.valueOf(builder.widgetColor);
            progressBar.setProgressTintList(tint);
            progressBar.setIndeterminateTintList(tint);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(progressBar, lp);
        if (!builder.indeterminate) {
            LinearLayout labels = new LinearLayout(context);
            labels.setOrientation(LinearLayout.HORIZONTAL);
            progressLabel = new TextView(context);
            labels.addView(progressLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (builder.showMinMax) {
                progressMinMax = new TextView(context);
                labels.addView(progressMinMax);
            }
            root.addView(labels);
            updateProgressLabels();
        }
    }

    private void addButton(LinearLayout row, CharSequence text, int color, final SingleButtonCallback callback,
                           final DialogAction which) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, which);
                }
                dismiss();
            }
        });
        row.addView(button);
    }

    private void updateProgressLabels() {
        int max = progressBar.getMax();
        int value = progressBar.getProgress();
        progressLabel.setText((max > 0 ? value * 100 / max : 0) + "%");
        if (progressMinMax != null) {
            progressMinMax.setText(value + "/" + max);
        }
    }

    public final void setProgress(int progress) {
        if (progressBar == null || builder.indeterminate) {
            return;
        }
        progressBar.setProgress(progress);
        updateProgressLabels();
    }

    @Override
    public void setTitle(CharSequence title) {
        builder.title = title;
        titleView.setText(title);
        ((View) titleView.getParent()).setVisibility(View.VISIBLE);
    }

    /** Whether the dialog was cancelled (back key, outside touch, cancel()) since it was last shown. */
    public boolean isCancelled() {
        return cancelled;
    }

    /** Back key and outside touches come here too. */
    @Override
    public void cancel() {
        cancelled = true;
        super.cancel();
    }

    @Override
    public void show() {
        cancelled = false;
        super.show();
    }

    public static class Builder {
        static final int NO_PROGRESS = -2;

        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        int widgetColor;
        Drawable icon;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        int progress = NO_PROGRESS;
        int progressMax;
        boolean indeterminate;
        boolean showMinMax;
        boolean indeterminateHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** An indeterminate bar, or a determinate one from 0 to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = 0;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** As progress(indeterminate, max), with a "progress/max" label when showMinMax. */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.showMinMax = showMinMax;
            return progress(indeterminate, max);
        }

        /** An indeterminate bar drawn horizontal rather than as a circle. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.indeterminateHorizontal = horizontal;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
