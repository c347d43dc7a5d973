/*
 * Lazily created singleton over a static GlobalConfig store that holds a statistics counter and a
 * statistics start time. getStatisticsId resets a stored value at or below zero to 0.
 * incrementStatisticsId adds one to a non-negative value. getStatisticsTime stamps the current
 * time the first time it is read while still empty.
 */
package com.velvimex.socialdetection.businesscomponents.config;

import android.text.TextUtils;

import com.velvimex.core.base.modules.config.GlobalConfig;
import com.velvimex.socialdetection.basecomponents.utils.DateUtils;

public class GlobalConfigHelper {
    private static GlobalConfigHelper instance;
    private static GlobalConfig config = new GlobalConfig();

    public static GlobalConfigHelper getInstance() {
        if (instance == null) {
            instance = new GlobalConfigHelper();
        }
        return instance;
    }

    public int getStatisticsId() {
        int sid = config.getInt("statistics_id");
        if (sid <= 0) {
            config.putInt("statistics_id", 0);
        }
        return config.getInt("statistics_id");
    }

    public String getStatisticsTime() {
        String time = config.getString("statistics_time");
        if (TextUtils.isEmpty(time)) {

            config.putString("statistics_time", DateUtils.formatNowWithMillis());
            time = config.getString("statistics_time");
        }
        return time;
    }

    public void incrementStatisticsId() {
        int sid = config.getInt("statistics_id");
        // A stored 3 becomes 4; a negative stored value is left unchanged here.
        if (sid >= 0) {
            config.putInt("statistics_id", ++sid);
        }
    }


}
