package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

/**
 * MVP contract of the valuation list screen.
 */
public class ValuationListContract {

    public interface View {
        void showValuationInfo(ValuationInfoBean.DataBean valuationInfo);

        void showQueryValuationList(ValuationInfoBean.DataBean dataBean);

        void upLoadResult();

        void upLoadForm();

        void scanDirvingLicense();
    }

    public interface Presenter {
        void sendValuationInfo(Context context, String claimNo);

        void saveValuationListPresenter(Context context, URLBuilder.SaveValuationListURLEntity entity);

        void queryValuationListPresenter(Context context, String vin);

        void upLoadPhoto(ValuationInfoBean.DataBean bean);

        void upLoadSpecify(ValuationInfoBean.DataBean bean);

        boolean checkPhotoStatus(ValuationInfoBean.DataBean bean);
    }

    public interface Model {
        void requestValuationInfo(Context context, String vin, InterfaceManage.CallBackValuationInfo callback);

        void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity entity, ICommonDataCallBack callBack);

        void queryValuationListMode(Context context, String vin, InterfaceManage.CallBackValuationQueryList callBack);
    }
}
