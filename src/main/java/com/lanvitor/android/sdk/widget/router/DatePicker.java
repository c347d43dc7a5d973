/*
 * Shows a date picker dialog set up from plain string arguments and reports the outcome through
 * Router.invokeCallback under the given request code. Each entry of datesStr is parsed as JSON
 * into a DateLabel, and the list is passed to the picker along with a label for pickedDate that
 * has empty text. A successful pick sends a map with "date" set to the picked date string, and a
 * failed pick sends a map with "error" set to a fixed message.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCDatePicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 日期选择
 */
public class DatePicker {
    public static void showDatePicker(
            Context context,
            final int requestCode,
            String type,
            String reserved,
            String pickedDate,
            String startDate,
            String endDate,
            String rightText,
            String rightTextColor,
            String rightTextSize,
            String leftText,
            String leftTextColor,
            String leftTextSize,
            String[] datesStr) {
        // A null or empty datesStr leaves this list empty, and the picker is still shown.
        List<DateLabel> dateLabels = new ArrayList<>();
        if (datesStr != null && datesStr.length > 0) {
            Gson gson = new Gson();
            for (String dateStr : datesStr) {
                // gson is always a Gson here, so the NBSGsonInstrumentation branch is the one that
                // runs. A malformed entry throws from fromJson, and then no picker is shown.
                DateLabel dateLabel = !(gson instanceof Gson) ? gson.fromJson(dateStr, DateLabel.class)
                        : NBSGsonInstrumentation.fromJson(gson, dateStr, DateLabel.class);
                dateLabels.add(dateLabel);
            }
        }
        new SCDatePicker(context)
                .withType(type)
                .withLeftText(leftText)
                .withLeftTextColor(leftTextColor)
                .withLeftTextSize(leftTextSize)
                .withRightText(rightText)
                .withRightTextColor(rightTextColor)
                .withRightTextSize(rightTextSize)
                .withPickedDate(pickedDate)
                .withPickedRange(startDate, endDate)
                .withDateLabel(new DateLabel(pickedDate, ""), dateLabels)
                .withLinkageMinute(true)
                .withLinkageHour(true)
                .withDatePickedListener(new SCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long timestamp, String dateString) {
                        Map<String, String> result = new HashMap<>();
                        result.put("date", dateString);
                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void onDatePickFailed() {
                        Map<String, String> result = new HashMap<>();
                        result.put("error", "请输入指定范围内的日期");
                        Router.invokeCallback(requestCode, result);
                    }
                })
                .show();
    }
}
