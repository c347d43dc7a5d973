package com.lanvitor.android.sdk.camera.enums;

/**
 * The camera screen's modes, shown in the type bar when more than one is in use.
 */
public enum MainType {
    TYPE_TAKE_PICTURE("拍照"),
    TYPE_TAKE_SCAN("扫码"),
    TYPE_OCR("识别");

    private final String title;

    MainType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
