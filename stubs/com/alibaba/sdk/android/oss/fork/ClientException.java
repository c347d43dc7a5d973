// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): a failure on the client side
// (no credentials, no connection, cancelled, unreadable file).
package com.alibaba.sdk.android.oss.fork;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
