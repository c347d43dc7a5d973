/*
 * Handles JPush callbacks. It logs registration, stores the connection state in
 * SharedPrefersUtils, and opens a screen when the user taps a notification. When an alias
 * operation fails with one of two error codes, it retries the alias once with the stored login
 * uid.
 */
package com.selvero.cloudcheck.jpush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.google.gson.Gson;

public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.e("==JIGUANG==", "registrationId==" + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        Log.e("==JIGUANG==", "onConnected==" + isConnected);
        // The flag persists under "isConnected" so other code can read the last known push
        // connection state.
        SharedPrefersUtils.putValue(context, "isConnected", isConnected);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.e("==JIGUANG==", "接收推送消息" + notificationMessage);
        Log.e("==JIGUANG==", "接收推送消息" + notificationMessage.notificationExtras);
        String notificationExtras = notificationMessage.notificationExtras;
        Gson gson = new Gson();
        // Gson returns null for null or empty extras, which the next check turns into a silent
        // return. Malformed JSON throws instead.
        JPushMessageBean jPushMessageBean = gson.fromJson(notificationExtras, JPushMessageBean.class);
        if (jPushMessageBean == null) {
            return;
        }
        // Service type "2" opens the detection screen with vType "2". Type "3" opens the common
        // web bridge with vType "6", the confirmation flag and the report URL. Any other type
        // opens nothing.
        if ("2".equals(jPushMessageBean.getServiceType())) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("mReportCode", jPushMessageBean.getBussinessId());
            bundle1.putString("vType", "2");
            IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", bundle1);
        } else if ("3".equals(jPushMessageBean.getServiceType())) {
            Bundle bundle = new Bundle();
            bundle.putString("mReportCode", jPushMessageBean.getBussinessId());
            bundle.putString("vType", "6");
            bundle.putBoolean("isToBeConfirmed", true);
            bundle.putString("reportURL", jPushMessageBean.getReportUrl());
            IntentUtil.aRouterIntent(context, "/cloudcheckcommonWeb/CommBridge", bundle);
        }
    }


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // For these two error codes the alias is set again once with the stored login uid. The result
        // of that call arrives back in this method with sequence 666666 and is not retried again.
        if ((jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) && jPushMessage.getSequence() != 666666) {
            JPushInterface.setAlias(context, 666666, SharedPrefersUtils.getValue(context, "jPushLoginUid", ""));
        }
        Log.e("==JIGUANG==", "设置别名" + jPushMessage.getAlias());
        Log.e("==JIGUANG==", "设置别名" + jPushMessage.getErrorCode());
        Log.e("==JIGUANG==", "设置别名" + jPushMessage.getSequence());
    }
}
