package com.velvimex.socialdetection.checks.bean;

/**
 * Process-wide flags.
 */
public class CommonData {
    public static boolean isHomeKey;
}
