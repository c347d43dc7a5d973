/*
 * Lets a host activity start five report flows: create a report, reopen a draft, copy a report,
 * open a disputed report's web page, or delete a draft. Each entry point checks its arguments with
 * isRightContent, replaces missing optional fields with defaults, saves accessToken to shared
 * preferences and calls CheckSDKModel.requestAuthToken with the app code and the device ID from
 * getPhoneUniqueIdentity. If authorization succeeds, the returned token is saved under "token" and
 * the flow makes a second CheckSDKModel call or routes straight to a page with a Bundle. If it
 * fails, the message is toasted and "token" is reset to an empty string. The "accessToken" and
 * "token" preference keys are the state these flows share with each other and with the pages they
 * open.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;

import java.util.HashMap;

/**
 * Every public entry point follows the same order. It validates arguments, stores accessToken,
 * authorizes through requestAuthToken, and then runs the report action inside the success callback.
 * All calls are asynchronous and return before the network result arrives.
 */
public class XrzCheckSDKUtils {

    /**
     * 新建报告接口
     *
     * @param accessToken（必填） 访问令牌
     * @param shopId（必填）      店铺ID
     * @param shopName（必填）    店铺名称
     * @param shopType（选填）    店铺类型，为空时传"0"
     * @param userCode（必填）    用户编码
     * @param appType（选填）     调用方终端分类
     * @param userName（必填）    用户名称
     * @param userAlias（选填）   用户别名
     * @param carId（必填）       车辆唯一标识
     * @param reportType（必填）  报告类型
     * @param requestCode        请求码
     */
    public static void cypCreateNewReport(final Activity activity,
                                          String accessToken,
                                          final String shopId,
                                          String shopName,
                                          String shopType,
                                          String userCode,
                                          String appType,
                                          final String userName,
                                          String userAlias,
                                          final String carId,
                                          final String reportType,
                                          final int requestCode) {

        // The checks run in parameter order and stop at the first required field that fails. The
        // caller then sees one toast naming that field, and nothing is stored or requested. For
        // example, if both shopId and userCode are empty, only the shop ID message appears,
        // because the shopId check comes first and returns.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity,"accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity,"店铺名称不能为空！");
            return;
        }
        // Optional fields never stop the call. An empty, "null" or "NULL" shopType becomes "0",
        // and appType and userAlias below become empty strings, so requestAuthToken always
        // receives non-null values for them.
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (isRightContent(appType)) {
            appType = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity,"用户名称不能为空！");
            return;
        }
        if (isRightContent(userAlias)) {
            userAlias = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        // reportType is used only by createDetectOrder in the success path. It is still checked
        // here, before any network call, so a missing type stops the flow before a token is
        // requested and accessToken is saved.
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity,"报告类型不能为空！");
            return;
        }

        //accessToken存本地
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        //传递参数，授权chekSDK
        CheckSDKModel.getInstance().requestAuthToken(activity, CypAppUtils.getAppCode(), shopId, shopName,
                shopType, getPhoneUniqueIdentity(activity), userCode, appType, userName, userAlias,
                new InterfaceManage.ICallBack() {
                    // Runs only after requestAuthToken reports success. The new token is written
                    // to "token" before createDetectOrder is called, so preferences already hold
                    // the fresh value when the order request starts. The extra argument is built
                    // by string concatenation: a carId of "A1" gives {"carId":"A1"}.
                    @Override
                    public void onCallBackSuccess(Object object) {

                        // The cast assumes requestAuthToken delivers an AuthToken.Token on success.
                        // Any other type throws ClassCastException inside the callback, and the
                        // report is never created.
                        AuthToken.Token token = (AuthToken.Token) object;
                        //checkSDK签名Token存SP
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", token.getToken());

                        //新建报告操作
                        CheckSDKModel.getInstance().createDetectOrder(activity, shopId, reportType,
                                "{\"carId\":\"" + carId + "\"}",//车辆唯一标识carId
                                "",
                                new InterfaceManage.ICallBack() {
                                    // This is the second stage of the chain. The result is cast to
                                    // String and treated as the new report number, so
                                    // createDetectOrder must deliver a String on success or the
                                    // cast throws and no page opens.
                                    @Override
                                    public void onCallBackSuccess(Object object) {
                                        //获取新建报告返回报告号
                                        String reportCode = (String) object;

                                        // Opens the detection page through the router with vType
                                        // "1". The Bundle carries the report number just returned
                                        // by the server, the caller's carId and requestCode.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("vType", "1");
                                        bundle.putString("mReportCode", reportCode);//必填
                                        bundle.putInt("requestCode", requestCode);//请求码
                                        bundle.putString("carId", carId);//必填
                                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first",bundle);
                                    }

                                    // If creating the order fails, only a toast appears. The token
                                    // saved in the previous step stays in "token". The
                                    // authorization failure path below, by contrast, clears it.
                                    @Override
                                    public void onCallBackFailure(String errmsg) {
                                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                    // Authorization failure: the server message is shown and "token" is
                    // overwritten with an empty string, so a token from an earlier successful call
                    // does not stay in storage. accessToken was saved before the request and is
                    // left as it is.
                    @Override
                    public void onCallBackFailure(String errmsg) {
                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }
                });
    }

    /**
     * 草稿报告
     *
     * @param accessToken（必填） 访问令牌
     * @param shopId（必填）      店铺ID
     * @param shopName（必填）    店铺名称
     * @param shopType（选填）    店铺类型，为空时传"0"
     * @param userCode（必填）    用户编码
     * @param appType（选填）     调用方终端分类
     * @param userName（必填）    用户名称
     * @param userAlias（选填）   用户别名
     * @param carId（必填）       车辆唯一标识
     * @param extra（选填）       拓展字段
     * @param reportCode（必填）  报告号
     * @param requestCode        请求码
     */
    public static void cypdraftReport(final Activity activity,
                                      String accessToken,
                                      final String shopId,
                                      String shopName,
                                      String shopType,
                                      String userCode,
                                      String appType,
                                      final String userName,
                                      String userAlias,
                                      final String carId,
                                      String extra,
                                      final String reportCode,
                                      final int requestCode) {


        // Validation follows cypCreateNewReport, with two differences: reportType is not taken,
        // and reportCode is required. reportCode is the only report number this flow sends to the
        // page, so an empty one stops the call here.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity,"accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity,"店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (isRightContent(appType)) {
            appType = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity,"用户名称不能为空！");
            return;
        }
        if (isRightContent(userAlias)) {
            userAlias = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(extra)) {
            extra = "";
        }
        // reportCode is checked last. A draft call whose only missing field is the report number
        // therefore still passes every earlier check, then shows this toast and returns before
        // accessToken is saved.
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }

        //accessToken存本地
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        //传递参数，授权chekSDK
        CheckSDKModel.getInstance().requestAuthToken(activity, CypAppUtils.getAppCode(), shopId, shopName,
                shopType, getPhoneUniqueIdentity(activity), userCode, appType, userName, userAlias,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object object) {

                        AuthToken.Token token = (AuthToken.Token) object;
                        //checkSDK签名Token存SP
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", token.getToken());
                        // The draft page opens once the token is stored, so its requests carry it.
                        Bundle bundle = new Bundle();
                        // No second server call is made here, unlike the new-report flow. The page
                        // opens at once with vType "4" and the caller's own reportCode rather than
                        // a number returned by the server.
                        bundle.putString("vType", "4");
                        bundle.putString("mReportCode", reportCode);//必填
                        bundle.putInt("requestCode", requestCode);//请求码
                        bundle.putString("carId", carId);//必填
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first",bundle);
                    }

                    // Same failure handling as the other flows: toast the message and clear
                    // "token". No page is opened, and the caller is not notified beyond the toast.
                    @Override
                    public void onCallBackFailure(String errmsg) {
                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }
                });
    }

    /**
     * 获取复制报告的报告号
     *
     * @param accessToken（必填） 访问令牌
     * @param shopId（必填）      店铺ID
     * @param shopName（必填）    店铺名称
     * @param shopType（选填）    店铺类型，为空时传"0"
     * @param userCode（必填）    用户编码
     * @param appType（选填）     调用方终端分类
     * @param userName（必填）    用户名称
     * @param userAlias（选填）   用户别名
     * @param carId（必填）       车辆唯一标识
     * @param reportType（必填）  报告类型
     * @param reportCode（必填）  报告号
     * @param copyCode（必填）    复制标识
     * @param requestCode        请求码
     */
    public static void cypCopyReport(final Activity activity,
                                     String accessToken,
                                     final String shopId,
                                     String shopName,
                                     String shopType,
                                     String userCode,
                                     String appType,
                                     final String userName,
                                     String userAlias,
                                     final String carId,
                                     final String reportType,
                                     final String reportCode,
                                     final String copyCode,
                                     final int requestCode) {

        // This flow requires the most fields. reportType, reportCode and copyCode are all checked
        // after carId, and if any one of them is missing the call stops before accessToken is
        // saved or a token is requested.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity,"accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity,"店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (isRightContent(appType)) {
            appType = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity,"用户名称不能为空！");
            return;
        }
        if (isRightContent(userAlias)) {
            userAlias = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity,"报告类型不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (isRightContent(copyCode)) {
            DialogUtils.showToast(activity,"复制标识不能为空！");
            return;
        }

        //accessToken存本地
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        //传递参数，授权chekSDK
        CheckSDKModel.getInstance().requestAuthToken(activity, CypAppUtils.getAppCode(), shopId, shopName,
                shopType, getPhoneUniqueIdentity(activity), userCode, appType, userName, userAlias,
                new InterfaceManage.ICallBack() {
                    // After the token is saved, copyReport receives the source reportCode, shopId,
                    // reportType, copyCode, carId and an empty string. The routed page therefore
                    // opens only after both the authorization request and the copy request
                    // succeed.
                    @Override
                    public void onCallBackSuccess(Object object) {

                        AuthToken.Token token = (AuthToken.Token) object;
                        //checkSDK签名Token存SP
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", token.getToken());

                        //申请复制报告操作
                        CheckSDKModel.getInstance().copyReport(activity, reportCode, shopId, reportType,
                                copyCode, carId, "", new InterfaceManage.ICallBack() {
                                    // A copy failure shows only the server message. The token from
                                    // the authorization step is kept in "token".
                                    @Override
                                    public void onCallBackFailure(String errmsg) {
                                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCallBackSuccess(Object object) {

                                        // copyReport must deliver a GoCopyReport. Its getData()
                                        // value is the number of the new copied report. It is used
                                        // in both the analytics map and the Bundle, so the page
                                        // opens the copy, not the source report passed in as
                                        // reportCode.
                                        GoCopyReport goCopyReport = (GoCopyReport) object;

                                        // Builds the analytics properties. For example, a copy
                                        // that returns "R2" records vType "4", reportCode "R2",
                                        // the host's app code and isCopy "yes".
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("vType", "4");
                                        map.put("reportCode", goCopyReport.getData());
                                        map.put("appCode", CypAppUtils.getAppCode());
                                        map.put("isCopy", "yes");

                                        // The CHECK_ONE_ENTRY event is sent before navigation
                                        // starts. Only a successful copy reaches this line, so
                                        // failed copies record no event.
                                        SocialdDetectionPoints.reportEvent(activity,"CHECK_ONE_ENTRY",map);
                                        // The Bundle has the same keys and vType as the draft
                                        // flow. Only mReportCode differs, and it holds the copy's
                                        // number.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("vType", "4");
                                        bundle.putString("mReportCode", goCopyReport.getData());//必填 【复制后的报告号】
                                        bundle.putInt("requestCode", requestCode);//请求码
                                        bundle.putString("carId", carId);//必填
                                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first",bundle);
                                    }
                                });
                    }

                    @Override
                    public void onCallBackFailure(String errmsg) {
                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }
                });

    }

    /**
     * 争议报告接口
     *
     * @param accessToken（必填）     访问令牌
     * @param shopId（必填）          店铺ID
     * @param shopName（必填）        店铺名称
     * @param shopType（选填）        店铺类型，为空时传"0"
     * @param userCode（必填）        用户编码
     * @param appType（选填）         调用方终端分类
     * @param userName（必填）        用户名称
     * @param userAlias（选填）       用户别名
     * @param carId（必填）           车辆唯一标识
     * @param extra（选填）           拓展字段
     * @param reportCode（必填）      报告号
     * @param url（必填）             报告h5地址
     * @param isToBeConfirmed（必填） 是否待确认
     * @param requestCode            请求码
     */
    public static void cypControversialReport(final Activity activity,
                                              String accessToken,
                                              final String shopId,
                                              String shopName,
                                              String shopType,
                                              String userCode,
                                              String appType,
                                              final String userName,
                                              String userAlias,
                                              final String carId,
                                              String extra,
                                              final String reportCode,
                                              final String url,
                                              final boolean isToBeConfirmed,
                                              final int requestCode) {

        // reportCode is checked before extra is given its default, and url is checked last.
        // isToBeConfirmed is a primitive boolean, so it cannot be missing and needs no check.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity,"accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity,"店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (isRightContent(appType)) {
            appType = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity,"用户名称不能为空！");
            return;
        }
        if (isRightContent(userAlias)) {
            userAlias = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (isRightContent(extra)) {
            extra = "";
        }
        if (isRightContent(url)) {
            DialogUtils.showToast(activity,"报告h5地址不能为空！");
            return;
        }

        //accessToken存本地
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        //传递参数，授权chekSDK
        CheckSDKModel.getInstance().requestAuthToken(activity, CypAppUtils.getAppCode(), shopId, shopName,
                shopType, getPhoneUniqueIdentity(activity), userCode, appType, userName, userAlias,
                new InterfaceManage.ICallBack() {
                    // As in the draft flow, authorization is the only server call before the page
                    // opens. There is no second request whose result the navigation depends on.
                    @Override
                    public void onCallBackSuccess(Object object) {
                        AuthToken.Token token = (AuthToken.Token) object;

                        //checkSDK签名Token存SP
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", token.getToken());
                        // As in the draft flow, the web page opens once the token is stored.
                        Bundle bundle = new Bundle();
                        // This flow uses a different route, /cloudcheckcommonWeb/CommBridge, and a
                        // different set of keys. It adds reportURL, isToBeConfirmed and sourceType
                        // "1", and uses vType "6". carId is validated above but not put in this
                        // Bundle.
                        bundle.putString("mReportCode", reportCode);//必填
                        bundle.putString("vType", "6");
                        bundle.putBoolean("isToBeConfirmed", isToBeConfirmed);
                        bundle.putString("reportURL", url);//报告h5地址
                        bundle.putString("sourceType", "1");//调用来源
                        bundle.putInt("requestCode", requestCode);//请求码
                        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge",bundle);
                    }

                    // Authorization failure shows the message and clears "token". The web page is
                    // not opened.
                    @Override
                    public void onCallBackFailure(String errmsg) {
                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }
                });
    }

    /**
     * 删除草稿报告接口
     *
     * @param accessToken（必填）   访问令牌
     * @param shopId（必填）        店铺ID
     * @param shopName（必填）      店铺名称
     * @param shopType（选填）      店铺类型，为空时传"0"
     * @param userCode（必填）      用户编码
     * @param appType（选填）       调用方终端分类
     * @param userName（必填）      用户名称
     * @param userAlias（选填）     用户别名
     * @param carId（必填）         车辆唯一标识
     * @param extra（选填）         拓展字段
     * @param reportCode（必填）    报告号
     * @param requestCode          请求码
     * @param callBack             删除结果回调
     */
    public static void cypDeleteReport(final Activity activity,
                                       String accessToken,
                                       final String shopId,
                                       String shopName,
                                       String shopType,
                                       String userCode,
                                       String appType,
                                       final String userName,
                                       String userAlias,
                                       final String carId,
                                       String extra,
                                       final String reportCode,
                                       final int requestCode,
                                       final InterfaceManage.ICallBack callBack) {

        // This is the only entry point that takes a caller callback. Validation failures still
        // just show a toast and return, so callBack is not invoked when a required field is
        // missing.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity,"accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity,"店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (isRightContent(appType)) {
            appType = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity,"用户名称不能为空！");
            return;
        }
        if (isRightContent(userAlias)) {
            userAlias = "";
        }
        // extra is given its default before carId is checked. The order of the optional defaults
        // makes no difference, because they never return early.
        if (isRightContent(extra)) {
            extra = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        // The report number is the only argument deleteReport receives besides the activity and
        // callback. A missing reportCode therefore stops the flow here, before authorization.
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }

        //accessToken存本地
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        //传递参数，授权chekSDK
        CheckSDKModel.getInstance().requestAuthToken(activity, CypAppUtils.getAppCode(), shopId, shopName,
                shopType, getPhoneUniqueIdentity(activity), userCode, appType, userName, userAlias,
                new InterfaceManage.ICallBack() {
                    // On authorization success, the caller's callBack is passed straight to
                    // deleteReport. Any success or failure the caller receives comes from that
                    // request, not from this class.
                    @Override
                    public void onCallBackSuccess(Object object) {
                        AuthToken.Token token = (AuthToken.Token) object;

                        //checkSDK签名Token存SP
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", token.getToken());

                        //删除报告操作
                        CheckSDKModel.getInstance().deleteReport(activity, reportCode, callBack);
                    }

                    // On authorization failure, the toast is shown and "token" is cleared, but
                    // callBack is not invoked. A caller waiting on it gets no result for this
                    // path.
                    @Override
                    public void onCallBackFailure(String errmsg) {
                        Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }
                });

    }

    /**
     * 判断参数是否不合理（为空或为"null"/"NULL"）
     */
    private static boolean isRightContent(String str) {
        // Returns true when the value is unusable: null, empty, or exactly "null" or "NULL". The
        // match is case-sensitive and does not trim whitespace, so "Null" and " " both return
        // false and are accepted as real values.
        if (TextUtils.isEmpty(str) || "null".equals(str) || "NULL".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备唯一ID
     */
    public static String getPhoneUniqueIdentity(Activity activity) {
        // A device ID saved under "social_detection_deviceid" takes priority. For example, a saved
        // "abc" is returned unchanged and GetDeviceIdUtils is not consulted.
        String deviceId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        // When the saved value is empty or absent, the ID comes from GetDeviceIdUtils on every
        // call. The result is not written back to preferences here, so later calls take this path
        // again.
        if (TextUtils.isEmpty(deviceId)) {
            return GetDeviceIdUtils.getDeviceId(activity);
        } else {
            return deviceId;
        }
    }

}
