package com.lanvitor.android.himekaidou;

/**
 * Result of an upload: the file URL on success.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Exception exception);
}
