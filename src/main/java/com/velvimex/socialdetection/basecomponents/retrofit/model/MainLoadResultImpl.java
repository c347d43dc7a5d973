/*
 * Runs a GET through the RetrofitClinetImpl client with state-code parsing on and reduces the
 * response to the name of its first list entry. That name is shown as a toast, logged, and passed
 * to the callback. Any failure reaches the callback as a fixed message with a null second
 * argument. A null callback is allowed and only skips the reporting.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Map;

public class MainLoadResultImpl implements IMainLoadResultRequest {

    private Context context;

    public MainLoadResultImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendLoadResultRequest(String requestUrl, Map params,
                                      final IMainLoadResultCallBack callBack) {

        // The option is set on the instance before newRetrofitClient, so the client created next
        // is built with state-code parsing on.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitParseStateCode(true)
                .newRetrofitClient()
                .executeGet(requestUrl, params, new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {


                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> responseBody) {

                        // Reads only the first entry; an empty list gives an empty result.
                        String resultLog = responseBody.getData().getDataList().isEmpty()
                                ? ""
                                : responseBody.getData()
                                .getDataList()
                                .get(0)
                                .getName();

                        // getData() and getDataList() above are dereferenced without checks, so a
                        // response lacking either throws before the toast is shown.
                        DialogUtils.showToast(context, "" + resultLog);
                        LogComUtil.logInfoChunked("AppRetrofitLog--->", "" + resultLog);
                        if (callBack != null) {
                            callBack.onSuccess(resultLog);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callBack != null) {
                            // The throwable is not forwarded; callers receive only the fixed text
                            // and null.
                            callBack.onFailure("load failure !", null);
                        }
                    }

                });

    }
}
