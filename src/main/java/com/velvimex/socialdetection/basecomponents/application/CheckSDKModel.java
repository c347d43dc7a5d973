/*
 * Makes five server requests tied to inspection reports: delete, auth token, new detection order,
 * copy and confirm. Each builds its parameters, sends them through a RetrofitClinetImpl client to
 * a URL kept in a string resource, reads the reply body as text, parses it with Gson and calls
 * InterfaceManage.ICallBack. Code "200" counts as success, and a fixed Chinese message is the
 * fallback when the reply can't be used. The single shared instance carries no other state, so
 * calls are independent; only copyReport shows its own dialog around the request.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 云查sdk的http接口请求数据
 */

public class CheckSDKModel {
    //懒汉式单例：在用到的时候才去初始化（双重检查加锁）
    private static volatile CheckSDKModel instance;

    /**
     * The private constructor leaves getInstance as the only way to get an object.
     */
    private CheckSDKModel() {

    }

    //获取单例对象
    public static CheckSDKModel getInstance() {

        // The volatile field lets this unlocked first check see a fully built instance; the lock
        // and second check stop two threads from each creating one.
        if (instance == null) {
            synchronized (CheckSDKModel.class) {
                if (instance == null) {
                    instance = new CheckSDKModel();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the report code as a map with the loading option on; success passes the whole parsed
     * bean, and any other code passes the server's msg.
     */
    public void deleteReport(final Context context, String reportCode, final InterfaceManage.ICallBack callBack){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson(context.getString(R.string.yizhihuan_deleteReport), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){
            @Override
            public void onSucceess(ResponseBody response) {
              // result stays empty if reading fails; Gson returns null for an empty string, so
              // after the toast the null branch reports the fixed failure message.
              String result="";
                try {
                    result = new String(response.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context,"删除报告失败，请稍侯重试！",0).show();
                }
                Type type = new TypeToken<SocialDetectionReportBean>() {}.getType();
                Gson gson =new Gson();
                SocialDetectionReportBean bean =  gson.fromJson(result,type);
                if (bean != null){
                    String code = bean.getCode();
                    String msg = bean.getMsg();
                    // Success needs code exactly "200"; a reply such as code "500" goes to the
                    // else branch with its msg, which may be null.
                    if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(code)) {
                        if (callBack != null) {
                            callBack.onCallBackSuccess(bean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onCallBackFailure(msg);
                        }
                    }
                }else {
                    if (callBack != null) {
                        callBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callBack != null) {
                    callBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                }
            }
        });
    }

    /**
     * Posts nine user and shop values under keys matching their parameter names; on success the
     * callback gets only the token object from data, not the whole reply.
     */
    public void requestAuthToken(final Context context,String channelCode,String shopCode,String shopName,String testFlag ,String deviceId,String userCode,String userName,String realName,String userTel, final InterfaceManage.ICallBack callBack){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channelCode", channelCode);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", testFlag);
        params.put("deviceId", deviceId);
        params.put("userCode", userCode);
        params.put("userName", userName);
        params.put("realName", realName);
        params.put("userTel", userTel);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson(context.getString(R.string.yizhihuan_auth), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){
            @Override
            public void onSucceess(ResponseBody response) {
                // As in deleteReport, a read failure leaves an empty string, shows a toast and
                // ends in the fixed failure message.
                String result = "";
                try {
                    result = new String(response.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"获取token失败，请稍侯重试！",0).show();
                }
                Type type = new TypeToken<AuthToken>() {}.getType();
                Gson gson =new Gson();
                AuthToken bean =  gson.fromJson(result,type);
                if (bean != null){
                    String code = bean.getCode();
                    String msg = bean.getMsg();
                    AuthToken.Token token = bean.getData();
                    // Only the code is checked here, so a "200" reply without data passes whatever
                    // getData returned, null included.
                    if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(code)) {
                        if (callBack != null) {
                            callBack.onCallBackSuccess(token);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onCallBackFailure(msg);
                        }
                    }
                }else {
                    if (callBack != null) {
                        callBack.onCallBackFailure("获取token失败，请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callBack != null) {
                    callBack.onCallBackFailure("获取token失败，请稍侯重试！");
                }
            }
        });
    }

    /**
     * Posts a new detection order; success passes the data string from the reply rather than the
     * bean.
     */
    public void createDetectOrder(final Context context,String shopCode,String modelFlag,String extendInfo,String productId,final InterfaceManage.ICallBack callBack){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        // modelFlag "1" maps to Fast and "0" to Standard; any other value, null included, sends no
        // modelCode key.
        if ("1".equals(modelFlag)){
            params.put("modelCode","Fast");
        }else if("0".equals(modelFlag)){
            params.put("modelCode","Standard");
        }
        params.put("extendInfo", extendInfo);
        params.put("productId", productId);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson(context.getString(R.string.yizhihuan_createDetectOrder),params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    String result = new String(response.bytes());
                    Type type = new TypeToken<SocialDetectionReportBean>() {}.getType();
                    Gson gson =new Gson();
                    SocialDetectionReportBean bean =  gson.fromJson(result,type);
                    if (bean != null){
                        String code = bean.getCode();
                        String msg = bean.getMsg();
                        String data = bean.getData();
                        // Both a "200" code and non-empty data are needed; "200" with data "" is
                        // reported as a failure.
                        if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(data)) {
                            if (callBack != null) {
                                callBack.onCallBackSuccess(data);
                            }
                        } else {
                            if (callBack != null) {
                                // Concatenation turns a null msg into the text "null".
                                callBack.onCallBackFailure(msg+"");
                            }
                        }
                    }else {
                        if (callBack != null) {
                            callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                        }
                    }
                } catch (IOException e) {
                    // Here the read sits inside the same try as the parsing, so a read failure
                    // skips Gson and reports the fixed message with no toast.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callBack != null) {
                    callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                }
            }
        });
    }

    /**
     * 复制报告
     * @param context
     * @param reportCode
     * @param shopCode
     * @param modelFlag
     * @param copyFlag
     * @param carId
     * @param productId
     * @param callBack
     */
    public void copyReport(final Context context,String reportCode,String shopCode,String modelFlag,String copyFlag,String carId,String productId,final InterfaceManage.ICallBack callBack){

        // The dialog is shown before the request and cancelled in each callback path, so it stays
        // up only while the request is out.
        final Dialog dialog = createCopyReportDialog(context);
        dialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("reportCode", reportCode);
        params.put("shopCode", shopCode);
        // Same modelFlag mapping as createDetectOrder.
        if ("1".equals(modelFlag)){
            params.put("modelCode","Fast");
        }else if("0".equals(modelFlag)){
            params.put("modelCode","Standard");
        }
        params.put("copyFlag", copyFlag);
        params.put("carId", carId);
        params.put("productId",productId);

        // Unlike the other requests, this one goes through getL with the loading option off.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.yizhihuan_copyReport),params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){
            @Override
            public void onSucceess(ResponseBody response) {
                // The dialog is closed before any parsing, so it goes even when the reply is a
                // failure.
                if (dialog.isShowing()){
                    dialog.cancel();
                }
                try {
                    String result = new String(response.bytes());
                    Type type = new TypeToken<GoCopyReport>() {}.getType();
                    Gson gson =new Gson();
                    GoCopyReport bean =  gson.fromJson(result,type);
                    // Three outcomes: code "200" with data passes the bean, "200" without data
                    // passes its msg, and anything else, a null bean included, passes the fixed
                    // message.
                    if (bean != null && "200".equals(bean.getCode())){
                        if (!TextUtils.isEmpty(bean.getData())){
                            if (callBack != null) {
                                callBack.onCallBackSuccess(bean);
                            }
                        }else {
                            if (callBack != null) {
                                callBack.onCallBackFailure(bean.getMsg());
                            }
                        }
                    }else {
                        if (callBack != null) {
                            callBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // isShowing guards a second cancel, since the dialog was already closed at the
                    // top of onSucceess.
                    if (dialog.isShowing()){
                        dialog.cancel();
                    }
                    if (callBack != null) {
                        callBack.onCallBackFailure( "复制报告失败,请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (dialog.isShowing()){
                    dialog.cancel();
                }
                if (callBack != null) {
                    callBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                }
            }
        });
    }

    private Dialog createCopyReportDialog(Context context) {
        // Inflates dialog_copy_report_layout into a dialog with the app's dialog style; touches
        // outside it don't close it.
        Dialog mOftenCitysDialog = new Dialog(context, R.style.velvimex_dialog);// 创建自定义样式dialog
        View mainView = LayoutInflater.from(context).inflate(
                R.layout.dialog_copy_report_layout, null);
        mOftenCitysDialog.setContentView(mainView);
        mOftenCitysDialog.setCanceledOnTouchOutside(false);
        return mOftenCitysDialog;
    }

    /**
     * 确认报告
     * @param context
     * @param reportCode
     * @param callBack
     */
    public void confirmReport(final Context context,String reportCode,final InterfaceManage.ICallBack callBack){
        // Sends the report code as a JSON object through postJsonObject rather than a map; a
        // JSONException while building it reports the fixed failure without sending anything.
        try {
            JSONObject params = new JSONObject();
            params.put("reportCode", reportCode);
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading( false).newRetrofitClient().postJsonObject(context.getString(R.string.yizhihuan_confirmReport), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){

                @Override
                public void onSucceess(ResponseBody response) {
                    try {
                        String result = new String(response.bytes());
                        Gson gson =new Gson();
                        // The reply is parsed straight into DisguseResponse, and success passes
                        // that whole bean.
                        DisguseResponse bean =  gson.fromJson(result,DisguseResponse.class);
                        if (bean != null && "200".equals(bean.getCode())){
                            if (callBack != null) {
                                callBack.onCallBackSuccess(bean);
                            }
                        }else {
                            if (callBack != null) {
                                // A parsed reply with another code passes its msg; an empty body,
                                // which Gson turns into null, gets the fixed message.
                                callBack.onCallBackFailure(bean != null ? bean.getMsg() : "确认报告失败，请稍候重试!");
                            }
                        }
                    } catch (IOException e) {
                        // A read failure here is logged and reported with the fixed message.
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onCallBackFailure( "确认报告失败，请稍候重试!");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (callBack != null) {
                        callBack.onCallBackFailure( "确认报告失败，请稍候重试!");
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCallBackFailure( "确认报告失败，请稍候重试!");
            }
        }
    }

}
