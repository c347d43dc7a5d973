package com.lanvitor.android.jarvis.webview.connectors.initiator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;

import java.util.HashMap;

/**
 * Entry points that open the H5 container.
 */
public final class JarvisWebviewInitiator {

    private JarvisWebviewInitiator() {
    }

    public static final class JarvisActivityPage {

        private JarvisActivityPage() {
        }

        /**
         * Arguments in the order of the webv/open route: router id, url, nav, (extra intent
         * extras, may be null), bundleName, refreshEnable, refreshProtocol, autoPlay.
         */
        public static void openJarvisWebviewActivity(Context context, int routerId, String url, HashMap nav,
                                                     Bundle extras, String bundleName, Boolean refreshEnable,
                                                     String refreshProtocol, Boolean autoPlay) {
            Intent intent = new Intent(context, JarvisWebviewActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(JarvisWebviewActivity.EXTRA_ROUTER_ID, routerId);
            intent.putExtra(JarvisWebviewActivity.EXTRA_URL, url);
            if (nav != null) {
                intent.putExtra(JarvisWebviewActivity.EXTRA_NAV, nav);
            }
            intent.putExtra(JarvisWebviewActivity.EXTRA_BUNDLE_NAME, bundleName);
            intent.putExtra(JarvisWebviewActivity.EXTRA_REFRESH_ENABLE, refreshEnable != null && refreshEnable);
            intent.putExtra(JarvisWebviewActivity.EXTRA_REFRESH_PROTOCOL, refreshProtocol);
            intent.putExtra(JarvisWebviewActivity.EXTRA_AUTO_PLAY, autoPlay != null && autoPlay);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
