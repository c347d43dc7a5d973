// Stand-in for Android-PickerView's TimePickerView (the picker library is not served): wheels for the date and
// time fields the type flags turn on (year, month, day, hour, minute, second), starting at the current time;
// returnData hands the chosen Date to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener selectListener, int layoutRes,
                          CustomListener customListener, boolean outSideCancelable, int textSizePx,
                          boolean[] type, boolean cyclic) {
        super(context, layoutRes, customListener, "timepicker", outSideCancelable, textSizePx);
        this.selectListener = selectListener;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = addWheel();
            wheels[i] = wheel;
            wheel.setMinValue(min(i));
            wheel.setMaxValue(max(i));
            wheel.setValue(display(i));
            wheel.setWrapSelectorWheel(cyclic);
            final int index = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
        }
    }

    private int min(int i) {
        return i == 0 ? START_YEAR : i == 1 || i == 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return END_YEAR;
            case 1:
                return 12;
            case 2:
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** The wheel value of field i: months count from 1 on the wheel. */
    private int display(int i) {
        int value = calendar.get(FIELDS[i]);
        return i == 1 ? value + 1 : value;
    }

    private void setField(int i, int wheelValue) {
        if (i == 0 || i == 1) {
            // Changing year or month first clamps the day to the new month's length.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[i], i == 1 ? wheelValue - 1 : wheelValue);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
            if (wheels[2] != null) {
                wheels[2].setMaxValue(maxDay);
                wheels[2].setValue(calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            calendar.set(FIELDS[i], wheelValue);
        }
    }

    public void returnData() {
        if (selectListener != null) {
            selectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
