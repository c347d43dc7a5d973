/*
 * Presenter that asks ArchivesCarDetailModel for a car detail and hands the outcome to the view
 * held by CYPBasePresenter through callBackBase.
 */
package com.velvimex.socialdetection.archives.presenter;

import android.content.Context;

import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.model.ArchivesCarDetailModel;
import com.velvimex.socialdetection.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;

/**
 * 车辆详情---检测报告view的presenter
 *
 */
public class ArchivesCarDetailPresenterArchives extends CYPBasePresenter<ArchivesICarDetailView> implements ArchivesICarDetailPresenter {

    private Context context;
    private ArchivesCarDetailModel model;

    public ArchivesCarDetailPresenterArchives(Context context) {
        super(context);
        this.context = context;
        model = new ArchivesCarDetailModel();
    }

    @Override
    public void getCarDetailBaseinfo(String reportcode,String evaluationNo) {
        model.requestCarDetail(context,reportcode,evaluationNo,new ICommonDataCallBack(){
            @Override
            public void onSuccess(Object result) {
                // The result is cast back to ArchivesCarDetailBasicBean, the type the model passes
                // on success.
                view.callBackBase((ArchivesCarDetailBasicBean) result);
            }

            // Every failure, whether a network error or a reply without data, reaches the view as
            // null, so callBackBase must treat null as failure.
            @Override
            public void onFailure(String message, Exception e)
            {
                //网络错误回调（服务器错误）
                view.callBackBase(null);
            }
        });
    }


}
