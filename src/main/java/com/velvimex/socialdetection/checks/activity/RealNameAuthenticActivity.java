/*
 * Real-name verification screen: the user types a name and an ID card number, and the code checks
 * both locally before posting them as JSON to the server. The five views are filled by
 * RealNameAuthenticActivity_ViewBinding during onCreate, before init wires the clear icons and
 * setupSubmitListener attaches the submit handler. A tap on the button runs submitAuthentication,
 * which calls requestRealNameAuth only when every check passes. The server reply is shown through
 * showResultToast, and a success also sets result code 100, refreshes PersonalCenterActivity if it
 * is alive, and finishes this screen. The remaining overrides add tracing calls around the normal
 * lifecycle.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.basecomponents.utils.IdcardInfoExtrator;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.NewViewTools;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.bean.RealNameAuthenBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
@Route(path = "/mycyp/real_name_authentication")
public class RealNameAuthenticActivity extends BaseActivity{

    public NBSTraceUnit _nbs_trace;
    /**
     * Extras of the launching intent, kept as a field after init reads them.
     */
    private Bundle extras;
    /**
     * Filled from the "tonameauthenflag" extra only while it is still empty, so a value already
     * set is never overwritten.
     */
    String intentFlag;

    /**
     * Set by the view binding class and cleared again on unbind, so these are null outside that
     * window.
     */
    Button authenticBtn;
    EditText realNameEt;
    EditText idCardEt;
    ImageView deleteNameIv;
    ImageView deleteIdCardIv;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_real_name_authentic;
    }

    @Override
    protected void statuEdit() {
        int height = calculheight();
        FrameLayout.LayoutParams titleEmptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(RealNameAuthenticActivity.this, 50));
        titleEmptyParams.setMargins(0, height, 0, 0);
    }

    @Override
    protected void init() {

        setToolBarTitle("实名认证");
        setToolBarVisible(true);

        extras = getIntent().getExtras();

        if (extras != null) {
            if (TextUtils.isEmpty(intentFlag)) {
                intentFlag = extras.getString("tonameauthenflag");
            }
        }

        // The button starts disabled; the bindSearchField calls below receive it, together with
        // both fields and two background drawables.
        authenticBtn.setEnabled(false);

        // Each call passes both EditTexts, so whatever state the helper derives can depend on both
        // inputs, not only the field being bound.
        NewViewTools.bindSearchField(this, realNameEt, new EditText[]{realNameEt, idCardEt}, deleteNameIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is wrapped in an enter/exit tracing pair, and its only work
                // is to empty its own field.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                realNameEt.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);

        NewViewTools.bindSearchField(this, idCardEt, new EditText[]{realNameEt, idCardEt}, deleteIdCardIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                idCardEt.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must happen before init and setupSubmitListener, because both read view fields
        // that stay null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        init();

        setupSubmitListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setupSubmitListener() {

        authenticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitAuthentication();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Checks run in a fixed order: empty name, empty ID, name format, then ID format. The first
     * failure shows its own toast and stops the submit. For example, a filled name with an empty
     * ID shows add_id_card and sends no request.
     */
    private void submitAuthentication() {
        String realName = realNameEt.getText().toString();
        String idCard = idCardEt.getText().toString();

        if (TextUtils.isEmpty(realName)) {
            DialogUtils.showToast(this, getString(R.string.add_real_name));
        } else if (TextUtils.isEmpty(idCard)) {
            DialogUtils.showToast(this, getString(R.string.add_id_card));
        } else {
            if (!DisplayUtil.isValidRealName(realName)) {
                DialogUtils.showToast(this, getString(R.string.name_authen_condition));
            } else if (!IdcardInfoExtrator.isValidIdCard(idCard)) {
                DialogUtils.showToast(this, getString(R.string.user_id_warning));
            } else {
                // This toast only shows that the request has started; the real outcome arrives
                // later through showResultToast.
                DialogUtils.showToast(getString(R.string.please_wait_authentic));
                requestRealNameAuth(this, realName, idCard);
            }
        }
    }

    private void showResultToast(boolean success, String info) {

        // The toast uses a custom layout with a tick or cross icon, and Gravity.FILL stretches it
        // across the screen.
        Toast toast_result = new Toast(this);
        LayoutInflater inflater = getLayoutInflater();
        View toast_view = inflater.inflate(R.layout.custom_toast_dialog, null);
        ImageView img = (ImageView) toast_view.findViewById(R.id.toast_iv);
        TextView text = (TextView) toast_view.findViewById(R.id.toast_tv);
        if (success) {
            img.setImageResource(R.mipmap.duihao);
            // Result code 100 is set only on success, before finish, so the calling screen can
            // tell a successful verification from a plain back press.
            RealNameAuthenticActivity.this.setResult(100);
        } else {
            img.setImageResource(R.mipmap.cuohao);
        }
        text.setText(info);
        toast_result.setView(toast_view);
        toast_result.setGravity(Gravity.FILL, 0, 0);
        toast_result.show();

    }

    public void requestRealNameAuth(Context context, String realName, String idCard) {

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // added before it.
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("CardType", "10");
            jsonObject.put("CardNum", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint path comes from a string resource, and the body holds realName, CardType
        // and CardNum.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject(context.getString(R.string.user_set_real_name), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    // The whole response body is read into a String and then parsed by Gson;
                    // reading it can throw IOException.
                    RealNameAuthenBean bean = GsonUtil.fromJson(new String(response.bytes()), RealNameAuthenBean.class);

                    // If parsing yields null, nothing happens at all: no result toast and no
                    // finish.
                    if (bean != null) {
                        String failed = getString(R.string.authentic_failed);
                        // Only code 1 counts as success. Any other code shows the server's msg, or
                        // authentic_failed when msg is empty; for example, code 0 with an empty
                        // msg shows authentic_failed.
                        if (bean.getCode() != 1) {
                            String msg = !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : failed;
                            showResultToast(false, msg);
                        } else {

                            // The personal center screen is reached through its static instance
                            // and reloaded only if it exists, so its data includes the new
                            // verification.
                            if (PersonalCenterActivity.instance != null) {
                                PersonalCenterActivity.instance.loadPersonalData();
                            }

                            String succeed = getString(R.string.authentic_succeed);
                            showResultToast(true, succeed);
                            // finish runs after show, so the toast stays visible once this screen
                            // has closed.
                            finish();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Transport-level failures always show the generic failure text, never a server
                // message.
                showResultToast(false, getString(R.string.authentic_failed));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per touch rather than on every
        // move event.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {

            // 点击输入框以外区域时收起键盘
            View v = getCurrentFocus();
            if (v != null && KeyBoardUtils.isTouchOutsideEditText(v, ev)) {
                KeyBoardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        // The event is always forwarded to super, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracing hooks: each begin call runs before super and each end call after it, so the
        // measured span covers the base class work.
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
        // The state monitor is told about start and stop before super runs, and onStop has no
        // matching end call.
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
