package com.lanvitor.android.jarvis.webview.navigation.parser.model;

import java.util.List;

/**
 * Navigation bar of the H5 container, read from assets JarvisWebViewNavagation_config(_default).json
 * and the nav map of a route. Colours are "#RRGGBB" strings.
 */
public class NavigationConfig {

    private String backgroundColor;
    private String titleColor;
    private String title;
    private CenterMode centerMode;
    private RightButton rightButton;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitle() {
        return title;
    }

    public CenterMode getCenterMode() {
        return centerMode;
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    public boolean hasTabs() {
        return centerMode != null && centerMode.getOptions() != null && !centerMode.getOptions().isEmpty();
    }

    /**
     * Tabs shown in the middle of the bar instead of the title (at most three).
     */
    public static class CenterMode {
        private List<Option> options;

        public List<Option> getOptions() {
            return options;
        }

        public static class Option {
            private String text;
            private String url;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Icon on the right of the bar; a tap runs its router protocol.
     */
    public static class RightButton {
        private String iconUrl;
        private String tintColor;
        private String protocol;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTintColor() {
            return tintColor;
        }

        public String getProtocol() {
            return protocol;
        }
    }
}
