package com.lanvitor.android.himekaidou;

/**
 * A running upload that can be stopped.
 */
public interface Cancellable {

    /**
     * Returned when nothing is running, so callers never need a null check.
     */
    Cancellable DO_NOTHING = new Cancellable() {
        @Override
        public void cancel() {
        }
    };

    void cancel();
}
