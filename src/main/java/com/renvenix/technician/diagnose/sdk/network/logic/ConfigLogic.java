/*
 * Downloads the server's URL config table and stores it in the local GreenDao database.
 * BaseLogic.queryConfigUrl reads that table to turn action keys into URLs, so keyed requests
 * resolve only once initConfigInfo or an earlier run has filled it. The class extends
 * BaseInterface directly, so this request skips BaseLogic's signing. Its getRequestUrl ignores the
 * given URL and params and returns a fixed address chosen by ApplicationConfig.DEV_PATH_TYPE. A
 * version number kept in SharedPreferences decides whether the downloaded table is written.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.ConfigBean;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.http.JSONMsg;
import com.renvenix.technician.diagnose.sdk.network.interfaces.BaseInterface;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLogic extends BaseInterface {


    // 官方配置表 URL
    private String OFFICIAL_CONFIG_URL = "http://base.api.config.example/?action=config_service.urls&app_id=YOUR_APP_ID&config_no=0.0.0";
    // 测试配置表 URL
    private String TEST_CONFIG_URL = "";


    public ConfigLogic(Context mContext) {
        super(mContext);
    }


    @Override
    public String getRequestUrl(HttpMethod method, String url, Map<String, String> params) {

        // DEV_PATH_TYPE 1 selects the official address; any other value selects the test address.
        int devPathType = ApplicationConfig.DEV_PATH_TYPE;
        if (devPathType == 1) {
            return OFFICIAL_CONFIG_URL;// 返回 官方 配置地址
        } else {
            return TEST_CONFIG_URL;// 返回 测试 配置地址
        }
    }

    /**
     * 配置表 数据 初始化
     */
    public void initConfigInfo() {

        syncRequestServer(OFFICIAL_CONFIG_URL, HttpMethod.GET, null, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int httpCode, String msgError, String content) {

                L.e("jdoe", "配置下发............" + "code=" + httpCode + " msg==" + msgError);
                if (httpCode == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    try {
                        jsonMsg.decode(new JSONObject(content));
                        JSONObject dataObj = jsonMsg.getJsonObject();
                        if (dataObj != null) {
                            L.e("jdoe", "配置下发............" + "jsonObject=" + NBSJSONObjectInstrumentation.toString(dataObj));

                            // optInt gives 0 when 'version' is missing, so a missing version
                            // matches a stored version of 0.
                            int version = dataObj.optInt("version");

                            // Any difference, higher or lower, triggers the write; equal versions
                            // skip the table entirely.
                            if (SharedPreferencesUtils.getInstance(mContext).getConfigVersion() != version) {
                                // 如果本地配置下发的版本!=线上的，则更新本地数据库
                                L.e("jdoe", "如果本地配置下发的版本!=线上的，则更新本地数据库");

                                JSONArray urlsArray = dataObj.optJSONArray("urls");
                                if (urlsArray != null && urlsArray.length() != 0) {
                                    List<ConfigBean> list = new ArrayList<ConfigBean>();
                                    // getJSONObject throws JSONException for any element that is
                                    // not an object. That ends the whole parse in the catch below,
                                    // with nothing stored.
                                    for (int i = 0; i < urlsArray.length(); i++) {
                                        ConfigBean bean = null;
                                        urlsArray.getJSONObject(i);
                                        if (urlsArray.getJSONObject(i) != null) {
                                            bean = FastJsonTools.getBean(NBSJSONObjectInstrumentation.toString(urlsArray.getJSONObject(i)), ConfigBean.class);
                                            if (bean != null) {
                                                // Each id is the element's index in the array, so
                                                // skipped entries leave gaps. For example, beans
                                                // from elements 0 and 2 get ids 0 and 2.
                                                bean.setId(Long.parseLong(String.valueOf(i)));
                                                list.add(bean);

                                            }
                                        }


                                    }
                                    // The version is saved only after a non-empty list is
                                    // inserted. An empty or unusable table therefore keeps the old
                                    // version, and the next call fetches and tries it again.
                                    if (!list.isEmpty()) {
                                        GreenDaoManager.getInstance().insertConfigBeanList(list);
                                        SharedPreferencesUtils.getInstance(mContext).setConfigVersion(version);
                                    }
                                }
                            } else {
                                L.e("jdoe", "本地数据库中已存在配置下发数据");
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, and there is no callback, so callers
                        // cannot learn whether the config loaded.
                        e.printStackTrace();

                    }

                }else {

                    // Transport failures are only logged; the stored table and version stay as
                    // they were.
                    L.e("jdoe", "配置下发失败................");
                }

            }
        });

    }
}
