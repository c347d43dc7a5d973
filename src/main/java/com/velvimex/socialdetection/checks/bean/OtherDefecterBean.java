/*
 * Response wrapper with a public success flag, message, code and trace id, plus a data list of
 * additional-type items.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 其他损伤
 */

public class OtherDefecterBean implements Serializable {

    public boolean success;
    public String msg;
    public String code;
    public String traceId;
    public List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data ;
}
