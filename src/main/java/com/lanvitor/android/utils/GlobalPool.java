package com.lanvitor.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named groups of lazily created singletons, one per type. The first {@link #get} of a type runs
 * its factory; later calls return the same object.
 */
public final class GlobalPool {

    private static final Map<String, GlobalPool> GROUPS = new HashMap<>();

    private final Map<Class<?>, TypeFactory<?>> factories = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    private GlobalPool() {
    }

    public static GlobalPool group(String name) {
        synchronized (GROUPS) {
            GlobalPool pool = GROUPS.get(name);
            if (pool == null) {
                pool = new GlobalPool();
                GROUPS.put(name, pool);
            }
            return pool;
        }
    }

    /**
     * Replaces the factory of its type and drops an instance made by the previous one.
     */
    public synchronized void put(TypeFactory<?> factory) {
        factories.put(factory.getType(), factory);
        instances.remove(factory.getType());
    }

    /**
     * Null when no factory was put for the type.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            TypeFactory<?> factory = factories.get(type);
            if (factory == null) {
                return null;
            }
            instance = factory.newInstance();
            instances.put(type, instance);
        }
        return (T) instance;
    }
}
