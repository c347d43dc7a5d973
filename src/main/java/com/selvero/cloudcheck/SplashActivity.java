package com.selvero.cloudcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvero.cloudcheck.utils.SplashDialogUtils;
import com.selvero.cloudcheck.webview.WebViewRouter;
import com.velvimex.socialdetection.SocialMainActivity;

import java.util.HashMap;

/**
 * Launcher: shows the privacy dialog first. Agree opens the detection entry screen, cancel
 * closes the app, the two policy links open their pages in the app's web view.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashDialogUtils.showDialog(this,
                v -> finish(),
                v -> {
                    startActivity(new Intent(this, SocialMainActivity.class));
                    finish();
                },
                v -> openPolicy(R.string.splash_protocol_url, R.string.splash_protocol_title),
                v -> openPolicy(R.string.splash_service_url, R.string.splash_service_title));
    }

    private void openPolicy(int url, int title) {
        HashMap<String, String> nav = new HashMap<>();
        nav.put("title", getString(title));
        WebViewRouter.openJarvisWebviewActivity(this, 0, getString(url), nav, null, true, null, false);
    }
}
