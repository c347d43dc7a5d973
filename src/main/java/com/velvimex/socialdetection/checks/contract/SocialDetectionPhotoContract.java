package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

/**
 * MVP contract of the channel (social) detection photo screen.
 */
public class SocialDetectionPhotoContract {

    public interface View {
        void saveCloudPhotoInfoSuccess(Object obj);

        void saveCloudPhotoInfoFailure(String msg);

        void getInitCloudDetectionConfigSuccess(Object obj);

        void getInitCloudDetectionConfigFailure(String msg);

        void saveCloudPhotoDraftInfoSuccess(Object obj);

        void saveCloudPhotoDraftInfoFailuer(String msg);
    }

    public interface Presenter {
        void saveCloudDetectionPresenter(Context context, Object data);

        void saveCloudDraftInfoPhotoPresenter(Context context, Object data);

        void getInitCloudDetectionConfigPresenter(Context context, String reportCode);
    }

    public interface Model {
        void getInitCloudDetectionConfig(Context context, String reportCode, ICommonInitCallBack callBack);

        void saveCloudDetectionModel(Context context, Object data, ICommonDataCallBack callBack);

        void saveCloudDraftDetectionModel(Context context, Object data, ICommonSocialCallBack callBack);
    }
}
