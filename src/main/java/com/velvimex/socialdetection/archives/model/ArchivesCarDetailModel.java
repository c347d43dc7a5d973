/*
 * Fetches the car detail record for a report code and evaluation number. requestCarDetail builds a
 * JSON body with buildRequestParams and posts it to the URL held in a string resource. It then
 * turns the reply into an ArchivesCarDetailBasicBean with Gson and reports through
 * ICommonDataCallBack: the bean on success, or a message and an optional exception on failure. No
 * state is kept between calls.
 */
package com.velvimex.socialdetection.archives.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情信息数据层
 *
 */
public class ArchivesCarDetailModel {
    public void requestCarDetail(final Context context, String reportCode, String evaluationNo, final ICommonDataCallBack callBack) {

        RetrofitClinetImpl.getInstance(context).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(context.getString(R.string.check_get_car_detail_api), buildRequestParams(reportCode, evaluationNo), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    // The body is read once into a string using the platform default charset; that
                    // same text is logged and then parsed.
                    String json = new String(response.bytes());
                    LogComUtil.logInfoChunked("getArchivesCarDetail->", json);
                    Type type = new TypeToken<ArchivesCarDetailBasicBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArchivesCarDetailBasicBean detailModel = gson.fromJson(json, type);
                    // Success is reported only when both the bean and its data are present. Any
                    // other parsed reply, or an unreadable body, is reported as a failure.
                    if (detailModel != null && detailModel.getData() != null) {
                        callBack.onSuccess(detailModel);
                    } else {
                        // Example: an empty body makes Gson return null, so the failure message is
                        // the raw text itself, here empty; a parsed bean with null data passes its
                        // own msg instead.
                        callBack.onFailure(detailModel == null ? json : detailModel.getMsg(), null);
                    }
                } catch (IOException | JsonParseException e) {
                    // A read error or malformed JSON lands here, and unlike the other failure
                    // paths the exception itself is passed along with its message.
                    e.printStackTrace();
                    callBack.onFailure(e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogComUtil.logInfoChunked("ArchivesCarDetailModel", "onSucceess: getMessage:" + t.getMessage());
                if (null != t) {
                    LogComUtil.logInfoChunked("ArchivesCarDetailModel", t.getMessage());
                }
                if (null != callBack) {
                    // Network failures pass only the throwable's message; the exception slot is
                    // null.
                    callBack.onFailure(t.getMessage(), null);
                }
            }
        });


    }

    /**
     * 拼装请求参数
     *
     * @param reportcode     检测报告编号
     * @param evaluationNo   评估编号
     */
    public JSONObject buildRequestParams(String reportcode, String evaluationNo) {
        // A null argument leaves its key out, since org.json's put removes the mapping for a null
        // value; the object is returned even if a put fails.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportCode", reportcode);
            jsonObject.put("evaluationNo", evaluationNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
