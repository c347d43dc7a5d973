// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): why a dictation session ended without text.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The SDK's code for "no speech was heard". */
    public static final int NO_SPEECH = 10118;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
