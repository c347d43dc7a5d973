package com.velvimex.core.base.wintone.utils;

/**
 * The OCR engine's developer code, handed to the camera screen and the recognition service.
 */
public class Devcode {
    public static String devcode = "5YYX5LQS5BEF5BO";
}
