package com.lanvitor.android.router.rnmapper;

/**
 * A bundle's nativeRouter table could not be parsed.
 */
class ParseJsonException extends RuntimeException {

    ParseJsonException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
