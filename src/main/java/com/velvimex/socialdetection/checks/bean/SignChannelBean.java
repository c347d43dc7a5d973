package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One sign channel.
 */
public class SignChannelBean implements Serializable {
    private String channelName;

    public String getChannelName() {
        return channelName;
    }
}
