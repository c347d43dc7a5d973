/*
 * Lets the user pick configuration and fault values for each check item of the report named by the
 * "tradeCode" extra. On start it fetches the item lists and copies preselected required values
 * (valueType 1) into each item's selectCode, selectName and confirmindex. It then hands the shared
 * bean to a list adapter. When editing is allowed, tapping an item opens a locked side drawer with
 * two panels: a single-choice panel for required values and a multi-choice shortcut panel for the
 * rest. Taps change the bean at once; confirm keeps them, and cancel restores a snapshot taken
 * when the drawer opened. The submit view sends a checked save (draft "0"), and destroying the
 * screen sends an unchecked draft ("1") unless a checked save was accepted.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.adapter.ValuationRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.CarConfigrationRequest;
import com.velvimex.socialdetection.checks.bean.CloudDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.SocialCarConfigrationBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置及故障选择
 */
@Route(path = "/cloudcheck/carconfig")
public class CarConfigurationActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Views are injected by ButterKnife.bind in onCreate, using ids from the R2 class. They stay
     * null until that call has run.
     */
    @BindView(R2.id.iv_mycyp_back)
    ImageView ivMycypBack;
    /**
     * List of check items, driven by the ValuationRecyclerViewAdapter that initRecyclerView builds
     * after each successful load.
     */
    @BindView(R2.id.valuation_xrv)
    XRecyclerView auctionXrv;
    @BindView(R2.id.act_img_back_ll)
    LinearLayout actImgBackLl;

    /**
     * Top bar whose height and top margin statuEdit sets at runtime.
     */
    @BindView(R2.id.act_img_topview)
    RelativeLayout actImgTopview;

    /**
     * Bottom bar holding the submit view. init shows it only when the screen is editable.
     */
    @BindView(R2.id.act_img_bottomview)
    RelativeLayout actImgBottomview;

    /**
     * Acts as the submit button: a tap logs the action and runs a checked submit.
     */
    @BindView(R2.id.act_selected_count)
    TextView actSelectedCount;

    /**
     * Hidden by the list scroll listener once the first visible position is below 2. Nothing in
     * this class shows it again.
     */
    @BindView(R2.id.fake_tab_view)
    View mFakeTabView;

    @BindView(R2.id.act_img_view)
    View actImgView;

    /**
     * The no-data panel and its reload text are toggled by setNoDataVisible after each load
     * attempt.
     */
    @BindView(R2.id.rl_nodata)
    RelativeLayout rlNodata;

    @BindView(R2.id.tv_reload)
    TextView tvReload;

    /**
     * Drawer holding the option picker. init locks it closed, so only code opens it, from an item
     * click.
     */
    @BindView(R2.id.drawlayout)
    DrawerLayout drawlayout;

    /**
     * Drawer content panel. Its empty click listener consumes taps so they do not reach views
     * underneath.
     */
    @BindView(R2.id.ll_drawblecontent)
    RelativeLayout llDrawblecontent;

    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.tv_title_option)
    TextView tv_title_option;

    @BindView(R2.id.header)
    RelativeLayout header;

    /**
     * Container for the required, single-choice options. Its child count also gates shortcut taps:
     * with no required rows, shortcuts are always tappable.
     */
    @BindView(R2.id.ll_config_options)
    LinearLayout llConfigOptions;

    @BindView(R2.id.tv_shortcup_option)
    TextView tv_shortcup_option;

    /**
     * Container for the optional shortcut rows, rebuilt by showShortcutOptions.
     */
    @BindView(R2.id.ll_shortcup_options)
    LinearLayout llShortcupOptions;

    /**
     * Cancel and confirm get new listeners every time an item is opened, so each click acts on the
     * item that was opened last.
     */
    @BindView(R2.id.cancel)
    TextView cancel;

    @BindView(R2.id.tv_ok)
    TextView tvOk;

    @BindView(R2.id.arrow)
    ImageView arrow;

    @BindView(R2.id.valuation_configuration_title_tv)
    TextView valuationConfigurationTitleTv;


    /**
     * Bean from the last successful load. Selection code mutates its items in place, and the
     * adapter is refreshed from it after each change.
     */
    SocialCarConfigrationBean carConfigBean;
    private ValuationRecyclerViewAdapter adapter;
    /**
     * Report code: sent as reportCode on both load and save, and appended to each user-operation
     * log key.
     */
    String tradeCode;
    /**
     * Read from the launching bundle. Bundle.getBoolean yields false when the key is missing,
     * which makes the screen read-only.
     */
    Boolean canEdit = true;



    @Override
    protected int bindLayoutID() {
        return R.layout.car_configuration;
    }

    @Override
    protected void init() {
        // Set up the toolbar, then read the extras written by startCarConfiguration under the same
        // keys.
        setToolBarVisible(true);
        setToolBarTitle("配置及故障选择");
        setRightImageViewStatus(false);
        setToobarRightText("");
        tradeCode=getIntent().getExtras().getString("tradeCode");
        canEdit = getIntent().getExtras().getBoolean("canEdit");
        if(canEdit){
            actImgBottomview.setVisibility(View.VISIBLE);
        }
        else{
            actImgBottomview.setVisibility(View.GONE);
        }
        // Locked closed so a swipe cannot open the drawer without an item having been chosen.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The load is asynchronous, so the listeners below are bound before any data or adapter
        // exists. Until then a submit tap does nothing, because adapter is null.
        loadConfigData();
        //事件
        bindClickListeners();
    }


    /**
     * Tracing starts before super.onCreate so the whole creation is measured. Binding runs after
     * super.onCreate, which must already have set the content view for the lookups to succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    protected void onDestroy() {
        // Every destroy, including after Back, sends the current selections as a draft ("1") with
        // no required-item check, unless they were handed in. Nothing is sent if the list never
        // loaded, because submitCheckItems returns while adapter is null.
        if (!handedIn) {
            submitCheckItems(false);
        }
        // super runs after the draft save, so adapter and requestBody are still in place while the
        // request is built.
        super.onDestroy();
    }

    /** Set once a checked submit ("0") was accepted, so closing the screen does not save it back as a draft. */
    private boolean handedIn;



    /**
     * Places the top bar 50dp tall with a top margin from calculheight, converting dp to pixels
     * for this screen's display.
     */
    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams viewParames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2px(this, 50.0F));
        viewParames.setMargins(0, calculheight(), 0, 0);
        actImgTopview.setLayoutParams(viewParames);
}


    // 检查必选项是否都已选择，未选择则关闭页面
    private boolean allRequiredItemsSelected() {
        // Walks the adapter's allConfigItems field, while submitCheckItems uses
        // getAllConfigItems(). On the first required item (operateType 1) with a null or empty
        // selectCode, it finishes the screen and returns false. Example: items [required with
        // selectCode "A", required with ""] gives false on the second. It is called only from
        // saveConfig after a "200" response.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : adapter.allConfigItems) {
            if (item.operateType == 1) { // 必选项
                String selectCode =item.selectCode;
                if (selectCode == null || selectCode.equals("")) {
                    finish();
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Fetches the item lists for this report with the loading indicator on. On success, the screen
     * is filled in the order restore, then build list, so the adapter starts with the restored
     * selectCode values.
     */
    private void loadConfigData() {
        HashMap<String, String> mapget = new HashMap<String, String>();
        mapget.put("reportCode", tradeCode);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().executeGet("configFaultApi/getCheckFaultInitial", mapget, new CoreRetrofitClient.ResponseCallBack<SocialCarConfigrationBean>() {
            @Override
            public void onSucceess(SocialCarConfigrationBean carConfigrationBean) {
                // The response code is compared as the string "200". Any other code, like a
                // network failure, shows the no-data panel with its reload action.
                if ("200".equals(carConfigrationBean.getCode())) {
                    setNoDataVisible(false);
                    carConfigBean = carConfigrationBean;
                    restoreSelections();
                    initRecyclerView();
                } else {
                    setNoDataVisible(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                setNoDataVisible(true);
            }
        });
    }

    private void bindClickListeners() {
        actImgBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Finishing leads to onDestroy, which saves the current selections as a draft
                // unless a checked save was accepted.
                CheckFilePutUtils.saveUserOpt("cloud_detection_Return_three$"+tradeCode);
                CarConfigurationActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        actSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logged before validation, so the log entry is written even when a required item
                // blocks the submit.
                CheckFilePutUtils.saveUserOpt("cloud_detection_Submission_one$"+tradeCode);
                submitCheckItems(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llDrawblecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //消费抽屉内的点击事件
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 恢复数据
     */
    private void restoreSelections() {
        // 恢复各区域选择
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : carConfigBean.getData().getAdvanceConfigItems()) {
            // Each selected required value copies its code, name and index into the item. If
            // several are selected, the last one wins. Example: values [A unselected, B selected]
            // gives selectCode B and confirmindex 1. Optional values keep the selected flags they
            // arrived with.
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
                if (defect.valueType == 1 && defect.selected) { // 必选项
                    item.selectCode = defect.defectValueCode;
                    item.selectName = defect.defectValueName;
                    item.confirmindex = item.defectValues.indexOf(defect);
                }
            }
        }
        // Same restore for the plain configuration items.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : carConfigBean.getData().getConfigItems()) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
                if (defect.valueType == 1 && defect.selected) { // 必选项
                    item.selectCode = defect.defectValueCode;
                    item.selectName = defect.defectValueName;
                    item.confirmindex = item.defectValues.indexOf(defect);
                }
            }
        }
        // Same restore for the defect items.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : carConfigBean.getData().getDefectItems()) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
                if (defect.valueType == 1 && defect.selected) { // 必选项
                    item.selectCode = defect.defectValueCode;
                    item.selectName = defect.defectValueName;
                    item.confirmindex = item.defectValues.indexOf(defect);
                }
            }
        }
    }


    /**
     * 清除必选项
     */
    private void clearRequiredSelections(SocialCarConfigrationBean.DataBean.ConfigItemsBean item) {
        // Clears only required values (valueType 1), leaving optional flags as they are, so
        // picking a new required value does not drop shortcut choices.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
            if (defect.valueType == 1) {
                defect.selected = false;
            }
        }
    }

    /**
     * 进入配置及故障页面
     */
    public static void startCarConfiguration(Activity activity, String tradeCode,boolean canEdit) {
        // Logs the entry and routes through the path declared in @Route. The bundle keys must
        // match the ones init reads.
        CheckFilePutUtils.saveUserOpt("cloud_detection_allocation$"+tradeCode);
        Bundle bundle = new Bundle();
        bundle.putString("tradeCode",tradeCode);
        bundle.putBoolean("canEdit",canEdit);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/carconfig",bundle);
    }

    /**
     * 清除可选项
     */
    private void clearOptionalSelections(SocialCarConfigrationBean.DataBean.ConfigItemsBean item) {
        // Clears every value that is not required. updateOptionState uses it when the required
        // value "无" is chosen.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
            if (defect.valueType != 1) {
                defect.selected = false;
            }
        }
    }

    /**
     * 显示或隐藏无数据页，显示时可重新加载
     */
    public void setNoDataVisible(boolean isVisable) {
        // Skips the update when the views are not bound. Showing the panel installs a reload
        // listener that runs loadConfigData again; on success, that rebuilds the list and adapter.
        if(rlNodata!=null&&tvReload!=null) {
            if (isVisable) {
                rlNodata.setVisibility(View.VISIBLE);
                tvReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            loadConfigData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                rlNodata.setVisibility(View.GONE);
                // Hiding the panel also disables the reload text.
                tvReload.setEnabled(false);
            }
        }
    }

    /**
     * 保存数据
     * @param mContext 上下文对象
     * @param jsonObject 参数
     */
    public void saveConfig(final Context mContext, JSONObject jsonObject, boolean canSubmit){
        // Posts the JSON body, without a loading indicator, to the path held in a string resource.
        // The reply is parsed as a CloudDetectionResultBean, and only code "200" counts as
        // success.
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(false).newRetrofitClient().postJsonObject(mContext.getString(R.string.car_configuration_social_items_save), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(final ResponseBody response) {
                try {
                    // The bytes are decoded with the platform default charset before Gson parses
                    // them.
                    String result = new String(response.bytes());
                    Type type = new TypeToken<CloudDetectionResultBean>(){}.getType();
                    Gson gson = new Gson();
                    CloudDetectionResultBean cloudDetectionResultBean = NBSGsonInstrumentation.fromJson(gson, result, type);
                    if ((!TextUtils.isEmpty(cloudDetectionResultBean.getCode()) && cloudDetectionResultBean.getCode().equals("200"))) {
                        // On success, the required-items check decides whether a finished or an
                        // unfinished event is posted. It also decides whether
                        // CloudDetectionEntryPhotoActivity instances on the application activity
                        // stack get their config checkbox checked or cleared.
                        if(allRequiredItemsSelected()){
                            // Every matching activity in the stack is updated, not only the first.
                            Stack<FragmentActivity> activitiesStack = BaseApplication.getApplication().getActivityStack();
                            if (!activitiesStack.empty()) {
                                for(int i = 0; i < activitiesStack.size(); i++){
                                    FragmentActivity temp = activitiesStack.get(i);
                                    if(temp instanceof CloudDetectionEntryPhotoActivity){
                                        ((CloudDetectionEntryPhotoActivity) temp).cloud_detection_config_choice_cb.setChecked(true);
                                    }
                                }
                            }
                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, true);
                            RxBus2.get().post(event);
                        }
                        else{
                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, true);
                            RxBus2.get().post(event);
                            Stack<FragmentActivity> activitiesStack = BaseApplication.getApplication().getActivityStack();
                            if (!activitiesStack.empty()) {
                                for(int i = 0; i < activitiesStack.size(); i++){
                                    FragmentActivity temp = activitiesStack.get(i);
                                    if(temp instanceof CloudDetectionEntryPhotoActivity){
                                        ((CloudDetectionEntryPhotoActivity) temp).cloud_detection_config_choice_cb.setChecked(false);
                                    }
                                }
                            }
                        }
                        // Set before finish so that the onDestroy this finish triggers skips the
                        // draft save. A draft save (canSubmit false) leaves it false.
                        handedIn = canSubmit;
                        CarConfigurationActivity.this.finish();
                    }else {
                        // A non-200 reply shows the server message when it has one and keeps the
                        // screen open.
                        if(cloudDetectionResultBean.getMessage()!=null&&!cloudDetectionResultBean.getMessage().equals("")){
                            ToastHelper.getInstance().showToast(cloudDetectionResultBean.getMessage());
                        }
                    }

                } catch (IOException e) {
                    // An IOException while reading the body is only printed: no toast, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            // A network failure shows a toast, and the screen stays open.
            @Override
            public void onFailure(Throwable throwable) {
                ToastHelper.getInstance().showToast("保存失败，请检查网络后重试");
            }
        });
    }

    /**
     * One request object is reused by every submit. Each call overwrites draft and reportCode, and
     * replaces checkItems once items are built.
     */
    CarConfigrationRequest requestBody = new CarConfigrationRequest();
    /**
     * 提交
     * @param needCheck false-自动提交，反之需要校验
     */
    private void submitCheckItems(boolean needCheck) {
        // "0" marks a checked hand-in and "1" an automatic draft. The server receives this flag in
        // the body.
        if (needCheck) {
            requestBody.draft = "0";
        } else {
            requestBody.draft = "1";
        }
        // reportCode is written before the adapter check, so it is updated even when nothing is
        // sent.
        requestBody.reportCode = tradeCode;
        // 从适配器获取当前选择状态
        if (null==adapter)return;
        // Items come from the adapter, so they carry every selection made in the drawers.
        List<SocialCarConfigrationBean.DataBean.ConfigItemsBean> configItems = adapter.getAllConfigItems();

        List<CarConfigrationRequest.CheckItemsBean> checkItemsList = new ArrayList<>();
        // A null or empty list sends nothing and shows no message.
        if (configItems!=null&&configItems.size()>0) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : configItems) {
                // 校验逻辑（仅当需要提交时检查）
                if (needCheck && item.operateType == 1) {
                    // Validation happens while the request is being built. The first required item
                    // with no selectCode toasts its name and returns, and the entries built so far
                    // are dropped. Draft saves skip this check.
                    String selectCode = item.selectCode;
                    if (selectCode == null || selectCode.equals("")) {
                        ToastHelper.getInstance().showToast(item.checkItemName + "未确认，暂时无法提交");
                        return;
                    }
                }
                // Each item becomes one entry holding its code, its name and only its selected
                // values. Example: values [A selected, B not, C selected] sends [A, C]; an item
                // with nothing selected sends an empty list.
                CarConfigrationRequest.CheckItemsBean checkItem = new CarConfigrationRequest.CheckItemsBean();
                checkItem.checkItemCode = item.checkItemCode;
                checkItem.checkItemName = item.checkItemName;
                // 遍历项内所有故障描述
               List<CarConfigrationRequest.CheckItemsBean.DefectValuesBean> defectValuesBeanList = new ArrayList<>();
                for (int i = 0; i < item.defectValues.size(); i++) {
                    CarConfigrationRequest.CheckItemsBean.DefectValuesBean defectValues = new CarConfigrationRequest.CheckItemsBean.DefectValuesBean();
                    // 添加选中的描述项
                    if (item.defectValues.get(i).selected) {
                        SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean selectedValue = item.defectValues.get(i);
                        defectValues.defectValueCode = selectedValue.defectValueCode;
                        defectValues.defectValueName = selectedValue.defectValueName;
                        defectValuesBeanList.add(defectValues);
                    }
                }
                checkItem.defectValues = defectValuesBeanList;
                checkItemsList.add(checkItem);
            }
            // 构建请求体
            requestBody.checkItems = checkItemsList;

            try {
                Gson gson = new Gson();
                // The object is serialised with Gson and reparsed into a JSONObject for
                // postJsonObject. A JSONException is only printed, and nothing is sent.
                String json = NBSGsonInstrumentation.toJson(gson, requestBody);
                LogComUtil.logInfoChunked("json", "submit: " + json);
                // needCheck becomes canSubmit, which decides whether handedIn is set after a
                // successful save.
                saveConfig(this, new JSONObject(json), needCheck);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Runs after each successful load. It sets up a vertical list with pull-to-refresh and paging
     * off, and gives the adapter the shared bean.
     */
    private void initRecyclerView() {
        // 初始化配置项列表
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        auctionXrv.setLayoutManager(manager);
        auctionXrv.setHasFixedSize(true);
        auctionXrv.setRefreshProgressStyle(22);
        auctionXrv.setLoadingMoreProgressStyle(7);
        auctionXrv.setPullRefreshEnabled(false);
        auctionXrv.setLoadingMoreEnabled(false);//暂时不加载分页

        adapter = new ValuationRecyclerViewAdapter(this, carConfigBean);
        auctionXrv.setAdapter(adapter);
        auctionXrv.setItemAnimator(new DefaultItemAnimator());
        auctionXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near the top of the list (first visible position 0 or 1), the fake tab view is
                // hidden.
                if (manager.findFirstVisibleItemPosition() < 2) {
                    mFakeTabView.setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Clicks open the drawer only when editing is allowed. A read-only screen ignores item
        // taps.
        adapter.setItemClickListener(new ValuationRecyclerViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(final int position, final SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem, View view) {
                if(canEdit) {
                    drawlayout.openDrawer(llDrawblecontent);
                    LogComUtil.logInfoChunked("checkcloud", "onclick position " + position);
                    //初始化数据

                    pendingSelectCode = configItem.selectCode; // 保存原始选择
                    // The name is saved together with the code so cancel can put both back.
                    pendingSelectName = configItem.selectName;
                    // One saved flag per value, taken at open. Cancel copies these back, so the
                    // array length must match the value count.
                    pendingSelected = new boolean[configItem.defectValues.size()];
                    for (int i = 0; i < pendingSelected.length; i++) {
                        pendingSelected[i] = configItem.defectValues.get(i).selected;
                    }
                    // 10000 means no option has been tapped in this drawer session. Option taps
                    // replace it with the tapped value's index.
                    selectedDefectIndex = 10000;

                    // Both branches build the same two panels. A required item dims confirm until
                    // a required value is selected; an optional item shows confirm active at once.
                    if (configItem.operateType == 1) { // 必填项
                        tv_title.setText("选择配置项及故障");
                        tv_title_option.setVisibility(View.VISIBLE);
                        llConfigOptions.setVisibility(View.VISIBLE);
                        showRequiredOptions(configItem, position); // 显示必填选项
                        showShortcutOptions(configItem, position); // 显示快捷选项
                        //修改确认按钮背景
                        if (hasSelection(configItem)) {
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                        } else {
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
                        }
                    } else { // 可选项
                        tv_title.setText("选择" + configItem.checkItemName + "描述");
                        tv_title_option.setVisibility(View.VISIBLE);
                        llConfigOptions.setVisibility(View.VISIBLE);
                        showRequiredOptions(configItem, position); // 显示必填选项
                        showShortcutOptions(configItem, position); // 显示快捷选项
                        tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                    }
                    // Confirm acts only when hasSelection is true. Otherwise the drawer stays
                    // open. Example: a required item with only shortcut values ticked cannot be
                    // confirmed.
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (hasSelection(configItem)) {
                                // confirmindex records the selected required value.
                                for (int i = 0; i < configItem.defectValues.size(); i++) {
                                    if (configItem.defectValues.get(i).valueType == 1 && configItem.defectValues.get(i).selected) {
                                        // Ends with the index of the last selected required value,
                                        // which cancel uses later.
                                        configItem.confirmindex = i;
                                    }
                                }
                                drawlayout.closeDrawer(llDrawblecontent);
                                // 应用选择状态
                                for (Map.Entry<Integer, Boolean> entry : selectedValueMap.entrySet()) {
                                    // Re-applies the last recorded state of each shortcut row
                                    // tapped since the panel was built.
                                    configItem.defectValues.get(entry.getKey()).selected = entry.getValue();
                                }
                                // Refresh the list so the row shows the confirmed values.
                                adapter.setCarConfig(carConfigBean);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // 1. 关闭Drawer（无论是否保存）
                            drawlayout.closeDrawer(llDrawblecontent);
                            // 2. 恢复选中状态（根据上次选中项confirmindex）
                            if (selectedDefectIndex != 10000) { // 存在选中项
                                // Only when something was tapped are the required flags reset to
                                // the previously confirmed value at confirmindex.
                                clearRequiredSelections(configItem); // 清除必选项
                                if (pendingSelectCode != null && !pendingSelectCode.equals("")) { // 有合法选中值
                                    configItem.defectValues.get(configItem.confirmindex).selected = true;
                                }
                            }
                            // Every flag is then copied back from the snapshot taken at open, so
                            // the final state matches the opening state. Example: the snapshot
                            // [true, false] restores A selected and B unselected, whatever was
                            // tapped.
                            for (int i = 0; i < configItem.defectValues.size(); i++) {
                                configItem.defectValues.get(i).selected = pendingSelected[i];
                            }
                            // 3. 恢复原始数据
                            configItem.selectCode = pendingSelectCode;
                            // With the code and name restored as well, the submit check sees the
                            // item as it was before the drawer opened.
                            configItem.selectName = pendingSelectName;
                            Log.e("==配置==","==点击取消=="+selectedDefectIndex);
                            Log.e("==配置==","==点击取消=="+pendingSelectCode);
                            Log.e("==配置==","==点击取消=="+pendingSelectName);
                            // Refresh the list to drop the pending changes shown while the drawer
                            // was open.
                            adapter.setCarConfig(carConfigBean);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        });

    }

    /**
     * Map from value index to the last toggled state of a shortcut row. showShortcutOptions
     * creates a new map, so a rebuild discards earlier taps.
     */
    HashMap<Integer, Boolean> selectedValueMap;
    /**
     * Sentinel index; 10000 means no tap since the drawer opened.
     */
    int selectedDefectIndex = 10000;
    /**
     * Code and name saved at open, written back on cancel.
     */
    String pendingSelectCode=""; // 保存原始选择
    String pendingSelectName="";
    /**
     * Selected flags saved at open, one per value.
     */
    boolean[] pendingSelected;

    // 检查配置项是否有已选中的值
    private boolean hasSelection(SocialCarConfigrationBean.DataBean.ConfigItemsBean item) {
        // For an item with required values, only a selected required value counts. Otherwise any
        // selected value counts. Example: [A required unselected, C optional selected] gives
        // false; [C optional selected] alone gives true.
        if (hasRequiredValues(item)){
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
                if (defect.valueType == 1 && defect.selected) // 必选项
                    return true;
            }
        }else {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
                    if (defect.selected)
                        return true;
                }
        }

        return false;
    }


    // 展示快捷选项区域（非必选）
    private void showShortcutOptions(SocialCarConfigrationBean.DataBean.ConfigItemsBean item, int position) {
        // Rebuilds the shortcut panel from the current flags, with one row per value that is not
        // required. The row tag holds the value index, and the image tag holds its checked state.
        selectedValueMap = new HashMap<>();
        llShortcupOptions.removeAllViews();

        for (int i = 0; i < item.defectValues.size(); i++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect = item.defectValues.get(i);
            if (defect.valueType != 1) { // 非必选项
                LinearLayout option = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                ImageView optionImage = option.findViewById(R.id.config_lv_content);

                // 设置初始状态
                if (defect.selected) {
                    optionImage.setBackgroundResource(R.mipmap.cloudchck_selected);
                    optionImage.setTag(Boolean.TRUE);
                } else {
                    optionImage.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                    optionImage.setTag(Boolean.FALSE);
                }

                ((TextView) option.findViewById(R.id.config_tv_content)).setText(defect.defectValueName);
                option.setTag(i);

                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // 必选项已选非“无”的值或没有必选项时才允许点击
                        if (item.shortcan ==1||llConfigOptions.getChildCount()<=0) {
                            int  detectindex = (Integer) option.getTag();
                            boolean isChecked = (Boolean) optionImage.getTag();
                            if (!isChecked){
                                // Records the tapped index so cancel knows an option was touched.
                                // Unticking leaves the index as it was.
                                selectedDefectIndex=detectindex;
                                Log.e("==配置==","==可选项=="+selectedDefectIndex);
                                optionImage.setTag(Boolean.TRUE);
                                updateOptionState(true, detectindex, optionImage, position,item);
                            }else {
                                optionImage.setTag(Boolean.FALSE);
                                updateOptionState(false, detectindex, optionImage, position,item);
                            }
                            // Stores the new state for confirm to re-apply. The model was already
                            // changed by updateOptionState.
                            selectedValueMap.put((Integer) option.getTag(), !isChecked);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                llShortcupOptions.addView(option);
            }
        }

        // The shortcut header shows only when at least one optional row was added.
        if (llShortcupOptions.getChildCount() > 0) {
            tv_shortcup_option.setVisibility(View.VISIBLE);
        } else {
            tv_shortcup_option.setVisibility(View.GONE);
        }
    }

    // 辅助方法：检查一组值中是否存在必选项
    private boolean hasRequiredValues(SocialCarConfigrationBean.DataBean.ConfigItemsBean item) {
        // Returns true as soon as one value has valueType 1. An empty value list gives false.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect : item.defectValues) {
            if (defect.valueType == 1) { // 必选项
                return true;
            }
        }
        return false;
    }

    // 展示必选项区域（单选）
    private void showRequiredOptions(SocialCarConfigrationBean.DataBean.ConfigItemsBean item, int position) {
        // Builds one row per required value. The image tag holds the value index, and optionViews
        // collects every icon so a tap can reset them all.
        final List<ImageView> optionViews = new ArrayList<>();
        llConfigOptions.removeAllViews();

        for (int i = 0; i < item.defectValues.size(); i++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defect = item.defectValues.get(i);
            if (defect.valueType == 1) {
                LinearLayout option = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                ImageView optionImage = option.findViewById(R.id.config_lv_content);
                optionImage.setTag(i);
                optionViews.add(optionImage);

                // 设置初始状态
                if (defect.selected) {
                    optionImage.setBackgroundResource(R.mipmap.cloudchck_selected);
                } else {
                    optionImage.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                }

                ((TextView) option.findViewById(R.id.config_tv_content)).setText(defect.defectValueName);
                option.setTag(i);
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);

                        // The value index comes from the image tag set when the row was built.
                        int defectIndex = (int) optionImage.getTag();
                        // State before the tap, read from the model rather than from the icon.
                        boolean isCurrentlySelected = item.defectValues.get(defectIndex).selected;

                        // 清除本组其他选中状态（单选逻辑）
                        for (ImageView iv : optionViews) {
                            // Resetting every icon first keeps a single icon checked at most.
                            iv.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }

                        // 清除原先Required选中状态
                        clearRequiredSelections(item);
                        // Tapping an unselected value selects it, and confirm turns active.
                        // Tapping the selected one leaves no required value selected and dims
                        // confirm. Example: A selected, tap A, and confirm is dimmed.
                        if (!isCurrentlySelected) { // 选中
                            selectedDefectIndex = defectIndex;
                            Log.e("==配置==", "==必选项==" + selectedDefectIndex);
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                            updateOptionState(true, defectIndex, optionImage, position, item);
                        } else {
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
                            updateOptionState(false, defectIndex, optionImage, position, item);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                llConfigOptions.addView(option);
            }
        }

        // The required header shows only when at least one required row exists.
        if (optionViews.size() > 0) {
            tv_title_option.setVisibility(View.VISIBLE);
        } else {
            tv_title_option.setVisibility(View.GONE);
        }
    }

    // 辅助方法：更新选择状态
    private void updateOptionState(boolean isSelected, int defectIndex,
                                   ImageView optionImage, int position, SocialCarConfigrationBean.DataBean.ConfigItemsBean item) {

        // Selecting writes the value's code and name into the item, so the list and the submit
        // check see it before confirm.
        if (isSelected) {
            optionImage.setBackgroundResource(R.mipmap.cloudchck_selected);
            item.selectCode =item.defectValues.get(defectIndex).defectValueCode;
            item.selectName =item.defectValues.get(defectIndex).defectValueName;
            item.defectValues.get(defectIndex).selected=true;
            Log.e("==配置==","==showItemState=="+item.selectCode);
            Log.e("==配置==","==showItemState=="+item.selectName);

            // Choosing the required value "无" clears all optional flags, rebuilds the shortcut
            // panel unticked and sets shortcan to 0 to block shortcut taps. Any other value sets
            // shortcan to 1.
            if (item.defectValues.get(defectIndex).defectValueName!=null&&item.defectValues.get(defectIndex).defectValueName.equals("无")){
                clearOptionalSelections(item);
                showShortcutOptions(item, position);
                item.shortcan=0;
            }else {
                item.shortcan=1;

            }
        } else {
            optionImage.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
            // Deselecting a required value, or any value of an item without required values,
            // blanks selectCode and selectName, so submit validation treats a required item as
            // unconfirmed.
            if (item.defectValues.get(defectIndex).valueType == 1 || !hasRequiredValues(item)) {
                item.selectCode ="";
                item.selectName ="";
            }
            // The tapped value's flag is cleared in every case, whether or not selectCode was
            // blanked.
            item.defectValues.get(defectIndex).selected=false;
        }
        // Refreshes the list after every tap, so pending changes show before confirm or cancel.
        adapter.setCarConfig(carConfigBean);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for tracing, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are wrapped with performance-tracing begin and end calls
        // around the base implementation.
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
        // The stop is reported to the tracing monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
