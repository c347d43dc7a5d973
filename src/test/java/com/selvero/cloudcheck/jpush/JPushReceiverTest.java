package com.selvero.cloudcheck.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** The push receivers, called as the push service would call them. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JPushReceiver().onNotifyMessageOpened(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensItsReport() {
        Intent detection = open("{\"bussinessId\":\"R100\",\"serviceType\":\"2\"}");
        assertEquals(SocialDetectionEntryActivity.class.getName(), detection.getComponent().getClassName());
        assertEquals("R100", detection.getStringExtra("mReportCode"));
        assertEquals("2", detection.getStringExtra("vType"));

        Intent report = open("{\"bussinessId\":\"R101\",\"serviceType\":\"3\",\"reportUrl\":\"https://h5.example/r/R101\"}");
        assertEquals(CommonCloudBridgeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("R101", report.getStringExtra("mReportCode"));
        assertEquals("6", report.getStringExtra("vType"));
        assertTrue(report.getBooleanExtra("isToBeConfirmed", false));
        assertEquals("https://h5.example/r/R101", report.getStringExtra("reportURL"));

        assertNull(open("{\"bussinessId\":\"R102\",\"serviceType\":\"1\"}"));
        assertNull(open(null));
    }

    @Test
    public void connectionIsStoredAndABusyAliasRequestRetried() {
        JPushReceiver receiver = new JPushReceiver();
        receiver.onConnected(app, true);
        assertTrue(SharedPrefersUtils.getValue(app, "isConnected", false));
        receiver.onConnected(app, false);
        assertFalse(SharedPrefersUtils.getValue(app, "isConnected", true));

        receiver.onAliasOperatorResult(app, new JPushMessage("u1", 1, 0));
        assertEquals(0, aliasRequests());
        receiver.onAliasOperatorResult(app, new JPushMessage("u1", 2, 6002));
        receiver.onAliasOperatorResult(app, new JPushMessage("u1", 3, 6014));
        assertEquals(2, aliasRequests());
        receiver.onAliasOperatorResult(app, new JPushMessage("u1", 666666, 6002));
        assertEquals(2, aliasRequests());
    }

    private static long aliasRequests() {
        return ShadowLog.getLogsForTag("JPushInterface").stream().filter(l -> l.msg.startsWith("setAlias #666666")).count();
    }

    /** The legacy broadcasts reach MyReceiver through the manifest and are logged; bad extras don't escape. */
    @Test
    public void broadcastsAreLogged() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "rid-1"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 9).putExtra("cn.jpush.android.EXTRA", "{\"a\":\"1\"}"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        String log = ShadowLog.getLogsForTag("JIGUANG-Example").stream().map(l -> l.msg).reduce("", (a, b) -> a + "\n" + b);
        assertTrue(log, log.contains("接收Registration Id : rid-1"));
        assertTrue(log, log.contains("通知的ID: 9") && log.contains("[a - 1]"));
        assertTrue(log, log.contains("connected state change to true"));
    }
}
