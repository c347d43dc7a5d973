/*
 * Upload request body for other damage: a report code plus a list of photo entries. Each entry has
 * a photo path, a defect payload, a remark, a source photo id and a list of coordinate points.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 其他损伤上传
 */

public class OtherDefecteruploadBean implements Serializable {


    public String reportCode;
    public List<DefectPhotoVOSBean> defectPhotoVOS;

    public static class DefectPhotoVOSBean implements Serializable {
        public String photoPath;
        public CloudAddDefectDataBean.DataBean photoDefect;
        public String remark;
        public String sourcePhotoId;
        public List<AxisVOSBean> axisList;

        public static class AxisVOSBean implements Serializable {

            /**
             * Coordinates are held as strings here, so numeric values must be formatted as text
             * before they are set.
             */
            private String axisX;
            private String axisY;

            public String getAxisX() {
                return axisX;
            }

            public String getAxisY() {
                return axisY;
            }

            public void setAxisX(String axisX) {
                this.axisX = axisX;
            }

            public void setAxisY(String axisY) {
                this.axisY = axisY;
            }
        }
    }
}
