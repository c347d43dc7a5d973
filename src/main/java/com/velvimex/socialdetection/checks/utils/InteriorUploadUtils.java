package com.velvimex.socialdetection.checks.utils;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * <p>内饰检测点位拍照上传（流程同外观检测）</p>
 * Its own points, draft key, submit call, analytics event and status flag.
 */
public class InteriorUploadUtils extends AppearanceUploadUtils {

    public static InteriorUploadUtils getInstance() {
        return InteriorUploadUtilsHolder.instance;
    }

    private static class InteriorUploadUtilsHolder {
        private static InteriorUploadUtils instance = new InteriorUploadUtils();
    }

    private InteriorUploadUtils() {
    }

    @Override
    String draftKeyPrefix() {
        return "interior_accident_";
    }

    @Override
    void submitPoint(Context context, String reportCode, AccidentDefecterBean.DataBean dataBean, ICommonDataCallBack callBack) {
        SocialDetectionPhotoModel.submitInteriorInfo(context, reportCode, dataBean, callBack);
    }

    @Override
    String submitEventName() {
        return "CHECK_SECOND_INTERIOR_SUMBIT";
    }

    @Override
    int statusFlag() {
        return FlagBase.INTERIOR_STATUS_FLAG;
    }

    @Override
    String pointLabel() {
        return "内饰检测点位";
    }
}
