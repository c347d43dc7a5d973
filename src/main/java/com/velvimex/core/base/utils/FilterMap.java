package com.velvimex.core.base.utils;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * A HashMap that keeps no null keys and no empty values: putting one removes the key instead.
 */
public class FilterMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        if (value == null || (value instanceof CharSequence && TextUtils.isEmpty((CharSequence) value))) {
            return remove(key);
        }
        return super.put(key, value);
    }
}
