package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Size conversions, keyboard and input-limit helpers.
 */
public class SystemUtils {

    public static int dip2px(Context context, float dpValue) {
        return BitmapUtil.dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        if (editText != null) {
            editText.clearFocus();
        }
        hideKeyboard(activity, editText);
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * Letters, digits and Chinese characters only; letters become upper case.
     */
    public static void limitInputChars(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= '\u4e00' && c <= '\u9fa5')) {
                        sb.append(c);
                    } else if (c >= 'a' && c <= 'z') {
                        sb.append(Character.toUpperCase(c));
                        changed = true;
                    } else {
                        changed = true;
                    }
                }
                return changed ? sb.toString() : null;
            }
        });
    }

    /**
     * Numbers get at most {@code integerDigits} digits before the point and {@code decimalDigits}
     * after it; text that is not a number is left alone. With showTip a refused key shows a toast.
     */
    public static void setInputLimit(final EditText editText, final int integerDigits, final int decimalDigits,
                                     final Context context, final boolean showTip) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                if (!result.matches("\\d*\\.?\\d*")) {
                    return null;
                }
                int dot = result.indexOf('.');
                String intPart = dot < 0 ? result : result.substring(0, dot);
                String decPart = dot < 0 ? "" : result.substring(dot + 1);
                if (intPart.length() > integerDigits || decPart.length() > decimalDigits) {
                    if (showTip && context != null) {
                        Toast.makeText(context, "整数最多" + integerDigits + "位，小数最多" + decimalDigits + "位",
                                Toast.LENGTH_SHORT).show();
                    }
                    return "";
                }
                return null;
            }
        });
    }

    public static void setMaxLength(EditText editText, Context context, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    public static void setMaxLengthWithTip(final Context context, EditText editText, final int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence out = super.filter(source, start, end, dest, dstart, dend);
                if (out != null && context != null) {
                    Toast.makeText(context, "最多输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
                }
                return out;
            }
        });
    }

    /**
     * Drops emoji and other symbols outside the basic plane.
     */
    public void setEmojiFilter(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                return changed ? sb.toString() : null;
            }
        });
    }

    public void setMaxLength(Context context, EditText editText, int maxLength) {
        setMaxLength(editText, context, maxLength);
    }

    /**
     * Date picker writing the chosen date into target as yyyy-MM-dd, or yyyy-MM without the day.
     */
    public void showDatePicker(View anchor, Activity activity, final TextView target, final boolean withDay) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (withDay) {
                    target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                } else {
                    target.setText(String.format(Locale.CHINA, "%04d-%02d", year, month + 1));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
