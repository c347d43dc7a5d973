// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): the server refused the request.
package com.alibaba.sdk.android.oss.fork;

public class ServiceException extends Exception {

    private final String errorCode;

    public ServiceException(int statusCode, String errorCode, String message) {
        super("HTTP " + statusCode + " " + errorCode + ": " + message);
        this.errorCode = errorCode;
    }

    /** The Code element of the server's error answer, or "" when it sent none. */
    public String getErrorCode() {
        return errorCode;
    }
}
