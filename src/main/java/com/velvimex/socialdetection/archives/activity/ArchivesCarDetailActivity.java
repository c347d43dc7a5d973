/*
 * Shows a vehicle detail report, reached through the ARouter path "/archive/garagedetail". Callers
 * launch it through one of two static helpers, which pack different sets of extras. In onCreate,
 * ARouter copies those extras into the @Autowired fields and ButterKnife binds the views;
 * initViews then asks the presenter for basic info using ReportCode and EvaluationNo. The
 * presenter answers through callBackBase or requestFailed. callBackBase sets the quick-pricing
 * button and the bottom margin, then passes the bean to the top fragment. A reload runs through
 * onClickTryAgain, which is reached from the retry action, from an ArchivesEvaluateEvent on
 * EventBus, or from a TryAgainHandler message. Every back path here posts JsMyBackEvent(110, "")
 * before the screen closes.
 */
package com.velvimex.socialdetection.archives.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.fragment.ArchivesCarDetailTopFragment;
import com.velvimex.socialdetection.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.socialdetection.archives.presenter.ArchivesCarDetailPresenterArchives;
import com.velvimex.socialdetection.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.socialdetection.archives.view.ArchivesObservableScrollView;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * 车辆详情
 */
@Route(path = "/archive/garagedetail")
public class ArchivesCarDetailActivity extends CypMvpBaseActivity<ArchivesICarDetailView, ArchivesCarDetailPresenterArchives>
        implements ArchivesICarDetailView, ArchivesObservableScrollView.ScrollViewListener {

    /**
     * Public trace handle for the NBS instrumentation agent; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the "ReportCode" extra by ARouter injection; onCreate turns null or empty into
     * "" before any request uses it.
     */
    @Autowired(name = "ReportCode")
    String ReportCode;
    /**
     * Filled from the "EvaluationNo" extra and normalized to "" in onCreate, like ReportCode; the
     * quick-pricing click also sends it as "evaluationNo".
     */
    @Autowired(name = "EvaluationNo")
    String EvaluationNo;
    /**
     * Only navigateToGarageDetail puts this extra, so it stays null when the screen is opened
     * through navigateToCarDetail; it is exposed through getDrivingLicenseImagePath.
     */
    @Autowired(name = "drivingLicenseImagePath")
    String drivingLicenseImagePath;
    @Autowired(name = "vType")
    String vType;
    @Autowired(name = "uu_id")
    String uu_id;
    @Autowired(name = "vin_code")
    String vin_code;
    /**
     * Injected, but init hides the toolbar whatever this flag holds.
     */
    @Autowired(name = "toolbarHide")
    boolean toolbarHide;
    @Autowired(name = "webTitle")
    String webTitle;
    @Autowired(name = "webUrl")
    String webUrl;
    @Autowired(name = "carTitle")
    String carTitle;
    @Autowired(name = "carContent")
    String carContent;
    @Autowired(name = "imageUrl")
    String imageUrl;
    /**
     * evalStatus, serviceType and flagConfig are put only by navigateToCarDetail and are read
     * through the getters at the end of the class.
     */
    @Autowired(name = "evalStatus")
    int evalStatus;
    @Autowired(name = "serviceType")
    int serviceType;
    @Autowired(name = "flagConfig")
    int flagConfig;
    /**
     * Found in the layout by initViews; when it is null, callBackBase leaves the button, the
     * margins and the fragment content untouched.
     */
    ArchivesCarDetailTopFragment topFragment;
    @BindView(R2.id.car_detail_banner_back_llyt)
    LinearLayout car_detail_banner_back_llyt;
    @BindView(R2.id.check_valuation_quick_pricing)
    Button checkQuickPricingBtn;
    @BindView(R2.id.car_detail_refresh_layout)
    SwipeRefreshLayout carDetailRefreshLayout;
    @BindView(R2.id.car_detail_ob_scroll)
    ArchivesObservableScrollView car_detail_ob_scroll;
    /**
     * Route path without its leading slash; the quick-pricing click prepends "/". callBackBase
     * sets it to "valuation/quick_pricing" or to "".
     */
    private String quickPricingRoute;
    /**
     * Starts empty and is only overwritten with a non-empty server value, so a reload with an
     * empty helper URL keeps the previous one.
     */
    private String evaluationHelperUrl = "";

    /**
     * Created in init; the refresh listener posts to it from a pool thread, so the retry runs on
     * the looper of the thread that ran init.
     */
    private Handler tryAgainHandler;


    public static void navigateToCarDetail(Activity activity,
                                           String webUrl,
                                           String webTitle,
                                           String carTitle,
                                           String carContent,
                                           String imageUrl,
                                           String evaluationNo,
                                           String reportCode,
                                           int serviceType,
                                           int evalStatus,
                                           int flagConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("ReportCode", reportCode);
        bundle.putString("EvaluationNo", evaluationNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus",evalStatus);
        bundle.putInt("flagConfig",flagConfig);
        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }

    /**
     * The other entry point: puts both codes and the garage extras, but not the web or display
     * fields or the three int flags.
     */
    public static void navigateToGarageDetail(Activity activity,
                                              String ReportCode,
                                              String EvaluationNo,
                                              String drivingLicenseImagePath,
                                              String vType,
                                              String uu_id,
                                              String vin_code) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);
        bundle.putString("vType", vType);
        bundle.putString("uu_id", uu_id);
        bundle.putString("vin_code", vin_code);
        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }


    /**
     * Static, so a single value is shared by every instance and by any class that reads or sets
     * it.
     */
    public static boolean autoRefreshEnabled = true;

    /**
     * Kept as a String, whereas the injected serviceType field is an int.
     */
    public static String defaultServiceType = "8";

    /**
     * The layout must contain the four view IDs that the ViewBinding class looks up as required,
     * or binding fails.
     */
    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cardetail;
    }

    /**
     * Passes this activity, which implements ArchivesICarDetailView, so the presenter can call
     * back into callBackBase and requestFailed.
     */
    @Override
    public ArchivesCarDetailPresenterArchives createPresenter() {
        return new ArchivesCarDetailPresenterArchives(this);
    }

    @Override
    protected void init() {
        // Registers on EventBus so that onEvent receives ArchivesEvaluateEvent, hides the toolbar,
        // creates the retry handler and wires the quick-pricing button.
        LogComUtil.logInfoChunked("ArCarDetailActivity", "init: " + TimeUtils.getCurrentTime());
        openEventBus();
        setToolBarVisible(false);
        tryAgainHandler = new TryAgainHandler(ArchivesCarDetailActivity.this);
        DeviceUtils.dip2px(this, 260);
        // The listener reads quickPricingRoute and evaluationHelperUrl when the click happens, so
        // it always uses the values from the latest callBackBase.
        checkQuickPricingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Bundle bundle = new Bundle();
                bundle.putString("htmlUri", evaluationHelperUrl);
                bundle.putString("evaluationNo", EvaluationNo);
                IntentUtil.aRouterIntent(ArchivesCarDetailActivity.this, "/" + quickPricingRoute, bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Runs from onCreate after injection and binding. It must follow both, because it reads the
     * normalized codes and uses the bound views.
     */
    private void initViews() {
        topFragment = (ArchivesCarDetailTopFragment) getSupportFragmentManager().findFragmentById(R.id.car_detail_top_fragment);
        // When the presenter is absent, no request is made, and the screen stays empty until a
        // reload.
        if (presenter != null) {
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
        initRefreshLayout();

        car_detail_banner_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                ArchivesCarDetailActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Makes the back button focusable in touch mode and requests focus so it holds the initial
        // focus.
        car_detail_banner_back_llyt.setFocusable(true);
        car_detail_banner_back_llyt.setFocusableInTouchMode(true);
        car_detail_banner_back_llyt.requestFocus();
        car_detail_ob_scroll.setScrollViewListener(this);

    }

    /**
     * Pull-to-refresh is disabled here, so the gesture does not trigger the listener. The listener
     * stays wired in case the layout is enabled elsewhere.
     */
    private void initRefreshLayout() {
        carDetailRefreshLayout.setEnabled(false);
        // 修改颜色
        carDetailRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright), getResources()
                .getColor(R.color.holo_green_light), getResources()
                .getColor(R.color.holo_orange_light), getResources()
                .getColor(R.color.holo_red_light));
        carDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pool thread only posts code 257; TryAgainHandler turns that code into
                // onClickTryAgain on its own looper, so the UI and presenter work stays off the
                // pool thread.
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        tryAgainHandler.sendEmptyMessage(257);
                    }
                });
            }
        });
        carDetailRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color_text_dark_red));
    }

    @Override
    public void callBackBase(ArchivesCarDetailBasicBean archivesCarDetailBasicBean) {
        // The spinner is stopped first, so both the success path and the failure path clear it.
        if (carDetailRefreshLayout.isRefreshing()) {
            carDetailRefreshLayout.setRefreshing(false);
        }
        // A null bean is treated as a failed request and shows the error view.
        if (archivesCarDetailBasicBean == null) {
            requestFailed();
        } else {
            if (topFragment != null) {
                // The button is shown only when data, reportInfo and quickPricing are all present
                // and quickPricing equals "valuation/quick_pricing" exactly. For example,
                // "valuation/quick_pricing" shows the button, while "" or any other route hides
                // it.
                if (archivesCarDetailBasicBean.getData() != null&&archivesCarDetailBasicBean.getData().getReportInfo() != null && !TextUtils.isEmpty(archivesCarDetailBasicBean.getData().getReportInfo().getQuickPricing())&&archivesCarDetailBasicBean.getData().getReportInfo().getQuickPricing().equals("valuation/quick_pricing")) {
                    checkQuickPricingBtn.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(archivesCarDetailBasicBean.getData().getReportInfo().getEvaluationHelperUrl())){
                        evaluationHelperUrl = archivesCarDetailBasicBean.getData().getReportInfo().getEvaluationHelperUrl();
                    }
                    quickPricingRoute = "valuation/quick_pricing";
                    // Edits the existing margin params in place: a 44dp bottom margin keeps the
                    // refresh layout clear of the now visible button, and requestLayout applies
                    // it.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(this, 44));
                    carDetailRefreshLayout.requestLayout();
                    setQuickPricingVisible(true);
                } else {
                    checkQuickPricingBtn.setVisibility(View.GONE);
                    quickPricingRoute = "";
                    // The hidden case resets the bottom margin to 0 and sets the params back,
                    // undoing the 44dp gap from an earlier load.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    carDetailRefreshLayout.setLayoutParams(layoutParams);
                    setQuickPricingVisible(false);
                }
                // The fragment gets the bean whichever branch ran, after the button state is
                // settled.
                topFragment.loadCarDetail(archivesCarDetailBasicBean);
            }
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Posts the back event before the base class handles the toolbar click.
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }

    @Override
    public void requestFailed() {
        setErrorView();
    }

    /**
     * Retries with the codes normalized in onCreate; the presenter's answer comes back through
     * callBackBase or requestFailed again.
     */
    @Override
    protected void onClickTryAgain() {
        if (presenter != null) {
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
    }

    /**
     * Holds the activity through a WeakReference, so pending messages do nothing once it has been
     * collected. Only what == 257 is acted on.
     */
    public class TryAgainHandler extends Handler {
        private WeakReference<ArchivesCarDetailActivity> activityRef;

        private TryAgainHandler(ArchivesCarDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 257) {
                    ArchivesCarDetailActivity.this.onClickTryAgain();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: super.onCreate, then injection, then binding. The codes are normalized
        // before initViews sends them to the presenter.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        ReportCode = TextUtils.isEmpty(ReportCode) ? "" : ReportCode;
        EvaluationNo = TextUtils.isEmpty(EvaluationNo) ? "" : EvaluationNo;
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void statuEdit() {
        // A 64dp square back button, pushed down by calculheight() plus 5 pixels so it sits below
        // the status bar area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BitmapUtil.dpToPx(this, 64.0F),
                BitmapUtil.dpToPx(this, 64.0F));
        layoutParams.setMargins(0, calculheight() + 5, 0, 0);
        car_detail_banner_back_llyt.setLayoutParams(layoutParams);
    }

    @Override
    public void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

    }


    public void setQuickPricingVisible(boolean visible) {
    }

    /**
     * The ypy EventBus delivers ArchivesEvaluateEvent here by the onEvent method name; any
     * non-null event reloads the base info.
     */
    public void onEvent(ArchivesEvaluateEvent btnEvent) {
        if (btnEvent != null) {
            LogComUtil.logInfoChunked("ArCarDetailActivity", "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    /**
     * These getters expose the injected route extras. Fields that the launching helper didn't put
     * stay at their defaults, except the two codes, which are normalized to "".
     */
    public String getReportCode() {
        return ReportCode;
    }

    public String getEvaluationNo() {
        return EvaluationNo;
    }

    public String getDrivingLicenseImagePath() {
        return drivingLicenseImagePath;
    }

    public String getUuId() {
        return uu_id;
    }

    public String getVType() {
        return vType;
    }

    public String getVinCode() {
        return vin_code;
    }

    public int getEvalStatus() {
        return evalStatus;
    }


    public int getServiceType() {
        return serviceType;
    }

    public int getFlagConfig() {return flagConfig;}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the superclass result, so the key is still handled normally after the event is
        // posted.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // The back event is posted before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
        // Each lifecycle override only brackets the super call with NBS instrumentation calls,
        // keeping the begin and end calls on either side of super.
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
