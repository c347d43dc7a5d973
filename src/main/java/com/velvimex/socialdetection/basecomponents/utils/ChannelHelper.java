package com.velvimex.socialdetection.basecomponents.utils;

import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;

/**
 * 描述: 渠道号
 */
public class ChannelHelper {


    public static String getChannel() {
        // AppInfoHelper is asked only when the stored value is empty. Its answer, or "gw" when it
        // has none, is then saved under "channel" for later calls.
        String channel = SharedPrefersUtils.getValue(CypAppUtils.getContext(),"channel","");
        LogComUtil.logInfoChunked("ChannelHelper", "getChannel: channel:"+channel);
        if (TextUtils.isEmpty(channel)){
            channel = AppInfoHelper.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "gw";
            }
            SharedPrefersUtils.put(CypAppUtils.getContext(),"channel",channel);
        }
        return channel;
    }

}
