/*
 * Runs one accident-inspection screen for a report: it reads the report code, vtype, starting
 * point code and reject remark from the launch extras, loads an AccidentDefecterBean, and hosts an
 * AccentFragment on the item whose point code matches. For vtype "1" or "4" a JSON copy saved in
 * shared preferences is tried before the network load through SocialDetectionPhotoModel. The
 * fragment reports edits and step changes back through the AccidentMultiEditObserver callbacks;
 * these record items in itemMap and move the fragment to another index, or close the screen after
 * the last item. Leaving by the toolbar or the back key logs an analytics event and saves the
 * whole bean as JSON under "defect_accident_" plus the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.AccentFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/socialdetection/defect_check")
public class DefecterActivity extends BaseActivity implements AccidentMultiEditObserver {
    /**
     * Items keyed by their index in defecterBean.getData(); rebuilt on each load and overwritten
     * by the fragment callbacks, and its size is passed to the fragment as the total.
     */
    HashMap<Integer, AccidentDefecterBean.DataBean> itemMap = new HashMap<>();
    /**
     * These four views are filled by DefecterActivity_ViewBinding.
     */
    RelativeLayout fill_rl;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    SocialDetectionPhotoModel photoModel;
    /**
     * Launch extra "vtype"; "1", "2" and "4" enable the all-normal action, "3", "6" and "7" show
     * it in grey, and only "1" and "4" use the saved local copy.
     */
    String vtype;
    String reportcode;
    /**
     * Index in defecterBean.getData() of the item whose point code equals position; reset to 0 in
     * initArgs, so it stays 0 when nothing matches.
     */
    int currentIndex;
    /**
     * Holds a point code compared with getPointCode(), not an index; defaults to "" when the extra
     * is absent.
     */
    String position;
    /**
     * Null until onDataLoaded runs; saveState serializes whatever it holds.
     */
    AccidentDefecterBean defecterBean;
    String rejectRemark;
    /**
     * Replaced on each successful load; the toolbar action and step callbacks drive it directly.
     */
    AccentFragment accentFragment;

    public DefecterActivity() {
        HashMap<Integer, ArrayList<Integer>> data = new HashMap<>();
        List<String> sources = new ArrayList<>();
    }


    /**
     * 初始化
     */
    @Override
    protected void init() {
        setToolBarTitle("事故检测");
        photoModel = new SocialDetectionPhotoModel();
        // Must run before the vtype checks below and before loadData, since both read vtype and
        // reportcode set here.
        initArgs();
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        // 埋点：进入事故检测
        HashMap<String, String> properties = new HashMap<>();
        // For the entry event, position is the point code the screen was opened on, "" when none
        // was given.
        properties.put("position", position);
        properties.put("reportCode", reportcode);
        properties.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(DefecterActivity.this, "CHECK_SECOND_INCIDENT_ENTRY", properties);
        loadData();
    }

    /**
     * 加载事故检测数据，优先使用本地保存的状态
     */
    private void loadData() {
        // Same key that saveState writes, so a report reopened with vtype "1" or "4" resumes from
        // the last saved edits.
        String current_DefectAccident = SharedPrefersUtils.getValue(getBaseContext(), "defect_accident_" + reportcode, "");
        if (vtype.equals("4") || vtype.equals("1")) {
            if (current_DefectAccident != null && !current_DefectAccident.equals("")) {
                // If the saved JSON can't be parsed, the data is fetched again; only this fallback
                // shows the empty view with its reload button on failure.
                try {
                    Gson gson = new Gson();
                    AccidentDefecterBean DefecterBean = gson.fromJson(current_DefectAccident, AccidentDefecterBean.class);

                    onDataLoaded(DefecterBean);
                } catch (Exception e1) {
                    photoModel.loadAccidentDefectInfo(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String msg, Exception e) {
                            showEmptyView(true);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // Hides the empty view left by an earlier failure before the fragment
                            // is added.
                            showEmptyView(false);
                            onDataLoaded(result);
                        }


                    });
                }
            } else {
                try {
                    // In this branch and the one below a failed load is ignored, so the empty view
                    // is not shown.
                    photoModel.loadAccidentDefectInfo(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String msg, Exception e) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            onDataLoaded(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d("ddd", "initdata: e");
                }
            }
        } else {
            try {
                photoModel.loadAccidentDefectInfo(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String msg, Exception e) {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        onDataLoaded(result);
                    }
                });
            } catch (Exception e) {
                Log.d("ddd", "initdata: e");
            }
        }
    }

    /**
     * 数据加载完成
     *
     * @param result
     */
    private void onDataLoaded(Object result) {
        // The callback result is cast without a check, so the model must deliver an
        // AccidentDefecterBean.
        defecterBean = (AccidentDefecterBean) result;
        // The shared upload singleton keeps point statuses for one report; they are cleared when
        // it holds a different report code, so statuses don't carry across reports.
        if (!reportcode.equals(AccentUploadUtils.getInstance().getReportCode())) {
            AccentUploadUtils.getInstance().getPointStatusMap().clear();
        }
        // Cleared so a reload from the empty view does not keep items from an earlier load.
        itemMap.clear();
        for (int i = 0; i < defecterBean.getData().size(); i++) {
            itemMap.put(i, defecterBean.getData().get(i));


            // When several items share the point code the last one wins: with codes [A, B, A] and
            // position "A", currentIndex ends as 2.
            if (defecterBean.getData().get(i).getPointCode().equals(position)) {
                currentIndex = i;
            }
        }
        // Each successful load, including a reload, adds a new fragment to fl_fire_defect with an
        // empty tag.
        accentFragment = new AccentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("accent_position", currentIndex);
        bundle.putInt("accent_total", itemMap.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("accent_rejectRemark", rejectRemark);
        // The starting item is passed on its own, and the whole bean below it, so the fragment can
        // step through all points.
        bundle.putSerializable("accent_item", defecterBean.getData().get(currentIndex));
        bundle.putSerializable("accent_accentBigData", defecterBean);
        accentFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_fire_defect, accentFragment, "");
        // The answer may arrive after the screen saved its state (the user left it while loading).
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化参数
     */
    private void initArgs() {
        // Assumes the activity was started with extras, as launch() does; only accent_position has
        // a default.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        currentIndex = 0;
        position = bundle.getString("accent_position", "");
        rejectRemark = bundle.getString("accent_rejectRemark");
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.accicent_defect;
    }

    @Override
    public void onBack() {
        finish();
    }

    //将数据保存到本地
    private void saveState() {
        //保存事故检测
        Gson gson = new Gson();
        // Stores the full bean, edits included, for loadData to read back later.
        String defectAccidentState = gson.toJson(defecterBean);
        SharedPrefersUtils.putValue(this, "defect_accident_" + reportcode, defectAccidentState);
    }


    @Override
    protected void onClickToolbarLeft() {
        // Runs the base back handling first, then logs the back source "top_left" and saves the
        // state.
        super.onClickToolbarLeft();

        HashMap<String, String> properties = new HashMap<>();
        properties.put("back", "top_left");
        properties.put("position", position);
        properties.put("reportCode", reportcode);
        properties.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(DefecterActivity.this, "CHECK_SECOND_INCIDENT_BACK", properties);

        //保存当前状态
        saveState();
    }

    @Override
    protected void onClickToolbarRightText() {
        // The click is always logged, but only vtypes "1", "2" and "4" act on it; for "3", "6" and
        // "7" the grey text does nothing more. accentFragment is null until data has loaded.
        super.onClickToolbarRightText();

        // 埋点：一键全部正常
        HashMap<String, String> properties = new HashMap<>();
        properties.put("position", position);
        properties.put("reportCode", reportcode);
        properties.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(DefecterActivity.this, "CHECK_SECOND_INCIDENT_ALLCONFIRM", properties);

        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (accentFragment != null) {
                accentFragment.autoCheckPrevious();
            }
        }

    }


    /**
     * Puts exactly the extras that initArgs reads and opens the same route this class is
     * registered for.
     */
    public static void launch(Context context, String reportcode, String type, String position, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", type);
        bundle.putString("accent_position", position);
        bundle.putString("accent_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/defect_check", bundle);
    }

    @Override
    public void Onselect(boolean isLastStep, int curIndex, AccidentDefecterBean.DataBean item) {
        // Records the edit only; the fragment stays on the same item.
        itemMap.put(curIndex, item);
    }

    @Override
    public void OnsendNextStep(int nextIndex, int curIndex, AccidentDefecterBean.DataBean item) {
        itemMap.put(curIndex, item);
        // Tells listeners on RxBus2 that the point at curIndex is finished, using its point code
        // as the remark.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG, true);
        event.remark = defecterBean.getData().get(curIndex).getPointCode();
        RxBus2.get().post(event);

        // When the current item is the last one and the "six_index_click_up" flag is empty, the
        // screen closes. Otherwise the fragment is moved to nextIndex and the flag is reset to "":
        // with 5 items and curIndex 4 it closes, but if the flag is set it stays, shows nextIndex
        // and clears the flag.
        String sturts = SharedPrefersUtils.getValue(DefecterActivity.this, "six_index_click_up", "");
        if (curIndex == defecterBean.getData().size() - 1 && TextUtils.isEmpty(sturts)) {

            finish();
        } else {
            // nextIndex must be a valid index into getData(), because the item is read by it
            // directly.
            accentFragment.position = nextIndex;
            accentFragment.item = defecterBean.getData().get(nextIndex);
            accentFragment.defecterBean = defecterBean;
            accentFragment.setupRecyclerView();
            SharedPrefersUtils.putValue(this, "six_index_click_up", "");
        }
    }

    @Override
    public void OnsendLastStep(int nextIndex, int curIndex, AccidentDefecterBean.DataBean item) {
        itemMap.put(curIndex, item);
        // Moves the fragment back to nextIndex in place, then posts JsMyBackEvent code 114 with
        // that index on EventBus.
        accentFragment.position = nextIndex;
        accentFragment.item = defecterBean.getData().get(nextIndex);
        accentFragment.defecterBean = defecterBean;
        accentFragment.setupRecyclerView();
        EventBus.getDefault().post(new JsMyBackEvent(114, nextIndex));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the key-down of the back key, so one press logs and saves once; the event
        // is still passed to super, so normal back handling goes on. Unlike the toolbar back, no
        // position is logged here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

                HashMap<String, String> properties = new HashMap<>();
                properties.put("back", "phone_back");
                properties.put("reportCode", reportcode);
                properties.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(DefecterActivity.this, "CHECK_SECOND_INCIDENT_BACK", properties);
                saveState();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Width -1 is MATCH_PARENT; the height comes from calculheight() in the base activity.
     */
    @Override
    protected void statuEdit() {
        //创建动态布局，设置宽高
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                -1,          //宽度
                calculheight()     //高度
        );
        fill_rl.setLayoutParams(layoutParams);
    }

    /**
     * The reload button reruns loadData, so a retry follows the same cache-or-network choice.
     */
    private void showEmptyView(boolean visible) {
        if (visible) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }
}
