package com.velvimex.socialdetection.basecomponents.view.library.cache;

/**
 * Cache keyed by an int; get, put and remove share that key.
 */
public interface CacheInterface<T>
{
    T get(final int p0);

    void put(final int p0, final T p1);

    void remove(final int p0);

    void clean();
}
