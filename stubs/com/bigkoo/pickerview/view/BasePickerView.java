// Stand-in for Android-PickerView's picker base (the picker library is not served): shows the caller's custom
// layout in a bottom dialog and puts the wheels (platform NumberPickers) into its wheel container, the view named
// containerIdName in the app's resources, or at the end of the layout when it has none.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    protected final View rootView;
    protected final ViewGroup wheelContainer;
    private final Dialog dialog;
    private final int textSizePx;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, String containerIdName,
                             boolean outSideCancelable, int textSizePx) {
        this.context = context;
        this.textSizePx = textSizePx;
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        int containerId = context.getResources().getIdentifier(containerIdName, "id", context.getPackageName());
        View container = containerId != 0 ? rootView.findViewById(containerId) : null;
        if (container instanceof ViewGroup) {
            wheelContainer = (ViewGroup) container;
        } else {
            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER);
            ((ViewGroup) rootView).addView(wheels, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wheelContainer = wheels;
        }
        if (customListener != null) {
            customListener.customLayout(rootView);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A wheel added to the container, sharing its width equally with the others. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (textSizePx > 0) {
            wheel.setTextSize(textSizePx);
        }
        wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Puts the texts on a wheel (one empty entry when there are none) and selects index (0 when out of range). */
    protected static void setWheelValues(NumberPicker wheel, String[] texts, int index) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(index >= 0 && index < texts.length ? index : 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
