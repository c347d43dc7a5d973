package com.lanvitor.android.sdk.widget.dialog.widget.picker.model;

/**
 * A text shown for one date of the date picker, e.g. {"date":"2020-01-01","label":"元旦"}.
 */
public class DateLabel {
    private String date;
    private String label;

    public DateLabel(String date, String label) {
        this.date = date;
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }
}
