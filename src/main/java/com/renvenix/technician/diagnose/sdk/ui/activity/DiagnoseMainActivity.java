/*
 * Runs the vehicle diagnosis screen: on creation it registers a receiver for diagnosis-JSON
 * broadcasts, makes itself the listener of the login, car-list and firmware-download logic
 * objects, builds four region tabs, then reads serial number, account and password from the
 * launching intent and logs in. Every network result comes back through onMessageReceive, which
 * branches on the responder's type and a numeric what code. A successful login may start a car
 * list fetch and always starts a local firmware version read, which chains to a remote version
 * query and possibly a download. Finished steps are announced by posting RefreshMessage on
 * EventBus, and the back key leads to an exit confirmation dialog.
 */
package com.renvenix.technician.diagnose.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.logic.LoginLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DiagnoseLogic;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DownLoadBinLogic;
import com.renvenix.technician.diagnose.sdk.ui.adapter.MyCarTypeAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.TabBaseActivity;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 诊断模块
 */
public class DiagnoseMainActivity extends TabBaseActivity {
    public NBSTraceUnit _nbs_trace;


    //加载SO库
    static {
        // Runs once when the class loads, before any instance exists, and records in
        // ApplicationConfig.isLICENSE whether the native library loaded; UnsatisfiedLinkError is
        // an Error rather than an Exception, so it is caught explicitly and a missing library
        // leaves the flag false instead of failing class initialization.
        try {
            System.loadLibrary("LICENSE");
            ApplicationConfig.isLICENSE = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            ApplicationConfig.isLICENSE = false;
        }
    }

    private LoginLogic mLoginLogic;//用户登录的Logic
    private String mLogin_account;//用户账户
    private String mLogin_pwd;//用户密码
    /**
     * Taken from the intent and used as the key for the serial preference, the car list request
     * and both firmware version lookups.
     */
    private String mSerial_num;//產品序列號
    private DiagnoseLogic mDiagnoseLogic;
    private DownLoadBinLogic mDownLoadBinLogic;

    /**
     * Set only by DownLoadBinLogic's what 1 reply, and the remote version request that leads to
     * the comparison in what 2 is issued only from that same reply.
     */
    private String localBinVersion;//保存本地download版本

    @Override
    protected void onCreate(Bundle save) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(save);
        // Receiver and logic listeners are set up before initData because initData may start the
        // login, and its reply needs a registered listener.
        initReceiver();
        initLogicListener();
        // Tab titles are passed in this order to initTab together with the car type adapter and
        // the title bar icon and text.
        String[] titles = new String[]{getString(R.string.title_diagnose_china), getString(R.string.title_diagnose_america),
                getString(R.string.title_diagnose_euro), getString(R.string.title_diagnose_asia)};
        initTab(R.mipmap.six_back, R.string.title_diagnose, titles, new MyCarTypeAdapter());
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The three extras are checked one at a time; the first empty one shows the error dialog
        // and returns, so no login is attempted.
        mSerial_num = getIntent().getStringExtra("serial_num");
        mLogin_account = getIntent().getStringExtra("login_account");
        mLogin_pwd = getIntent().getStringExtra("login_pwd");
        if (StringUtils.isEmpty(mSerial_num)) {
            showErrorDialog("识别产品序列号为空");
            return;
        }
        // Called with the base context before the static saveSerialNo; its return value is not
        // used. The serial is stored before the account and password checks, so it is saved even
        // when a later check fails.
        SharedPreferencesUtils.getInstance(getBaseContext());
        SharedPreferencesUtils.saveSerialNo(mSerial_num);
        if (StringUtils.isEmpty(mLogin_account)) {
            showErrorDialog("识别用户帐号为空");
            return;
        }
        if (StringUtils.isEmpty(mLogin_pwd)) {
            showErrorDialog("识别用户密码为空");
            return;
        }
        AutoLogin();
    }


    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private MyBroadCastReceiver myBroadCastReceiver;

    /**
     * create json成功或者失败后的广播
     */
    private static final String BROADCAST_RECIEVE_CREATE_JSON_FAIL = "golomaster.diagnostic.request.jsoncreate.fail";//创建诊断数据json失败
    private static final String BROADCAST_RECIEVE_CREATE_JSON_SUCCESS = "golomaster.diagnostic.request.jsoncreate.success";//创建诊断数据json成功
    private static final String BROADCAST_SEND_SAVE_DIAGNOSEDATA_SUCCESS = "send.cyp.action.save.diagnosedata.success";//保存诊断数据成功
    private static final String BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL = "send.cyp.action.save.diagnosedata.fail";//保存诊断数据失败

    /**
     * 创建注册监听广播
     */
    private void initReceiver() {
        // Only the incoming actions are added to the filter, so this receiver never receives its
        // own reply broadcasts.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RECIEVE_CREATE_JSON_FAIL);
        filter.addAction(BROADCAST_RECIEVE_CREATE_JSON_SUCCESS);
        registerReceiver(myBroadCastReceiver, filter);
    }
    /**
     * 诊断数据处理的广播
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A success action with a non-empty path to an existing file gets a success reply
            // carrying the same path; an empty path, a missing file or the fail action each get a
            // fail reply with no extras, and other actions get no reply.
            String action = intent.getAction();
            L.e("diagnose", "主APP收到广播  action =" + action);
            if (BROADCAST_RECIEVE_CREATE_JSON_SUCCESS.equals(action)) {//生成json成功
                String path = intent.getStringExtra("path");
                if (!StringUtils.isEmpty(path)) {
                    L.e("diagnose", "主APP收到广播  path =" + path);
                    // For example, a path that points to an existing JSON file is echoed back
                    // unchanged in the "path" extra of the success broadcast.
                    File file = new File(path);
                    if (file.exists()) {//判断文件是否存在
                        L.e("diagnose", "诊断数据保存的json文件已存在");
                        Intent sendIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_SUCCESS);
                        sendIntent.putExtra("path", path);
                        sendBroadcast(sendIntent);
                    } else {
                        L.e("diagnose", "诊断数据保存的json文件不存在");
                        Intent sendIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                        sendBroadcast(sendIntent);
                    }
                } else {
                    L.e("diagnose", "主APP收到广播  path为null...");
                    Intent sendIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                    sendBroadcast(sendIntent);
                }

            } else if (BROADCAST_RECIEVE_CREATE_JSON_FAIL.equals(action)) {//生成json失败
                Intent sendIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                sendBroadcast(sendIntent);
            }

        }

    }

    /**
     * 初始化Logic进行网络请求的监听
     */
    private void initLogicListener() {
        // Login and car-list logic get mBaseContext while the download logic gets the activity
        // itself; the codes passed to addListener match the what values handled in
        // onMessageReceive: 1 for login and car list, 1 to 3 for downloads.
        mLoginLogic = new LoginLogic(mBaseContext);
        mLoginLogic.addListener(this, 1);

        mDiagnoseLogic = new DiagnoseLogic(mBaseContext);
        mDiagnoseLogic.addListener(this, 1);

        mDownLoadBinLogic = new DownLoadBinLogic(this);
        mDownLoadBinLogic.addListener(this, 1, 2, 3);
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Returning true consumes the back key, so the activity does not close directly; it closes
        // only through the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听回退键点击事件.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络事件监听
     */
    @Override
    public void onMessageReceive(Object responder, int what, Object... params) {
        // The base handler runs first; the loading indicator is closed for every login reply,
        // whether it succeeded or failed.
        super.onMessageReceive(responder, what, params);
        if (responder instanceof LoginLogic) {
            closeLoading();
            switch (what) {
                case 1://登录
                    // params[0] is parsed as an integer code, where 0 means success; any other
                    // code opens the error dialog, whose only button finishes the activity.
                    Integer logic_code = Integer.valueOf(params[0].toString());
                    if (logic_code != 0) {
                        showErrorDialog("初始化登录失败");
                    } else {
                        L.e("diagnose", "登录成功了  LoginInfo=" + ApplicationConfig.getLoginInfo().toString());
                        //获取车型数据
                        if (!GreenDaoManager.getInstance().isPullData(mSerial_num)) {
                            gerCarListData();
                        }
                        //读取本地downloadbin固件版本
                        mDownLoadBinLogic.readLoaclBinVersion(mSerial_num);

                    }
                    break;
            }
        } else if (responder instanceof DiagnoseLogic) {
            switch (what) {
                case 1://按序列号获取车型列表
                    // On failure params[1] is shown as toast text; on success a RefreshMessage
                    // with code 0 is posted so subscribers can refresh.
                    Integer logic_code = Integer.valueOf(params[0].toString());
                    if (logic_code != 0) {
                        showToast(params[1].toString());
                    } else {
                        L.e("diagnose", "车型列表数据获取成功");
                        EventBus.getDefault().post(new RefreshMessage(0, "初始化完成"));
                    }
                    break;
            }
        } else if (responder instanceof DownLoadBinLogic) {
            switch (what) {
                case 1://读取本地downloadbin版本
                    // Reply to readLoaclBinVersion: params[0] is stored as the local version, then
                    // the remote version request is sent, giving the order local read, then remote
                    // query, then optional download.
                    localBinVersion = (String) params[0];
                    L.e("diagnose", "读取本地downloadbin固件版本   localBinVersion==" + localBinVersion);
                    //获取downloadbin网络版本
                    mDownLoadBinLogic.getDownloadBinNetVersion(mSerial_num);
                    break;
                case 2://获取downloadbin网络版本
                    Integer logic_code = Integer.valueOf(params[0].toString());
                    if (logic_code != 0) {
                        showToast(params[1].toString());
                    } else {
                        DiagSoftBaseInfoDTO diagSoftBaseInfoDTO = (DiagSoftBaseInfoDTO) params[1];
                        if (diagSoftBaseInfoDTO != null && !StringUtils.isEmpty(diagSoftBaseInfoDTO.getVersionNo())) {
                            // The leading "V" is removed so the string can be parsed as a number,
                            // for example "V1.25" becomes "1.25".
                            String versionNo = diagSoftBaseInfoDTO.getVersionNo().replace("V", "");
                            L.e("diagnose", "获取线上最新downloadbin固件版本 versionNo==" + versionNo);
                            // Both versions are compared as doubles: with local "1.2" and remote
                            // "1.25", 1.2 < 1.25 starts the download; equal or lower remote
                            // versions download nothing.
                            if (Double.valueOf(localBinVersion) < Double.valueOf(versionNo)) {
                                //更新downloadbin固件
                                mDownLoadBinLogic.downloadBinFile(diagSoftBaseInfoDTO);
                            }
                        }
                    }
                    break;
                case 3://downloadbin文件更新
                    // Reuses the logic_code variable declared in case 2, which is in scope for the
                    // whole switch block, and assigns it fresh from this reply's params[0].
                    logic_code = Integer.valueOf(params[0].toString());
                    if (logic_code != 0) {
                        showToast(params[1].toString());
                    } else {
                        L.e("diagnose", "下载downloadbin固件成功");
                        EventBus.getDefault().post(new RefreshMessage(0, "获取升级固件成功"));
                    }
                    break;
            }
        }
    }

    /**
     * 重写TitleBAR的左边点击事件
     *
     * @param v
     */
    @Override
    protected void leftClick(View v) {
        //判断数据库是否初始化完成
        boolean isCarDaoNeedInit = GreenDaoManager.getInstance().isCarDaoNeedInit();
        // When isCarDaoNeedInit is false the exit confirmation is shown; when it is true the base
        // class handles the click with no confirmation.
        if (!isCarDaoNeedInit) {
            showExitDialog();
        } else {
            super.leftClick(v);
        }
    }

    /**
     * 自动登录
     */
    private void AutoLogin() {
        // Logs in only if the network is reachable; otherwise a long toast is shown, no request is
        // sent and no login reply will arrive.
        if (Utils.isNetworkAccessiable(this)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("login_key", mLogin_account);
            // The password is sent as its MD5 hash, and "time" is the current epoch time in
            // milliseconds as a decimal string.
            params.put("password", MD5Util.MD5(mLogin_pwd));
            params.put("d_model", Build.MODEL);
            params.put("lan", LanguageUtils.getlanguage());
            params.put("app_id", ApplicationConfig.APP_ID);
            params.put("time", Long.toString(System.currentTimeMillis()));
            mLoginLogic.login(params);
        } else {
            Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化车型数据
     */
    private void gerCarListData() {
        // Guarded because onDestroy sets mDiagnoseLogic to null.
        if (mDiagnoseLogic != null) {
            mDiagnoseLogic.getCarListByProSerialNo(mSerial_num);
        }
    }

    /**
     * 错误显示
     *
     * @param msg
     */
    private void showErrorDialog(String msg) {
        // Neither outside touches nor back can dismiss this dialog; its only button finishes the
        // activity, so any setup failure ends the screen.
        new MaterialDialog.Builder(this).
                title("初始化失败").
                content(msg).
                positiveText("请退出后重试").
                positiveColor(getResources().getColor(R.color.green_normal)).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).
                icon(getResources().getDrawable(R.mipmap.icon_error)).
                canceledOnTouchOutside(false).
                cancelable(false).
                show();
    }

    /**
     * 显示退出框
     */
    private void showExitDialog() {
        // Confirm finishes the activity; cancel has no callback and only closes the dialog,
        // leaving the screen open.
        new MaterialDialog.Builder(this).
                title("提示").
                content("确定要退出汽车诊断功能？").
                negativeText("取消").
                negativeColor(getResources().getColor(R.color.green_normal)).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).
                positiveText("确定").
                positiveColor(getResources().getColor(R.color.green_normal)).
                build().
                show();
    }

    /**
     * 关闭所有操作()
     */
    @Override
    protected void onDestroy() {
        // The receiver is unregistered, and each logic object is detached from this listener (the
        // diagnose logic is also released) and nulled, so the guarded calls elsewhere skip them
        // afterwards.
        if (myBroadCastReceiver != null) unregisterReceiver(myBroadCastReceiver);
        if (mLoginLogic != null) {
            mLoginLogic.removeListener(this);
            mLoginLogic = null;
        }
        if (mDiagnoseLogic != null) {
            mDiagnoseLogic.release();
            mDiagnoseLogic.removeListener(this);
            mDiagnoseLogic = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // These lifecycle overrides only wrap the super calls with tracing hooks and add no other
        // behavior.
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
