package com.lanvitor.android.sdk.media.core.model;

public final class MimeType {

    private MimeType() {
    }

    /**
     * True for http and https URLs (any case); false for null and local paths.
     */
    public static boolean isHttp(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
