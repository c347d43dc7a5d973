/*
 * One mutable static flag, false until some code sets it.
 */
package com.velvimex.socialdetection.basecomponents.application;

public class Constants {
    public static boolean enabled = false;
}
