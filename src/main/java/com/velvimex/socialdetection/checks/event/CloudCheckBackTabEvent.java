/*
 * Event wrapper for one CloudCheckBackTabEventData payload that carries a tab index and count, set
 * at construction and replaceable through setData to meet the IBaseEvent contract.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.core.base.event.IBaseEvent;

public class CloudCheckBackTabEvent implements IBaseEvent<CloudCheckBackTabEventData> {
    public CloudCheckBackTabEvent(CloudCheckBackTabEventData data) {
        this.data = data;
    }

    private CloudCheckBackTabEventData data;

    @Override
    public void setData(CloudCheckBackTabEventData data) {
        this.data = data;
    }

    @Override
    public CloudCheckBackTabEventData getData() {
        return this.data;
    }
}
