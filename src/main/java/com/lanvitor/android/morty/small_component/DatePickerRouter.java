package com.lanvitor.android.morty.small_component;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.widget.router.DatePicker;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 日期选择 (route su_datePicker/open). Replies as the date picker does: {date} or {error}.
 */
public class DatePickerRouter {

    /**
     * @param dateLabels JSON array of date labels; each element is handed on as its own JSON text
     */
    public static void open(Context context, int reqCode, String format, String title, String value, String minDate, String maxDate,
                            String rightText, String rightColor, String rightSize, String leftText, String leftColor, String leftSize,
                            String dateLabels) {
        String[] labels = null;
        if (!TextUtils.isEmpty(dateLabels)) {
            try {
                JSONArray array = new JSONArray(dateLabels);
                labels = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    labels[i] = array.get(i).toString();
                }
            } catch (JSONException e) {
                labels = null;
            }
        }
        DatePicker.showDatePicker(context, reqCode, format, title, value, minDate, maxDate,
                rightText, rightColor, rightSize, leftText, leftColor, leftSize, labels);
    }
}
