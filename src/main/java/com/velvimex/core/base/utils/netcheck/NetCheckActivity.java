/*
 * Runs network diagnostics from three buttons and shows their output in a text box. The ping
 * button runs CommandUtil's domain ping and the routing button calls ExecuteTracerouteAsyncTask,
 * each on a new worker thread. Output travels as NetCheckResultEvent objects on the default
 * EventBus; the activity registers in onCreate and unregisters in onDestroy, and onEvent appends
 * each payload on the UI thread. The static pingResult is shared by all instances and threads:
 * runs update it under a class-level lock and reset it to the waiting text afterwards. The
 * lifecycle overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.velvimex.core.base.utils.netcheck;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvimex.core.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

public class NetCheckActivity extends Activity {
    public static final String TAG = NetCheckActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned in initView by findViewById, so they stay null until onCreate has run it.
     */
    EditText netCheckResult;
    Button netCheckPing;
    Button netChekckRouting;
    Button netCheckClean;

    private static final String CHECK_NET_WAITTING = "网络检测中，请稍后...";
    /**
     * Static and shared by every instance and worker thread; between runs it holds the waiting
     * text, which the posting methods and onEvent treat as a placeholder rather than a result.
     */
    private static String pingResult = CHECK_NET_WAITTING;
    private static final String CHECK_NET_END = "检测完成，请查收";

    public static final String COMMAND_SH = "sh";
    public static final String COMMAND_EXIT = "exit\n";
    public static final String COMMAND_LINE_END = "\n";

    /**
     * Wraps the text in an event and posts it on the default bus, which delivers it to onEvent of
     * each registered activity.
     */
    public static void postNetCheckResultEvent(String data) {
        Log.i(TAG, "postNetCheckResultEvent==" + data);
        NetCheckResultEvent event = new NetCheckResultEvent();
        event.setData(data);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts pingResult followed by data, leaving out pingResult when it is empty or still the
     * waiting text: pingResult "A" with data "B" posts "AB", while a waiting pingResult posts just
     * "B". pingResult itself is not changed.
     */
    public static void postAddNetCheckResultEventAdd(String data) {
        Log.i(TAG, "postAddNetCheckResultEventAdd==" + data);
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(pingResult) && !CHECK_NET_WAITTING.equals(pingResult)) {
            stringBuffer.append(pingResult);
        }
        stringBuffer.append(data);
        NetCheckResultEvent event = new NetCheckResultEvent();
        event.setData(stringBuffer.toString());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.netcheck_main_ll);
        ButterKnife.bind(this);
        // Without this registration onEvent never receives results; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        this.initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        netCheckResult = (EditText) this.findViewById(R.id.netcheck_result);
        netCheckPing = (Button) this.findViewById(R.id.netCheck_ping);
        netChekckRouting = (Button) this.findViewById(R.id.netCheck_routing);
        netCheckClean = (Button) this.findViewById(R.id.netcheck_clean);

        netCheckPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clears cached traceroute data so a new ping run starts from an empty cache.
                NetCheckActivity.this.cleanAllCashe();
                Log.i(TAG, "checkNet===");
                // The command blocks until it finishes, so it runs off the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i(TAG, "new Thread===");
                        // The class-level lock serialises ping and routing runs across all
                        // instances; a second click waits until the current run completes.
                        synchronized (NetCheckActivity.class) {
                            // Normally posts the waiting text first, which onEvent appends without
                            // a toast.
                            postNetCheckResultEvent(pingResult);
                            pingResult = CommandUtil.execute(CommandUtil.COMMAND_PING_DOMAINS);
                            postNetCheckResultEvent(pingResult);
                            // Resets the placeholder so the next run's first post is the waiting
                            // text again.
                            pingResult = CHECK_NET_WAITTING;
                        }
                    }
                }).start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        netChekckRouting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NetCheckActivity.this.cleanAllCashe();
                Log.i(TAG, "checkNetRouting===");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "new Thread===");
                        synchronized (NetCheckActivity.class) {
                            postNetCheckResultEvent(pingResult);
                            // Unlike the ping branch, no result is stored in pingResult here; only
                            // the placeholder is posted before executeNext is called.
                            ExecuteTracerouteAsyncTask.executeNext();
                            pingResult = CHECK_NET_WAITTING;
                        }
                    }
                }).start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        netCheckClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NetCheckActivity.this.cleanAllCashe();
                // Runs on the UI thread inside the click handler, so the text box can be cleared
                // directly.
                netCheckResult.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void cleanAllCashe() {
        ExecuteTracerouteAsyncTask.cleanCashData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus can call this on the worker thread that posted, so the view update is handed to
     * runOnUiThread.
     */
    public void onEvent(final NetCheckResultEvent event) {
        if (event == null) {
            return;
        }
        Log.i(TAG, "onEvent==" + event.getData());
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every payload except the waiting text raises the completion toast, including
                // each chunk from postAddNetCheckResultEventAdd.
                if (!CHECK_NET_WAITTING.equals(event.getData())) {
                    Toast.makeText(NetCheckActivity.this, CHECK_NET_END, Toast.LENGTH_LONG).show();
                }
                StringBuffer stringBuffer = new StringBuffer();
                // Appends a newline and the payload: existing "X" plus "Y" becomes "X\nY", and an
                // empty box gives "\nY".
                stringBuffer.append(netCheckResult.getText().toString() + "\n" + event.getData());
                netCheckResult.setText(stringBuffer.toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket the super call, as in onResume.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
