/*
 * Searches the garage by keyword. setupViews places one CloudGarageFragment with type 0 in the
 * content frame. Pressing Enter in the text box checks the trimmed input and hands it to that
 * fragment's resetSearch. Input that is empty or shorter than six characters only shows a toast.
 * init runs setupViews and then loadData, which does nothing here. Cancel hides the keyboard and
 * closes the screen, and the delete icon clears the box without running a search.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 车库搜索
 */
@Route(path = "/archives/cloud_garage_seacher")
public class CloudGarageSercherActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    ImageView    ivTitleSeacher;
    EditText     etTitleSeacher;
    ImageView    ivTitleDelete;
    RelativeLayout  llGarageResearch;
    TextView     seacherGarageCancel;
    FrameLayout  flSeacherGarageContent;
    RelativeLayout  header;
    /**
     * Kept so the Enter handler can call resetSearch on the same fragment that was placed in the
     * frame.
     */
    private CloudGarageFragment garageFragment;
    /**
     * Last trimmed text read on Enter; it is set even when the input is then rejected.
     */
    String keyword;


    private void setupViews() {
        setToolBarVisible(false);
        garageFragment = new CloudGarageFragment();
        Bundle bundle = new Bundle();
        // Type 0 sets this fragment apart from the 1 to 5 status tabs of the garage list. The same
        // 0 is passed again to resetSearch.
        bundle.putInt("type", 0);
        garageFragment.setArguments(bundle);
        // replace leaves a single fragment in the content frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_seacher_garage_content, garageFragment).commit();

        etTitleSeacher.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press run one search rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    SystemUtils.hideKeyboard(CloudGarageSercherActivity.this, etTitleSeacher);
                    // Trimming comes before the length check, so "  AB12C  " counts as 5
                    // characters and is rejected, while "LSVAB1" with 6 is searched.
                    keyword = etTitleSeacher.getText().toString().trim();
                    int length = keyword.length();
                    // Once trimmed, an empty keyword is the only input that fails this test; it
                    // shows the empty-content toast.
                    if (keyword != null && !keyword.equals("") && !keyword.trim().equals("")) {
                        if (length < 6) {
                            Toast.makeText(CloudGarageSercherActivity.this, "请输入超过六位字符", Toast.LENGTH_LONG).show();
                            // Returning false leaves the key event unconsumed when the search is
                            // refused. true is returned only after a search is started.
                            return false;
                        }

                        garageFragment.resetSearch(0, keyword);
                    } else {
                        Toast.makeText(CloudGarageSercherActivity.this, "搜索的內容為空", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
                return false;
            }


        });

        // The keyboard is hidden before finishing, so the text field's input method is dismissed
        // first.
        seacherGarageCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                NBSActionInstrumentation.onClickEventEnter(view, this);
                SystemUtils.hideKeyboard(CloudGarageSercherActivity.this, etTitleSeacher);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivTitleDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the text is cleared. The fragment is not told, so its shown results stay
                // until the next Enter.
                etTitleSeacher.getText().clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected int bindLayoutID() {
        return R.layout.cloud_garage_seacher;
    }

    @Override
    protected void init() {
        // Views and listeners are set up before loadData runs.
        setupViews();
        loadData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate; tracing starts before it.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void statuEdit() {
        // The same 50dp header with a calculheight() top margin as on the garage list screen.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50f));
        rl.setMargins(0, calculheight(), 0, 0);
        header.setLayoutParams(rl);
    }

    private void loadData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only bracket the super call with instrumentation
        // marks.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
