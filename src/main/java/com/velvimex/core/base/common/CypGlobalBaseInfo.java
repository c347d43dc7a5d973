package com.velvimex.core.base.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;

/**
 * The login store: the current user, kept in memory and in the shared preferences so it
 * survives a restart.
 */
public class CypGlobalBaseInfo {
    private static final String KEY_LOGIN_INFO = "cyp_login_user_info";
    private static LoginUserBean.DataBean loginUserDataBean;

    /**
     * The saved user, or null when nobody has logged in.
     */
    public static synchronized LoginUserBean.DataBean getLoginUserDataBean() {
        if (loginUserDataBean == null && CypAppUtils.getContext() != null) {
            String json = SharedPrefersUtils.getValue(CypAppUtils.getContext(), KEY_LOGIN_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                loginUserDataBean = new Gson().fromJson(json, LoginUserBean.DataBean.class);
            }
        }
        return loginUserDataBean;
    }

    public static synchronized void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        loginUserDataBean = dataBean;
        SharedPrefersUtils.putValue(context, KEY_LOGIN_INFO, dataBean == null ? "" : new Gson().toJson(dataBean));
    }
}
