package com.velvimex.socialdetection.checks.event;

/**
 * Payload type for CloudCheckBackTabEvent.
 */
public class CloudCheckBackTabEventData {

    public void setTabIndex(Integer integer) {

    }

    public void setTabCount(Integer integer) {

    }
}
