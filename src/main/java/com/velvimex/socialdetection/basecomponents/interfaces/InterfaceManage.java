/*
 * Groups the app's nested callback interfaces in one place. Most of them pair a failure method
 * that takes a message string with a success method that takes the result, either a fixed bean
 * type or a type parameter. A few deliver a single value, such as a view, a plain object, a
 * fragment, or a request code with its value.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.fragment.FragmentBackBase;

import java.util.HashMap;
import java.util.List;

public interface InterfaceManage {

    /**
     * 临时接口回调显示view
     */
    public interface CallBackView {
        /**
         * Receives a view with a single method and no failure path.
         */
        void getCallBackView(View view);
    }

    /**
     * 回调是否更新照片主页信息
     */
    public interface CallBackUpdateImageResult {
        /**
         * Reports both the remote URL and the local path of an updated image.
         */
        void getCallBackUpdateImageResult(String imageUrl, String imagePath);
    }

    /**
     * 选择图片回调
     */
    public interface CallBackSelectPhotoResult {

        void onFailure(String message);

        /**
         * Success gives both the decoded bitmap and the path of the file it came from.
         */
        void onCallBackSelectPhotoResult(Bitmap b, String filePath);
    }

    /**
     * 保存云端检测回调
     */
    public interface CallBackSaveCloudDetection {

        void onFailure(String message);

        void onCallBackSaveCloudDetection(String message);
    }

    /**
     * 上传检测数据回调
     */
    public interface CallBackUpLoadDetectionData {
        /**
         * Has only a message-based method and no separate failure method.
         */
        void onCallBackUpLoadDetectionData(String message);
    }

    /**
     * 请求检测报告回调
     */
    public interface CallBackShowCloudDetection {

        void onCallBackShowCloudDetectionFailure(String message);

        /**
         * Delivers the same payload type as CallBackReportInfo below; the two differ only in their
         * method names.
         */
        void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean data);
    }

    /**
     * 获取SKU  Call Back
     */
    public interface CallBackSku {

        void onCallBackSkuFailure(String message);

        void onCallBackSkuSuccess(SkuBean.DataBean data);
    }

    /**
     * 评估单  Call Back
     */
    public interface CallBackReportInfo {

        void onCallBackReportInfoFailure(String message);

        void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean data);
    }

    /**
     * 获取车辆估值信息
     */
    public interface CallBackCarValuationStatus {

        void onCallBackCarValuationStatusFailure(String message);

        void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean status);
    }

    //项目中所有计入接口的  Call Back
    public interface ICallBack<T> {

        /**
         * Generic form of the message-failure and typed-success pair; the interfaces that follow
         * repeat this shape under other method names.
         */
        void onCallBackFailure(String message);

        void onCallBackSuccess(T t);
    }

    //项目中计入结果的  Call Back
    public interface ICallBackCode<T> {

        void onCodeFailure(String message);

        void onCodeSuccess(T t);
    }

    public interface UICallBack {

        /**
         * The request code lets one implementation tell results apart, and the value arrives
         * untyped, so the receiver must cast it.
         */
        void onResponse(int requestCode, Object value);
    }

    //项目中计入结果的  Call Back
    public interface ICallBackResult<T> {

        void onCallBackResultFailure(String message);

        void onCallBackResultSuccess(T t);
    }

    //项目中计入结果的  Call Back
    public interface ICallBackBigcicleLiuPaiResult<T> {

        void onCallBackBigcicleLiuPaiResultFailure(String message);

        void onCallBackBigcicleLiuPaiResultSuccess(T t);
    }

    //项目中车源结果的  Call Back
    public interface ICallBackCarSource<T> {

        void onFailureCarSourceResult(String message);

        void onSuccessCarSourceResult(T t);
    }

    //项目中计入结果的  Call Back
    public interface ICallBackCarSourcelabel<T> {

        void onFailureCarSourcelabelResult(String message);

        void onSuccessCarSourcelabelResult(T t);
    }

    public interface CallBackCommon {

        /**
         * Passes an untyped object, so the receiver must know what to cast it to.
         */
        void getCallBackCommon(Object object);
    }

    public interface CallBackFragmentBack {

        void setCallBackFragmentBack(FragmentBackBase fragmentBackBase);
    }

    /**
     * 上传数据成功失败回调
     *
     * @param <T>
     */
    public interface ICallBackUploadOcrImg<T> {

        /**
         * The type parameter appears in no method: success always receives a
         * DaLanviTorDrivingLicenseOcrBean.
         */
        void onFailureUploadOcrImg(String message);

        void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean bean);
    }

    /**
     * 获取草稿箱数据接口成功失败回调
     *
     * @param <T>
     */
    public interface ICallBackQueryDraftData<T> {

        /**
         * The type parameter is not used in either method; success always gets a list of
         * string-keyed maps.
         */
        void onFailed(String message);

        void onSuccessQueryDraftData(List<HashMap<String, Object>> list);
    }

    public interface OnItemClickListener {

        void onItemClickListener(View v, int position);
    }

    /**
     * 登录接口回调
     *
     * @param <T>
     */
    public interface ICallBackLogin<T> {

        /**
         * Unlike the other failure methods, login failure carries a numeric code as well as the
         * message.
         */
        void onLoginFailure(int code, String message);

        void onLoginSuccess(T t);
    }

    //上传登记证识别数据回调接口
    public interface ICallBackUploadRegistration<T> {

        void onFailureUploadRegistration(String message);

        /**
         * Success always receives a RegistrationOcrBean, whatever the type parameter is.
         */
        void onSuccessUploadRegistration(RegistrationOcrBean bean);
    }

    //获取评估单数据回调接口
    public interface CallBackValuationInfo {
        /**
         * Takes the same data type as CallBackValuationQueryList below and has no failure method.
         */
        void getCallBackValuationInfo(ValuationInfoBean.DataBean dataBean);
    }

    //获取评估单数据回调接口
    public interface CallBackValuationQueryList {
        void getCallBackValuationQueryList(ValuationInfoBean.DataBean dataBean);
    }

    public interface ICallBackCameraPhotoList {
        /**
         * Delivers the camera list together with an int that the caller passes through unchanged.
         */
        void onCameraList(List<CameraBean> list, int timeType);
    }

}
