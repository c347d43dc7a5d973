/*
 * Web page screen at "/archives/CommBridge" that loads an injected URL into a JS bridge web view
 * provided by the base class. Two static helpers pack the extras, and onCreate injects them before
 * the base onCreate runs. The page calls the "appCommFun" handler with a JSON message whose "type"
 * switches state or closes the screen. The handler also keeps the page's callback. When a result
 * with request code 10075 comes back, onActivityResult builds a JSON string from the recognition
 * extras and sends it through that stored callback.
 */
package com.velvimex.socialdetection.archives.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用jsBridge界面 实现js与原生交互
 */
@Route(path = "/archives/CommBridge")
public class ArchivesCommonBridgeActivity extends ArchivesBaseJsBridgeActivity {
    public NBSTraceUnit _nbs_trace;
    @Autowired(name = "webUrl")
    String webUrl;
    @Autowired(name = "webTitle")
    String webTitle;
    @Autowired(name = "toolbarHide")
    boolean toolbarHide;
    @Autowired(name = "carTitle")
    String carTitle;
    @Autowired(name = "carContent")
    String carContent;
    @Autowired(name = "imageUrl")
    String imageUrl;
    /**
     * Set by "open" messages and cleared by "close" messages from the page.
     */
    boolean isH5Open = false;
    /**
     * The callback from the page's most recent "appCommFun" call; onActivityResult answers through
     * it.
     */
    CallBackFunction callBackFunction;
    /**
     * Latest JSON string built in onActivityResult; logged when the page sends "toDetail".
     */
    String result = "";

    /**
     * 通用跳转
     */

    public static void navigateToCommonBridge(Activity activity, String webUrl, String webTitle,boolean toolbarHide) {
        // Only URL, title and toolbar flag are put, so the car fields stay null in the opened
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        Logger.i("ArchivesCommonBridgeActivity", "start: webUrl:" + webUrl);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide",toolbarHide);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    public static void navigateToCommonBridgeWithCar(Activity activity, String webUrl, String webTitle,
                                                     String title, String carContent, String imageUrl) {
        // toolbarHide is always false here, and the title argument is stored under the "carTitle"
        // key.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", title);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    @Override
    protected void init() {
        // The base init runs first; the toolbar is hidden only when the flag is true, and the
        // title is set only when it is non-empty.
        super.init();
        if (toolbarHide) {
            setToolBarVisible(false);
        }

        if (!TextUtils.isEmpty(webTitle)) {
            setToolBarTitle(webTitle);
        }
        initWebSettings();
    }

    private void initWebSettings() {


        // JsBridgeWebView is the base class's web view; the page reaches this code by calling the
        // handler name "appCommFun".
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Logger.i("ArchivesCommonBridgeActivity", "submitOrderFuc: 接受数据:" + s);

                JSONObject jsonObject = null;
                try {
                    // Malformed JSON or a missing "type" throws JSONException, which is caught and
                    // printed. A type that matches no branch is ignored.
                    jsonObject = new JSONObject(s);
                    String type = jsonObject.getString("type");
                    if (type.equals("sm")) {

                    } else if (type.equals("closeCwz")) {
                        // "closeCwz" closes the screen right away.
                        finish();
                    } else if (type.equals("open")) {
                        isH5Open = true;
                        Logger.i("ArchivesCommonBridgeActivity", "handler: isH5Open:" + isH5Open);
                    } else if (type.equals("close")) {
                        Logger.i("ArchivesCommonBridgeActivity", "handler: isH5Open:" + isH5Open);
                        isH5Open = false;
                    } else if (type.equals("toDetail")) {
                        Logger.i("ArchivesCommonBridgeActivity", "handler: mResult:" + result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored after the try block whatever the parse outcome, replacing any earlier
                // callback.
                ArchivesCommonBridgeActivity.this.callBackFunction = callBackFunction;

            }
        });
    }


    @Override
    protected void statuEdit() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, calculheight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // The page loads only when a non-empty URL was injected; otherwise the web view is left
        // without content.
        if (!TextUtils.isEmpty(webUrl)) {
            loadUrl(webUrl);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10075 with non-null data is handled. Each extra may be null, and
        // JSONObject.put with a null value leaves that key out, so a missing "numPlate" simply
        // drops "plateNo".
        if (requestCode == 10075) {
            if (data != null) {
                String recogNo = data.getStringExtra("recogResult");
                String plateNo = data.getStringExtra("numPlate");
                String engineNo = data.getStringExtra("engineNum");
                Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: recogResult:" + recogNo);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("recogNo",recogNo);
                    jsonObject.put("plateNo",plateNo);
                    jsonObject.put("engineNo",engineNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Serializes through the NBS wrapper, which returns the JSON text.
                result = jsonObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(jsonObject):jsonObject.toString();
                Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: mResult："+result);
                // The callback is null if the page never called "appCommFun"; the result then
                // stays only in the field.
                if (callBackFunction != null) {
                    Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: 回调H5方法");
                    callBackFunction.onCallBack(result);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for instrumentation and defers to the base class; no back event is
        // posted here.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
        // The lifecycle overrides only wrap the super calls in NBS instrumentation.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    };
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    };
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    };
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    };
}
