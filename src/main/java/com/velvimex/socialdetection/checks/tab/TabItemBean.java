package com.velvimex.socialdetection.checks.tab;

/**
 * 引导页标签的两行文字：上行（照片类型）与下行（说明）。
 */
public class TabItemBean {
    private final String topText;
    private final String bottomText;

    public TabItemBean(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }
}
