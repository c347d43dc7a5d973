/*
 * Shows the stored props history in a vertical list and offers a button that starts
 * PropsFloatService. onCreate reads PropsHistoryUtil.getPropsHistoryList() once and hands it to a
 * PropsHistoryAdapter, so entries added later appear only after the activity is created again. The
 * remaining overrides wrap each lifecycle and key callback in the networkbench begin/end calls
 * around the superclass work.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.PropsHistoryAdapter;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.service.PropsFloatService;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.util.List;

public class PropsHistoryActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_props_history);
        // The title gets "（最近20）" appended from the literal 20, not from the size of the loaded
        // list; getSupportActionBar() returns null if the theme supplies no action bar, so this
        // needs an action-bar theme.
        getSupportActionBar().setTitle(String.format("%s（最近%s）", getTitle(), Integer.valueOf(20)));
        RecyclerView recyclerView = findViewById(R.id.rv_props_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Loaded once here; no other callback in this class reloads or refreshes the adapter.
        List<PropsHistory> list = PropsHistoryUtil.getPropsHistoryList();
        PropsHistoryAdapter adapter = new PropsHistoryAdapter(list);
        recyclerView.setAdapter(adapter);

        Button openFloat = findViewById(R.id.btn_open_float);
        openFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit calls bracket the click work, so the service start is counted
                // inside the tracked click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every click sends another start request; if the service is already running,
                // Android delivers a new start command to the same instance rather than creating a
                // second one.
                startService(new Intent(PropsHistoryActivity.this, PropsFloatService.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The up arrow this enables is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever activity launched this one, not to a declared parent
        // activity.
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin call comes before super and the end call after it, so the superclass work
        // falls inside the measured span; onResume and onStart follow the same order.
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
