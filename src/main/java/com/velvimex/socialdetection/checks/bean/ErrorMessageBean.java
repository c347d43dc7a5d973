package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Error answer of the gateway (top-level ErrorMessage).
 */
public class ErrorMessageBean implements Serializable {
    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
