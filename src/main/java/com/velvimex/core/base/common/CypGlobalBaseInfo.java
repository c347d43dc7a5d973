package com.velvimex.core.base.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;

/**
 * The login store: the current user, kept in the shared preferences so it survives a restart.
 */
public class CypGlobalBaseInfo {
    private static final String KEY_LOGIN_INFO = "cyp_login_user_info";
    private static String cachedJson;
    private static LoginUserBean.DataBean cachedBean;

    /**
     * The saved user, or null when nobody has logged in. Read from the preferences each time (the
     * parsed bean is reused while the stored text is unchanged).
     */
    public static synchronized LoginUserBean.DataBean getLoginUserDataBean() {
        if (CypAppUtils.getContext() == null) {
            return null;
        }
        String json = SharedPrefersUtils.getValue(CypAppUtils.getContext(), KEY_LOGIN_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (!json.equals(cachedJson)) {
            cachedBean = new Gson().fromJson(json, LoginUserBean.DataBean.class);
            cachedJson = json;
        }
        return cachedBean;
    }

    public static synchronized void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        SharedPrefersUtils.putValue(context, KEY_LOGIN_INFO, dataBean == null ? "" : new Gson().toJson(dataBean));
        // The detection screens read the member code and user name under these keys.
        SharedPrefersUtils.putValue(context, "mbCode", dataBean == null || dataBean.getMbCode() == null ? "" : dataBean.getMbCode());
        SharedPrefersUtils.putValue(context, "uname", dataBean == null || dataBean.getUname() == null ? "" : dataBean.getUname());
    }
}
