package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;

import org.json.JSONObject;

/**
 * MVP contract of the cloud detection photo screen (second step).
 */
public class CloudDetectionPhotoContract {

    public interface View {
        void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean);

        void failureCloudInfoView(String msg);

        void saveCloudPhotoInfoSuccessView(String message);

        void saveCloudPhotoInfoFailure();

        void showSkuInfoView(SkuBean.DataBean skuBean);

        void failureSkuInfoView();

        void showReportInfoView(ShowCloudDetectionInfoBean.DataBean data);

        void failureReportInfoView();

        void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean);

        void failureCarValuationStatusView(String msg);

        void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean);

        void weiBaoSearchFailure(String reason);

        void upLoadForm();
    }

    public interface Presenter {
        void initCloudInfoPresenter(Context context, String reportCode);

        void saveCloudDetectionPresenter(Context context, JSONObject jsonObject);

        void getSkuPresenter(Context context, String customerCode, String tokenCode, String keyId, String cityCode, String brandCode, String cx);

        void getReportInfoPresenter(Context context, String reportCode);

        void getCarValuationStatusPresenter(Context context, String activityNo, String orderNo);

        void getWeiBaoSearchPresenter(Context context, String reportCode);

        void upLoadPhoto(CloudDetectionInfoBean.DataBean cloudDetectionInfo);

        void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean cloudDetectionInfo);

        void upLoadSpecify(CloudDetectionInfoBean.DataBean cloudDetectionInfo);
    }

    public interface Model {
        void getCarValuationStatusModel(Context context, String evaluationNo, String thirdMemberCode, InterfaceManage.CallBackCarValuationStatus callBack);

        void getReportInfoModel(Context context, String reportCode, InterfaceManage.CallBackReportInfo callBack);

        void getSkuModel(Context context, String buyType, String shopMemberCode, String orgId, String orgLevel, String linkId, String linkLevel, InterfaceManage.CallBackSku callBack);

        void getWeiBaoSearchModel(Context context, String reportCode, InterfaceManage.ICallBackResult callBack);

        void initCloudInfoMode(Context context, String reportCode, ICommonDataCallBack callBack);

        void saveCloudDetectionModel(Context context, JSONObject jsonObject, InterfaceManage.CallBackSaveCloudDetection callBack);
    }
}
