/*
 * Presenter that hands a URL and parameter map to a MainLoadResultImpl, registering itself as the
 * callback, and forwards each successful result string to the view's addMainResult.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.pressenter;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.retrofit.model.IMainLoadResultCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.model.IMainLoadResultRequest;
import com.velvimex.socialdetection.basecomponents.retrofit.model.MainLoadResultImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.view.IMainView;

import java.util.Map;

public class MainPressenterImpl implements IMainPressenter, IMainLoadResultCallBack {

    private IMainView view;
    private Context context;
    private IMainLoadResultRequest request;

    public MainPressenterImpl(Context context, IMainView view) {
        this.context = context;
        this.view = view;
        // Built once from the constructor's context and reused for every pressenterLoadResult
        // call.
        request = new MainLoadResultImpl(this.context);
    }

    @Override
    public void pressenterLoadResult(String url, Map<String, String> params) {
        request.sendLoadResultRequest(url, params, this);
    }

    @Override
    public void onSuccess(String result) {
        view.addMainResult(result);
    }

    @Override
    public void onFailure(String code, Exception e) {
    }

}
