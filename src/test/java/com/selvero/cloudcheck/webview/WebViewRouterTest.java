package com.selvero.cloudcheck.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.view.LineTabLayout;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The webv route as an RN/H5 page calls it opens the app's web view on the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewRouterTest {

    @Test
    public void openRouteShowsThePageWithItsNavigation() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("cloudcheck://open/webv?url=https%3A%2F%2Fwww.vendor.example%2Fhelp.html"
                + "&nav[title]=%E5%B8%AE%E5%8A%A9&bundleName=help&refreshEnable=true").call(page, r -> { });
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("help", intent.getStringExtra(JarvisWebviewActivity.EXTRA_BUNDLE_NAME));
        assertTrue(intent.getBooleanExtra(JarvisWebviewActivity.EXTRA_REFRESH_ENABLE, false));
        assertTrue(intent.getIntExtra(JarvisWebviewActivity.EXTRA_ROUTER_ID, 0) > 0);

        JarvisWebviewActivity web = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup().get();
        assertEquals("https://www.vendor.example/help.html",
                shadowOf(web.getWebviewFragment().getWebview()).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) web.findViewById(R.id.jarvis_webview_title)).getText().toString());
    }

    @Test
    public void reactNativeCallKeepsEachTabOption() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableArray options = Arguments.createArray();
        for (String name : new String[]{"report", "repair"}) {
            WritableMap option = Arguments.createMap();
            option.putString("text", name);
            option.putString("url", "https://h5.example/" + name);
            options.pushMap(option);
        }
        WritableMap centerMode = Arguments.createMap();
        centerMode.putArray("options", options);
        WritableMap nav = Arguments.createMap();
        nav.putMap("centerMode", centerMode);
        WritableMap params = Arguments.createMap();
        params.putString("url", "https://h5.example/report");
        params.putMap("nav", nav);
        RNManager.mergeProtocolData(page, "cloudcheck://open/webv", params, args -> { });

        Intent intent = shadowOf(page).getNextStartedActivity();
        JarvisWebviewActivity web = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup().get();
        LineTabLayout tabs = web.findViewById(R.id.jarvis_webview_tabs);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals("https://h5.example/repair", shadowOf(web.getWebviewFragment().getWebview()).getLastLoadedUrl());
    }

    /** Tabs set up without text sizes from the caller still show their titles. */
    @Test
    public void tabsKeepVisibleTitlesWithoutTextSizesSet() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        LineTabLayout tabs = new LineTabLayout(page);
        tabs.init(0, Arrays.asList(gson.fromJson("{\"text\":\"report\"}", NavigationConfig.CenterMode.Option.class),
                gson.fromJson("{\"text\":\"repair\"}", NavigationConfig.CenterMode.Option.class)));
        assertTrue(((TextView) tabs.getChildAt(0)).getTextSize() > 0);
        assertTrue(((TextView) tabs.getChildAt(1)).getTextSize() > 0);
    }
}
