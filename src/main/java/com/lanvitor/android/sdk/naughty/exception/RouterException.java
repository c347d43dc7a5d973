package com.lanvitor.android.sdk.naughty.exception;

/**
 * A bundle declares native routes but the host set no router interface.
 */
public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }
}
