/*
 * Fetches the same activity-list endpoint in two ways. loadActivityListRaw maps the body straight
 * to RetrofitSpecialBean. loadActivityList turns on state-code parsing and expects the data
 * wrapped in CoreBaseRetrofitCallBackResponse. Both pass false to setRetrofitLoading and show a
 * failure as a toast of the exception message. Options are set on the RetrofitClinetImpl instance
 * before newRetrofitClient, so that client is created with them.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpecialBean;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.List;
import java.util.Map;

public class MainLoadResultModel {
    /**
     * Used both to get the client instance and as the target of every toast.
     */
    private Context context;

    public MainLoadResultModel(Context context) {
        this.context = context;
    }

    public void loadActivityListRaw(Map params) {

        // Only the loading option is set on this path; setRetrofitParseStateCode is not called,
        // unlike loadActivityList, so the instance's current value for it applies.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", params,

                        new CoreRetrofitClient.ResponseCallBack<RetrofitSpecialBean>() {

                            @Override
                            public void onSucceess(RetrofitSpecialBean retrofitSpecialBean) {

                                // The success path only hands the bean to parseSpecialBean;
                                // nothing is shown to the user.
                                parseSpecialBean(retrofitSpecialBean);

                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // With a null throwable nothing is shown; otherwise the toast text
                                // is getMessage(), which may itself be null.
                                if (e != null) {
                                    DialogUtils.showToast(context, e.getMessage());
                                }
                            }

                        }

                );
    }

    private void parseSpecialBean(RetrofitSpecialBean speaclBean) {
        String msg = speaclBean.getMsg();
        // getData() is dereferenced directly, so a body without a data object throws here.
        List<Object> items = speaclBean.getData().getItems();
    }

    public void loadActivityList(Map params) {
        // Both options are set before newRetrofitClient so the client created next uses them.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .setRetrofitParseStateCode(true)
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", params,

                        new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {

                            @Override
                            public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> retrofitSpeaclBean2CoreBaseRetrofitCallBackResponse) {
                                // Only the first entry's name is shown, and an empty list shows
                                // an empty result.
                                String resultLog = retrofitSpeaclBean2CoreBaseRetrofitCallBackResponse.getData()
                                        .getDataList().isEmpty() ? ""
                                        : retrofitSpeaclBean2CoreBaseRetrofitCallBackResponse.getData()
                                        .getDataList()
                                        .get(0)
                                        .getName();

                                // Prefixing with "" makes a null name show as the text "null".
                                DialogUtils.showToast(context, "" + resultLog);
                                LogComUtil.logInfoChunked("AppRetrofitLog--->", "" + resultLog);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (e != null) {
                                    // Same failure handling as loadActivityListRaw: a toast of the
                                    // message, skipped when the throwable is null.
                                    DialogUtils.showToast(context, e.getMessage());
                                }
                            }

                        }
                );
    }
}
