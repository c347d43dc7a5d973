package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.connectors.JsBridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.NetworkNotifier;
import com.lanvitor.android.jarvis.webview.connectors.initiator.JarvisWebviewInitiator;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.debug.JarvisWebViewDebugAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JarvisWebviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void install() {
        JarvisWebviewConfig.builder(app)
                .setAppName("cloudcheck")
                .setUserToken(new JarvisWebviewConfig.LazyTokenCallback() {
                    @Override
                    public String getUserToken() {
                        return "tok";
                    }
                })
                .setCookie(new JarvisWebviewConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        return new HashMap<>();
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        return Collections.singletonList("h5.example");
                    }
                })
                .installDefault();
    }

    @Test
    public void routeOpensContainerThatLoadsTheUrlWithBridges() {
        HashMap<String, Object> nav = new HashMap<>();
        nav.put("title", "检测报告");
        JarvisWebviewInitiator.JarvisActivityPage.openJarvisWebviewActivity(app, 7, "https://h5.example/report",
                nav, null, "report", true, null, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), intent.getComponent().getClassName());

        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup().get();
        assertEquals("https://h5.example/report",
                shadowOf(activity.getWebviewFragment().getWebview()).getLastLoadedUrl());
        assertEquals("tok", shadowOf(activity.getWebviewFragment().getWebview()).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("检测报告", ((TextView) activity.findViewById(R.id.jarvis_webview_title)).getText().toString());
        assertEquals("https://h5.example/report", JarvisWebviewManager.getUrl(activity));
        assertTrue(JsBridgeProcessor.getInstance().getBridgeMap().containsKey("getUserToken"));
        assertTrue(new JarvisWebViewDebugAdapter().getBridgeMap().contains("webNetwork"));
        assertTrue(new JarvisWebViewDebugAdapter().getWebViewUA().contains("cloudcheck"));
    }

    @Test
    public void tokenHeaderGoesOnlyToWhiteListedHosts() {
        JarvisWebviewInitiator.JarvisActivityPage.openJarvisWebviewActivity(app, 8, "https://www.vendor.example/help.html",
                null, null, "help", true, null, false);
        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("https://www.vendor.example/help.html",
                shadowOf(activity.getWebviewFragment().getWebview()).getLastLoadedUrl());
        assertNull(shadowOf(activity.getWebviewFragment().getWebview()).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void networkRecordsReachEveryListener() {
        final List<NetworkNotifier.Network> got = new ArrayList<>();
        JarvisWebviewConfig.getDefault().addNetworkNotifyListener(new NetworkNotifier.OnNetworkNotifyListener() {
            @Override
            public void onNotified(NetworkNotifier.Network network) {
                got.add(network);
            }
        });
        ResultWebNetworkItem item = new ResultWebNetworkItem();
        item.request = new ResultWebNetworkItem.Request();
        item.request.url = "https://api.example/x";
        JarvisWebviewConfig.getDefault().notifyNetwork(item);
        assertEquals(1, got.size());
        assertEquals("https://api.example/x", got.get(0).request.url);
        assertEquals(-1, got.get(0).response.statusCode);
        assertNotNull(got.get(0).extra);
    }
}
