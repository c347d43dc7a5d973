package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;

import org.json.JSONObject;

import java.util.List;

/**
 * MVP contract of the cloud detection entry screens (first step and quick entry).
 */
public class CloudDetectionContract {

    public interface View {
        void saveCloudInfoSuccess(String reportCode);

        void saveCloudInfoFailuer(String msg);

        void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean bean);

        void showCloudInfoFailuer(String msg);

        void showCarSourceSuccess(List<CarSourceBean.DataBean> list);

        void showCarSourceFailuer(String msg);

        void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> list);

        void showCarSourceLabelFailuer(String msg);

        void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> list);

        void showFollowPeopleFailuer(String msg);

        void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean bean);

        void showOcrRecognizeFailure(String msg);
    }

    public interface Presenter {
        void showCloudInfoPresenter(Context context, String reportCode);

        void saveCloudInfoPresenter(Context context, JSONObject requestBody);

        void saveQuickInfoMode(Context context, JSONObject requestBody);

        void loadCarSourcePresenter(Context context, String userId);

        void loadCarSourceLabelPresenter(Context context, String modelCode);

        void loadFollowPeoplePresenter(Context context, String userId);

        void upLoadOcrRecognizeImg(Context context, JSONObject imgJson);
    }

    public interface Model {
        void showCloudInfoMode(Context context, String reportCode, InterfaceManage.CallBackShowCloudDetection callBack);

        void saveCloudInfoMode(Context context, JSONObject obj, ICommonDataCallBack callBack);

        void saveQuickInfoMode(Context context, JSONObject obj, ICommonDataCallBack callBack);

        void loadCarSourceMode(Context context, String userId, InterfaceManage.ICallBackCarSource callBack);

        void loadCarSourceLable(Context context, String carSourceId, InterfaceManage.ICallBackCarSourcelabel callBack);

        void loadFollowPeopleMode(Context context, String userId, InterfaceManage.ICallBack callBack);

        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject, InterfaceManage.ICallBackUploadOcrImg callBack);
    }
}
