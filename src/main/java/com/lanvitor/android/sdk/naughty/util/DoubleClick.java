/*
 * Detects two emits in quick succession by keeping the times of the last two emits and calling the
 * callback with the newest argument.
 */
package com.lanvitor.android.sdk.naughty.util;

import java.util.Date;

public class DoubleClick {

    private Callback mCallback;

    private long[] mDoubleClick = new long[2];

    public DoubleClick(Callback callback) {
        mCallback = callback;
    }

    public void emit(){
        emit(null);
    }

    // Passes to the callback when two emits happen within 500 ms
    public <T> void emit(T t){
        System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);
        mDoubleClick[mDoubleClick.length - 1] = new Date().getTime();
        if (mDoubleClick[mDoubleClick.length - 1] - mDoubleClick[0] < 500){
            mCallback.pass(t);
            // Zeroing both slots means a third quick emit starts a new pair instead of firing
            // again.
            mDoubleClick = new long[2];
        }
    }

    public interface Callback<T>{
        void pass(T t);
    }
}
