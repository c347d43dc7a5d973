/*
 * Module names for the private protocol, each built by prepending PREFIX to a base name, so
 * MODULE_MEMORY evaluates to "su_memory".
 */
package com.lanvitor.android.sdk.morty.base.constant;

/**
 * 私有协议常量名
 */
public class ProtocolConstant {

    //统一添加的前缀
    public static final String PREFIX = "su_";

    /*****************************************************************************************
     *  模块名称                                                                              *
     *****************************************************************************************/
    public static final String MODULE_STORAGE   = PREFIX + "storage";
    /**
     * A concatenation of compile-time constants is itself a constant that Java inlines into
     * callers, so callers must be recompiled if PREFIX changes.
     */
    public static final String MODULE_MEMORY    = PREFIX + "memory";
    public static final String MODULE_DEVICE    = PREFIX + "device";
    public static final String MODULE_CLIPBOARD = PREFIX + "clipboard";

}
