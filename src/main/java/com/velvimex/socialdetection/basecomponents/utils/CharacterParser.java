package com.velvimex.socialdetection.basecomponents.utils;

/**
 * Pinyin helper for sorting brand names (one shared instance).
 */
public class CharacterParser {
    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
