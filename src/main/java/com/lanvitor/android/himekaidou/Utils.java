package com.lanvitor.android.himekaidou;

final class Utils {

    private Utils() {
    }

    /**
     * Strips every leading and trailing occurrence of c, e.g. trim("/a/b/", '/') gives "a/b".
     */
    static String trim(String text, char c) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == c) {
            start++;
        }
        while (end > start && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(start, end);
    }
}
