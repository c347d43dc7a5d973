/*
 * Static entry points that a host app calls to open the inspection camera, record the logged-in
 * user, get a device id, and run report actions: confirm, dispute, copy, create, delete, reject
 * and open a draft. Each report action checks its string arguments with isRightContent in a fixed
 * order. It shows a toast and returns at the first missing required argument, and it replaces a
 * missing orgId, extraCode or extraName with a default. It then stores the accessToken and calls
 * CheckSDKModel.requestAuthToken. On success it stores the returned token and then makes another
 * CheckSDKModel call, opens a page through IntentUtil.aRouterIntent, or does both in turn. The
 * camera entry keeps the caller's callback in a static slot that getCameraCallBack reads back,
 * checks or rebuilds the photo list, and starts CameraImplActivity.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.CheckPhotoBean;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so the stored callbacks, flag and image paths are shared by all callers
 * in the process, and a later call replaces what an earlier one stored.
 */
public class CheckSDKUtils {

    /**
     * Public and static, so any class can read or replace it. Within this class it is assigned
     * only through the private setOnValidatalistener.
     */
    public static onValidatalistener onValidatalistener;

    /**
     * Returns 21051 until setAppRxFlag stores another value. The value is process-wide, not per
     * caller.
     */
    public static int getAppRxFlag() {
        return appRxFlag;
    }

    /**
     * Stores any int without a range check. Every later getAppRxFlag call in the process sees the
     * new value.
     */
    public static void setAppRxFlag(int appRxFlag) {
        CheckSDKUtils.appRxFlag = appRxFlag;
    }

    /**
     * Callback pair for an authorization-code check. Success carries the parsed
     * outAuthorizationValidataBean, and failure carries nothing.
     */
    public interface onValidatalistener {

        /**
         * 授权码校验通过
         * @param mBean
         */
        void onVadateSuccess(outAuthorizationValidataBean mBean);

        /**
         * Takes no arguments, so an implementer gets no reason or message for the failure.
         */
        void onVadatefail();

    }
    /**
     * Starting value returned by getAppRxFlag until setAppRxFlag replaces it.
     */
    private static int appRxFlag = 21051;
    /**
     * Both image paths stay null until their setters run. They are read and written only through
     * the static accessors below, and the last writer wins.
     */
    private static String imageSourcePath;//拍摄大图
    private static String imageSmallPath;//拍摄小图

    private static final String drivingLicenseTable = "tb_drivingLicense";
    private static final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";

    /**
     * Private, so code outside this class cannot set the listener through it and must assign the
     * public field instead.
     */
    private static void setOnValidatalistener(CheckSDKUtils.onValidatalistener listener) {
        onValidatalistener = listener;
    }

    /**
     * 对外接口的回调
     */
    private static InterfaceManage.ICallBackCameraPhotoList iCameraCallBack;
    private static String checkType;

    /**
     * 拍照入口
     *
     * @param activity    Activity 参数
     * @param photoList   CameraBean类型的集合 拍照列表
     * @param takePhoto   拍照位置
     * @param cameraType  相机类型 分为基础检测拍照和问题件拍照
     * @param iCameraCall 回调函数
     */
    public static void cypOpenCheckCamera(Activity activity ,
                                          List<CameraBean> photoList,
                                          int takePhoto,
                                          int cameraType,
                                          InterfaceManage.ICallBackCameraPhotoList iCameraCall) {
        // The callback is stored only for types 1 and 2. For any other type, such as 3, the user
        // sees a toast that includes the value, no camera starts, and any callback stored earlier
        // stays in place.
        switch (cameraType) {
            case 1:
                // Stored before the launch so that code running after CameraImplActivity starts
                // can fetch it through getCameraCallBack.
                setCallBackCameraPhotoList(iCameraCall);
                openBasicPhotoCamera(activity, photoList, takePhoto);
                break;
            case 2:
                setCallBackCameraPhotoList(iCameraCall);
                openDefectPhotoCamera(activity, photoList, takePhoto);
                break;
            default:
                DialogUtils.showToast(activity, "未检测到相机拍摄类型,传值为：" + cameraType);
        }
    }

    /**
     * 保存用户信息接口
     * @param uid  用户UID
     * @param mbCode  用户Mbcode
     * @param uname   用户姓名
     * @param uMobile  用户手机
     * @param spMbCode   用户归属的门店
     */
    public static void saveCheckUserInfo(String uid, String mbCode, String uname, String uMobile, String spMbCode) {
        // Fills only the five given fields of a new DataBean and hands it to
        // CypGlobalBaseInfo.saveLoginInfo with the application context. Any other fields keep the
        // defaults of a new bean.
        LoginUserBean.DataBean dataBean =new LoginUserBean.DataBean();
        dataBean.setUid(uid);
        dataBean.setMbCode(mbCode);
        dataBean.setUname(uname);
        dataBean.setUMobile(uMobile);
        dataBean.setSpMbCode(spMbCode);
        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(),dataBean);
    }

    /**
     * 获取设备唯一标识
     */
    public static String getPhoneUniqueIdentity(Context context) {
        // Reads the id stored under "social_detection_deviceid", defaulting to "". The lookup uses
        // the application context, while the fallback below uses the context passed in.
        String uu_id = SharedPrefersUtils.getValue(CypAppUtils.getContext(),
                "social_detection_deviceid",
                "");
        // When nothing is stored, the id is derived again from GetDeviceIdUtils. The result is not
        // written back here, so every call made while the stored value is empty derives it again.
        if (TextUtils.isEmpty(uu_id)) {
            uu_id = GetDeviceIdUtils.getDeviceId(context);
        }
        return uu_id;
    }

    public static String getImageSourcePath() {
        return imageSourcePath;
    }

    /**
     * Stores the reference as given, with no check, so a null clears the path.
     */
    public static void setImageSourcePath(String imageSourcePath) {
        CheckSDKUtils.imageSourcePath = imageSourcePath;
    }

    public static String getImageSmallPath() {
        return imageSmallPath;
    }

    public static void setImageSmallPath(String imageSmallPath) {
        CheckSDKUtils.imageSmallPath = imageSmallPath;
    }

    /**
     * Saves the photo list as JSON in tb_check_photo_config under carId, but only when that car
     * has no row yet. An existing row is left unchanged, and a null or empty list writes nothing.
     */
    private static void setCheckPhotoPath(Activity activity, String caridSub, List<CheckPhotoBean> Lists) {
        if (Lists != null && Lists.size() > 0) {
            LogComUtil.logInfoChunked("cloudCheck", " -> checkPhotoBeanList.size():" + Lists.size());
            Gson gson = new Gson();
            // Because gson is always a Gson here, the NBSGsonInstrumentation.toJson branch is the
            // one that runs.
            String dataBean = !(gson instanceof Gson) ? gson.toJson(Lists) : NBSGsonInstrumentation.toJson(gson, Lists);
            LogComUtil.logInfoChunked("cloudCheck", " -> checkPhotoBeanList：" + dataBean);

            ContentValues values = new ContentValues();
            values.put("carId", caridSub);
            values.put("dataBean", dataBean);
            CYPDBHelper dbHelper = CYPDBHelper.getHelper(activity);
            // 转义单引号，避免拼接SQL注入
            String escapedCarid = String.valueOf(caridSub).replace("'", "''");
            // Example: a car id of A'1 is sent as 'A''1'. A null car id becomes the text "null"
            // through String.valueOf, so the query searches for that literal.
            ArrayList<HashMap<String, Object>> list_photo = dbHelper.queryList(
                    "SELECT * FROM 'tb_check_photo_config' WHERE carid = '" + escapedCarid + "'");
            // A null query result counts as zero rows, so an insert is attempted.
            int number_photo = list_photo == null ? 0 : list_photo.size() ;
            if (number_photo == 0) {
                // insert returns the new row id. Only a positive id is logged, and a failed insert
                // leaves no trace here.
                long id_photo = dbHelper.insert(values, "tb_check_photo_config");
                if (id_photo > 0) {
                    LogComUtil.logInfoChunked("cloudCheck", " -> setCheckPhotoPath："+id_photo);
                }
            }
        }
    }

    /**
     * 打开基础检测相机拍照
     *
     * @param activity  Activity参数
     * @param photoList 拍照位置列表
     * @param takePhoto 拍照位置
     */
    private static void openBasicPhotoCamera(Activity activity, List<CameraBean> photoList, int takePhoto) {
        //参数校验
        if (photoList == null || photoList.size() == 0) {
            // A null or empty list stops the launch before any bean is read.
            DialogUtils.showToast(activity, "集合不能为空！");
            return;
        } else {
            // Stops at the first bean whose photoOnlyCode or photoDesc is null or empty, and the
            // toast shows that value. For example, if the second of three beans has an empty
            // description, the camera is not started and the third bean is never checked.
            for (int i = 0; i < photoList.size(); i++) {
                String photoOnlyCode = photoList.get(i).getPhotoOnlyCode();
                String photoDesc = photoList.get(i).getPhotoDesc();
                photoList.get(i).getPhotoType();
                if (TextUtils.isEmpty(photoOnlyCode)) {
                    DialogUtils.showToast(activity, "相机唯一码不能为空传值为：" + photoOnlyCode);
                    return;
                }
                if (TextUtils.isEmpty(photoDesc)) {
                    DialogUtils.showToast(activity, "照片描述不能为空传值为：" + photoDesc);
                    return;
                }
            }
        }
        // Logs the list, then starts the camera with request code 31001 and the caller's list
        // itself, not a copy. takePhoto is passed on without a range check on this path.
        printLists(photoList);
        CameraImplActivity.startCameraActivity(activity,
                31001,
                photoList,
                takePhoto,
                0);
    }

    /**
     * 打开问题件相机拍照
     *
     * @param activity  Activity参数
     * @param photoList 拍照位置列表
     * @param takePhoto 拍照位置
     */
    private static void openDefectPhotoCamera(Activity activity, List<CameraBean> photoList, int takePhoto) {
        // Works on a new list, so neither the removals nor the appended bean below change the
        // caller's photoList.
        List<CameraBean> beans = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            beans.clear();
            beans.addAll(photoList);
            // The iterator is used so that beans can be removed while looping without a
            // ConcurrentModificationException.
            Iterator<CameraBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                CameraBean cameraBean = iterator.next();
                String code = cameraBean.getPhotoGroupCode();
                String photoLocalPath = cameraBean.getPhotoLocalPath();
                String photoOnlyCode = cameraBean.getPhotoOnlyCode();
                String photoNetPath = cameraBean.getPhotoNetPath();
                // A bean is dropped only if it has neither a local nor a network path, its group
                // code is "spx", and its only-code is "CAMERA_ADD_ICON". For example, the list [A,
                // B, icon] becomes [A, B] and then [A, B, new icon] after the append below.
                if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                    if (!TextUtils.isEmpty(code)) {
                        if (code.equals("spx")) {
                            if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }

        }
        // The check uses the caller's photoList size, taken before any removal. With 3 beans,
        // takePhoto 3 passes and 4 is rejected. A null photoList skips the check and launches with
        // only the appended bean.
        if (photoList != null && takePhoto > photoList.size()) {
            DialogUtils.showToast(activity, "启动相机失败，原因为传入的照片位置不存在，传值为:" + takePhoto);
            return;
        }
        //添加相机
        CameraBean cameraBean = new CameraBean();
        // Only the group and only-code fields are set and both paths stay empty. If this bean
        // comes back in a later call, it matches the removal filter above, so the list never ends
        // up with two such beans.
        cameraBean.setPhotoGroupCode("spx");
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        beans.add(cameraBean);
        printLists(beans);
        // Starts the camera with request code 31002, the rebuilt list, and the group code "spx".
        CameraImplActivity.startCameraActivity(activity,
                31002,
                beans,
                "spx",
                takePhoto,
                0);
    }


    /**
     * One static slot, so each call replaces the callback of the previous caller.
     */
    public static void setCallBackCameraPhotoList(InterfaceManage.ICallBackCameraPhotoList iCameraCall) {
        iCameraCallBack = iCameraCall;
    }

    /**
     * 获取相机回调
     *
     * @return
     */
    public static InterfaceManage.ICallBackCameraPhotoList getCameraCallBack() {
        // Null until setCallBackCameraPhotoList or cypOpenCheckCamera with type 1 or 2 has run.
        return iCameraCallBack;
    }

    /**
     * 打印日志
     *
     * @param list
     */
    private static void printLists(List<CameraBean> list) {
        // A null or empty list logs nothing. Otherwise the size, a begin marker, the list as JSON
        // and an end marker are logged in that order.
        if (list != null && list.size() != 0) {
            LogComUtil.logInfoChunked("cloudCheck", " -> list.size() -> " + list.size());
            LogComUtil.logInfoChunked("cloudCheck", " -> begin");
            Gson gson = new Gson();
            LogComUtil.logInfoChunked("cloudCheck", " -> " + (!(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list)));
            LogComUtil.logInfoChunked("cloudCheck", " -> end");
        }
    }

    /**
     * 确认报告
     * 调用 requestAuthToken confirmReport
     *
     * @param activity   Activity参数
     * @param accessTo   accessToken 待定
     * @param shopID     商铺ID
     * @param shopName   商铺名称
     * @param orgId      省级定位
     * @param userCode   用户mbcode
     * @param extraCode  第三方检测编码
     * @param userName   用户名称
     * @param extraName  第三方检测名称
     * @param vehicleID  车辆的唯一标识（如：车架号等）
     * @param checkValue 检测单价（无业务传默认传0）
     * @param reportNo   报告号
     */
    public static void cypConfirmReport(Activity activity,
                                        String accessTo,
                                        String shopID,
                                        String shopName,
                                        String orgId,
                                        String userCode,
                                        String extraCode,
                                        String userName,
                                        String extraName,
                                        String vehicleID,
                                        String checkValue,
                                        String reportNo,InterfaceManage.ICallBack callBack) {
        // Required arguments are checked in this order: accessTo, shopID, shopName, userCode,
        // userName, vehicleID, reportNo. Only the first missing one is reported. For example, a
        // shopID of "NULL" shows the shop toast, and nothing is stored or requested.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        // A missing orgId is sent as "0", and a missing extraCode or extraName is sent as "".
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(checkValue)) {
        }
        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessTo);
        // The accessToken is cached before this request, so it stays stored even when requestAuthToken
        // fails. The app code and device id come from CypAppUtils and getPhoneUniqueIdentity, not
        // from the arguments.
        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object data) {
                        // Assumes a successful requestAuthToken delivers an AuthToken.Token. Any
                        // other type would throw ClassCastException here.
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        // Stored under "token" before the follow-up request starts.
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        // The caller's callBack hears only the outcome of confirmReport. A
                        // requestAuthToken failure is shown as a toast and never reaches callBack.
                        CheckSDKModel.getInstance().confirmReport(activity,reportNo,callBack);
                    }

                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        // A failed token request overwrites any earlier token with "" but leaves
                        // the cached accessToken in place.
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }
                });
    }

    /**
     * 有争议申诉入口
     * 调用接口 requestAuthToken
     *
     * @param activity
     * @param accessTo       accessToken 待定
     * @param shopID         商铺ID
     * @param shopName       商铺名称
     * @param orgId          省级定位
     * @param userCode       用户mbcode
     * @param extraCode      第三方检测编码
     * @param userName       用户名称
     * @param extraName      第三方检测名称
     * @param vehicleID      车辆的唯一标识（如：车架号等）
     * @param checkValue     检测单价（无业务传默认传0）
     * @param reportCode     报告号
     * @param reportURL      报告H5路径
     * @param ishavedControl 是否有提交争议
     */
    public static void cypControversialReport(final Activity activity,
                                              String accessTo,
                                              String shopID,
                                              String shopName,
                                              String orgId,
                                              String userCode,
                                              String extraCode,
                                              String userName,
                                              String extraName,
                                              String vehicleID,
                                              String checkValue,
                                              final String reportCode,
                                              final String reportURL,
                                              final boolean ishavedControl) {
        // Validates like cypConfirmReport and also requires reportURL, checked last. There is no
        // callback parameter, so the only visible outcomes are a toast or the opened page.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(checkValue)) {
        }
        if (isRightContent(reportURL)) {
            DialogUtils.showToast(activity, "报告h5地址不能为空！");
            return;
        }
        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken", accessTo);
        // The token request uses the app code from CypAppUtils and the id from
        // getPhoneUniqueIdentity, not values supplied by the caller.
        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object data) {
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());

                        // Opens /cloudcheckcommonWeb/CommBridge with the report code, the caller's
                        // reportURL, the ishavedControl flag under the key "isToBeConfirmed", and
                        // the fixed values vType "6" and sourceType "1".
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mReportCode", reportCode);
                        mBundle.putString("vType", "6");
                        mBundle.putBoolean("isToBeConfirmed", ishavedControl);
                        mBundle.putString("reportURL", reportURL);
                        mBundle.putString("sourceType", "1");
                        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", mBundle);
                    }

                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }
                });
    }

    /**
     * 复制报告
     * 调用 requestAuthToken copyReport 接口
     *
     * @param activity
     * @param accessTo   accessToken 待定
     * @param shopID     商铺ID
     * @param shopName   商铺名称
     * @param orgId      省级定位
     * @param userCode   用户mbcode
     * @param extraCode  第三方检测编码
     * @param userName   用户名称
     * @param extraName  第三方检测名称
     * @param vehicleID  车辆的唯一标识（如：车架号等）
     * @param checkValue 检测单价（无业务传默认传0）
     * @param reportType 报告类型
     * @param reportNo   报告号
     * @param copyID     复制标识
     */
    public static void cypCopyReport(final Activity activity,
                                     String accessTo,
                                     String shopID,
                                     String shopName,
                                     String orgId,
                                     String userCode,
                                     String extraCode,
                                     String userName,
                                     String extraName,
                                     String vehicleID,
                                     String checkValue,
                                     String reportType,
                                     String reportNo,
                                     String copyID) {
        // Unlike most entries here, a missing checkValue is replaced with "" because it is passed
        // on to copyReport. reportType, reportNo and copyID are also required, and they are
        // checked after vehicleID.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(checkValue)) {
            checkValue = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }
        if (isRightContent(reportNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(copyID)) {
            DialogUtils.showToast(activity, "复制标识不能为空！");
            return;
        }

        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessTo);
        // checkValue may have been reassigned above, so it is not effectively final and cannot be
        // captured by the anonymous callbacks. This final copy is what they capture.
        final String finalCheckValue = checkValue;
        //创建报告
        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        // This runs only after the token is stored. A copyReport failure only
                        // shows a toast, and the token from requestAuthToken stays stored.
                        CheckSDKModel.getInstance().copyReport(activity, reportNo, shopID, reportType, copyID,vehicleID,finalCheckValue, new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCallBackSuccess(Object data) {
                                // Assumes copyReport delivers a GoCopyReport. Its getData() is the
                                // code of the new copied report, which is used for both the event
                                // and the navigation.
                                GoCopyReport mDate = (GoCopyReport) data;
                                HashMap<String, String> mCheckMap = new HashMap<>();
                                // The entry event is sent before the page opens. isCopy "yes"
                                // marks that this entry came from a copy.
                                mCheckMap.put("vType", "4");
                                mCheckMap.put("reportCode", mDate.getData());
                                mCheckMap.put("appCode", CypAppUtils.getAppCode());
                                mCheckMap.put("isCopy", "yes");
                                SocialdDetectionPoints.reportEvent(activity, "CHECK_ONE_ENTRY", mCheckMap);
                                // Opens the first detection page for the copied report, with vType
                                // "4" and an empty uu_id.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uu_id", "");
                                mBundle.putString("mReportCode", mDate.getData());
                                mBundle.putString("vType", "4");
                                IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                            }
                        });
                    }
                });

    }

    /**
     * 创建并下单
     * 调用接口 requestAuthToken createDetectOrder
     *
     * @param activity
     * @param accessTo         accessToken 待定
     * @param shopID           商铺ID
     * @param shopName         商铺名称
     * @param orgId            省级定位
     * @param userCode         用户mbcode
     * @param extraCode        第三方检测编码
     * @param userName         用户名称
     * @param extraName        第三方检测名称
     * @param vehicleID        车辆的唯一标识（如：车架号等）
     * @param reportType       检测类型
     * @param orderExtraDisity 扩展属性字段
     * @param basicInfoDisity  该接口所需的全部字段json化
     */
    public static void cypCreateNewReport(final Activity activity,
                                          String accessTo,
                                          String shopID,
                                          final String shopName,
                                          String orgId,
                                          String userCode,
                                          String extraCode,
                                          String userName,
                                          String extraName,
                                          final String vehicleID,
                                          final String reportType,
                                          final String orderExtraDisity,
                                          final String basicInfoDisity) {
        // orderExtraDisity is never validated and is passed to createDetectOrder as given, even
        // when null or empty. basicInfoDisity is required and is checked last.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }

        if (isRightContent(basicInfoDisity)) {
            DialogUtils.showToast(activity, "检测基本信息不能为空！");
            return;
        }

        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken", accessTo);

        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        //下单
                        CheckSDKModel.getInstance().createDetectOrder(activity, shopID, reportType, basicInfoDisity,orderExtraDisity, new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCallBackSuccess(Object data) {
                                // Assumes createDetectOrder delivers the new report code as a
                                // String. That code opens the first detection page with vType "1".
                                String data1 = (String) data;
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uu_id", "");
                                mBundle.putString("mReportCode", data1);
                                mBundle.putString("vType", "1");
                                IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                            }
                        });
                    }
                });


    }

    /**
     * 删除报告
     * 调用 requestAuthToken deleteReport 接口
     *
     * @param activity
     * @param accessTo   accessToken 待定
     * @param shopID     商铺ID
     * @param shopName   商铺名称
     * @param orgId      省级定位
     * @param userCode   用户mbcode
     * @param extraCode  第三方检测编码
     * @param userName   用户名称
     * @param extraName  第三方检测名称
     * @param vehicleID  车辆的唯一标识（如：车架号等）
     * @param checkValue 检测单价（无业务传默认传0）
     * @param reportNo   报告号
     */
    public static void cypDeleteReport(Activity activity,
                                       String accessTo,
                                       String shopID,
                                       String shopName,
                                       String orgId,
                                       String userCode,
                                       String extraCode,
                                       String userName,
                                       String extraName,
                                       String vehicleID,
                                       String checkValue,
                                       final String reportNo,InterfaceManage.ICallBack callBack) {
        // Validates like cypConfirmReport, except that vehicleID is checked before reportNo. The
        // result of deleteReport goes to the caller's callBack.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(checkValue)) {
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessTo);

        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        // The token is stored before deleteReport runs. A requestAuthToken failure
                        // only shows a toast and clears the token.
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        //删除报告
                        CheckSDKModel.getInstance().deleteReport(activity, reportNo, callBack);
                    }
                });
    }

    /**
     * Returns true when the value counts as missing: null, empty, or exactly "null" or "NULL". For
     * example, "Null" and " " both return false and are accepted as present.
     */
    private static boolean isRightContent(String content) {
        return TextUtils.isEmpty(content) ||
                "null".equals(content) || "NULL".equals(content) ? true : false;
    }


    /***
     * 拒绝重检
     * @param activity
     * @param accessTo
     * @param shopID
     * @param shopName
     * @param orgId
     * @param userCode
     * @param extraCode
     * @param userName
     * @param extraName
     * @param vehicleID
     * @param checkValue
     * @param reportNo
     * @param detectTpye
     */
    public static void cypRejectReport(final Activity activity,
                                       String accessTo,
                                       String shopID,
                                       String shopName,
                                       String orgId,
                                       String userCode,
                                       String extraCode,
                                       String userName,
                                       String extraName,
                                       String vehicleID,
                                       String checkValue,
                                       final String reportNo,
                                       String detectTpye) {
        // Validates like cypConfirmReport. detectTpye is optional and only decides which vType the
        // opened page gets.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(checkValue)) {
        }
        // Only null or empty becomes "0". The text "null" is not caught here, because
        // isRightContent is not used for this argument.
        if (TextUtils.isEmpty(detectTpye)) {
            detectTpye = "0";
        }
        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessTo);
        // A final copy is needed because detectTpye may be reassigned above and the anonymous
        // callback can capture only effectively final values.
        final String finalDetectTpye = detectTpye;
        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mReportCode", reportNo);
                        // "1" gives vType "2". Any other value, including the default "0", gives
                        // vType "6".
                        if ("1".equals(finalDetectTpye)) {
                            mBundle.putString("vType", "2");
                        } else {
                            mBundle.putString("vType", "6");
                        }
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                    }
                });
    }


    /***
     * 打开草稿报告
     * 调用 requestAuthToken 接口
     *
     * @param activity
     * @param accessTo   accessToken 待定
     * @param shopID     商铺ID
     * @param shopName   商铺名称
     * @param orgId      省级定位
     * @param userCode   用户mbcode
     * @param extraCode  第三方检测编码
     * @param userName   用户名称
     * @param extraName  第三方检测名称
     * @param vehicleID  车辆的唯一标识（如：车架号等）
     * @param checkValue 检测单价（无业务传默认传0）
     * @param reportNo   报告号
     */
    public static void cypdraftReport(final Activity activity,
                                      String accessTo,
                                      String shopID,
                                      String shopName,
                                      String orgId,
                                      String userCode,
                                      String extraCode,
                                      String userName,
                                      String extraName,
                                      String vehicleID,
                                      String checkValue,
                                      final String reportNo) {
        // Validates like cypConfirmReport, except that vehicleID is checked before reportNo. After
        // the token call it only opens the existing report, with no further server call here.
        if (isRightContent(accessTo)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopID)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(orgId)) {
            orgId = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(extraCode)) {
            extraCode = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(extraName)) {
            extraName = "";
        }
        if (isRightContent(vehicleID)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(checkValue)) {
        }
        if (isRightContent(reportNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        //数据缓存
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessTo);
        CheckSDKModel.getInstance().requestAuthToken(activity,
                CypAppUtils.getAppCode(),
                shopID,
                shopName,
                orgId,
                getPhoneUniqueIdentity(activity),
                userCode,
                extraCode,
                userName,
                extraName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(final String message) {
                        //登录失败
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                "");
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        AuthToken.Token dataToken = (AuthToken.Token) data;
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                "token",
                                dataToken.getToken());
                        // Opens the first detection page for reportNo with vType "4" and an empty
                        // uu_id, the same keys that cypCopyReport uses for a copied report.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uu_id", "");
                        mBundle.putString("mReportCode", reportNo);
                        mBundle.putString("vType", "4");
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                    }
                });
    }
}
