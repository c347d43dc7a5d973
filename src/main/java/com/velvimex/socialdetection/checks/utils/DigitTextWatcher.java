/*
 * Watches an EditText's text and rewrites it to keep a decimal number shape. It cuts digits past
 * two decimals, turns a lone "." into "0.", and drops whatever follows a leading 0 unless that
 * character is a decimal point.
 */
package com.velvimex.socialdetection.checks.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class DigitTextWatcher implements TextWatcher {

    private int decimalLimit = 2;
    private EditText editText;

    public DigitTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //小数位数限制
        if (s.toString().contains(".")) {
            // Counts characters after the first dot. For "12.345", 6 - 1 - 2 = 3 > 2, so the text
            // is cut to index 2 + 2 + 1 = 5, giving "12.34".
            if ((s.length() - 1 - s.toString().indexOf(".")) > decimalLimit) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + decimalLimit + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        // 判断输入是否只有小数点
        String value = s.toString().trim();
        if(!TextUtils.isEmpty(value) && value.equals(".")){
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        //判断起始位是0的情况是否是小数点
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // Runs after the "." fix, so "0." stays as it is; "05" is cut to "0" with the cursor
            // at 1.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
