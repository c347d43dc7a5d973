package com.lanvitor.android.himekaidou;

/**
 * A callback that also receives upload progress in bytes.
 */
public interface ProgressCallback<T> extends Callback<T> {

    void onProgress(int currentSize, int totalSize);
}
