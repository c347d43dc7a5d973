/*
 * Carries an index plus at most one payload: defect data to pass downward, a list of label
 * entries, or nothing. Each constructor sets the index and at most one payload, so the getter for
 * an unset payload returns null and receivers must check which one is present.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.List;

/**
 * @describe：定损事件类
 */
public class RxBusDefectEvent {
    private Integer index;
    private List<GetConflictReportLableResponse.DataBean> labels;
    private CloudAddDefectDataBean.DataBean defectData;

    public List<GetConflictReportLableResponse.DataBean> getLabels() {
        return labels;
    }

    public CloudAddDefectDataBean.DataBean getDefectData() {
        return defectData;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * @param index      修改主Utils提交状态索引
     * @param defectData 用于往下传递定损数据
     */
    public RxBusDefectEvent(Integer index, CloudAddDefectDataBean.DataBean defectData) {
        this.index = index;
        this.defectData = defectData;
    }

    /**
     * @param index 修改主Utils提交状态索引
     */
    public RxBusDefectEvent(Integer index) {
        this.index = index;
    }

    /**
     * @param index  修改主Utils提交状态索引
     * @param labels 需要转发给子Utils标签数据
     */
    public RxBusDefectEvent(Integer index, List<GetConflictReportLableResponse.DataBean> labels) {
        this.index = index;
        this.labels = labels;
    }
}
