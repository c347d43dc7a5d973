package com.velvimex.core.base.event;

/**
 * An event carrying one piece of data.
 */
public interface IBaseEvent<T> {
    default void setData(T data) {
    }

    default T getData() {
        return null;
    }
}
