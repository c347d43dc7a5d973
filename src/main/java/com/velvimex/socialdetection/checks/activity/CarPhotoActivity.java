/*
 * Shows the vehicle photo checklist for one report and collects camera results into it before
 * upload. `loadData` takes a JSON snapshot cached per report code for vType "1" or "4"; otherwise
 * it fetches through `CarPhotoModel`. Either path fills the shared `processData`, which
 * `showPhotoList` hands to the grid adapter. Camera events posted on `RxBus2` are merged into
 * `processData` by photo code, and the result is re-cached for vType "1", "4" and "5". vType also
 * decides whether the submit bar and reject banner show, which upload type is sent, and whether
 * leaving the screen first posts a not-finished event to the parent.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.CarPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆照片管理类
 */
@Route(path = "/cloudcheck/car_photo")
public class CarPhotoActivity extends BaseActivity {

    //有数据界面
    RelativeLayout have_data_layout;
    //重试界面
    RelativeLayout no_data_layout;
    /**
     * Holds the submit button; `init` hides it when vType is "7" and shows it otherwise.
     */
    LinearLayout car_photo_submit_layout;
    //车辆照片列表
    BaseGridView car_photo_list;
    //提交照片
    Button car_photo_submit;
    //驳回信息布局
    RelativeLayout car_photo_reject_message_layout;
    //驳回意见
    TextView car_photo_reject_suggest;
    //驳回备注
    TextView car_photo_reject_remark;

    //上报编号
    private String reportCode;
    //照片列表任务进度
    private ProcessPhotoBean.ProcessData processData;
    //照片列表任务适配器
    private ProcessPhotoAdapter photoAdapter;
    //车辆照片类型
    private String vType;
    //驳回备注
    private String rejectRemark;
    /**
     * Stays "" until `submitPhotos` sets it. `onPause` treats a non-empty value as "a submit was
     * attempted" and then skips notifying the parent.
     */
    private String uploadType = "";

    //onClick
    private void bindClickListeners() {
        //重--试
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the same cache-or-network choice as the first load.
                loadData();
            }
        });

        //点击提交
        car_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For vType "3" the submit button does nothing.
                if(!TextUtils.isEmpty(vType) && vType.equals("3")){
                    return;
                }
                submitPhotos();
            }
        });
    }

    //点击提交
    private void submitPhotos() {
        //根据类型确定上传类型
        if ("1".equals(vType) || "4".equals(vType)) {
            // vType "1" or "4" uploads as type "1", and "2", "5" or "6" as type "2". Any other
            // vType leaves `uploadType` as it was, so a first submit sends "".
            uploadType = "1";
        } else if ("2".equals(vType) || "5".equals(vType) || "6".equals(vType)) {
            uploadType = "2";
        }
        // The screen closes only when `prepareUpload` returns true. Otherwise it stays open with
        // the same `processData`.
        if (UploadImageUtil.getInstance().prepareUpload("car_photo",uploadType, processData)) {
            finish();
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_car_photo;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here. After reporting the event, the key is
        // still passed to super in both branches.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    HashMap<String , String> map = new HashMap<>();
                    map.put("back" , "phone_back");
                    map.put("reportCode" , reportCode);
                    map.put("appCode" , CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(this , "CHECK_SECOND_FORMALITIES_BACK" , map);

                    // Types "1", "4" and "5" tell the parent about incomplete photos instead of
                    // calling `finish` directly.
                    if ("1".equals(vType) || "4".equals(vType) || "5".equals(vType)) {
                        notifyPhotoStatus();
                    } else {
                        finish();
                    }
                    return super.dispatchKeyEvent(event);
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        setToolBarTitle("车辆照片");
        setRightViewStatus(false);
        // `reportCode` forms the cache key "car_photo/" + reportCode and the request parameter. A
        // missing extra makes `fetchPhotoData` refuse to load.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");

        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            car_photo_submit_layout.setVisibility(View.GONE);
        }else {
            car_photo_submit_layout.setVisibility(View.VISIBLE);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_VEHICLE_ENTRY", map);

        BasicPhotoUpload basicPhotoUpload = new BasicPhotoUpload(this, "car_photo");
        // `loadData` runs before the click listeners are attached, so retry and submit become
        // active only after the first load has been started.
        loadData();
        bindClickListeners();
    }

    @Override
    protected void onClickToolbarLeft() {
        // Mirrors the back-key path, but tags the tracking event with "top_left" and a different
        // event name.
        super.onClickToolbarLeft();

        HashMap<String , String> map = new HashMap<>();
        map.put("back" , "top_left");
        map.put("reportCode" , reportCode);
        map.put("appCode" , CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this , "CHECK_SECOND_VEHICLE_BACK" , map);

        if ("1".equals(vType) || "4".equals(vType) || "5".equals(vType)) {
            notifyPhotoStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(CarPhotoActivity.this);
        // Registering lets the `@Subscribe` method `onRxBusCameraEvent` receive camera results.
        // The matching unregister is in `onDestroy`.
        RxBus2.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For types "1", "4" and "5", leaving the screen without a submit also reports incomplete
        // photos to the parent.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (TextUtils.isEmpty(uploadType)){
                notifyPhotoStatus();
            }
        }
    }

    //接收相机事件
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent cameraEvent) {
        if (cameraEvent != null && cameraEvent.getFlag() != null) {
            // Only events whose flag is 31001 are merged into the photo list.
            if (cameraEvent.getFlag() == 31001) {
                applyCameraPhotos(cameraEvent);
            }
        }
    }

    //通知栏目
    private void notifyPhotoStatus() {
        // Posts one `CAR_PHOTO_FINISHED_FLAG`/false event per photo that either has a local,
        // not-yet-uploaded file, or is required (require == 1) with neither a local nor a server
        // path. For example, with three photos where one has a local path and one is required but
        // empty, two events are posted. If every photo is complete, nothing is posted.
        if (null != processData && processData.getPhotoes() != null) {
            for (ProcessPhotoBean.ProcessData.ProcessPhotos photos : processData.getPhotoes()) {
                if (!TextUtils.isEmpty(photos.getLocalPhotoPath())) {
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(event);
                } else if (photos.getRequire() == 1) {
                    if (TextUtils.isEmpty(photos.getLocalPhotoPath()) && TextUtils.isEmpty(photos.getPhotoPath())) {
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                        RxBus2.get().post(event);
                    }
                }
            }
        }
    }

    //加载
    private void loadData() {
        String photoProcessData = loadCache();
        // An empty cache value or the literal text "null" falls back to the network. A cached
        // value is used only for vType "1" or "4"; every other type always refetches.
        if (!TextUtils.isEmpty(photoProcessData) && photoProcessData != null && !photoProcessData.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The cached snapshot keeps local paths from earlier camera results, so photos
                // taken before leaving the screen reappear.
                processData = gson.fromJson(photoProcessData, ProcessPhotoBean.ProcessData.class);
                showPhotoList(processData);
            } else {
                fetchPhotoData();
            }
        } else {
            fetchPhotoData();
        }
    }

    //加载
    private void fetchPhotoData() {

        // With no report code, only a toast is shown: no request is sent and neither layout
        // changes.
        if (reportCode == null) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.setShowLog(true);

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("reportCode", reportCode);
        CarPhotoModel.getInstance().loadCarPhoto(this, maps, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int status, Object data) {
                // Null data shows the retry layout, whose click listener calls `loadData` again.
                if (data == null) {
                    //当没有数据时
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    //当有数据时
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    ProcessPhotoBean processPhotoBean = (ProcessPhotoBean) data;
                    // A non-null response with null data still shows the list layout but leaves
                    // `processData` and the grid as they were.
                    if (processPhotoBean != null && processPhotoBean.getData() != null) {
                        processData = processPhotoBean.getData();
                        showPhotoList(processData);
                    }
                }
            }
        });
    }

    //接收相机事件
    public void handleCameraEvent(RxBusCameraEvent cameraEvent) {
        if (cameraEvent != null && cameraEvent.getFlag() != null) {
            if (cameraEvent.getFlag() == 31001) {
                applyCameraPhotos(cameraEvent);
            }
        }
    }

    //保存缓存
    private void saveCache(ProcessPhotoBean.ProcessData processData) {
        if (processData == null) return;
        Gson gson = new Gson();
        String string = gson.toJson(processData);
        // One entry per report code. Each save overwrites the whole snapshot.
        SharedPrefersUtils.putValue(this, "car_photo/" + reportCode, string);
    }

    //读取缓存
    private String loadCache() {
        return SharedPrefersUtils.getValue(this, "car_photo/" + reportCode, "");
    }

    //显示车辆照片列表
    private void showPhotoList(ProcessPhotoBean.ProcessData processData) {

        // Only vType "2" shows the reject banner, with a fixed whole-order reject text. The remark
        // line is hidden when no remark was passed in.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            car_photo_reject_message_layout.setVisibility(View.VISIBLE);
            car_photo_reject_suggest.setText("驳回意见：整单驳回");
            car_photo_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                car_photo_reject_remark.setVisibility(View.GONE);
            }
        } else {
            car_photo_reject_message_layout.setVisibility(View.GONE);
        }

        if (null != processData) {
            // The first call creates the adapter with the current vType. Later calls keep the
            // adapter, set its process type to "1" and give it the new data.
            if (null == photoAdapter) {
                photoAdapter = new ProcessPhotoAdapter(this, processData);
                photoAdapter.setProcessType(vType);
                car_photo_list.setAdapter(photoAdapter);
            } else {
                photoAdapter.setProcessType("1");
                photoAdapter.setProcessData(processData);
            }
        }
    }

    //调用相机,选择之后返回
    private void applyCameraPhotos(RxBusCameraEvent cameraEvent) {
        // Each camera result is matched to list entries by photo code. A match copies the local,
        // half and full server paths, the small path and the not-found value. For example, a
        // result with code "A" updates every entry whose `photoCode` is "A". Unmatched results are
        // dropped, and the grid is refreshed once after the loop.
        if (cameraEvent != null && cameraEvent.getFlag() != null) {
            if (cameraEvent.getFlag() == 31001) {
                List<CameraBean> cameraBeanList = cameraEvent.getCameraBeans();
                if (cameraBeanList != null && cameraBeanList.size() > 0) {
                    for (int i = 0; i < cameraBeanList.size(); i++) {
                        String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                        Integer notFound = cameraBeanList.get(i).getNotFound();
                        String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                        String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                        String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                        String smallPhotoPath = cameraBeanList.get(i).getSmallPhotoPath();

                        // Without loaded photo data the method returns early, so nothing is
                        // merged, refreshed or cached.
                        if (this.processData == null) return;
                        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = this.processData.getPhotoes();
                        if (photoes != null && photoes.size() > 0) {
                            for (int j = 0; j < photoes.size(); j++) {
                                String photoCode = photoes.get(j).getPhotoCode();
                                // A result or entry with an empty code never matches.
                                if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode)) {
                                    if (photoOnlyCode.equals(photoCode)) {
                                        photoes.get(j).setLocalPhotoPath(photoLocalPath);
                                        photoes.get(j).setNotFound(notFound);
                                        photoes.get(j).setPhotoPath(photoNetHalfPath);
                                        photoes.get(j).setFullPhotoPath(photoNetPath);
                                        photoes.get(j).setSmallPhotoPath(smallPhotoPath);
                                    }
                                }
                            }
                        }
                    }
                }
                if (photoAdapter != null && this.processData != null) {
                    photoAdapter.setProcessData(processData);
                }
                // vType "5" is cached here, but `loadData` reads the cache only for "1" and "4",
                // so a reload for "5" comes from the network.
                if ("1".equals(vType) || "4".equals(vType) || "5".equals(vType)) {
                    saveCache(this.processData);
                }
            }
        }
    }
}
