/*
 * Posts login parameters through BaseLogic's signed POST under the LOGIN config key. On success it
 * caches the returned LoginInfo in ApplicationConfig. It then reports the outcome to listeners
 * through fireEvent.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.entity.LoginInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录模块
 */
public class LoginLogic extends BaseLogic {

    /**
     * Event ids for fireEvent; LOGIN tags login results.
     */
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;


    public LoginLogic(Context mContext) {
        super(mContext);
    }

    /**
     * 用户登录
     *
     * @param params 发送参数
     */
    public void login(Map<String, String> params) {
        postAsyncServerJson(InterfaceConfig.LOGIN, params, new HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {

                // 登录返回内容含凭据，不写入日志
                L.e("jdoe", "登录接口 code =" + code + " msg=" + msg + " jsonObject=" + (jsonObject == null ? "null" : "[hidden]"));
                // Only code 0 with a payload that maps to a LoginInfo updates the cached login.
                // Any other outcome leaves earlier login data untouched.
                if (code == 0) {
                    // 正常返回结果
                    if (jsonObject != null) {
                        LoginInfo info = FastJsonTools.getBean(NBSJSONObjectInstrumentation.toString(jsonObject), LoginInfo.class);
                        if (info != null) {
                            ApplicationConfig.initLoginInfo(info);// 缓存 登陆信息
                        }
                    }
                }
                // Fires on every outcome, success or failure, with the code as a string followed
                // by the message, so listeners must check the code themselves.
                fireEvent(LOGIN, new Object[]{String.valueOf(code), msg});  //参数说明： code和msg

            }
        });
    }


}
