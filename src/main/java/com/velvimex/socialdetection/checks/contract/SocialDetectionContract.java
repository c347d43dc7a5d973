package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

import org.json.JSONObject;

/**
 * MVP contract of the channel (social) detection entry screen.
 */
public class SocialDetectionContract {

    public interface View {
        void saveCloudInfoSuccess(String reportCode);

        void saveCloudInfoFailuer(String msg);

        void saveCloudDraftInfoSuccess(String reportCode);

        void saveCloudDraftInfoFailuer(String msg);
    }

    public interface Presenter {
        void saveCloudInfoPresenter(Context context, JSONObject requestBody);

        void saveCloudDraftInfoPresenter(Context context, JSONObject requestBody);
    }

    public interface Model {
        void saveCloudInfoMode(Context context, JSONObject obj, ICommonDataCallBack callBack);

        void saveCloudDraftInfoMode(Context context, JSONObject obj, ICommonSocialCallBack callBack);
    }
}
