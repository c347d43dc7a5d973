/*
 * Screen that drives a Bluetooth paint-film reader through the DeviceCheckCore singleton and shows
 * the readings it sends back. The connect button registers a listener with the core and starts a
 * scan. The get button asks the core for data, which arrives through the listener's readIng
 * callback, is added to readBuffer and is shown in the text view. The core's receiver registration
 * is undone on destroy and whenever a connection is lost or fails. The lifecycle overrides wrap
 * each base call with tracing hooks.
 */
package com.velvimex.socialdetection.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * @Description 蓝牙界面
 */
public class BlueToothActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    //蓝牙连接
    public Button blue_tooth_connect_btn;
    //获取漆膜数据
    public Button blue_tooth_get_btn;
    //结果展示
    public TextView blue_tooth_show_tv;

    //读到的漆膜数据存储
    private StringBuffer readBuffer;



    @Override
    protected int bindLayoutID() {
        // Layout holding the two buttons and the result text view that the view binding looks up
        // by id.
        return R.layout.check_activity_blue_tooth;
    }

    /**
     * Setup is done in onCreate after super.onCreate instead of here.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate, because bindListeners dereferences the bound
        // buttons, which stay null until the view binding has set them.
        initReadBuffer();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Undoes the core's receiver registration before the activity goes away; it is called even
        // if no scan was ever started.
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Each click only forwards to a private method, wrapped in the click-tracing enter and
        // exit calls.
        blue_tooth_connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startBlueToothScan();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        blue_tooth_get_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 初始化接收数据的缓存
     */
    private void initReadBuffer() {
        // There is one buffer for the activity's whole life; readings are appended and never
        // cleared, so the text view shows the full history.
        readBuffer = new StringBuffer();
    }

    /**
     * 设置蓝牙回调并扫描蓝牙设备
     */
    private void startBlueToothScan() {
        // Every connect click registers a fresh listener before starting the scan at the end of
        // this method, so scan and connection callbacks already have a target.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(1).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            // Individual discoveries are ignored; only completion, connection, loss and data
            // events reach the user.
            @Override
            public void onDeviceFound(List<String> devices) {
            }

            @Override
            public void onDeviceFoundFinish(List<String> devices) {
                DialogUtils.showLongToast(BlueToothActivity.this,"蓝牙设备查找完成");
            }

            @Override
            public void connecting(String deviceName) {
                // A null or empty name skips both the log and the toast.
                if (!TextUtils.isEmpty(deviceName)) {
                    LogComUtil.logInfoChunked("",deviceName + "正在连接");
                    DialogUtils.showLongToast(BlueToothActivity.this,deviceName + "正在连接");
                }
            }

            @Override
            public void connected(String deviceName) {
                if (!TextUtils.isEmpty(deviceName)) {
                    LogComUtil.logInfoChunked("",deviceName + "已连接");
                    DialogUtils.showLongToast(BlueToothActivity.this,deviceName + "已连接");
                }
            }

            @Override
            public void onDeviceLost() {
                // Lost, dropped and failed connections all unregister the core's receiver; the
                // later toasts ask the user to search for the device again.
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                DialogUtils.showLongToast(BlueToothActivity.this,"蓝牙连接丢失");
            }

            @Override
            public void connectionLost() {
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                LogComUtil.logInfoChunked("","请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this,"请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void connectionFail() {
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                LogComUtil.logInfoChunked("","请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this,"请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void onDeviceNotFound() {
                DialogUtils.showLongToast(BlueToothActivity.this,"蓝牙设备未找到");
            }


            @Override
            public void readIng(String[] strings) {

                // Needs at least an index and a value, and strings[0] must be decimal integer text
                // or parseInt throws. Example: {"3", "12.5"} logs "2----" and then "12.5".
                if (strings != null && strings.length > 1) {
                    /**
                     * 获取index值
                     */
                    String indexNum = strings[0];
                    String indexValue = Integer.parseInt(indexNum) - 1 + "----";
                    LogComUtil.logInfoChunked("tag",indexValue);

                    /**
                     * 打印数据
                     */
                    String singleData = strings[1];
                    LogComUtil.logInfoChunked("tag",singleData);
                    for(int x = 0; x < strings.length; x++) {
                    }
                }

                /**
                 * 将获取的漆膜数据显示在界面上
                 */
                if (strings != null && strings.length > 0) {
                    // Elements are joined with no separator and each reading ends with ";\n".
                    // Continuing the example, "312.5;\n" is appended and the whole buffer is
                    // shown.
                    for (String string : strings) {
                        readBuffer.append(string);
                    }
                    readBuffer.append(";\n");
                    blue_tooth_show_tv.setText(readBuffer.toString());
                } else {
                    // A null or empty reading blanks the view but leaves readBuffer intact, so the
                    // next reading shows all earlier ones again.
                    blue_tooth_show_tv.setText("");
                }
            }

            @Override
            public void readOver() {
                DialogUtils.showLongToast(BlueToothActivity.this,"漆膜数据读取完毕");
            }

            @Override
            public void connected(String devices, String names) {
                LogComUtil.logInfoChunked("tag","-----connected");
            }

            @Override
            public void connecting(String devices, String names) {
                LogComUtil.logInfoChunked("tag","-----connecting");
            }
        });
        // Scan and connection results come back through the listener set just above.
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);
    }

    /**
     * 获取漆膜数据
     */
    private void requestData() {
        // Results are delivered to the listener registered in startBlueToothScan, through readIng
        // and then readOver.
        DeviceCheckCore.getDeviceCheckCore().getData();
    }

    /**
     * 系统蓝牙开启授权结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 33333 is passed to the core to set up
        // Bluetooth; other codes and cancellations stop after the base class has handled them.
        if (requestCode == 33333) {
            if (resultCode == RESULT_OK) {
                DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The tracing begin and end calls wrap the super call so they measure exactly that
        // lifecycle step.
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
        // Start and stop tell the application state monitor about this activity before running the
        // base behaviour.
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
