package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Common answer envelope of the older API (ResultCode / StateDescription).
 */
public class CYPBaseEntity implements Serializable {
    private int ResultCode;
    private String StateDescription;

    public int getResultCode() {
        return ResultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }
}
