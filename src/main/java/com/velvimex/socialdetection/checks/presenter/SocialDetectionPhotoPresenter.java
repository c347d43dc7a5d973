/*
 * Presenter for saving a photo check, saving it as a draft, and loading the initial detection
 * config. It creates one SocialDetectionInitSavePhotoModel on first use, reuses it for later
 * requests, and passes itself as the callback. The model answers through three pairs of success
 * and failure callbacks, each of which hands the data unchanged to the matching view method.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.SocialDetectionInitSavePhotoModel;

public class SocialDetectionPhotoPresenter extends CYPBasePresenter<SocialDetectionPhotoContract.View> implements
        SocialDetectionPhotoContract.Presenter,ICommonDataCallBack,ICommonSocialCallBack,ICommonInitCallBack {

    /**
     * Created on first use by any of the three request methods and then shared by them.
     */
    private SocialDetectionPhotoContract.Model model;
    @Override
    public void saveCloudDetectionPresenter(Context context, Object data) {
        // The null check lets whichever request comes first create the model.
        if (model == null){
            model = new SocialDetectionInitSavePhotoModel();
        }
        model.saveCloudDetectionModel(context,data,this);
    }

    @Override
    public void saveCloudDraftInfoPhotoPresenter(Context context, Object data) {
        if (model == null){
            model = new SocialDetectionInitSavePhotoModel();
        }
        model.saveCloudDraftDetectionModel(context,data,this);
    }

    @Override
    public void getInitCloudDetectionConfigPresenter(Context context, String data) {
        if (model == null){
            model = new SocialDetectionInitSavePhotoModel();
        }
        model.getInitCloudDetectionConfig(context,data,this);
    }

    public SocialDetectionPhotoPresenter(Context context) {

    }

    /**
     * Result of saveCloudDetectionPresenter; it reaches the view uncast.
     */
    @Override
    public void onSuccess(Object data) {
        view.saveCloudPhotoInfoSuccess(data);
    }

    @Override
    public void onFailure(String errorInfo, Exception e) {
        view.saveCloudPhotoInfoFailure(errorInfo);
    }

    /**
     * Result of getInitCloudDetectionConfigPresenter.
     */
    @Override
    public void onInitSuccess(Object data) {
        view.getInitCloudDetectionConfigSuccess(data);
    }

    @Override
    public void onInitFailure(String errorInfo, Exception e) {
        view.getInitCloudDetectionConfigFailure(errorInfo);
    }

    /**
     * Result of saveCloudDraftInfoPhotoPresenter.
     */
    @Override
    public void onDraftSuccess(Object data) {
        view.saveCloudPhotoDraftInfoSuccess(data);
    }

    @Override
    public void onDraftFailure(String errorInfo, Exception e) {
        view.saveCloudPhotoDraftInfoFailuer(errorInfo);
    }
}
