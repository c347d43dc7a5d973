package com.velvimex.socialdetection.checks.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示转换：小写字母显示为大写（VIN、车牌输入用）。
 */
public class TransInformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
