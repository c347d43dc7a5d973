/*
 * Contract for a cache of values keyed by int position, with full clearing.
 */
package com.velvimex.socialdetection.basecomponents.view.library.cache;

public interface CacheInterface<T>
{
    T get(final int position);

    void put(final int position, final T value);

    void remove(final int position);

    void clean();
}
