/*
 * Maps each key to an ArrayList of distinct values, built on a HashMap. put creates a key's list
 * on first use and skips values already in it. Removing single values leaves the key's list in
 * place, even when it ends up empty. get, entrySet and values hand out the live internal lists, so
 * changes made through them alter this map. No method locks, so a shared instance needs outside
 * locking, as PropertyObservable provides.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Description：以HashMap为基础的集合，
 * 它允许一个键上存在多个值。
 */
public class MultiHashMap<K, V> {
    private HashMap<K, ArrayList<V>> model = null;

    public MultiHashMap() {
        this(8);
    }

    public MultiHashMap(int initCapacity) {
        super();
        // Capacities below 8 are raised to 8; for example, 3 becomes 8 and 20 stays 20.
        initCapacity = (initCapacity < 8) ? 8 : initCapacity;
        model = new HashMap<K, ArrayList<V>>(initCapacity);
    }

    /**
     * 移除所有项。
     */
    public void clear() {
        model.clear();
    }

    /**
     * 确定指定的关键指映射到此集合中的一个列表中。
     *
     * @param key
     * @return
     */
    public boolean containsKey(K key) {
        return model.containsKey(key);
    }

    /**
     * 确定是否包含一个或多个值在这个地图映射到一个指定的值。
     *
     * @param value
     * @return
     */
    public boolean containsValue(V value) {
        Set<Map.Entry<K, ArrayList<V>>> sEntry = model.entrySet();
        for (Map.Entry<K, ArrayList<V>> entry : sEntry) {
            // A linear scan over every key's list that compares with equals.
            if (entry.getValue() != null && entry.getValue().contains(value)) {
                return true;
            }
        }
        return false;
    }

    public Set<Map.Entry<K, ArrayList<V>>> entrySet() {
        return model.entrySet();
    }

    public ArrayList<V> get(K key) {
        return model.get(key);
    }

    /**
     * 用来确定是否没有任何键的映射。
     *
     * @return
     */
    public boolean isEmpty() {
        return model.isEmpty();
    }

    public Set<K> keySet() {
        return model.keySet();
    }

    public void put(K key, V value) {
        ArrayList<V> list = model.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            model.put(key, list);
        }
        // Each value appears at most once per key; put(1, x) twice leaves [x].
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public ArrayList<V> remove(K key) {
        return model.remove(key);
    }

    public void remove(K key, V value) {
        ArrayList<V> list = model.get(key);
        if (list != null) {
            // The list stays under the key even when emptied, so containsKey stays true and size
            // still counts the key.
            list.remove(value);
        }
    }

    public void removeValue(V value) {
        Set<Map.Entry<K, ArrayList<V>>> sEntry = model.entrySet();
        for (Map.Entry<K, ArrayList<V>> entry : sEntry) {
            if (entry.getValue() != null) {
                // Removes one equal occurrence from every key's list; the keys themselves remain.
                entry.getValue().remove(value);
            }
        }
    }

    public int size() {
        return model.size();
    }

    public Collection<ArrayList<V>> values() {
        return model.values();
    }

}
