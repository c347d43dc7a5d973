/*
 * Turns a label into a Spanned and colors its first character orange when the text contains an
 * asterisk.
 */
package com.velvimex.socialdetection.checks.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    public static Spanned highlightRequiredMark(String text) {
        // 包含星号时，将首字符标为橙色
        SpannableString spannableString = new SpannableString(text);
        if (!text.contains("*")){
            return spannableString;
        }
        ForegroundColorSpan foregroundColorSpan_6 = new ForegroundColorSpan(Color.parseColor("#ff6600"));
        // Colors only index 0 to 1, wherever the asterisk sits: for "ab*" the letter a turns
        // orange.
        spannableString.setSpan(foregroundColorSpan_6, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
