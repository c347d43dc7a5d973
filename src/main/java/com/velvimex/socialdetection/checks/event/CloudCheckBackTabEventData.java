/*
 * Mutable holder for a tab index and a tab count; both are boxed Integers that stay null until
 * their setters are called.
 */
package com.velvimex.socialdetection.checks.event;

public class CloudCheckBackTabEventData {
    private Integer tabIndex;
    private Integer tabCount;

    public void setTabIndex(Integer integer) {
        this.tabIndex = integer;
    }

    public void setTabCount(Integer integer) {
        this.tabCount = integer;
    }

    public Integer getTabIndex() {
        return this.tabIndex;
    }

    public Integer getTabCount() {
        return this.tabCount;
    }
}
