package com.lanvitor.android.sdk.widget.dialog.widget.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date (and time) picker dialog. The type is the date pattern (SimpleDateFormat, default
 * "yyyy-MM-dd"); the picked date, the range and the labels are written in it. A pattern with
 * hours or minutes asks for the time after the date. A pick outside the range is reported as a
 * failure.
 */
public class SCDatePicker {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    private final Context context;
    private String type;
    private String leftText;
    private String leftTextColor;
    private String leftTextSize;
    private String rightText;
    private String rightTextColor;
    private String rightTextSize;
    private String pickedDate;
    private String startDate;
    private String endDate;
    private List<DateLabel> dateLabels = new ArrayList<>();
    private boolean linkageMinute;
    private boolean linkageHour;
    private OnDatePickedListener listener;

    public SCDatePicker(Context context) {
        this.context = context;
    }

    public SCDatePicker withType(String type) {
        this.type = type;
        return this;
    }

    public SCDatePicker withLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public SCDatePicker withLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public SCDatePicker withLeftTextSize(String leftTextSize) {
        this.leftTextSize = leftTextSize;
        return this;
    }

    public SCDatePicker withRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public SCDatePicker withRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public SCDatePicker withRightTextSize(String rightTextSize) {
        this.rightTextSize = rightTextSize;
        return this;
    }

    public SCDatePicker withPickedDate(String pickedDate) {
        this.pickedDate = pickedDate;
        return this;
    }

    public SCDatePicker withPickedRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * @param current the label of the picked date
     * @param labels  labels of other dates
     */
    public SCDatePicker withDateLabel(DateLabel current, List<DateLabel> labels) {
        dateLabels = new ArrayList<>();
        if (current != null) {
            dateLabels.add(current);
        }
        if (labels != null) {
            dateLabels.addAll(labels);
        }
        return this;
    }

    /**
     * Whether the minute follows the hour when it is changed (the time dialog always does so).
     */
    public SCDatePicker withLinkageMinute(boolean linkageMinute) {
        this.linkageMinute = linkageMinute;
        return this;
    }

    /**
     * Whether the hour follows the day when it is changed (the time dialog always does so).
     */
    public SCDatePicker withLinkageHour(boolean linkageHour) {
        this.linkageHour = linkageHour;
        return this;
    }

    public SCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final SimpleDateFormat format = new SimpleDateFormat(TextUtils.isEmpty(type) ? DEFAULT_PATTERN : type, Locale.getDefault());
        final String pattern = format.toPattern();
        final boolean withTime = pattern.contains("H") || pattern.contains("h") || pattern.contains("m");
        final Date min = parse(format, startDate);
        final Date max = parse(format, endDate);
        final Calendar calendar = Calendar.getInstance();
        Date picked = parse(format, pickedDate);
        if (picked != null) {
            calendar.setTime(picked);
        }
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (!withTime) {
                    deliver(format, calendar, min, max);
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        deliver(format, calendar, min, max);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        dialog.setTitle(labelOf(format, calendar));
        dialog.getDatePicker().setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar shown = (Calendar) calendar.clone();
                shown.set(year, monthOfYear, dayOfMonth);
                dialog.setTitle(labelOf(format, shown));
            }
        });
        if (!TextUtils.isEmpty(leftText)) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, dialog);
        }
        if (!TextUtils.isEmpty(rightText)) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, dialog);
        }
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), leftTextColor, leftTextSize);
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), rightTextColor, rightTextSize);
    }

    private void deliver(SimpleDateFormat format, Calendar calendar, Date min, Date max) {
        if (listener == null) {
            return;
        }
        Date date = calendar.getTime();
        // The range is compared at the precision the pattern shows.
        Date shown = parse(format, format.format(date));
        Date compared = shown != null ? shown : date;
        if ((min != null && compared.before(min)) || (max != null && compared.after(max))) {
            listener.onDatePickFailed();
        } else {
            listener.onDatePicked(date.getTime(), format.format(date));
        }
    }

    private String labelOf(SimpleDateFormat format, Calendar calendar) {
        SimpleDateFormat day = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
        String shown = day.format(calendar.getTime());
        for (DateLabel label : dateLabels) {
            Date date = label == null ? null : parse(format, label.getDate());
            if (date != null && day.format(date).equals(shown) && !TextUtils.isEmpty(label.getLabel())) {
                return label.getLabel();
            }
        }
        return null;
    }

    private static Date parse(SimpleDateFormat format, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static void style(Button button, String color, String size) {
        if (button == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(color)) {
                button.setTextColor(Color.parseColor(color));
            }
            if (!TextUtils.isEmpty(size)) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
            }
        } catch (IllegalArgumentException e) {
            // a colour or size that does not parse keeps the default
        }
    }

    public interface OnDatePickedListener {
        void onDatePicked(long timestamp, String dateString);

        void onDatePickFailed();
    }
}
