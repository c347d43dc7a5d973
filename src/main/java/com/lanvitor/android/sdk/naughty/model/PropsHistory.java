package com.lanvitor.android.sdk.naughty.model;

/**
 * One opening of an RN module with its props (dev tool).
 */
public class PropsHistory {

    public enum OperateType {
        MODULE_ENTER
    }

    private String moduleName;
    private String props;
    private long time;
    private OperateType operateType;

    public PropsHistory() {
    }

    public PropsHistory(String moduleName, String props, long time, OperateType operateType) {
        this.moduleName = moduleName;
        this.props = props;
        this.time = time;
        this.operateType = operateType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getProps() {
        return props;
    }

    public long getTime() {
        return time;
    }

    public OperateType getOperateType() {
        return operateType;
    }
}
