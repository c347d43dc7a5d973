package com.velvimex.socialdetection.checks.utils;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验。
 */
public class ValidateUtil {

    /**
     * 车牌号：省份简称 + 发牌机关字母 + 5 位（普通）或 6 位（新能源）字母数字，
     * 末位可为 挂/学/警/港/澳/领/使。
     */
    private static final Pattern LICENSE_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "(([A-HJ-NP-Z0-9]{5})|([A-HJ-NP-Z0-9]{4}[挂学警港澳领使])|([DF][A-HJ-NP-Z0-9]{5})|([A-HJ-NP-Z0-9]{5}[DF]))$");

    public static boolean isLicensePlateValid(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return false;
        }
        String plate = editText.getText().toString().trim().toUpperCase();
        return LICENSE_PLATE.matcher(plate).matches();
    }
}
