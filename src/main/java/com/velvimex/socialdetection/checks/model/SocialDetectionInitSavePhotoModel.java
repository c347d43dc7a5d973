/*
 * Implements the photo contract's model with three requests that share one response pattern. Each
 * reads the body, treats an empty body as having no message, parses it with Gson, calls the
 * success method when the code is "200", and otherwise reports an error text.
 * getInitCloudDetectionConfig fetches the configuration for a report code. saveCloudDetectionModel
 * posts data serialized to a JSON object. saveCloudDraftDetectionModel posts the same kind of
 * payload to the same submit endpoint, but parses the reply as EcuResultBean and reports through
 * the draft callbacks. Every failure callback gets null as its second argument.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialDetectionInitSavePhotoModel implements SocialDetectionPhotoContract.Model {

    @Override
    public void getInitCloudDetectionConfig(final Context context, String reportCode, final ICommonInitCallBack callBack) {
        final HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("reportCode",reportCode);
        try {
            // The surrounding try only covers exceptions thrown while the client is obtained and
            // configured and the request is issued; problems with the response are handled inside
            // the callback below.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.social_detection_photo_get_config), paramsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody result) {
                    try {
                        String json=new String(result.bytes());
                        // An empty body skips parsing and reports the generic no-message text.
                        if(!"".equals(json)){
                            Type type = new TypeToken<SocialDetectionPhotoBean>(){}.getType();
                            Gson gson=new Gson();
                            SocialDetectionPhotoBean baseBean;
                            // A Gson RuntimeException on malformed or mismatched JSON becomes a
                            // null bean, so the raw-JSON fallback below can still look for an
                            // error message.
                            try {
                                baseBean=gson.fromJson(json,type);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                baseBean=null;
                            }
                            if(null!=baseBean&&"200".equals(baseBean.getCode())){
                                //1. 回调
                                if(callBack!=null){
                                    callBack.onInitSuccess(baseBean);
                                }
                            }else if(null==baseBean||(TextUtils.isEmpty(baseBean.getMsg())&&null==baseBean.getData())){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String errorMsg = jsonObject.optString("ErrorMessage");
                                    if(!TextUtils.isEmpty(errorMsg)){
                                        if(callBack!=null){
                                            callBack.onInitFailure(errorMsg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onInitFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(callBack!=null){
                                        callBack.onInitFailure(context.getString(R.string.toast_exception),null);
                                    }
                                }
                            }else{
                                if(callBack!=null){
                                    callBack.onInitFailure(baseBean.getMsg(),null);
                                }
                            }
                        }else {
                            if(callBack!=null){
                                callBack.onInitFailure(context.getString(R.string.toast_msg_null),null);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(callBack!=null){
                            callBack.onInitFailure(context.getString(R.string.toast_exception),null);
                        }
                    }
                }
                @Override
                public void onFailure(Throwable e) {
                    if(callBack!=null){
                        callBack.onInitFailure(context.getString(R.string.toast_port_error),null);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callBack.onInitFailure(context.getString(R.string.toast_exception),null);
        }
    }

    @Override
    public void saveCloudDetectionModel(final Context context, Object data, final ICommonDataCallBack callBack) {
        JSONObject jsonObject = null;
        // data goes to JSON text through Gson and then into a JSONObject. If that text is not a
        // JSON object, as with a null data that serializes to "null", the JSONException is logged,
        // jsonObject stays null, and the request below is still made with it.
        try {
            String paramsStr = new Gson().toJson(data);
            jsonObject = new JSONObject(paramsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.social_detection_photo_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody result) {
                    try {
                        String json=new String(result.bytes());
                        if(!"".equals(json)){
                            Type type = new TypeToken<NewBaseBean>(){}.getType();
                            Gson gson=new Gson();
                            NewBaseBean baseBean;
                            try {
                                // Parse errors become a null bean and are handled by the
                                // ErrorMessage fallback.
                                baseBean=gson.fromJson(json,type);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                baseBean=null;
                            }
                            if(null!=baseBean&&"200".equals(baseBean.getCode())){
                                //1. 回调
                                if(callBack!=null){
                                    callBack.onSuccess(baseBean);
                                }
                            }else if(null==baseBean||TextUtils.isEmpty(baseBean.getMsg())){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optString yields an empty string when the key is missing,
                                    // which leads to the generic no-message text.
                                    String errorMsg = jsonObject.optString("ErrorMessage");
                                    if(!TextUtils.isEmpty(errorMsg)){
                                        if(callBack!=null){
                                            callBack.onFailure(errorMsg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(callBack!=null){
                                        callBack.onFailure(context.getString(R.string.toast_exception),null);
                                    }
                                }
                            }else {
                                if(callBack!=null){
                                    callBack.onFailure(baseBean.getMsg(),null);
                                }
                            }
                        }else {
                            if(callBack!=null){
                                callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_exception),null);
                        }
                    }
                }
                @Override
                public void onFailure(Throwable e) {
                    if(callBack!=null){
                        // Transport failures get the port-error text.
                        callBack.onFailure(context.getString(R.string.toast_port_error),null);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callBack.onFailure(context.getString(R.string.toast_exception),null);
        }
    }

    @Override
    public void saveCloudDraftDetectionModel(final Context context, Object data, final ICommonSocialCallBack callBack) {
        JSONObject jsonObject = null;
        // If data's JSON text is not an object, the exception is logged and a null jsonObject is
        // posted.
        try {
            String paramsStr = new Gson().toJson(data);
            jsonObject = new JSONObject(paramsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.social_detection_photo_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody result) {
                    try {
                        String json=new String(result.bytes());
                        if(!"".equals(json)){
                            // The reply is parsed as EcuResultBean but held as NewBaseBean, which
                            // compiles only because EcuResultBean is assignable to NewBaseBean;
                            // onDraftSuccess therefore receives the EcuResultBean instance.
                            Type type = new TypeToken<EcuResultBean>(){}.getType();
                            Gson gson=new Gson();
                            NewBaseBean baseBean;
                            try {
                                baseBean= (EcuResultBean) gson.fromJson(json,type);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                baseBean=null;
                            }
                            if(null!=baseBean&&"200".equals(baseBean.getCode())){
                                //1. 回调
                                if(callBack!=null){
                                    callBack.onDraftSuccess(baseBean);
                                }
                            }else if(null==baseBean||TextUtils.isEmpty(baseBean.getMsg())){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String errorMsg = jsonObject.optString("ErrorMessage");
                                    if(!TextUtils.isEmpty(errorMsg)){
                                        if(callBack!=null){
                                            callBack.onDraftFailure(errorMsg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onDraftFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(callBack!=null){
                                        callBack.onDraftFailure(context.getString(R.string.toast_exception),null);
                                    }
                                }
                            }else {
                                if(callBack!=null){
                                    callBack.onDraftFailure(baseBean.getMsg(),null);
                                }
                            }
                        }else {
                            if(callBack!=null){
                                callBack.onDraftFailure(context.getString(R.string.toast_msg_null),null);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(callBack!=null){
                            callBack.onDraftFailure(context.getString(R.string.toast_exception),null);
                        }
                    }
                }
                @Override
                public void onFailure(Throwable e) {
                    if(callBack!=null){
                        // Transport failures get the port-error text.
                        callBack.onDraftFailure(context.getString(R.string.toast_port_error),null);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callBack.onDraftFailure(context.getString(R.string.toast_exception),null);
        }
    }
}
