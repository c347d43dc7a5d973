/*
 * Runs the shop, product and report requests, plus a separate configuration lookup, through one
 * lazily created singleton. loadShops starts a chain: ShopCallback leads to loadProducts and
 * ProductCallback leads to loadReport, either directly when a single entry comes back or after a
 * picker choice. loadReport finally hands the report URL to the caller's ICallBack. loadConfig
 * stands apart and returns the parsed configuration bean for a report code. Each request reads its
 * endpoint from a string resource and reports failures with the server message when present,
 * otherwise with a generic string resource.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class SocialDetectionConfigModel{
    /**
     * volatile makes the double-checked locking in getInstance hold: without it another thread
     * could see a reference to an object whose construction is not yet visible.
     */
    private static volatile SocialDetectionConfigModel instance = null;
    private SocialDetectionConfigModel(){}
    /**
     * The outer null check skips the lock once the instance exists; the inner check, under the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static SocialDetectionConfigModel getInstance() {
        if(null==instance){
            synchronized (SocialDetectionConfigModel.class){
                if(null==instance){
                    instance = new SocialDetectionConfigModel();
                }
            }
        }

        return instance;
    }

    /**
     * Shared by ShopCallback and ProductCallback, each of which replaces it with a new
     * PickerViewUtils when it gets a non-empty list, so it holds only the most recent picker.
     */
    PickerViewUtils pickerViewUtils;
    /**
     * Entry point of the chain. The request sends an empty parameter map, and ShopCallback takes
     * over when the response arrives.
     */
    public void loadShops(final Context context, final InterfaceManage.ICallBack back){
        // Get SHOP list
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getshop), paramsMap, new ShopCallback(this,back,context));
    }

    /**
     * Called by ShopCallback or ShopPickCallback. The shop id is sent as shopId and also given to
     * ProductCallback, so the later report request can reuse it.
     */
    public void loadProducts(final Context context,String shopid,final InterfaceManage.ICallBack back){
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("shopId",shopid);

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getproduct), paramsMap, new ProductCallback(this,back,context, shopid));
    }

    /**
     * Last step of the chain. Unlike the two list requests it goes out through postJson with
     * shopId and productId, and success needs code "200" together with a non-empty data string,
     * which is passed on as the report URL.
     */
    public void loadReport(final Context context, String shopid, String productid, final InterfaceManage.ICallBack back){
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("shopId",shopid);
        paramsMap.put("productId",productid);

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJson(context.getString(R.string.check_social_detect_entry_getreport), paramsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String json=new String(result.bytes());
                            Type type = new TypeToken<SocialDetectionReportBean>() {
                            }.getType();
                            Gson gson=new Gson();
                            SocialDetectionReportBean baseResult=NBSGsonInstrumentation.fromJson(gson,json,type);
                            if(baseResult!=null){
                                String code=baseResult.getCode();
                                String msg=baseResult.getMsg();
                                String url= baseResult.getData();
                                // A "200" code with an empty URL does not count as success; it
                                // falls through to the message checks like any other code.
                                if(!TextUtils.isEmpty(code)&&"200".equals(code)&&!TextUtils.isEmpty(url)){
                                    back.onCallBackSuccess(""+url);
                                }else if(!TextUtils.isEmpty(msg)){
                                    if(back!=null){
                                        back.onCallBackFailure(""+msg);
                                    }
                                }else {
                                    if(back!=null){
                                        back.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                    }
                                }
                            }else {
                                if(back!=null){
                                    back.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        }catch (Exception ex){
                            // Read or parse errors are reported with the generic exception text.
                            ex.printStackTrace();
                            if(back!=null){
                                back.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(back!=null){
                            // Transport failures get the port-error text.
                            back.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }

    /**
     * Fetches the configuration for a report code, sent as reportCode. On success the whole
     * SocialDetectionConfigBean, not just its data, goes to the callback.
     */
    public void loadConfig(final Context context, String deteceCode, final InterfaceManage.ICallBack callback){
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("reportCode",deteceCode);

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getconfig), paramsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                        String json=new String(result.bytes());
                        Type type = new TypeToken<SocialDetectionConfigBean>() {
                        }.getType();
                        Gson gson=new Gson();
                        SocialDetectionConfigBean baseResult=NBSGsonInstrumentation.fromJson(gson,json,type);
                        if(baseResult!=null){
                            String code=baseResult.getCode();
                            String msg=baseResult.getMsg();

                            SocialDetectionConfigBean.DataBean dataBean= baseResult.getData();
                            // Success needs both code "200" and a non-null data object; "200" with
                            // null data reports the server message, which becomes the text "null"
                            // when msg is null.
                            if(!TextUtils.isEmpty(code)&&code.equals("200")){
                                if(null!=dataBean){
                                    if( callback!=null){
                                        callback.onCallBackSuccess(baseResult);
                                    }
                                }else {
                                    if(callback!=null){
                                        callback.onCallBackFailure(""+msg);
                                    }
                                }

                            }else if(!TextUtils.isEmpty(msg)){
                                if(callback!=null){
                                    callback.onCallBackFailure(""+msg);
                                }
                            }else {
                                if(callback!=null){
                                    callback.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        }else {
                            if(callback!=null){
                                callback.onCallBackFailure(context.getString(R.string.toast_msg_null));
                            }
                        }
                        }catch (Exception ex
                                ){
                            // Covers failures while reading or parsing the body; they are reported
                            // with the generic exception text.
                            ex.printStackTrace();
                            if(callback!=null){
                                callback.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(callback!=null){
                            // Transport failures get the port-error text; the throwable is
                            // dropped.
                            callback.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }
}
