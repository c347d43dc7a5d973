/*
 * Starts a QR scan through the router, then reads the scanned text as JSON describing a remote
 * bundle. It saves that bundle's server address and opens a remote screen with the named component
 * and props. Any missing or unreadable result only shows a short failure toast. The activity calls
 * finish right after dispatching the route, so it does not stay in the back stack. Each lifecycle
 * override only brackets the platform call with tracing-agent calls.
 */
package com.lanvitor.android.sdk.naughty.widget.qrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.Map;

public class QrCodeActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The route asks the QRCode plugin to open with its torch tool. The callback expects the
        // result map to hold a nested "data" map.
        Router.parse("scheme://open/Kirin?plug[]=QRCode&QRCode[tools][]=torch").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                Map data = (Map) map.get("data");
                // A missing or empty data map ends here with a toast and no navigation; the same
                // happens below for an empty qrcodeResult.
                if (data == null || data.size() == 0) {
                    Toast.makeText(QrCodeActivity.this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String qrcodeResult = (String) data.get("qrcodeResult");
                if (TextUtils.isEmpty(qrcodeResult)) {
                    Toast.makeText(QrCodeActivity.this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // qrcodeResult must be JSON matching QrCodeData. Bad JSON, or a null field
                    // used below, throws and is reported by the catch block as a toast showing the
                    // exception text.
                    QrCodeData qrCodeData = NBSGsonInstrumentation.fromJson(gson, qrcodeResult, QrCodeData.class);
                    String bundleAddress = qrCodeData.bundleAddress;
                    String bundleName = qrCodeData.bundleName;
                    Map props = qrCodeData.bundleProps;
                    RNUtils.saveServer(QrCodeActivity.this, bundleAddress.replace("http://", ""));
                    RNManager.getInstance()
                            .setComponentName(bundleName)
                            .setProps(props)
                            .startRemoteActivity(QrCodeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(QrCodeActivity.this, "二维码解析失败: " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // finish is called as soon as Router.call returns. The callback uses QrCodeActivity.this
        // only as a Context for toasts and for starting the remote screen.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
