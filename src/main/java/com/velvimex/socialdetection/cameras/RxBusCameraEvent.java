package com.velvimex.socialdetection.cameras;

import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.util.List;

/**
 * RxBus2 event carrying a camera screen's photo slots back to the screen that opened it. The flag
 * names the sender (31001 basic photos, 31002 additional photos, 31003 marked points, 31005 album
 * choice, 31004/31111/31112/31015/31113/31016 defect cameras). The third value tells the receiver
 * that the photos were saved as exception photos.
 */
public class RxBusCameraEvent {
    private Integer flag;
    private List<CameraBean> cameraBeans;
    private boolean exception;
    private boolean backPressed;

    public RxBusCameraEvent(Integer flag, List<CameraBean> cameraBeans, boolean exception) {
        this.flag = flag;
        this.cameraBeans = cameraBeans;
        this.exception = exception;
    }

    public RxBusCameraEvent(Integer flag, List<CameraBean> cameraBeans, boolean exception, boolean backPressed) {
        this(flag, cameraBeans, exception);
        this.backPressed = backPressed;
    }

    public Integer getFlag() {
        return flag;
    }

    public List<CameraBean> getCameraBeans() {
        return cameraBeans;
    }

    public boolean isException() {
        return exception;
    }

    /**
     * Marks the event handled: its photo list is dropped, so a later subscriber of the same event
     * does not apply the photos again.
     */
    public void consume() {
        cameraBeans = null;
    }
}
