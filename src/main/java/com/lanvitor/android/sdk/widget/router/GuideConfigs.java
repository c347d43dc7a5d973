package com.lanvitor.android.sdk.widget.router;

/**
 * One guide of the guide overlay, parsed from JSON. Position and size are in dp; focusType is
 * "rect" or "circle"; alignType "top" puts the text above the target, otherwise below.
 */
class GuideConfigs {
    private float topX;
    private float topY;
    private float width;
    private float height;
    private String focusType;
    private String title;
    private String content;
    private String iconUrl;
    private String buttonText;
    private String alignType;

    float getTopX() {
        return topX;
    }

    float getTopY() {
        return topY;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    String getFocusType() {
        return focusType;
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    String getIconUrl() {
        return iconUrl;
    }

    String getButtonText() {
        return buttonText;
    }

    String getAlignType() {
        return alignType;
    }
}
