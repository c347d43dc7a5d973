/*
 * Carries a point id from a child screen to its parent, together with either a plain submitted
 * flag or an upload status. The boolean constructor sets only the flag and leaves the status at
 * EMPTY. The two status constructors set only the status, taking getBigStatus() when given a
 * PointUploadStatus, and leave the flag false.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;

/**
 * 用于子Fragment变更PointCode的状态，并通知父Fragment
 *
 */
public class ChildSubmitToParentEvent {

    private Integer pointId;

    /**
     * Stays EMPTY unless an UploadStatus or PointUploadStatus constructor is used.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;

    /**
     * No constructor sets this; senders assign it directly because the field is public.
     */
    public String remark;

    public Integer getPointId() {
        return pointId;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * @param pointId 位置code
     * @param status  该位置Fragment是否提交
     */
    public ChildSubmitToParentEvent(Integer pointId, boolean status) {
        this.pointId = pointId;
        this.submitted = status;
    }

    public ChildSubmitToParentEvent(Integer index, UploadStatus uploadStatus) {
        this.pointId = index;
        this.uploadStatus = uploadStatus;
    }

    public ChildSubmitToParentEvent(Integer index, PointUploadStatus uploadStatus) {
        this.pointId = index;
        this.uploadStatus = uploadStatus.getBigStatus();
    }

    private boolean submitted;

    public boolean isSubmitted() {
        return submitted;
    }
}
