/*
 * Fetches the photo-check data for a report code, posts the user's selections back, and uploads
 * image files as multipart forms. The load methods and the submit and save methods each send one
 * request through RetrofitClinetImpl's client. Each reads the reply body as text, parses it with
 * Gson through the instrumented fromJson wrapper, and reports to an ICommonDataCallBack, treating
 * a code of "200" as success. Failures reach the callback as a single message: the server's msg,
 * an ErrorMessageBean text, or one of the toast_msg_null, toast_exception and toast_port_error
 * strings. The two image uploads go through RetrofitUtils instead, report through InterfaceManage
 * callbacks and show toasts themselves. The class has no fields, so calls share no state here and
 * need no set order.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentuploadBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecteruploadBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.bean.WaterDefectuploadBean;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社会检测停放检测合辑相关API
 */

public class SocialDetectionPhotoModel {
    /**
     * new Handler() binds to the Looper of the thread running this constructor, so a model must be
     * created on a thread that has one, such as the main thread. On a thread without a Looper the
     * Handler constructor throws RuntimeException. The handler is not kept in any field.
     */
    public SocialDetectionPhotoModel() {
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.arg1==1)
                {
                    int what =msg.what;


                }
            }
        };
    }

     //获取停放结果车身数据
    public void loadAppearanceData(final Context context,String reportCode, final ICommonDataCallBack callBack){
        // Each call builds a new map whose only entry is reportCode. The method returns nothing
        // itself; the outcome reaches callBack only from inside the ResponseCallBack passed to
        // getL.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        // Every load method in this class passes false to setRetrofitLoading, while every submit
        // and save passes true. The endpoint path is the get_appearance_data string resource
        // resolved through context, so the URL is changed in resources rather than here.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.get_appearance_data), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            // bytes() reads the whole response body into memory, and new String
                            // decodes it with the platform default charset, which is UTF-8 on
                            // Android. The body cannot be read a second time, so any later parse
                            // has to start from this result string.
                            String result = new String(retrofitDefaultBean.bytes());
                            Type type = new TypeToken<AccidentDefecterBean>() {}.getType();
                            Gson gson = new Gson();
                            // The TypeToken fixes the class that Gson fills and that onSuccess
                            // later receives. Malformed JSON throws a JsonParseException subclass,
                            // which ends in the catch below. An empty body makes Gson return null,
                            // which the else branch reports as toast_msg_null.
                            AccidentDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            if(entity!=null){
                                String code = entity.getCode();
                                String msg = entity.getMsg();
                                // Only a code text equal to "200" counts as success. Example:
                                // {"code":"200","msg":"ok"} passes the whole parsed bean to
                                // onSuccess, while {"code":"401","msg":"expired"} calls
                                // onFailure("expired", null).
                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){
                                        callBack.onSuccess(entity);
                                    }
                                }else{
                                    // When code is missing or not "200", a non-empty server msg is
                                    // passed on unchanged. A null or "" msg is replaced by the
                                    // toast_msg_null text, so this branch never hands the callback
                                    // an empty message.
                                    if (!TextUtils.isEmpty(msg)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                }
                            }else{
                                // A null bean, for example from an empty response body, is
                                // reported with the same generic text as a failure that has no
                                // msg.
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }
                            }

                        }catch (Exception e){
                            // Any exception while reading or parsing, including an IOException
                            // from bytes(), becomes the toast_exception text. onSuccess is also
                            // called inside this try, so an exception thrown by the caller's
                            // success handler ends here too and is followed by onFailure.
                            e.printStackTrace();
                            if(callBack!=null){
                                callBack.onFailure(context.getString(R.string.toast_exception),null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Runs when the request itself fails. The Throwable is dropped, so callers
                        // see only the toast_port_error text and cannot tell one transport error
                        // from another.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });}

    //获取内饰结果数据
    public void loadInteriorData(final Context context, String reportCode, final ICommonDataCallBack callBack){
        // The flow matches loadAppearanceData; only the endpoint resource, get_interior_data,
        // differs. Both parse into AccidentDefecterBean, so the interior result has the same data,
        // questions and answers tree that submitInteriorInfo walks when posting choices.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.get_interior_data), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            // The TypeToken decides the class handed to onSuccess. Changing it
                            // here changes what every caller of loadInteriorData must cast the
                            // result to.
                            Type type = new TypeToken<AccidentDefecterBean>() {}.getType();
                            Gson gson = new Gson();
                            AccidentDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            if(entity!=null){
                                String code = entity.getCode();
                                String msg = entity.getMsg();
                                // Example: {"code":"200","data":{...}} reaches onSuccess as the
                                // complete AccidentDefecterBean, not only its data part, so the
                                // caller unwraps data itself.
                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){
                                        callBack.onSuccess(entity);
                                    }
                                }else{
                                    // A failing code with a non-empty msg forwards that msg. An
                                    // empty msg falls back to toast_msg_null.
                                    if (!TextUtils.isEmpty(msg)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                }
                            }else{
                                // A null bean is reported as toast_msg_null, the same text as the
                                // missing-msg case above.
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }
                            }

                        }catch (Exception e){
                            // Exceptions from bytes(), from Gson, or from the callback's own
                            // onSuccess are printed and mapped to toast_exception, because all
                            // three run inside the same try block.
                            e.printStackTrace();
                            if(callBack!=null){
                                callBack.onFailure(context.getString(R.string.toast_exception),null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure: the cause is discarded and the fixed toast_port_error
                        // text is sent.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });
    }

    //获取电器结果数据
    public void loadPowerData(final Context context,String reportCode, final ICommonDataCallBack callBack){
        // Same request shape as the other loads, aimed at get_power_data, but the body is parsed
        // as FireDefecterBean. submitPowerInfo and saveFireDefectInfo take that bean type and
        // iterate its data list of questions.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.get_power_data), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            // The type named here is the class onSuccess receives. Callers of
                            // loadPowerData therefore get a FireDefecterBean, not an
                            // AccidentDefecterBean.
                            Type type = new TypeToken<FireDefecterBean>() {}.getType();
                            Gson gson = new Gson();
                            FireDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            if(entity!=null){
                                // FireDefecterBean exposes code and msg as public fields rather
                                // than getters. The checks that follow are the same as in the
                                // AccidentDefecterBean loads.
                                String code = entity.code;
                                String msg = entity.msg;
                                // Example: {"code":"200","data":[...]} gives onSuccess(bean).
                                // {"code":"","msg":""} fails both checks and ends with the
                                // toast_msg_null text, because an empty code counts as missing.
                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){
                                        callBack.onSuccess(entity);
                                    }
                                }else{
                                    if (!TextUtils.isEmpty(msg)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg,null);
                                        }
                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }
                                    }
                                }
                            }else{
                                // A body that Gson parses to null is reported with toast_msg_null.
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }
                            }

                        }catch (Exception e){
                            // Read or parse errors become toast_exception; the stack trace is only
                            // printed.
                            e.printStackTrace();
                            if(callBack!=null){
                                callBack.onFailure(context.getString(R.string.toast_exception),null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network failure gives toast_port_error, and this handler makes no retry.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });
    }

    /**
     *获取停放车身缺陷信息
     */
    public void loadAccidentDefectInfo(final Context context, String reportCode, final ICommonDataCallBack callBack){
        // Fetches the AccidentDefecterBean for reportCode from
        // check_social_detect_photo_accident_defect_getinfo. Its data part has the same type,
        // AccidentDefecterBean.DataBean, that saveAccidentDefectInfo takes as input, so that save
        // method's loops walk the questions and answers fetched here.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.check_social_detect_photo_accident_defect_getinfo), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            Type type = new TypeToken<AccidentDefecterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            AccidentDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            // A readable body has three outcomes: onSuccess with the bean when
                            // code is "200"; onFailure with the server msg; or onFailure with
                            // toast_msg_null when the msg is empty or the bean is null.
                            if (entity != null) {
                                String code = entity.getCode();
                                String msg = entity.getMsg();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (callBack != null) {
                                        // The whole bean is delivered, so the caller reads data,
                                        // questions and answers from it directly.
                                        callBack.onSuccess(entity);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (callBack != null) {
                                            callBack.onFailure(msg, null);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            // An empty msg is never forwarded; the generic
                                            // resource text stands in for it.
                                            callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }

                        } catch (Exception e) {
                            // Parse and read errors share one message, toast_exception, whatever
                            // their cause.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request gives toast_port_error and nothing more.
                        if (callBack != null) {
                            callBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });

    }
    /**
     *获取停放车身电器缺陷信息
     */
    public void loadFireDefectInfo(final Context context,String reportCode, final ICommonDataCallBack callBack){
        // Loads the FireDefecterBean for reportCode from
        // check_social_detect_photo_fire_defect_getinfo. Apart from the endpoint, the handling
        // matches loadPowerData, including reading code and msg as public fields.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.check_social_detect_photo_fire_defect_getinfo), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            Type type = new TypeToken<FireDefecterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            FireDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            // The null check comes first because Gson returns null for an empty
                            // body, and reading entity.code would then throw.
                            if (entity != null) {
                                String code = entity.code;
                                String msg = entity.msg;
                                // Example: {"code":"200","data":[{...}]} calls onSuccess with the
                                // FireDefecterBean. {"code":"400","msg":"no report"} calls
                                // onFailure("no report", null).
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (callBack != null) {
                                        callBack.onSuccess(entity);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (callBack != null) {
                                            callBack.onFailure(msg, null);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                }
                            } else {
                                // A null bean falls back to the toast_msg_null text.
                                if (callBack != null) {
                                    callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception in the success path, including one from the callback's
                            // onSuccess, is turned into toast_exception.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures all produce the same toast_port_error text.
                        if (callBack != null) {
                            callBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });

    }

    /**
     *获取车机提示内容
     */
    public void loadOtherDefectInfo(final Context context,String reportCode, final ICommonDataCallBack callBack){
        // Loads OtherDefecterBean for reportCode from
        // check_social_detect_photo_other_defect_getinfo. Its data list has the element type that
        // saveOtherDefectInfo reads and turns into defectPhotoVOS entries.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.check_social_detect_photo_other_defect_getinfo), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            // The bean class decides what onSuccess delivers. An OtherDefecterBean
                            // fetched here can be passed straight to saveOtherDefectInfo once
                            // edited.
                            Type type = new TypeToken<OtherDefecterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            OtherDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (entity != null) {
                                String code = entity.code;
                                String msg = entity.msg;
                                // Success needs the code field to be the text "200". Any other
                                // code reports msg, or toast_msg_null when msg is empty.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (callBack != null) {
                                        callBack.onSuccess(entity);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (callBack != null) {
                                            callBack.onFailure(msg, null);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                }
                            } else {
                                // A null bean, for example from an empty body, gives
                                // toast_msg_null.
                                if (callBack != null) {
                                    callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }

                        } catch (Exception e) {
                            // Reading and parsing errors, and errors thrown by onSuccess, map to
                            // toast_exception.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure gives toast_port_error.
                        if (callBack != null) {
                            callBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });

    }


    /**
     *获取水淹缺陷信息
     */
    public void loadWaterDefectInfo(final Context context,String reportCode, final ICommonDataCallBack callBack){
        // Loads WaterDefecterBean for reportCode from
        // check_social_detect_photo_water_defect_getinfo. Its data list of photo rows is what
        // saveWaterDefectInfo copies field by field into the upload.
        Map<String,String> maps=new HashMap<>();
        maps.put("reportCode",reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(
                context.getString(R.string.check_social_detect_photo_water_defect_getinfo), maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody retrofitDefaultBean) {
                        try {
                            String result = new String(retrofitDefaultBean.bytes());
                            Type type = new TypeToken<WaterDefecterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // WaterDefecterBean exposes getters for code and msg, so the following
                            // lines read them through getCode and getMsg.
                            WaterDefecterBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (entity != null) {
                                String code = entity.getCode();
                                String msg = entity.getMsg();
                                // Example: {"code":"200","data":[...]} gives onSuccess with the
                                // whole WaterDefecterBean. A code of "201" is a failure, even
                                // though it is a 2xx-style number, because only the exact text
                                // "200" passes.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (callBack != null) {
                                        callBack.onSuccess(entity);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (callBack != null) {
                                            callBack.onFailure(msg, null);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                }
                            } else {
                                // A null bean is reported with toast_msg_null.
                                if (callBack != null) {
                                    callBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }

                        } catch (Exception e) {
                            // All exceptions in this handler, including those from the callback,
                            // become toast_exception.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network failure is reduced to toast_port_error.
                        if (callBack != null) {
                            callBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });

    }

    /**
     *车身外观提交
     */
    public static void submitAppearanceInfo(final Context context, String reportCode, AccidentDefecterBean.DataBean data, final ICommonDataCallBack callBack){
        // Builds the upload from the edited DataBean: reportCode and the data's pointCode head the
        // request, and answers collects one entry per selected answer. data, its question list and
        // each question's answer list must be non-null, because the loops below dereference them
        // before any request is made.
        AccidentuploadBean uploadBean=new AccidentuploadBean();
        uploadBean.setReportCode(reportCode);
        uploadBean.setPointCode(data.getPointCode());
        uploadBean.answers=new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean> questionslist = data.getQuestions();
        // Walks every question and every answer inside it. Example: a question Q1 with answers A
        // (checked 1), B (checked 0) and C (checked 1) yields two upload entries, A and C, both
        // carrying Q1's question code.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questionslist){
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerslist = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerslist){
                int status = answersBean.getChecked();
                //判断是否被选中
                if(status==1){
                    // Only an answer whose checked value is exactly 1 is copied; 0 or any other
                    // value leaves it out. The entry takes the answer code, the enclosing
                    // question's code, the defect items and the photo list.
                    AccidentuploadBean.AnswersBean answersBean1=new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questionsBean.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    // A null photo list is replaced by an empty list for this loop only, so the
                    // loop simply does nothing. The upload entry still holds whatever
                    // getPhotoList() returned, null included.
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList() != null ? answersBean.getPhotoList() : new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    // Photo entries whose id is the CAMERA_ADD_ICON marker get an empty id. These
                    // are entries from getPhotoList(), the same call whose result was stored in
                    // photoList above, so the change appears in the JSON when that getter hands
                    // back the same entries. This has to happen before toJson below.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans){
                        String photoId = photoListBean.getPhotoId();
                        if(photoId!=null && photoId.equals("CAMERA_ADD_ICON")){
                            photoListBean.setPhotoId("");
                        }
                    }
                    // Entries are added in question order, then answer order, so the server
                    // receives them in the same order the data holds them.
                    uploadBean.answers.add(answersBean1);
                }
            }
        }
        // Gson serializes the upload bean to text, which is then parsed into a JSONObject because
        // postJsonObject takes one. Default Gson leaves null fields out, so a null photoList or
        // defectItems does not appear in the JSON.
        Gson gson = new Gson();
        String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to appearance_go_submit with the loading flag set to true. Reply handling is
        // stricter than in the loads: success also needs a non-null data part, and the callback
        // receives that data object rather than the whole bean.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.appearance_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody defaultbean) {
                try {
                    // The body is read once into result and kept, because the fallback path below
                    // parses the same text a second time as ErrorMessageBean.
                    String result = new String(defaultbean.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                    Gson gson = new Gson();
                    SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                    // msg is taken before the main check so the else branch can still use it when
                    // the bean exists but its data is null.
                    String msg = entity != null ? entity.getMsg() : null;
                    // Example traces: {"code":"200","data":{"id":1}} calls onSuccess with the data
                    // object. {"code":"200","msg":"saved","data":null} skips this branch and ends
                    // as onFailure("saved", null), since a missing data part counts as failure
                    // even with code 200.
                    if(entity!=null && entity.getData()!=null){

                        String code = entity.getCode();
                        String msg1 = entity.getMsg();
                        Object obj = entity.getData();

                        // With data present, code still decides: anything but "200" reports the
                        // server msg, or toast_msg_null if that msg is empty.
                        if (!TextUtils.isEmpty(code) && code.equals("200")){
                            if(callBack!=null){

                                // obj is entity.getData(), so the caller works with the data part
                                // directly.
                                callBack.onSuccess(obj);
                            }
                        }else{
                            if (!TextUtils.isEmpty(msg1)) {
                                if(callBack!=null){
                                    callBack.onFailure(msg1,null);
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }

                            }
                        }
                    }else{
                        // Fallback for a null bean or a null data part, run only when a callback
                        // exists. It tries the bean's msg first, then an error text parsed from
                        // the raw body, then toast_msg_null.
                        if(callBack!=null){
                            if(!TextUtils.isEmpty(msg)){
                                callBack.onFailure(msg,null);
                            }else{
                                if(!TextUtils.isEmpty(result)){
                                    // The raw text is parsed again as ErrorMessageBean to pick up
                                    // an error message the SocialDetectionResultBean fields did
                                    // not hold. If this parse throws, the outer catch turns it
                                    // into toast_exception.
                                    Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                    Gson errorgson = new Gson();
                                    ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                    if(enttiy!=null){
                                        String errorMessage = enttiy.getErrorMessage();
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            callBack.onFailure(""+errorMessage,null);
                                            // The return ends the handler so the toast_msg_null
                                            // call below does not send a second failure for the
                                            // same reply. The "" prefix only yields the same
                                            // non-empty text as a String.
                                            return;
                                        }

                                    }

                                }

                                // Reached when msg is empty and no error message was found,
                                // including an empty body, which skips the second parse.
                                callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Any exception while reading, in either parse, or in the callback's onSuccess
                    // maps to toast_exception. An exception thrown by the caller's success handler
                    // therefore leads to onFailure as well.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Submit transport failures reach the caller only as toast_port_error.
                if(callBack!=null){
                    callBack.onFailure(context.getString(R.string.toast_port_error),null);
                }
            }
        });
    }
    /**
     *内饰提交
     */
    public static void submitInteriorInfo(final Context context, String reportCode, AccidentDefecterBean.DataBean data, final ICommonDataCallBack callBack){
        // Builds the upload the same way as submitAppearanceInfo, including pointCode and the
        // checked == 1 filter; only the endpoint, interior_go_submit, differs. The same non-null
        // requirements on data, its questions and each answer list apply.
        AccidentuploadBean uploadBean=new AccidentuploadBean();
        uploadBean.setReportCode(reportCode);
        uploadBean.setPointCode(data.getPointCode());
        uploadBean.answers=new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean> questionslist = data.getQuestions();
        // A question with no checked answers adds nothing. A form with nothing checked posts an
        // empty answers list rather than being stopped here.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questionslist){
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerslist = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerslist){
                int status = answersBean.getChecked();
                //判断是否被选中
                if(status==1){
                    // Each selected answer becomes a new upload entry; the fetched bean itself is
                    // not sent.
                    AccidentuploadBean.AnswersBean answersBean1=new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questionsBean.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList() != null ? answersBean.getPhotoList() : new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    // Clearing CAMERA_ADD_ICON ids changes the photo entries obtained from the
                    // caller's data. A screen that keeps showing that data sees the empty ids
                    // afterwards when getPhotoList() returns its stored entries.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans){
                        String photoId = photoListBean.getPhotoId();
                        if(photoId!=null && photoId.equals("CAMERA_ADD_ICON")){
                            photoListBean.setPhotoId("");
                        }
                    }
                    uploadBean.answers.add(answersBean1);
                }
            }
        }
        // The bean is turned into text before postJsonObject is called, so edits made to data
        // after this point do not change what is sent.
        Gson gson = new Gson();
        String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Result rules match submitAppearanceInfo: onSuccess gets entity.getData(), and failures
        // resolve to the server msg, the ErrorMessageBean text, or toast_msg_null.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.interior_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody defaultbean) {
                try {
                    String result = new String(defaultbean.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                    Gson gson = new Gson();
                    SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                    String msg = entity != null ? entity.getMsg() : null;
                    // data must be non-null for both the success path and the code-based failure
                    // path; a bean with null data always goes to the fallback below.
                    if(entity!=null && entity.getData()!=null){

                        String code = entity.getCode();
                        String msg1 = entity.getMsg();
                        Object obj = entity.getData();

                        if (!TextUtils.isEmpty(code) && code.equals("200")){
                            if(callBack!=null){

                                callBack.onSuccess(obj);
                            }
                        }else{
                            // A non-"200" code with data present reports the server msg when it
                            // has one.
                            if (!TextUtils.isEmpty(msg1)) {
                                if(callBack!=null){
                                    callBack.onFailure(msg1,null);
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }

                            }
                        }
                    }else{
                        if(callBack!=null){
                            if(!TextUtils.isEmpty(msg)){
                                callBack.onFailure(msg,null);
                            }else{
                                // The second parse runs only for a non-empty body; "" goes
                                // straight to toast_msg_null.
                                if(!TextUtils.isEmpty(result)){
                                    Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                    Gson errorgson = new Gson();
                                    ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                    if(enttiy!=null){
                                        String errorMessage = enttiy.getErrorMessage();
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            callBack.onFailure(""+errorMessage,null);
                                            // Returning here leaves exactly one onFailure for this
                                            // reply.
                                            return;
                                        }

                                    }

                                }

                                callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Any exception, including one from the callback, ends as toast_exception.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failure gives toast_port_error.
                if(callBack!=null){
                    callBack.onFailure(context.getString(R.string.toast_port_error),null);
                }
            }
        });
    }
    /**
     *保存车机
     */
    public void saveOtherDefectInfo(final Context context,String type, String reportCode, OtherDefecterBean data, final ICommonDataCallBack callBack){
        // Builds an OtherDefecteruploadBean from reportCode and the OtherDefecterBean's items,
        // then posts it. type matters only when it is "2": then a null or empty item list is
        // accepted and only reportCode is filled in. For any other type data.data must be
        // non-null, because list.size() is called on it, and data itself is dereferenced in every
        // case.
        OtherDefecteruploadBean uploadBean=new OtherDefecteruploadBean();
        uploadBean.reportCode=reportCode;
        // 类型为 "2" 且没有数据时不上传缺陷图片
        if (("2".equals(type) && (data.data == null || data.data.size() == 0))){
        }else {
            // Each item becomes one DefectPhotoVOSBean, in list order. Example: two items, the
            // first with three axis points and the second with none, give two entries whose
            // axisList sizes are 3 and 0.
            ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean> defectPhotoVOSBeans = new ArrayList<>();
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = data.data;
            for (int i = 0; i < list.size(); i++) {
                OtherDefecteruploadBean.DefectPhotoVOSBean defectPhotoVOSBean = new OtherDefecteruploadBean.DefectPhotoVOSBean();
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalPhotoListBean = list.get(i);
                defectPhotoVOSBean.photoDefect = additionalPhotoListBean.getPhotoDefect();
                defectPhotoVOSBean.remark = additionalPhotoListBean.getRemark();
                defectPhotoVOSBean.photoPath = additionalPhotoListBean.getPhotoPath();
                defectPhotoVOSBean.photoDefect = additionalPhotoListBean.getPhotoDefect();
                defectPhotoVOSBean.sourcePhotoId = additionalPhotoListBean.getSourcePhotoId();
                // A new axis list is built for each item, so entries never share a list. An item
                // whose axis list is null or empty gets an empty list, not null.
                ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean> axisVOSBeans = new ArrayList<>();
                if (additionalPhotoListBean.getAxisList() != null && additionalPhotoListBean.getAxisList().size() > 0) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = additionalPhotoListBean.getAxisList();
                    for (CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean : axisList) {
                        OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean axisVO = new OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean();
                        // Concatenation turns each axis value into text: an axisX of 12 becomes
                        // "12". The setters receive text, so the coordinates go out as strings.
                        axisVO.setAxisX("" + axisListBean.getAxisX());
                        axisVO.setAxisY("" + axisListBean.getAxisY());
                        axisVOSBeans.add(axisVO);
                    }
                }
                defectPhotoVOSBean.axisList = axisVOSBeans;
                defectPhotoVOSBeans.add(defectPhotoVOSBean);
            }
            // Set only in this branch. With type "2" and no items the field stays as the bean left
            // it, and default Gson leaves it out of the JSON if it is null.
            uploadBean.defectPhotoVOS = defectPhotoVOSBeans;
        }
        // Serialized to text and then to a JSONObject for postJsonObject. The text is a snapshot,
        // so later edits to data do not affect the request.
        Gson gson = new Gson();
        String jsonstr = NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted to check_social_detect_photo_other_defect_saveinfo with the loading flag on. This
        // is an instance method, unlike the static save methods, so callers need a
        // SocialDetectionPhotoModel object.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(
                context.getString(R.string.check_social_detect_photo_other_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody defaultbean) {
                        try {
                            String result = new String(defaultbean.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                            Gson gson = new Gson();
                            SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            String msg = entity != null ? entity.getMsg() : null;
                            // Success needs a bean, a non-null data part and code "200", and the
                            // callback then receives entity.getData(). Example:
                            // {"code":"500","msg":"bad item","data":{}} has data, fails the code
                            // check and reports "bad item".
                            if(entity!=null && entity.getData()!=null){

                                String code = entity.getCode();
                                String msg1 = entity.getMsg();
                                Object obj = entity.getData();

                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){

                                        callBack.onSuccess(obj);
                                    }
                                }else{
                                    // A failing code with an empty msg is reported as
                                    // toast_msg_null.
                                    if (!TextUtils.isEmpty(msg1)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg1,null);
                                        }

                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }

                                    }
                                }
                            }else{
                                // Fallback order when the bean or its data is missing: the bean's
                                // msg, then the ErrorMessageBean text, then toast_msg_null.
                                // Nothing is reported when callBack is null.
                                if(callBack!=null){
                                    if(!TextUtils.isEmpty(msg)){
                                        callBack.onFailure(msg,null);
                                    }else{
                                        if(!TextUtils.isEmpty(result)){
                                            Type errorBeantype = new TypeToken<ErrorMessageBean>() {
                                            }.getType();
                                            Gson errorgson = new Gson();
                                            // The kept result string is parsed again because
                                            // bytes() above already read the body.
                                            ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                            if(enttiy!=null){
                                                String errorMessage = enttiy.getErrorMessage();
                                                if(!TextUtils.isEmpty(errorMessage)){
                                                    callBack.onFailure(""+errorMessage,null);
                                                    // The return prevents a second onFailure from the
                                                    // toast_msg_null line below.
                                                    return;
                                                }

                                            }

                                        }

                                        callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                    }

                                }

                            }

                        }catch (IOException | JsonParseException e1) {
                            // Only IOException and JsonParseException are caught here, which
                            // covers bytes() and Gson. Other exceptions, such as one thrown from
                            // the callback's onSuccess, leave this handler instead of becoming
                            // toast_exception.
                            e1.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure gives toast_port_error.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });};

    /**
     * 监测电器提交
     */
    public static void submitPowerInfo(final Context context,String reportCode,FireDefecterBean data,final ICommonDataCallBack callBack){

        // Builds the answer upload from a FireDefecterBean: the questions come from its data
        // field, and no pointCode is set, unlike the appearance and interior submits. data.data
        // and each question's answer list must be non-null because they are iterated directly.
        AccidentuploadBean uploadBean=new AccidentuploadBean();
        uploadBean.setReportCode(reportCode);
        uploadBean.answers=new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean> questionslist = data.data;
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questionslist){
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerslist = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerslist){
                int status = answersBean.getChecked();
                //判断是否被选中
                if(status==1){
                    // The selection rule is the same: checked equal to 1 copies the answer, with
                    // its question's code, into answers. For example, three questions with one
                    // checked answer each give three entries.
                    AccidentuploadBean.AnswersBean answersBean1=new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questionsBean.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList() != null ? answersBean.getPhotoList() : new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    // Marker ids are cleared in the photo entries before serialization, as in the
                    // other answer-based uploads.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans){
                        String photoId = photoListBean.getPhotoId();
                        if(photoId!=null && photoId.equals("CAMERA_ADD_ICON")){
                            photoListBean.setPhotoId("");
                        }
                    }
                    uploadBean.answers.add(answersBean1);
                }
            }
        }
        // Converted to a JSONObject for postJsonObject; a JSONException here is only printed.
        Gson gson = new Gson();
        String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent to power_go_submit. Code "200" with non-null data gives onSuccess(data); otherwise
        // the fallbacks are msg, then ErrorMessageBean, then toast_msg_null.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.power_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody defaultbean) {
                try {
                    String result = new String(defaultbean.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                    Gson gson = new Gson();
                    SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                    String msg = entity != null ? entity.getMsg() : null;
                    // Both the bean and its data part must exist before code is even looked at.
                    if(entity!=null && entity.getData()!=null){

                        String code = entity.getCode();
                        String msg1 = entity.getMsg();
                        Object obj = entity.getData();

                        if (!TextUtils.isEmpty(code) && code.equals("200")){
                            if(callBack!=null){

                                // The caller receives the data object, not the
                                // SocialDetectionResultBean around it.
                                callBack.onSuccess(obj);
                            }
                        }else{
                            if (!TextUtils.isEmpty(msg1)) {
                                if(callBack!=null){
                                    callBack.onFailure(msg1,null);
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }

                            }
                        }
                    }else{
                        if(callBack!=null){
                            // msg from the bean wins over any text found by the second parse.
                            if(!TextUtils.isEmpty(msg)){
                                callBack.onFailure(msg,null);
                            }else{
                                if(!TextUtils.isEmpty(result)){
                                    Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                    Gson errorgson = new Gson();
                                    ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                    if(enttiy!=null){
                                        String errorMessage = enttiy.getErrorMessage();
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            callBack.onFailure(""+errorMessage,null);
                                            // Stops here so only one failure is reported.
                                            return;
                                        }

                                    }

                                }

                                callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Exceptions from reading, parsing or the callback become toast_exception.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failure gives toast_port_error.
                if(callBack!=null){
                    callBack.onFailure(context.getString(R.string.toast_port_error),null);
                }
            }
        });
    }


            /**
             *保存水淹缺陷信息
             */
            public static void saveWaterDefectInfo(final Context context, String reportCode, WaterDefecterBean data, final ICommonDataCallBack callBack){
                // Copies each WaterDefecterBean row into a PhotosBean with the same check item,
                // defect value, photo code, id, name and URL, then posts the list with reportCode.
                // There is no selection filter, so every row is sent. data and data.data must be
                // non-null.
                WaterDefectuploadBean uploadBean=new WaterDefectuploadBean();
                uploadBean.reportCode=reportCode;
                ArrayList<WaterDefectuploadBean.PhotosBean> photosBeans = new ArrayList<>();
                List<WaterDefecterBean.DataBean> list = data.data;
                // Rows are copied in index order, so the i-th photo in the upload matches the i-th
                // fetched row. An empty list posts an empty photos array.
                for (int i = 0; i < list.size(); i++){
                    WaterDefectuploadBean.PhotosBean photosBean = new WaterDefectuploadBean.PhotosBean();
                    WaterDefecterBean.DataBean dataBean = list.get(i);
                    photosBean.checkItemCode = dataBean.checkItemCode;
                    photosBean.defectValueCode = dataBean.defectValueCode;
                    photosBean.photoCode = dataBean.photoCode;
                    photosBean.photoId = dataBean.photoId;
                    // Concatenating with "" makes photoName a String whatever type the row field
                    // has.
                    photosBean.photoName = "" + dataBean.photoName;
                    photosBean.photoUrl = dataBean.photoUrl;
                    photosBeans.add(photosBean);

                }

                // photos is always assigned, even when empty, so the key is present in the JSON.
                uploadBean.photos = photosBeans;
                Gson gson = new Gson();
                String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
                JSONObject jsonObject = null;
                try {
                    jsonObject=new JSONObject(jsonstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted to check_social_detect_photo_water_defect_saveinfo with the loading flag
                // on. Success needs code "200" and non-null data.
                RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_water_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody defaultbean) {
                        try {
                            String result = new String(defaultbean.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                            Gson gson = new Gson();
                            SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            String msg = entity != null ? entity.getMsg() : null;
                            // Example: {"code":"200","data":true} gives onSuccess with the data
                            // value. {"code":"200"} without data goes to the fallback and, with no
                            // msg or error text, ends as toast_msg_null.
                            if(entity!=null && entity.getData()!=null){

                                String code = entity.getCode();
                                String msg1 = entity.getMsg();
                                Object obj = entity.getData();

                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){

                                        callBack.onSuccess(obj);
                                    }
                                }else{
                                    if (!TextUtils.isEmpty(msg1)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg1,null);
                                        }

                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }

                                    }
                                }
                            }else{
                                if(callBack!=null){
                                    if(!TextUtils.isEmpty(msg)){
                                        callBack.onFailure(msg,null);
                                    }else{
                                        // The second parse is skipped for an empty body.
                                        if(!TextUtils.isEmpty(result)){
                                            Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                            Gson errorgson = new Gson();
                                            ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                            if(enttiy!=null){
                                                String errorMessage = enttiy.getErrorMessage();
                                                if(!TextUtils.isEmpty(errorMessage)){
                                                    callBack.onFailure(""+errorMessage,null);
                                                    // The return keeps the generic message below from
                                                    // being sent as a second failure.
                                                    return;
                                                }

                                            }

                                        }

                                        callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                    }

                                }

                            }

                        }catch (Exception e1) {
                            // Any exception becomes toast_exception after its stack trace is
                            // printed.
                            e1.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }



                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure gives toast_port_error.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });
    }
    /**
     *保存电器缺陷信息
     */
    public static void saveFireDefectInfo(final Context context, String reportCode, FireDefecterBean data, final ICommonDataCallBack callBack){
        // Builds the same answer upload as submitPowerInfo from a FireDefecterBean, without
        // pointCode. It posts to check_social_detect_photo_fire_defect_saveinfo instead of
        // power_go_submit. Only checked answers are included.
        AccidentuploadBean uploadBean=new AccidentuploadBean();
        uploadBean.setReportCode(reportCode);
        uploadBean.answers=new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean> questionslist = data.data;
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questionslist){
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerslist = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerslist){
                int status = answersBean.getChecked();
                //判断是否被选中
                if(status==1){
                    // Example: answers with checked values 1, 0, 0, 1 under one question yield two
                    // entries with that question's code; the answers marked 0 are dropped.
                    AccidentuploadBean.AnswersBean answersBean1=new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questionsBean.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList() != null ? answersBean.getPhotoList() : new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    // Clearing CAMERA_ADD_ICON ids has to happen before toJson below, or the
                    // marker would be serialized as a photo id.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans){
                        String photoId = photoListBean.getPhotoId();
                        if(photoId!=null && photoId.equals("CAMERA_ADD_ICON")){
                            photoListBean.setPhotoId("");
                        }
                    }
                    uploadBean.answers.add(answersBean1);
                }
            }
        }
        // Serialization happens on the calling thread before the request is handed to the client.
        Gson gson = new Gson();
        String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_fire_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody defaultbean) {
                try {
                    String result = new String(defaultbean.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                    Gson gson = new Gson();
                    SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                    String msg = entity != null ? entity.getMsg() : null;
                    // Success needs a non-null bean and data plus code "200"; onSuccess then
                    // receives entity.getData().
                    if(entity!=null && entity.getData()!=null){

                        String code = entity.getCode();
                        String msg1 = entity.getMsg();
                        Object obj = entity.getData();

                        if (!TextUtils.isEmpty(code) && code.equals("200")){
                            if(callBack!=null){

                                callBack.onSuccess(obj);
                            }
                        }else{
                            if (!TextUtils.isEmpty(msg1)) {
                                if(callBack!=null){
                                    callBack.onFailure(msg1,null);
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                }

                            }
                        }
                    }else{
                        if(callBack!=null){
                            if(!TextUtils.isEmpty(msg)){
                                callBack.onFailure(msg,null);
                            }else{
                                // The raw body is parsed again to look for an error message when
                                // the bean has no msg.
                                if(!TextUtils.isEmpty(result)){
                                    Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                    Gson errorgson = new Gson();
                                    ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                    if(enttiy!=null){
                                        String errorMessage = enttiy.getErrorMessage();
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            callBack.onFailure(""+errorMessage,null);
                                            // The return ensures one failure callback per reply.
                                            return;
                                        }

                                    }

                                }

                                callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Exceptions, including any thrown by the callback, become toast_exception.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failure gives toast_port_error.
                if(callBack!=null){
                    callBack.onFailure(context.getString(R.string.toast_port_error),null);
                }
            }
        });
    }

    /**
     *保存车身缺陷信息
     */
    public static void saveAccidentDefectInfo(final Context context, String reportCode, AccidentDefecterBean.DataBean data, final ICommonDataCallBack callBack){
        // Builds the same upload as submitAppearanceInfo, with reportCode and pointCode taken from
        // the DataBean, but posts it to check_social_detect_photo_accident_defect_saveinfo. The
        // input type matches the data part that loadAccidentDefectInfo delivers.
        AccidentuploadBean uploadBean=new AccidentuploadBean();
        uploadBean.setReportCode(reportCode);
        uploadBean.setPointCode(data.getPointCode());
        uploadBean.answers=new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean> questionslist = data.getQuestions();
        // data.getQuestions() and each answer list must be non-null; otherwise the loop throws
        // before any request is built.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questionslist){
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerslist = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerslist){
                int status = answersBean.getChecked();
                //判断是否被选中
                if(status==1){
                    // A checked answer gets its own upload entry; several checked answers under
                    // one question share that question's code.
                    AccidentuploadBean.AnswersBean answersBean1=new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questionsBean.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList() != null ? answersBean.getPhotoList() : new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    // Cleared ids go out as "" in the JSON, because only null fields are left out
                    // by default Gson.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans){
                        String photoId = photoListBean.getPhotoId();
                        if(photoId!=null && photoId.equals("CAMERA_ADD_ICON")){
                            photoListBean.setPhotoId("");
                        }
                    }
                    uploadBean.answers.add(answersBean1);
                }
            }
        }
        // The upload bean becomes text, then a JSONObject for postJsonObject.
        Gson gson = new Gson();
        String jsonstr=NBSGsonInstrumentation.toJson(gson, uploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted with the loading flag on. Reply rules match the other save methods.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(
                context.getString(R.string.check_social_detect_photo_accident_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody defaultbean) {
                        try {
                            String result = new String(defaultbean.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {}.getType();
                            Gson gson = new Gson();
                            SocialDetectionResultBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                            String msg = entity != null ? entity.getMsg() : null;
                            // Example: {"code":"200","data":{}} calls onSuccess with the parsed
                            // data. {"code":"300","msg":"locked","data":{}} reports "locked".
                            if(entity!=null && entity.getData()!=null){

                                String code = entity.getCode();
                                String msg1 = entity.getMsg();
                                Object obj = entity.getData();

                                if (!TextUtils.isEmpty(code) && code.equals("200")){
                                    if(callBack!=null){

                                        callBack.onSuccess(obj);
                                    }
                                }else{
                                    if (!TextUtils.isEmpty(msg1)) {
                                        if(callBack!=null){
                                            callBack.onFailure(msg1,null);
                                        }

                                    }else{
                                        if(callBack!=null){
                                            callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                        }

                                    }
                                }
                            }else{
                                if(callBack!=null){
                                    if(!TextUtils.isEmpty(msg)){
                                        callBack.onFailure(msg,null);
                                    }else{
                                        // Only a non-empty body is parsed again as
                                        // ErrorMessageBean.
                                        if(!TextUtils.isEmpty(result)){
                                            Type errorBeantype = new TypeToken<ErrorMessageBean>() {}.getType();
                                            Gson errorgson = new Gson();
                                            ErrorMessageBean  enttiy = NBSGsonInstrumentation.fromJson(errorgson, result, errorBeantype);
                                            if(enttiy!=null){
                                                String errorMessage = enttiy.getErrorMessage();
                                                if(!TextUtils.isEmpty(errorMessage)){
                                                    callBack.onFailure(""+errorMessage,null);
                                                    // The early return means the callback gets a single
                                                    // onFailure.
                                                    return;
                                                }

                                            }

                                        }

                                        callBack.onFailure(context.getString(R.string.toast_msg_null),null);
                                    }

                                }

                            }

                        }catch (Exception e1) {
                            // Exceptions from any step, including the callback, become
                            // toast_exception.
                            e1.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }



                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure gives toast_port_error.
                        if(callBack!=null){
                            callBack.onFailure(context.getString(R.string.toast_port_error),null);
                        }
                    }
                });
    }

    /**
     * 车机上传获取同步图片
     */
    public void uploadSyncImage(final Context context, String reportCode, File file,final InterfaceManage. UICallBack callBack){
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 表单字段: reportCode 与 uploadFile
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("reportCode", reportCode)
                .addFormDataPart("uploadFile",
                        file.getName(),
                        requestFile)
                .build();
        // The multipart body is built with the multipart/form-data type. The file part itself is
        // labelled multipart/form-data.
        RetrofitUtils.getInstance().uploadFile(context.getString(R.string.upload_cyp_image_sync), body).setHttpListener(new RetrofitUtils.HttpListener(){
            // Runs with the raw reply text from RetrofitUtils.uploadFile. The outcome goes to
            // UICallBack.onResponse with 0 as first argument on every path: the parsed
            // OtherSyncAiBean on success and null on any failure. Failures also show a Toast from
            // here.
            @Override
            public void onSuccess(String result) {
                try {
                    // An empty reply skips parsing and gives the toast_msg_null Toast and a null
                    // result.
                    if(!TextUtils.isEmpty(result)){
                        Type type = new TypeToken<OtherSyncAiBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        OtherSyncAiBean entity = NBSGsonInstrumentation.fromJson(gson, result, type);
                        // Success needs a parsed bean with code "200". Example:
                        // {"code":"200","data":{...}} gives onResponse(0, entity) with the whole
                        // bean, and the caller reads data from it.
                        if (entity != null&& "200".equals(entity.getCode())) {//请求成功
                            if (callBack != null) {
                                callBack.onResponse(0, entity);
                            }
                        } else {
                            // When the bean has neither msg nor data, the text is read again as a
                            // plain JSONObject to find an "ErrorMessage" key. optString returns ""
                            // when the key is absent, which selects the toast_msg_null Toast.
                            if (TextUtils.isEmpty(entity.getMsg()) && entity.getData() == null) {

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String errorMessage = jsonObject.optString("ErrorMessage");
                                    if(!TextUtils.isEmpty(errorMessage)){
                                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    }
                                }catch (JSONException e1){
                                    e1.printStackTrace();
                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                // Otherwise the Toast shows the bean's msg as it stands.
                                Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // After the failure Toast the caller still gets onResponse(0, null),
                            // so failure is signalled by the null result and not only by the
                            // Toast.
                            if(callBack!=null){
                                callBack.onResponse(0, null);
                            }
                        }
                    }else{
                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                        if(callBack!=null){
                            callBack.onResponse(0, null);
                        }
                    }
                }catch (Exception e1){
                    // Exceptions while parsing or in the callback's onResponse show
                    // toast_exception and then report null. If the success callback itself threw,
                    // onResponse therefore runs a second time, with null.
                    e1.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                    if(callBack!=null){
                        callBack.onResponse(0, null);
                    }

                }

            }

            @Override
            public void onError(String msg) {
                // Transport errors ignore the msg argument, show toast_port_error and report null.
                Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onResponse(0, null);
                }
            }
        });

    }

    /*
  上传图片
  param file//上传的填充数据
   */
    public static void uploadImage(final Context context, File file, final InterfaceManage.CallBackUpdateImageResult callback, boolean showloading){
        // 创建 RequestBody，用于封装构建RequestBody
        Map<String,String> maps=new HashMap<>();
        // The file's own name is sent both as the fileName field and as the filename of the
        // uploadFile part; for a file photos/a.jpg both are "a.jpg". A null file throws at
        // getName() before any request is built.
        maps.put("fileName",file.getName());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，字段名为 uploadFile
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
        // Uses a plain Retrofit Callback, so onResponse runs for any HTTP reply that arrived, and
        // the code check below decides success. getCallBackUpdateImageResult receives both paths
        // on success and null, null on every failure.
        RetrofitUtils.getInstance().upLoadImageCall(context.getString(R.string.upload_cyp_image), maps, part, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx reply body() is null, so string() throws and the catch reports
                    // upload_image_failed with null paths. string() reads the whole body once.
                    String result = response.body().string();
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        // optString gives "" for a missing key, so equals never sees null and a
                        // reply without a code counts as failure.
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if(code.equals("200")){
                            // getJSONObject throws when data is absent or not an object, and the
                            // catch then reports failure. Example:
                            // {"code":"200","data":{"relativePath":"img/1.jpg","absolutePath":"/srv/img/1.jpg"}}
                            // returns those two strings, and a missing path key gives "".
                            JSONObject dataobject = jsonObject.getJSONObject("data");
                            String relativePath = dataobject.optString("relativePath");
                            String absolutePath = dataobject.optString("absolutePath");
                            if(callback!=null){
                                callback.getCallBackUpdateImageResult(relativePath,absolutePath);
                            }

                        }else{
                            // A failing code shows the server msg, or upload_image_failed when msg
                            // is empty, and the callback gets null paths.
                            if(TextUtils.isEmpty(msg)){
                                DialogUtils.showToast(context,context.getString(R.string.upload_image_failed));
                            }else{
                                DialogUtils.showToast(context,msg);
                            }
                            if(callback!=null){
                                callback.getCallBackUpdateImageResult(null,null);
                            }
                        }
                    }else{
                        // An empty body reports null paths; the toast here is shown only when a
                        // callback is present.
                        if(callback!=null){
                            DialogUtils.showToast(context,context.getString(R.string.upload_image_failed));
                            callback.getCallBackUpdateImageResult(null,null);
                        }
                    }
                }catch (Exception e){
                    // Covers a null body, malformed JSON and a missing data object, all shown as
                    // upload_image_failed with null paths.
                    e.printStackTrace();
                    DialogUtils.showToast(context,context.getString(R.string.upload_image_failed));
                    if(callback!=null){
                        callback.getCallBackUpdateImageResult(null,null);
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {

                // Transport failures show a fixed long toast text instead of a string resource,
                // then report null paths.
                DialogUtils.showLongToast(context, "网络连接异常！");
                if(callback!=null){
                    callback.getCallBackUpdateImageResult(null,null);
                }
            }
        });
    }
}
