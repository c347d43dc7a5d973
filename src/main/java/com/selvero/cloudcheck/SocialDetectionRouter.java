/*
 * Starts each kind of detection-report flow in the check SDK. Each method first reads six shop and
 * user values that the React Native bridge stored under the same keys. It then asks
 * GetAccessTokenModel for an access token, using the device identity and a report key. In the
 * asynchronous callback, it passes the token and those values to one XrzCheckSDKUtils entry point.
 * The values are read before the request, so a later change to them does not reach a request
 * already in flight. If no usable token comes back, the method shows a toast and opens nothing.
 */
package com.selvero.cloudcheck;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.socialdetection.basecomponents.application.XrzCheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.selvero.cloudcheck.bean.GetAccessTokenBean;
import com.selvero.cloudcheck.model.GetAccessTokenModel;

public class SocialDetectionRouter {

    /**
     * 新建检测
     */
    public static void addDetection(Activity activity, int type) {
        // Keys that were never written default to "", so the SDK can receive empty shop or user
        // fields rather than null.
        String xrzShopCode = SharedPrefersUtils.getValue(activity, "xrzShopCode", "");
        String xrzShopName = SharedPrefersUtils.getValue(activity, "xrzShopName", "");
        String xrzUserCode = SharedPrefersUtils.getValue(activity, "xrzUserCode", "");
        String xrzUserName = SharedPrefersUtils.getValue(activity, "xrzUserName", "");
        String xrzRealName = SharedPrefersUtils.getValue(activity, "xrzRealName", "");
        String xrzUserPhone = SharedPrefersUtils.getValue(activity, "xrzUserPhone", "");
        // A new report has no existing code yet, so the token request is keyed with an empty
        // string.
        GetAccessTokenModel.getAccessToken(activity, XrzCheckSDKUtils.getPhoneUniqueIdentity(activity), "", (errcode1, result1) -> {
            // The callback's error code is never inspected; a failure shows up only as a null bean
            // or an empty token. Any result type other than DataBean would throw
            // ClassCastException here.
            GetAccessTokenBean.DataBean dataBean = (GetAccessTokenBean.DataBean) result1;
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getAccess_token())) {
                // The car id comes from the token response, not from stored values, because a new
                // report has none of its own.
                XrzCheckSDKUtils.cypCreateNewReport(activity, dataBean.getAccess_token(), xrzShopCode, xrzShopName, "0", xrzUserCode, xrzUserName, xrzRealName, xrzUserPhone, dataBean.getCarId(), "1", type);
            } else {
                Toast.makeText(activity, "accessToken为空！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 续接检测
     *
     * @param reportCode 草稿的reportCode
     */
    public static void goOnDetection(Activity activity, int reportType, String checkReportType, String reportCode) {
        String xrzShopCode = SharedPrefersUtils.getValue(activity, "xrzShopCode", "");
        String xrzShopName = SharedPrefersUtils.getValue(activity, "xrzShopName", "");
        String xrzUserCode = SharedPrefersUtils.getValue(activity, "xrzUserCode", "");
        String xrzUserName = SharedPrefersUtils.getValue(activity, "xrzUserName", "");
        String xrzRealName = SharedPrefersUtils.getValue(activity, "xrzRealName", "");
        String xrzUserPhone = SharedPrefersUtils.getValue(activity, "xrzUserPhone", "");
        // The draft's reportCode keys the token request, so the token is fetched for that specific
        // draft.
        GetAccessTokenModel.getAccessToken(activity, XrzCheckSDKUtils.getPhoneUniqueIdentity(activity), reportCode, (errcode1, result1) -> {
            GetAccessTokenBean.DataBean dataBean = (GetAccessTokenBean.DataBean) result1;
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getAccess_token())) {
                // A resumed draft passes its reportCode where addDetection passes the response's
                // car id, and it also forwards checkReportType.
                XrzCheckSDKUtils.cypdraftReport(activity, dataBean.getAccess_token(), xrzShopCode, xrzShopName, "0", xrzUserCode, xrzUserName, xrzRealName, xrzUserPhone, reportCode, "1", checkReportType, reportType);
            } else {
                Toast.makeText(activity, "accessToken为空！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 跳转复制页面
     *
     * @param reportCode 草稿的reportCode
     */
    public static void copyDetection(Activity activity, int reportType, String isCopy, String reportCode) {
        String xrzShopCode = SharedPrefersUtils.getValue(activity, "xrzShopCode", "");
        String xrzShopName = SharedPrefersUtils.getValue(activity, "xrzShopName", "");
        String xrzUserCode = SharedPrefersUtils.getValue(activity, "xrzUserCode", "");
        String xrzUserName = SharedPrefersUtils.getValue(activity, "xrzUserName", "");
        String xrzRealName = SharedPrefersUtils.getValue(activity, "xrzRealName", "");
        String xrzUserPhone = SharedPrefersUtils.getValue(activity, "xrzUserPhone", "");
        // The copy flow prefixes the key, so reportCode "R1" is sent as "c_R1". This keeps the
        // request apart from a resume of the same draft.
        GetAccessTokenModel.getAccessToken(activity, XrzCheckSDKUtils.getPhoneUniqueIdentity(activity), "c_" + reportCode, (errcode1, result1) -> {
            GetAccessTokenBean.DataBean dataBean = (GetAccessTokenBean.DataBean) result1;
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getAccess_token())) {
                // Like addDetection, this uses the car id from the response and forwards the
                // caller's isCopy flag.
                XrzCheckSDKUtils.cypCopyReport(activity, dataBean.getAccess_token(), xrzShopCode, xrzShopName, "0", xrzUserCode, xrzUserName, xrzRealName, xrzUserPhone, dataBean.getCarId(), "1", isCopy, "0", reportType);
            } else {
                Toast.makeText(activity, "accessToken为空！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 存疑车辆检测
     *
     * @param reportCode 草稿的reportCode
     */
    public static void checkReport(Activity activity, int reportType, String reportReason, boolean selRecommend, String remark, String reportCode) {
        String xrzShopCode = SharedPrefersUtils.getValue(activity, "xrzShopCode", "");
        String xrzShopName = SharedPrefersUtils.getValue(activity, "xrzShopName", "");
        String xrzUserCode = SharedPrefersUtils.getValue(activity, "xrzUserCode", "");
        String xrzUserName = SharedPrefersUtils.getValue(activity, "xrzUserName", "");
        String xrzRealName = SharedPrefersUtils.getValue(activity, "xrzRealName", "");
        String xrzUserPhone = SharedPrefersUtils.getValue(activity, "xrzUserPhone", "");
        GetAccessTokenModel.getAccessToken(activity, XrzCheckSDKUtils.getPhoneUniqueIdentity(activity), reportCode, (errcode1, result1) -> {
            GetAccessTokenBean.DataBean dataBean = (GetAccessTokenBean.DataBean) result1;
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getAccess_token())) {
                // Forwards the caller's reason, remark and recommendation flag together with the
                // draft's reportCode.
                XrzCheckSDKUtils.cypControversialReport(activity, dataBean.getAccess_token(), xrzShopCode, xrzShopName, "0", xrzUserCode, xrzUserName, xrzRealName, xrzUserPhone, reportCode, "1", reportReason, remark, selRecommend, reportType);
            } else {
                Toast.makeText(activity, "accessToken为空！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
