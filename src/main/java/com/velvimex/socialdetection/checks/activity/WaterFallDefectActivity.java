/*
 * Shows the water-soak inspection photo grid for one report, lets the user retake photos per item,
 * and hands the result to an upload helper. init reads reportcode, vtype and rejectRemark from the
 * launch extras. loadDefectData then fills defectBean either from a JSON string cached in shared
 * preferences or from SocialDetectionPhotoModel, and showDefectData binds it to a
 * WaterdefectPicAdapter on the grid. Tapping a grid item converts every item to a CameraBean and
 * opens CameraAccidentActivity, whose result returns over RxBus2 to refreshBasicPhotoGrid, which
 * replaces defectBean.data. Back actions cache defectBean under the report's key, and the done
 * button passes it to WaterUploadUtils.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.WaterdefectPicAdapter;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 水浸检测缺陷选取界面
 */
@Route(path = "/socialdetection/water_check")
public class WaterFallDefectActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Current defect data for the report. It is null until a load reaches showDefectData;
     * refreshBasicPhotoGrid replaces its item list, back actions cache it, and the done button
     * uploads it.
     */
    WaterDefecterBean defectBean;
    /**
     * Rebuilt on every showDefectData call; refreshBasicPhotoGrid updates its items only once it
     * exists.
     */
    WaterdefectPicAdapter picAdapter;
    BaseGridView social_defect_water_bgv;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    RelativeLayout fill_rl;

    public WaterFallDefectActivity() {
        new ArrayList<>();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.social_check_water_defect_layout;
    }

    TextView fire_defect_reject_suggest;
    TextView fire_defect_reject_remark;
    RelativeLayout fire_defect_reject_message_layout;
    RelativeLayout social_defect_waterz_doneBtn;

    /**
     * Launch extras read in readIntentExtras. vtype decides cache use, the camera mode code, the
     * adapter status and whether reject info shows; reportcode keys both the remote load and the
     * cache entry.
     */
    String vtype;
    String reportcode;
    String rejectRemark;
    SocialDetectionPhotoModel photoModel;


    /**
     * start
     * 跳转，外部直接调用该方法，无需自行封装启动意图
     *
     * @param context
     * @param reportCode
     * @param vtype
     */
    public static void start(Context context, String reportCode, String vtype, String rejectRemark) {
        // These keys must match the ones readIntentExtras reads, and the route path is the one
        // declared on this class.
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/water_check", bundle);
    }

    /**
     * 将单件保持到本地
     */
    private void saveDefectCache() {
        // Nothing is written while defectBean is null, so an earlier cache entry survives a back
        // press before loading finishes. The key "defect_water_" + reportcode is the one
        // loadDefectData reads.
        if (defectBean != null) {
            Gson gson = new Gson();
            String defectCacheStr = NBSGsonInstrumentation.toJson(gson, defectBean);
            //存入缓存
            SharedPrefersUtils.putValue(getBaseContext(), "defect_water_" + reportcode, defectCacheStr);
        }
    }

    @Override
    protected void init() {
        //注册eventbus
        RxBus2.get().register(this);
        // The RxBus2 registration just above lets refreshBasicPhotoGrid receive camera results;
        // onDestroy undoes it.
        setToolBarVisible(true);
        setToolBarTitle("泡水检测");
        setToolbarRightTvText("");
        photoModel = new SocialDetectionPhotoModel();
        // readIntentExtras must run before loadDefectData, because the load needs vtype and
        // reportcode.
        readIntentExtras();
        loadDefectData();
        initDoneButton();
    }

    @Override
    protected void statuEdit() {
        // Gives fill_rl full width and the height returned by the inherited calculheight().
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(params);
    }

    private void loadDefectData() {
        String defectStr = SharedPrefersUtils.getValue(getBaseContext(), "defect_water_" + reportcode, "");
        // The cache is used only when vtype is "1" or "4" and the cached text is non-empty and not
        // the literal "null"; any other vtype always loads from the model. Example: vtype "2" with
        // a stored entry still goes to the model, while vtype "4" with a stored JSON string is
        // parsed locally.
        if (!vtype.equals("1") && !vtype.equals("4") || defectStr == null || defectStr.equals("") || defectStr.equals("null")) {
            // An empty report code only raises a toast; the remote load is still attempted with
            // it.
            if (reportcode == null || reportcode.equals("")) {
                ToastHelper.getInstance().showToast("复制报告为空 ");
            }
            try {
                // Success hides the empty view and binds the data. A failure callback, or an
                // exception thrown while starting the call, shows the empty view with its reload
                // action.
                photoModel.loadWaterDefectInfo(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showEmptyView(false);
                        showDefectData(data);
                    }

                    @Override
                    public void onFailure(String failInfo, Exception e) {

                        showEmptyView(true);
                    }
                });
            } catch (Exception e) {
                showEmptyView(true);
            }
        } else {
            try {
                Gson gson = new Gson();
                // If the cached entry fails to parse or to display, the code falls back to the
                // same remote load as above.
                WaterDefecterBean defect = NBSGsonInstrumentation.fromJson(gson, defectStr, WaterDefecterBean.class);
                showDefectData(defect);
            } catch (Exception e) {
                //本地解析出错 加载网络数据
                photoModel.loadWaterDefectInfo(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showEmptyView(false);
                        showDefectData(data);
                    }

                    @Override
                    public void onFailure(String failInfo, Exception e) {
                        showEmptyView(true);
                    }
                });
            }
        }
    }

    private void readIntentExtras() {
        // Assumes the activity was started with extras, as start() provides. The entry analytics
        // event carries the report code and the app code.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_WATER_ENTRY", map);
    }

    /**
     * Each show sets a new listener on the reload text, so a retry re-runs loadDefectData with the
     * same vtype and reportcode. Hiding the view also makes the reload text unclickable.
     */
    private void showEmptyView(boolean isshow) {
        if (isshow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadDefectData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * Copies every item of defectBean.data into a CameraBean marked as required, so the camera
     * screen gets the whole list and opens at itemPosition. A null or empty list still opens the
     * camera, with no items. refreshBasicPhotoGrid maps the fields back, for example photoId to
     * and from photoType and photoCode to and from photoOnlyCode.
     */
    private void openCameraForItem(WaterDefecterBean defectBean, int itemPosition) {
        ArrayList<CameraBean> defectList = new ArrayList<>();
        List<WaterDefecterBean.DataBean> datas = defectBean.data;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                String photoTypeCode = datas.get(i).photoId;
                String photoOnlyCode = datas.get(i).photoCode;
                String photoDesc = datas.get(i).checkItemName;
                String exampleImageAddress = datas.get(i).photoSmallUrl;
                String photoNetPath = datas.get(i).photoFullUrl;
                String rejectReason = datas.get(i).rejectRemark;
                String photoTypeDesc = datas.get(i).checkItemCode;
                String photoLocalPath = datas.get(i).photoLocalPath;
                String photoName = datas.get(i).photoName;
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(photoOnlyCode);
                cameraBean.setPhotoType(photoTypeCode);
                cameraBean.setPhotoDesc(photoDesc);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.photoname = photoName;
                cameraBean.photourl = datas.get(i).photoUrl;
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setPhotoNetHalfPath(datas.get(i).photoUrl);
                cameraBean.setRequire(1);
                cameraBean.setRejectReason(rejectReason);
                cameraBean.defectitems = datas.get(i).defectValues;
                cameraBean.rejecttype = datas.get(i).rejectType;
                defectList.add(cameraBean);
            }

        }
        startCameraAccident(defectList, itemPosition);
    }

    private void startCameraAccident(ArrayList<CameraBean> defectList, int clickPosition) {
        // bb becomes a mode code in two steps: vtype picks an index, and the index picks the code.
        // Traces: "6"→0→31006, "3"→1→31007, "7"→2→31008, "2"→3 and "5"→4 both →31009, and any
        // other non-empty value→-1→0. A null or empty vtype skips both switches and leaves 0.
        int bb = 0;
        if (!TextUtils.isEmpty(vtype)) {
            switch (vtype) {
                case "2":
                    //驳回
                    bb = 3;
                    break;
                case "6":
                    //泡水
                    bb = 0;
                    break;
                case "5":
                    //爱回收
                    bb = 4;
                    break;
                case "7":
                    //火烧
                    bb = 2;
                    break;
                case "3":
                    //碰撞
                    bb = 1;
                    break;
                default:
                    bb = -1;
                    break;
            }
            switch (bb) {
                case 0:
                    //泡水
                    bb = 31006;
                    break;
                case 1:
                    //碰撞
                    bb = 31007;
                    break;
                case 2:
                    //火烧
                    bb = 31008;
                    break;
                case 3:
                case 4:
                    //驳回
                    bb = 31009;
                    break;
                default:
                    bb = 0;
                    break;
            }
        }
        // Passes the full list, the tapped position and the mode code; the result comes back
        // through RxBus2 to refreshBasicPhotoGrid.
        CameraAccidentActivity.startSoakWater(this, defectList, clickPosition, bb);
    }

    //  接受照片展示
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        // Only events flagged 31016 are handled. Such an event is consumed even when its camera
        // list is empty, and in that case the grid is left unchanged.
        if (event != null && event.getFlag() != null && event.getFlag() == 31016) {
            List<CameraBean> cameraList = event.getCameraBeans();
            if (cameraList != null && cameraList.size() > 0) {
                int itemClickPosition = cameraList.get(0).questionposition;
                int returnPosition = cameraList.get(0).answerposition;
                // Builds a new item list in the order of the returned CameraBeans, reversing
                // openCameraForItem's field mapping, and replaces defectBean.data with it instead
                // of merging. The example image address goes into simpleUrl.
                ArrayList<WaterDefecterBean.DataBean> datas = new ArrayList<>();
                for (int i = 0; i < cameraList.size(); i++) {
                    String photoLocalPath = cameraList.get(i).getPhotoLocalPath();
                    String photoOnlyCode = cameraList.get(i).getPhotoOnlyCode();
                    String photoDesc = cameraList.get(i).getPhotoDesc();
                    String exampleImageAddress = cameraList.get(i).getExampleImageAddress();
                    String photoNetPath = cameraList.get(i).getPhotoNetPath();
                    String rejectReason = cameraList.get(i).getRejectReason();
                    String photoTypeDesc = cameraList.get(i).getPhotoTypeDesc();
                    String photourl = cameraList.get(i).photourl;
                    // Only the first two photos have their paths logged.
                    if (i == 0 || i == 1) {
                        Log.e("==泡水==", "photoLocalPath==" + photoLocalPath);
                        Log.e("==泡水==", "photourl==" + photourl);
                        Log.e("==泡水==", "fullurl==" + photoNetPath);
                    }
                    WaterDefecterBean.DataBean dataBean = new WaterDefecterBean.DataBean();
                    dataBean.checkItemCode = photoTypeDesc;
                    dataBean.checkItemName = photoDesc;
                    dataBean.photoName = cameraList.get(i).photoname;
                    dataBean.photoLocalPath = cameraList.get(i).getPhotoLocalPath();
                    dataBean.photoFullUrl = photoNetPath;
                    dataBean.simpleUrl = exampleImageAddress;
                    dataBean.photoUrl = photourl;
                    dataBean.defectValueCode = cameraList.get(i).defectValueCode;
                    dataBean.photoCode = photoOnlyCode;
                    dataBean.rejectType = cameraList.get(i).rejecttype;
                    dataBean.photoId = cameraList.get(i).getPhotoType();
                    dataBean.rejectRemark = rejectReason;
                    dataBean.defectValues = cameraList.get(i).defectitems;
                    dataBean.rejectRemark = rejectReason;
                    datas.add(dataBean);
                }
                defectBean.data = datas;
                // The adapter is given the new list and redrawn; without an adapter, only
                // defectBean changes.
                if (picAdapter != null) {
                    picAdapter.items = defectBean.data;
                    picAdapter.notifyDataSetChanged();
                }
            }
            event.consume();
        }
    }

    /**
     * data must be a WaterDefecterBean. Each call builds a new adapter whose status is vtype
     * parsed as an integer, and an item click opens the camera at that position using the current
     * defectBean.
     */
    private void showDefectData(Object data) {
        defectBean = (WaterDefecterBean) data;
        picAdapter = new WaterdefectPicAdapter(this, defectBean.data, true);
        picAdapter.status = Integer.valueOf(vtype);
        picAdapter.setItemClickListener(new WaterdefectPicAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                openCameraForItem(defectBean, position);
            }
        });
        social_defect_water_bgv.setAdapter(picAdapter);

        //驳回单子
        if (!TextUtils.isEmpty(vtype) && vtype.equals("2")) {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before the superclass call and ends after it, so the measured span
        // includes the base class's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the RxBus2 register call made in init.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onClickToolbarLeft() {
        // After the base handling runs, this reports the top-left back event and caches
        // defectBean.
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_WATER_BACK", map);
        saveDefectCache();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the hardware back key is handled here: it reports a back event and
        // saves the cache. The event then always goes on to the superclass, so the normal back
        // handling still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    //实体键返回
                    HashMap<String, String> map = new HashMap<>();
                    map.put("back", "phone_back");
                    map.put("reportCode", reportcode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_WATER_BACK", map);
                    saveDefectCache();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Time of the last done-button tap in milliseconds. It starts at 0, so the first tap is not
     * treated as repeated.
     */
    private long lastClickTime;

    //检测重复点击 true 重复点击 false 非重复点击
    private boolean isRepeatedClick() {
        // The timestamp is updated on every call, including rejected ones, so steady tapping stays
        // blocked. Example: taps at 0 ms, 800 ms and 1700 ms give gaps of 800 and 900, so only the
        // first tap is accepted.
        long curTime = System.currentTimeMillis();
        long ex = curTime - lastClickTime;
        if (ex < 1000) {
            lastClickTime = curTime;
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    private void initDoneButton() {
        social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A repeated tap returns early but still closes the instrumentation scope.
                if (isRepeatedClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                WaterUploadUtils utils = WaterUploadUtils.getInstance();
                // The screen finishes only when prepareUpload returns true; otherwise it stays
                // open.
                if (utils.prepareUpload(vtype, reportcode, defectBean)) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
