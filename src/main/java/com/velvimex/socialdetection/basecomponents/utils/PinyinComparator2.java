package com.velvimex.socialdetection.basecomponents.utils;

import java.util.Comparator;

/**
 * Orders names by first letter, with "#" (no letter) last.
 */
public class PinyinComparator2 implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        boolean aHash = a == null || a.startsWith("#");
        boolean bHash = b == null || b.startsWith("#");
        if (aHash != bHash) {
            return aHash ? 1 : -1;
        }
        if (aHash) {
            return 0;
        }
        return a.compareTo(b);
    }
}
