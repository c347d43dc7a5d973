/*
 * Runs the paint-film check screen for one vehicle report. It loads the report's body forms and
 * measurement points, lets the user pick a car model and body form, reads thickness values from a
 * Bluetooth film gauge, uploads them to get a rendered film image, and submits the points. init
 * calls initFilmData, which reads the intent extras and then loadDetectionInfo; that call
 * snapshots every body form and picks the default one before queryFilmPoints adds saved device
 * data. detectionInfo, currentItems, bodyForm, overlapData and lastBodyFormName are shared by the
 * loading, editing, upload and submit paths. Car-model changes arrive as RxBus2 events.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.FilmDetectionBaseAdapter;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.FilmDetectionModel;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

public class FilmDetectionActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    public FilmTagLayout film_detection_ftl;
    public XCDropDownListView drop_down_list_view;
    public BaseGridView film_detection_bgv;

    public LinearLayout film_detection_layout;
    Button film_pre_btn, film_upload_btn;
    public ImageView film_wei_bao_search_iv;
    RelativeLayout checkEmptyViewLayout, film_detect_prelayout,mCarTypeLayout;
    private boolean firstFilmTipShown;
    ConstraintLayout social_filmdetect_carmodel_cl, social_filmdetect_cartype_cl;
    TextView checkEmptyReload,social_filmdetect_carmodel_tv,social_filmdetect_carmodel_et,social_filmdetect_cartype_tv,social_filmdetect_cartype_et;
    PickerViewUtils pickerViewUtils;
    private CYPDBHelper dbHelper;

    TextView mDetectTips;
    TextView mBtnFilmConnect,mBtnFilmConnectImport,mCarType;
    private String reportCode;
    private String vin;
    private String filmType;
    /**
     * Read from the intent. The value 1, on an editable screen whose filmType is not "5", turns
     * off manual point marking until the film has been uploaded from a device.
     */
    private int filmFirstFlag;
    /**
     * Set once in initLayoutSize from the screen width, and passed with filmHeight to the tag
     * layout each time points are drawn, so points are placed in this fixed frame.
     */
    private int filmWidth;
    private int filmHeight;
    /**
     * Code (not display name) of the selected body form. The first step cannot be left while it is
     * empty, and it is sent with every upload.
     */
    String bodyForm;
    private String[] filmParts;//检测点缩写数组
    /**
     * Maps each abbreviation in filmParts to a gauge reading. fillOverlapDefaults sets every key
     * to an empty string, readIng fills values, readOver hands the map to the model, and
     * fillDetectionOverlaps stores it on detectionInfo.
     */
    private HashMap<String, String> overlapData;
    private CYPLoadingDialog submitLoadingDialog = null, uploadLoadingDialog = null;
    private int readIndex;//检测点读取的数组位置
    /**
     * Set when the gauge sends a point with an empty value. readOver then drops the whole batch
     * instead of uploading, and resets this flag for the next attempt.
     */
    private boolean readIncomplete = false;
    /**
     * While true, dismissing connectingDialog unregisters the device receiver. onDeviceConnected
     * clears it before dismissing, so a successful connection survives the dismiss.
     */
    private boolean bluetoothActive = true;//蓝牙连接标记

    /**
     * Makes hasUnsavedChanges report true even when no point has a colour value. A new car-model
     * event resets it, so an earlier device upload no longer counts.
     */
    private boolean uploadedFromDevice = false;//是否通过设备上传贴膜图
    /**
     * Set by the car-model event and cleared when the model picker is opened. When set, importing
     * from the gauge first wipes overlapData to empty values.
     */
    private boolean carTypeChosen = false;
    /**
     * Body form name shown in the dropdown after the last load or photo upload. Comparing the
     * current dropdown text with it is how a body-form switch is detected.
     */
    private String lastBodyFormName = null;
    private List<FilmDetectionInfoBean.DataBean.NewSeriesBean> seriesList;
    /**
     * Base image of the default body form. It is the fallback picture when the saved point query
     * returns no data.
     */
    private String defaultImagePath;
    private Dialog connectingDialog;//连接蓝牙加载框
    /**
     * Server result, null until loadDetectionInfo succeeds. Several methods dereference it without
     * a check, so they depend on that load having finished first.
     */
    private FilmDetectionInfoBean.DataBean detectionInfo;
    private FilmDetectionModel filmModel;
    private WeiBaoSearchBean.DataBean weiBaoData;
    /**
     * Set in initFilmData for filmType 3, 6 or 7, before setListeners runs. As a result, the
     * car-model click listeners are never attached in that mode.
     */
    boolean readOnly = false;
    /**
     * Items of the selected body form, taken from its entry in detectionInfo's data list. The
     * grid, the tag layout, hasUnsavedChanges and every upload all read this list.
     */
    List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> currentItems;
    /**
     * Returned to the tag layout when it asks whether a car may be selected. It is false while the
     * report has no car series.
     */
    private boolean carSelectable = true;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_film_detection;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed here, and other keys go to the parent. Only an ACTION_DOWN
        // of the back key triggers logic.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // A visible prelayout means the user is still on the first step (car model and
                    // body form), so a different analytics event name is reported than on the
                    // point step.
                    if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
                        HashMap<String, String> params3 = new HashMap<>();
                        params3.put("back", "phone_back");
                        params3.put("reportCode", reportCode);
                        params3.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_PAINT_BACK", params3);
                    } else {
                        HashMap<String, String> params3 = new HashMap<>();
                        params3.put("back", "phone_back");
                        params3.put("reportCode", reportCode);
                        params3.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_PAINT_NEXT_BACK", params3);
                    }
                    // Back goes through submitFilm with manualSubmit false. That either finishes
                    // at once, or uploads pending points and finishes when the reply arrives,
                    // whether it succeeds or fails.
                    submitFilm(false);
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        // The back key's non-DOWN events are swallowed as well, so the default back handling never
        // runs and only submitFilm decides when the screen closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        // Registration lets onRxBusFilmCarTypeEvent receive car-model choices from the brand
        // picker. onDestroy removes it.
        RxBus2.get().register(this);
        setToolBarTitle(getResources().getString(R.string.film_picture));
        setToobarRightText("");
        // The tag layout calls back here before letting the user select a car. The answer follows
        // carSelectable, which loadDetectionInfo and the car-model event keep current.
        film_detection_ftl.setCarSelecterListener(new FilmTagLayout.onCarSelecterListener() {
            @Override
            public boolean onSelected() {
                return carSelectable;
            }
        });
        setRightViewStatus(false);
        // initFilmData must run before setListeners because it sets readOnly, which decides
        // whether the car-model listeners are attached. Its network calls answer later, on their
        // callbacks.
        initFilmData();
        setListeners();
        initLayoutSize();
        setToolBarStatus(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33333 with RESULT_OK is forwarded to the Bluetooth core, which
        // completes its Bluetooth setup from that result.
        if (requestCode == 33333 && resultCode == Activity.RESULT_OK) {
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Rapid repeat taps are ignored, so one tap cannot start two submits or two finishes.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // With no network, the screen closes without trying to save, because the upload in
        // submitFilm could not be sent.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            finish();
        } else {
            // On the first step, pending changes are written into detectionInfo and the previous
            // body form is restored before the auto-submit, which then closes the screen. Without
            // changes it just finishes.
            if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("back", "top_left");
                params2.put("reportCode", reportCode);
                params2.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_PAINT_BACK", params2);
                if (hasUnsavedChanges()) {
                    fillDetectionOverlaps();
                    applyBodyFormChange();
                    submitFilm(false);
                } else {
                    finish();
                }
            } else {
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("back", "top_left");
                params2.put("reportCode", reportCode);
                params2.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_PAINT_NEXT_BACK", params2);
                // On the point step, the toolbar back returns to the first step instead of leaving
                // the screen.
                film_detect_prelayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Copies the gauge readings and the model's series id, series name and device type into
     * detectionInfo before a submit. A null device type becomes an empty string. Nothing happens
     * before detectionInfo is loaded.
     */
    private void fillDetectionOverlaps() {
        if (detectionInfo != null) {
            detectionInfo.setOverlaps(overlapData);
            detectionInfo.setCarSeriesId(filmModel.getSeriesId());
            if (filmModel.getDeviceType() != null) {
                detectionInfo.setDeviceType(filmModel.getDeviceType());
            } else {
                detectionInfo.setDeviceType("");
            }
            detectionInfo.setSeriesNameCH(filmModel.getSeriesNameCh());
        }
    }

    /**
     * When the dropdown no longer shows lastBodyFormName, the entry for that earlier body form is
     * replaced by a fresh copy of its snapshot. For example, after loading "Sedan", switching to
     * "SUV" and editing, Sedan's edits are discarded and SUV keeps its edits.
     */
    private void applyBodyFormChange() {
        if (detectionInfo != null &&
                !drop_down_list_view.getDropDownListtextTv().getText().toString().equals(lastBodyFormName)) {
            // dataList and dataCopyList are read at the same index i. loadDetectionInfo adds a
            // snapshot for every entry, so both lists match entry for entry.
            for (int i = 0; i < detectionInfo.getDataList().size(); i++) {
                if ((detectionInfo.getDataList().get(i).getBodyFormName()).equals(lastBodyFormName)) {
                    // New objects are built instead of reusing the snapshot entry, so later edits
                    // to the restored entry cannot alter the snapshot, which may be restored
                    // again.
                    FilmDetectionInfoBean.DataBean.DataListBean dataListCopy = new FilmDetectionInfoBean.DataBean.DataListBean();
                    List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsCopy = new ArrayList<>();
                    if (detectionInfo.getDataCopyList().get(i).getItems() != null && detectionInfo.getDataCopyList().get(i).getItems().size() > 0) {
                        for (int j = 0; j < detectionInfo.getDataCopyList().get(i).getItems().size(); j++) {
                            FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean temp = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                            temp.setPointRepairType(detectionInfo.getDataCopyList().get(i).getItems().get(j).getPointRepairType());
                            temp.setPointNumber(detectionInfo.getDataCopyList().get(i).getItems().get(j).getPointNumber());
                            temp.setPointName(detectionInfo.getDataCopyList().get(i).getItems().get(j).getPointName());
                            temp.setPointColourValue(detectionInfo.getDataCopyList().get(i).getItems().get(j).getPointColourValue());
                            temp.setPointCode(detectionInfo.getDataCopyList().get(i).getItems().get(j).getPointCode());
                            temp.setCheckItemCode(detectionInfo.getDataCopyList().get(i).getItems().get(j).getCheckItemCode());
                            temp.setAxisY(detectionInfo.getDataCopyList().get(i).getItems().get(j).getAxisY());
                            temp.setAxisX(detectionInfo.getDataCopyList().get(i).getItems().get(j).getAxisX());
                            itemsCopy.add(temp);
                        }
                    }
                    dataListCopy.setItems(itemsCopy);
                    dataListCopy.setBodyFormName(detectionInfo.getDataCopyList().get(i).getBodyFormName());
                    dataListCopy.setBodyForm(detectionInfo.getDataCopyList().get(i).getBodyForm());
                    dataListCopy.setCarBaseImagePath(detectionInfo.getDataCopyList().get(i).getCarBaseImagePath());
                    detectionInfo.getDataList().set(i, dataListCopy);
                }
            }
            // The dropdown and picker are rebuilt so their listeners work on the list that now
            // holds the restored entry.
            setupBodyFormDropdown(detectionInfo.getDataList());
        }
    }

    /**
     * Posts to the UI thread, then walks the application's activity stack and ticks the film
     * checkbox on every CloudDetectionEntryPhotoActivity found there.
     */
    private void markEntryActivitiesChecked() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Stack<FragmentActivity> activityStacks = BaseApplication.getApplication().getActivityStack();
                if (!activityStacks.isEmpty()) {
                    for (int i = 0; i < activityStacks.size(); i++) {
                        FragmentActivity act = activityStacks.get(i);
                        if (act instanceof CloudDetectionEntryPhotoActivity) {
                            ((CloudDetectionEntryPhotoActivity) act).cloud_detection_film_cb.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Recomputes the film checkbox on the entry screens. It is first cleared, then ticked again if
     * any point has a colour value, a device upload happened, or detectionInfo carries overlaps.
     * With no current items it returns before clearing, leaving the checkbox as it was.
     */
    private void updateEntryCheckboxes() {
        if (currentItems == null || currentItems.size() == 0) {
            return;
        }
        Stack<FragmentActivity> defaultStacks = BaseApplication.getApplication().getActivityStack();
        if (!defaultStacks.isEmpty()) {
            for (int i = 0; i < defaultStacks.size(); i++) {
                FragmentActivity act = defaultStacks.get(i);
                if (act instanceof CloudDetectionEntryPhotoActivity) {
                    ((CloudDetectionEntryPhotoActivity) act).cloud_detection_film_cb.setChecked(false);
                }
            }
        }

        // One coloured point is enough to tick the box, so the scan stops at the first one. The
        // later checks may tick it again, which has the same effect.
        for (int i = 0; i < currentItems.size(); i++) {
            currentItems.get(i).getPointRepairType();
            if (!TextUtils.isEmpty(currentItems.get(i).getPointColourValue())) {
                // 喷漆图标选中
                markEntryActivitiesChecked();
                break;
            }
        }

        if (uploadedFromDevice) {
            markEntryActivitiesChecked();
        } else if (detectionInfo.getOverlaps() != null) {
            markEntryActivitiesChecked();
        }
    }

    /**
     * 查询漆膜图点位
     */
    private void queryFilmPoints() {
        // Without a report code there is nothing to query, and the screen keeps whatever
        // loadDetectionInfo drew.
        if (TextUtils.isEmpty(reportCode)) return;
        filmModel.queryFilmPointData(this, reportCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object result) {
                FilmPointDataBean.DataBean resultBean = (FilmPointDataBean.DataBean) result;
                if (resultBean != null) {
                    String filmImage = resultBean.getPhotoPath();
                    // A customize block whose getD() is zero or more is taken to mean device data
                    // was already uploaded. The film is marked uploaded, and on an editable screen
                    // manual marking is switched back on.
                    if (resultBean.getDeviceData() != null && resultBean.getDeviceData().getCustomize() != null && resultBean.getDeviceData().getCustomize().getD() >= 0) {
                        detectionInfo.setUploadFilm(true);
                        applyFirstFilmTip();

                        if (!readOnly){
                            film_detection_ftl.setSignSwitch(true);
                            film_detection_ftl.setCarTypeSelecterListener(null);
                        }
                    }

                    // loadImage clears the tag layout's child views, so the current points are
                    // drawn again right after the saved photo is requested.
                    loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, filmImage, film_detection_ftl);
                    showFilmPoints(currentItems);

                    FilmPointDataBean.DataBean.DeviceDataBean deviceData = resultBean.getDeviceData();
                    if (deviceData != null) {
                        bodyForm = deviceData.getBodyForm();
                        // A null series id, or the string "0", means no car series was saved.
                        // Otherwise the series reaches the model, both text fields and
                        // detectionInfo (with brand id "0" and an empty brand name), and the
                        // connect button is enabled.
                        if (deviceData.getSeriesId() != null && !deviceData.getSeriesId().equals("0")) {
                            filmModel.setSeriesId("" + deviceData.getSeriesId());
                            filmModel.setSeriesNameCh(deviceData.getSeriesNameCH());

                            if (!TextUtils.isEmpty(deviceData.getSeriesNameCH())) {
                                social_filmdetect_carmodel_et.setText(deviceData.getSeriesNameCH());
                                mCarType.setText(deviceData.getSeriesNameCH());
                            }

                            updateSeries(deviceData.getSeriesNameCH(), deviceData.getSeriesId(), "0", "");
                            if (!readOnly){
                                mBtnFilmConnect.setClickable(true);
                                mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_ff571a);
                                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }

                        // The body form saved with the device data becomes the selected one,
                        // replacing the default chosen during loading.
                        selectBodyFormFromDevice(deviceData);

                        FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean = deviceData.getCustomize();
                        applyCustomize(customizeBean);

                    }
                } else {
                    // With no saved data, the default body form's base image is shown. If there is
                    // none, nothing is drawn and the view stays as it is.
                    if (TextUtils.isEmpty(defaultImagePath)) return;
                    loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, defaultImagePath, film_detection_ftl);
                    showFilmPoints(currentItems);
                }
            }

            @Override
            public void onCallBackResultFailure(String failureMsg) {
                // On failure, only these filmType values fall back to the first body form's base
                // image and show the error. Other types keep whatever loadDetectionInfo drew.
                if (!TextUtils.isEmpty(filmType) && (filmType.equals("2") || filmType.equals("3") || filmType.equals("5-9") || filmType.equals("5") ||
                        filmType.equals("4") || filmType.equals("8"))) {
                    loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, detectionInfo.getDataList().get(0).getCarBaseImagePath(), film_detection_ftl);
                    showFilmPoints(currentItems);
                    DialogUtils.showToast(FilmDetectionActivity.this, failureMsg);

                    // A report without a car series prompts an editable screen to choose a model.
                    // Otherwise a first detection, other than type "5", has manual marking locked
                    // behind the gauge-import tip.
                    if (seriesList == null || seriesList.size() <= 0) {
                        if (!readOnly)
                            DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                    }else if (!readOnly && filmFirstFlag == 1 && !filmType.equals("5")) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                firstFilmTipShown = true;
                                DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * The model copies the saved customize values onto the repair types of the current items, then
     * the points are redrawn. Either input being null leaves the screen unchanged.
     */
    private void applyCustomize(FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean) {
        if (customizeBean == null) return;
        if (currentItems == null) return;
        filmModel.applyRepairTypes(currentItems, customizeBean);
        showFilmPoints(currentItems);
    }

    /**
     * Reports true if any current point has a non-empty colour value, if a device upload happened,
     * or if the dropdown text differs from lastBodyFormName. Example: no coloured points and no
     * upload, but the dropdown moved from "Sedan" to "SUV", gives true.
     */
    public boolean hasUnsavedChanges() {
        if (currentItems != null && currentItems.size() > 0) {
            for (int i = 0; i < currentItems.size(); i++) {
                currentItems.get(i).getPointRepairType();
                if (!TextUtils.isEmpty(currentItems.get(i).getPointColourValue())) {
                    return true;
                }
            }
        }
        if (uploadedFromDevice) return true;
        return !drop_down_list_view.getDropDownListtextTv().getText().toString().equals(lastBodyFormName);
    }

    /**
     * Matches the device's body form code against each entry's bodyForm code, not its name. The
     * first match becomes the dropdown position and the current items. No match leaves the
     * selection unchanged.
     */
    private void selectBodyFormFromDevice(FilmPointDataBean.DataBean.DeviceDataBean deviceDataBean) {
        if (deviceDataBean == null) return;
        String seriesCode = deviceDataBean.getBodyForm();
        if (detectionInfo == null) return;
        List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = detectionInfo.getDataList();
        if (dataList == null || dataList.size() == 0) return;
        for (int i = 0; i < dataList.size(); i++) {
            String form = dataList.get(i).getBodyForm();
            if (!TextUtils.isEmpty(seriesCode) && !TextUtils.isEmpty(form) && ((seriesCode).equals(form))) {
                XCDropDownListView.setSelectPosition(i);
                setupBodyFormDropdown(dataList);
                currentItems = dataList.get(i).getItems();
                showBodyFormAdapter(currentItems);
                return;
            }
        }
    }

    /**
     * Prepares local state and views, reads the launch extras, fires the maintenance lookup and
     * the entry analytics event, then chooses the loading mode from filmType.
     */
    private void initFilmData() {
        filmModel = FilmDetectionModel.getInstance();
        // DF3000 is the device type until the user picks a gauge in the connect dialog.
        filmModel.setDeviceType("DF3000");
        filmParts = getResources().getStringArray(R.array.check_film_parts);
        overlapData = new HashMap<>();
        setRightViewStatus(false);
        // Every part key exists with an empty value before any reading, so the uploaded map lists
        // all parts, even those the gauge skipped.
        fillOverlapDefaults();

        mDetectTips.setText(R.string.check_film_detection_tips);
        // The connecting dialog is created once and reused for every connection attempt.
        connectingDialog = createConnectingDialog(getString(R.string.check_film_blue_tooth_connecting));
        // Both labels get a leading "*" that SpannableUtil highlights as a required-field mark.
        String carModelLabel = "*" + social_filmdetect_carmodel_tv.getText();
        social_filmdetect_carmodel_tv.setText(SpannableUtil.highlightRequiredMark(carModelLabel));

        String carTypeLabel = "*" + social_filmdetect_cartype_tv.getText();
        social_filmdetect_cartype_tv.setText(SpannableUtil.highlightRequiredMark(carTypeLabel));
        SharedPrefersUtils.getValue(this, "film_detection", false);

        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this);
        }

        // Without extras, vin, reportCode and filmType stay null. The null filmType then sends
        // control to reloadDetectionInfo below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vin = bundle.getString("vin");
            reportCode = bundle.getString("reportCode");
            filmType = bundle.getString("filmType");
            filmFirstFlag = bundle.getInt("filmFirstFlag");

            film_detection_ftl.setFilmType(filmType);
            LogComUtil.logInfoChunked("FilmDetectionActivity->", "vin:" + vin + "\n reportCode:" + reportCode + "\n" + " mFilmType:" + filmType);
            // The maintenance lookup runs alongside the detection load. Its result only drives the
            // search icon.
            loadWeiBaoSearch(reportCode);

        }
        HashMap<String, String> params3 = new HashMap<>();
        params3.put("reportCode", reportCode);
        params3.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_PAINT_ENTRY", params3);
        LogComUtil.logInfoChunked("cloudCheck", " -> filmType: " + filmType);

        // filmType 3, 6 or 7 opens read-only and locks the views first. Type 5 and all other
        // values load editable. Every branch ends in loadDetectionInfo.
        if (!TextUtils.isEmpty(filmType) && (filmType.equals("3") || filmType.equals("6") || filmType.equals("7"))) {
            // 只读模式：车型型号、车身规格、漆膜图及漆膜仪操作均不可编辑
            setRightViewStatus(false);
            readOnly = true;
            disableReadOnlyViews();
            loadDetectionInfo();
        } else if (!TextUtils.isEmpty(filmType) && filmType.equals("5")) {
            setRightViewStatus(false);
            loadDetectionInfo();
        } else {
            setRightViewStatus(false);
            reloadDetectionInfo();
        }
    }

    /**
     * Sets each control to the opposite of readOnly. It is called only after readOnly is set to
     * true, so in practice it disables them. The film layout is shown either way.
     */
    private void disableReadOnlyViews() {
        drop_down_list_view.setEnabled(!readOnly);
        film_detection_ftl.setSignSwitch(!readOnly);
        mBtnFilmConnect.setEnabled(!readOnly);
        mCarTypeLayout.setClickable(!readOnly);
        film_detection_layout.setVisibility(View.VISIBLE);
    }

    /**
     * For a film not yet uploaded, on an editable screen, on a first detection, and with filmType
     * not "5", manual marking is turned off. Tapping the car then shows the gauge-import tip. It
     * assumes detectionInfo and filmType are set.
     */
    private void applyFirstFilmTip() {
        if (!detectionInfo.isUploadFilm() && !readOnly && filmFirstFlag == 1 && !filmType.equals("5")) {
            film_detection_ftl.setSignSwitch(false);
            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                @Override
                public void onNoCarTypeSelected() {
                    DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                }
            });
        }
    }

    private void reloadDetectionInfo() {
        loadDetectionInfo();
    }

    /**
     * Wires the step buttons, the car-model and body-form openers, the maintenance search and the
     * gauge connect/import buttons. The two car-model listeners are skipped in read-only mode.
     */
    private void setListeners() {
        film_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is bracketed by the instrumentation enter and exit calls. The early
                // return also calls exit, keeping the pair balanced.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // In read-only mode the submit button does nothing. Otherwise it submits only when
                // there are changes, and shows a prompt asking to edit or import film data when
                // there are none.
                if (!readOnly) {
                    if (hasUnsavedChanges()) {
                        fillDetectionOverlaps();
                        applyBodyFormChange();
                        // manualSubmit true shows a loading dialog, and on failure keeps the
                        // screen open so the user can retry.
                        submitFilm(true);
                    } else {
                        DialogUtils.showToast(FilmDetectionActivity.this, "请编辑导入漆膜数据");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        film_pre_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("reportCode", reportCode);
                params2.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT", params2);
                // Both a body form and a car series are required to move on. Meeting both hides
                // the prelayout, which reveals the point step.
                if (bodyForm == null || bodyForm.equals("")) {
                    ToastHelper.getInstance().showToast("请选择车身规格");
                } else if (filmModel.getSeriesId() == null || filmModel.getSeriesId().equals("")) {
                    ToastHelper.getInstance().showToast("请选择品牌型号");
                } else {
                    film_detect_prelayout.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (!readOnly) {
            // Opening the brand picker clears carTypeChosen until the picker's event confirms a
            // new model.
            social_filmdetect_carmodel_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    carTypeChosen = false;
                    CheckFilePutUtils.saveUserOpt("cloud_detection_type_one");
                    BrandActivity.start(FilmDetectionActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        film_wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.saveUserOpt("cloud_detection_query");
                // An available maintenance URL opens it in a web view. Otherwise the lookup is run
                // again, which also refreshes the icon.
                if (weiBaoData != null) {
                    String maintenanceUrl = weiBaoData.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(maintenanceUrl)) {
                        WeiBaoSearchWvActivity.start(FilmDetectionActivity.this, maintenanceUrl);
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            loadWeiBaoSearch(reportCode);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        loadWeiBaoSearch(reportCode);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBtnFilmConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HashMap<String, String> params = new HashMap<>();
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_CONNECTION", params);
                // Dialog choice 0 maps to DF5000, 1 and 3 to DF3000, and 2 to D04 in the model.
                // The raw index goes on to connectBluetooth. bluetoothActive is reset so
                // cancelling the connecting dialog unregisters the receiver.
                DialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new DialogUtils.onUserSelecterDevice() {
                    @Override
                    public void goToConnectBlueTooth(int deviceType) {
                        bluetoothActive = true;
                        switch (deviceType) {
                            case 0:
                                filmModel.setDeviceType("DF5000");
                                break;
                            case 1:
                                filmModel.setDeviceType("DF3000");
                                break;
                            case 2:
                                filmModel.setDeviceType("D04");
                                break;
                            case 3:
                                filmModel.setDeviceType("DF3000");
                                break;
                        }
                        connectBluetooth(deviceType);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBtnFilmConnectImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.logDebugChunked("tag", "导入蓝牙数据");
                // Old readings are wiped only after a new car model was chosen, so a repeat import
                // for the same car overwrites readings key by key.
                if (carTypeChosen) {
                    fillOverlapDefaults();
                }
                // Asks the connected gauge to send its readings. They arrive through readIng and
                // finish with readOver.
                DeviceCheckCore.getDeviceCheckCore().getData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (!readOnly) {
            mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    carTypeChosen = false;
                    CheckFilePutUtils.saveUserOpt("cloud_detection_type_one");
                    BrandActivity.start(FilmDetectionActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Stores the lookup result for the search button and updates its icon. On failure it only
     * shows the message, leaving weiBaoData as it was.
     */
    private void loadWeiBaoSearch(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) return;
        filmModel.queryWeiBaoSearch(this, reportCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object result) {
                weiBaoData = (WeiBaoSearchBean.DataBean) result;
                updateWeiBaoIcon(weiBaoData);
            }

            @Override
            public void onCallBackResultFailure(String failureMsg) {
                DialogUtils.showToast(FilmDetectionActivity.this, failureMsg);
            }
        });
    }

    private void loadDetectionInfo() {
        // The request is still sent when offline. The empty view shown here only adds a reload
        // button, and onSuccess hides it again.
        JSONObject jsonRequest = filmModel.buildVinParams(vin, reportCode);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showEmptyView(true);
        }

        filmModel.requestFilmDetection(this, jsonRequest, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                setToolBarVisible(true);
                mToolbar.setVisibility(View.VISIBLE);
                // A null result or an empty data list shows the empty view and stops, leaving
                // every later step of this callback undone.
                detectionInfo = (FilmDetectionInfoBean.DataBean) result;
                if (detectionInfo == null) {
                    showEmptyView(true);
                    return;
                }
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = detectionInfo.getDataList();
                // This snapshot of every body form's points is what applyBodyFormChange later
                // restores from. Entries with no items get a snapshot with an empty item list, so
                // this list has the same length as dataList.
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataCopyList = new ArrayList<>();

                if (dataList == null || dataList.size() == 0) {
                    showEmptyView(true);
                    return;
                }
                // Each entry is deep-copied field by field, so edits to the live items cannot leak
                // into the snapshots.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getItems() != null && dataList.get(i).getItems().size() > 0) {
                        List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items = new ArrayList<>();
                        for (int j = 0; j < dataList.get(i).getItems().size(); j++) {
                            FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsDataCopy = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                            itemsDataCopy.setAxisX(dataList.get(i).getItems().get(j).getAxisX());
                            itemsDataCopy.setAxisY(dataList.get(i).getItems().get(j).getAxisY());
                            itemsDataCopy.setCheckItemCode(dataList.get(i).getItems().get(j).getCheckItemCode());
                            itemsDataCopy.setPointCode(dataList.get(i).getItems().get(j).getPointCode());
                            itemsDataCopy.setPointColourValue(dataList.get(i).getItems().get(j).getPointColourValue());
                            itemsDataCopy.setPointName(dataList.get(i).getItems().get(j).getPointName());
                            itemsDataCopy.setPointNumber(dataList.get(i).getItems().get(j).getPointNumber());
                            itemsDataCopy.setPointRepairType(dataList.get(i).getItems().get(j).getPointRepairType());
                            items.add(itemsDataCopy);
                        }
                        FilmDetectionInfoBean.DataBean.DataListBean dataListCopy = new FilmDetectionInfoBean.DataBean.DataListBean();
                        dataListCopy.setCarBaseImagePath(dataList.get(i).getCarBaseImagePath());
                        dataListCopy.setBodyForm(dataList.get(i).getBodyForm());
                        dataListCopy.setBodyFormName(dataList.get(i).getBodyFormName());
                        dataListCopy.setItems(items);
                        dataCopyList.add(dataListCopy);
                    } else {
                        FilmDetectionInfoBean.DataBean.DataListBean dataListCopy = new FilmDetectionInfoBean.DataBean.DataListBean();
                        dataListCopy.setCarBaseImagePath(dataList.get(i).getCarBaseImagePath());
                        dataListCopy.setBodyForm(dataList.get(i).getBodyForm());
                        dataListCopy.setBodyFormName(dataList.get(i).getBodyFormName());
                        dataListCopy.setItems(new ArrayList<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean>());
                        dataCopyList.add(dataListCopy);
                    }
                }
                detectionInfo.setDataCopyList(dataCopyList);
                showEmptyView(false);
                film_detect_prelayout.setVisibility(View.VISIBLE);
                // The first series in the list sets the car model, the series id and the connect
                // button. An empty list locks car selection and point marking.
                seriesList = detectionInfo.getSeries();

                if (seriesList != null && seriesList.size() > 0) {
                    if (!readOnly){
                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_ff571a);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                    }
                    // social_filmdetect_carmodel_et is set again below with the series name only,
                    // while mCarType keeps brand plus series name.
                    social_filmdetect_carmodel_et.setText(seriesList.get(0).getBrandNameCH() + seriesList.get(0).getSeriesNameCH());
                    mCarType.setText(seriesList.get(0).getBrandNameCH() + seriesList.get(0).getSeriesNameCH());
                    carSelectable = true;
                    filmModel.setSeriesId(seriesList.get(0).getSeriesId() + "");
                    filmModel.setSeriesNameCh(seriesList.get(0).getSeriesNameCH());
                    social_filmdetect_carmodel_et.setText(seriesList.get(0).getSeriesNameCH());
                    // Same first-detection lock as applyFirstFilmTip, set here for a first
                    // detection because the saved upload state is not known yet.
                    if (!readOnly && filmFirstFlag == 1 && !filmType.equals("5")) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                firstFilmTipShown = true;
                                DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                            }
                        });
                    }
                } else {//车型型号未选择默认值
                    // With no series, the connect button looks disabled and cannot be clicked.
                    // Tapping the car only prompts for a model.
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_unselect_ff571a);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    mCarType.setText(R.string.check_film_select_car_type);
                    carSelectable = false;
                    if (!readOnly) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                            }
                        });
                    }
                }

                // detectionInfo's getBodyFormName is compared with each entry's getBodyForm code.
                // Every match is applied, so the last one wins. With no match, bodyForm and
                // currentItems keep their earlier values.
                String defaultCarForm = detectionInfo.getBodyFormName();
                for (int i = 0; i < detectionInfo.getDataList().size(); i++) {
                    if (detectionInfo.getDataList().get(i).getBodyForm().equals(defaultCarForm)) {
                        bodyForm = dataList.get(i).getBodyForm();
                        social_filmdetect_cartype_et.setText(detectionInfo.getDataList().get(i).getBodyFormName());
                        currentItems = dataList.get(i).getItems();
                        XCDropDownListView.setSelectPosition(i);
                        defaultImagePath = dataList.get(i).getCarBaseImagePath();
                    }
                }

                setupBodyFormDropdown(dataList);
                // Records the shown body form as the baseline for hasUnsavedChanges and
                // applyBodyFormChange.
                lastBodyFormName = drop_down_list_view.getDropDownListtextTv().getText().toString();
                showBodyFormAdapter(currentItems);

                // Only filmType "1" draws the default image here. Other types wait for
                // queryFilmPoints to pick the image.
                if (filmType.equals("1")) {
                    loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, defaultImagePath, film_detection_ftl);
                    showFilmPoints(currentItems);
                }
                if (!TextUtils.isEmpty(filmType) && !filmType.equals("2") && !filmType.equals("3") && !filmType.equals("5-9")
                        && !filmType.equals("5") && !filmType.equals("4")) {
                    filmType.equals("8");
                }
                //在车型选择器初始化完成之后再查询漆膜图数据
                queryFilmPoints();

            }
            @Override
            public void onFailure(String description, Exception e) {
                // A failed request shows the empty view, and its reload button runs this method
                // again.
                showEmptyView(true);

            }
        });
    }


    private void initLayoutSize() {

        // The film area spans the screen width, and its height keeps a 650:600 ratio. Example:
        // width 1080 gives 1080 × 650 / 600 = 1170. Multiplying before dividing avoids early
        // truncation.
        filmWidth = DeviceUtils.getScreenWidth(this);

        filmHeight = filmWidth * 650 / 600;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(filmWidth, filmHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        film_detection_ftl.setLayoutParams(layoutParams);
    }

    /**
     * One-shot listener. It removes itself on the first layout pass, then redraws the points,
     * because the image load before it cleared the tag layout's children.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            film_detection_ftl.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

            showFilmPoints(currentItems);

        }
    };


    /**
     * Draws nothing for a null or empty list, so earlier points stay cleared if loadImage ran
     * before.
     */
    final void showFilmPoints(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items) {
        if (items == null || items.size() == 0) return;
        film_detection_ftl.showItems(items, filmWidth, filmHeight);
    }

    /**
     * A new adapter is set on every call. An empty list leaves the previous adapter, and its
     * items, on screen.
     */
    private void showBodyFormAdapter(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items) {
        if (items == null || items.size() == 0) return;
        FilmDetectionBaseAdapter adapter = new FilmDetectionBaseAdapter(this, items);
        film_detection_bgv.setAdapter(adapter);
    }

    /**
     * filmType 3, 5-9 or 8 closes the screen without uploading. Otherwise, with nothing to send,
     * an automatic submit closes the screen while a manual one stays. If buildUploadParams returns
     * null, nothing is sent and the screen stays open.
     */
    private void submitFilm(final boolean manualSubmit) {
        if (!TextUtils.isEmpty(filmType) && (filmType.equals("3")|| filmType.equals("5-9") || filmType.equals("8"))) {
            finish();
        } else {
            if (currentItems == null || currentItems.size() <= 0 || !hasUnsavedChanges()) {
                if (!manualSubmit) {
                    finish();
                }
                return;
            }

            if(manualSubmit) {
                submitLoadingDialog = DialogUtils.showLoadingDialog(
                        FilmDetectionActivity.this, getString(R.string.check_common_upload_loading));
            }

            JSONObject jsonObject = filmModel.buildUploadParams(reportCode, bodyForm, currentItems);
            if (jsonObject != null) {
                filmModel.uploadFilmData(this, jsonObject, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("isSubmit", "yes");
                        params.put("reportCode", reportCode);
                        params.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.reportEvent(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", params);
                        FilmDetectionUpLoadResultBean.DataBean dataBean = (FilmDetectionUpLoadResultBean.DataBean) result;
                        LogComUtil.logInfoChunked("FilmDetectionActivity->", dataBean + "");
                        String photoPath = dataBean.getPhotoPath();
                        // A returned photo path marks the film uploaded when a device type is set,
                        // and becomes the base image of the selected body form. The entry screens'
                        // checkboxes are then refreshed.
                        if (!TextUtils.isEmpty(photoPath)) {
                            if (filmModel.getDeviceType() != null) {
                                detectionInfo.setUploadFilm(true);
                            }
                            List<FilmDetectionInfoBean.DataBean.DataListBean> newDataList = detectionInfo.getDataList();
                            newDataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);
                            updateEntryCheckboxes();
                        }
                        // A manual submit closes only when a photo path came back, after posting
                        // FILM_FINISHED_FLAG to the parent. An automatic submit closes whatever
                        // the result.
                        if (manualSubmit) {
                            if (submitLoadingDialog != null && submitLoadingDialog.isShowing()) {
                                submitLoadingDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(photoPath)) {
                                //提交结果标记产生一个变化
                                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent
                                        (FlagBase.FILM_FINISHED_FLAG, true);
                                //发送事件
                                RxBus2.get().post(event);
                                DialogUtils.showToast(FilmDetectionActivity.this, "提交成功！");
                                finish();
                            } else {
                                DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                            }
                        }else {
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(String description, Exception e) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("isSubmit", "no");
                        params.put("reportCode", reportCode);
                        params.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.reportEvent(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", params);
                        if (manualSubmit) {
                            if (submitLoadingDialog != null && submitLoadingDialog.isShowing()) {
                                submitLoadingDialog.dismiss();
                            }
                            if (TextUtils.isEmpty(description)) {
                                DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                            } else {
                                DialogUtils.showToast(FilmDetectionActivity.this, description);
                            }
                        }else {
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Showing the empty view disables the gauge and body-form controls and arms the reload button.
     * Hiding it enables them again only for a non-empty filmType other than 3, 6 or 7, so a null
     * filmType keeps them disabled.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            drop_down_list_view.setEnabled(false);
            mCarTypeLayout.setClickable(false);
            mBtnFilmConnect.setEnabled(false);
            mBtnFilmConnectImport.setEnabled(false);
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyViewLayout.requestLayout();
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // The reload is wrapped so that an exception it throws is printed instead
                        // of escaping the click handler.
                        loadDetectionInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            if (!TextUtils.isEmpty(filmType) && !filmType.equals("3")  && !filmType.equals("6") && !filmType.equals("7")) {
                drop_down_list_view.setEnabled(true);
                mCarTypeLayout.setClickable(true);
                mBtnFilmConnectImport.setEnabled(true);
                mBtnFilmConnect.setEnabled(true);
            }
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the report's series with a single entry built from the arguments, creating the list
     * when it is null. detectionInfo must already be loaded.
     */
    private void updateSeries(String seriesNameCH, String seriesId, String brandId, String brandName) {

        if (detectionInfo.getSeries() == null) {
            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> series = new ArrayList<>();
            FilmDetectionInfoBean.DataBean.NewSeriesBean seriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            seriesBean.setSeriesId(seriesId);
            seriesBean.setSeriesNameCH(seriesNameCH);
            seriesBean.setBrandId(brandId);
            seriesBean.setBrandNameCH(brandName);
            series.add(seriesBean);
            detectionInfo.setSeries(series);
        } else {
            detectionInfo.getSeries().clear();
            FilmDetectionInfoBean.DataBean.NewSeriesBean seriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            seriesBean.setSeriesId(seriesId);
            seriesBean.setSeriesNameCH(seriesNameCH);
            seriesBean.setBrandNameCH(brandName);
            seriesBean.setBrandId(brandId);
            detectionInfo.getSeries().add(seriesBean);

        }

    }

    /**
     * Handles car-model results from the brand picker. Only flag 31012 with a non-null series name
     * is acted on, and every other event is ignored.
     */
    @Subscribe
    public void onRxBusFilmCarTypeEvent(CloudCheckFilmDetectionEvent event) {
        if (event != null && event.getFlag() != null) {
            switch (event.getFlag()) {
                case 31012:
                    if (event.getSeriesName() != null) {
                        social_filmdetect_carmodel_et.setText(event.getBrandName() + event.getSeriesName());
                        mCarType.setText(event.getBrandName() + event.getSeriesName());
                        carTypeChosen = true;

                        carSelectable = true;
                        // A fresh model choice means the earlier device upload no longer counts as
                        // a pending change.
                        uploadedFromDevice = false;

                        // If the film was never uploaded, the first-detection lock applies again.
                        // Once uploaded, manual marking is allowed and the no-car-type listener is
                        // removed.
                        if (!detectionInfo.isUploadFilm()) {

                            if (!readOnly && filmFirstFlag == 1 && !filmType.equals("5")) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }
                        } else {
                            film_detection_ftl.setSignSwitch(true);
                            film_detection_ftl.setCarTypeSelecterListener(null);
                        }

                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_ff571a);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                        updateSeries(event.getSeriesName(), event.getSeriesId(), event.getBrandId(), event.getBrandName());
                        // A series id of "0" or null keeps the model's earlier id, although
                        // updateSeries has already stored the new one on detectionInfo.
                        if (event.getSeriesId() != null && !event.getSeriesId().equals("0")) {
                            filmModel.setSeriesId(event.getSeriesId() + "");
                        }
                        // In this path the model's series name holds brand plus series, unlike the
                        // point query, which stores the series name alone.
                        filmModel.setSeriesNameCh(event.getBrandName() + event.getSeriesName());
                        // When a device type is set, the current points are uploaded again so the
                        // server renders a photo for the newly chosen car.
                        if (!TextUtils.isEmpty(filmModel.getDeviceType())) {
                            uploadFilmPhoto();
                        }
                        break;
                    }
            }
        }

    }


    private void updateWeiBaoIcon(WeiBaoSearchBean.DataBean dataBean) {
        // Status 0 and 2 share the searching icon, while 1, -1 and 3 each have their own. Any
        // other value leaves the current icon in place.
        int resultStatus = dataBean.getResultStatus();
        if (resultStatus == 0) {
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
        }else if (resultStatus == 2){
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        }else if (resultStatus == 3){
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    /**
     * Fills the dropdown and the picker with body form names in data-list order, so a picker
     * position equals a data-list index. Both match the chosen name against the entries, and with
     * duplicate names the last match wins.
     */
    private void setupBodyFormDropdown(final List<FilmDetectionInfoBean.DataBean.DataListBean> dataList) {
        if (dataList == null || dataList.size() == 0) return;
        // The view is looked up again on each call, and both listeners are replaced, so they close
        // over the list passed in.
        drop_down_list_view = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        final ArrayList<String> stringList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            stringList.add(dataList.get(i).getBodyFormName());
        }
        drop_down_list_view.setItemsData(stringList);
        drop_down_list_view.setDropDownListInterface(new XCDropDownListView.IDropDownList() {
            @Override
            public void getDropDownListSelectData(String item, int position) {
                for (int i = 0; i < dataList.size(); i++) {

                    String form = dataList.get(i).getBodyFormName();
                    if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(form) && ((item).equals(form))) {
                        bodyForm = dataList.get(i).getBodyForm();
                        String carImageUrl = dataList.get(i).getCarBaseImagePath();
                        currentItems = dataList.get(i).getItems();
                        showBodyFormAdapter(currentItems);
                        loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, carImageUrl, film_detection_ftl);
                        showFilmPoints(currentItems);
                    }
                }
            }
        });

        // A new picker helper is made on each rebuild, and the click listener is replaced with one
        // bound to this list.
        pickerViewUtils = new PickerViewUtils(this);
        social_filmdetect_cartype_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In read-only mode tapping the body-form row does nothing.
                if (!readOnly) {
                    pickerViewUtils.showOptionsPicker("选择车身规格", stringList, new PickerViewUtils.InterfaceContentGoBack() {
                        @Override
                        public void contentBack(String content) {
                            social_filmdetect_cartype_et.setText(content);
                            for (int i = 0; i < dataList.size(); i++) {
                                String form = dataList.get(i).getBodyFormName();
                                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(form) && ((content).equals(form))) {
                                    // The picker path sets the shared selected position itself.
                                    // The upload callbacks use that position to attach the
                                    // returned photo to the right entry.
                                    XCDropDownListView.setSelectPosition(i);
                                    bodyForm = dataList.get(i).getBodyForm();
                                    String carImageUrl = dataList.get(i).getCarBaseImagePath();
                                    currentItems = dataList.get(i).getItems();
                                    showBodyFormAdapter(currentItems);

                                    loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, carImageUrl, film_detection_ftl);
                                    showFilmPoints(currentItems);
                                }

                            }
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Uploads the current points for reportCode and bodyForm behind a loading dialog. A returned
     * photo is shown and recorded, and manual marking is unlocked. A failure shows the message.
     * lastBodyFormName is updated after any successful reply, even one without a photo.
     */
    public void uploadFilmPhoto() {
        uploadLoadingDialog = DialogUtils.showLoadingDialog(
                this, getString(R.string.check_film_upload_loading));
        JSONObject jsonObject = filmModel.buildUploadParams(reportCode, bodyForm, currentItems);
        if (jsonObject != null) {
            filmModel.uploadFilmData(this, jsonObject, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object result) {
                    FilmDetectionUpLoadResultBean.DataBean dataBean = (FilmDetectionUpLoadResultBean.DataBean) result;
                    if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
                        uploadLoadingDialog.dismiss();
                    }
                    String photoPath = dataBean.getPhotoPath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        uploadedFromDevice = true;
                        // applyBodyFormChange runs before lastBodyFormName is moved to the new
                        // name, so it still restores the body form shown before the switch.
                        applyBodyFormChange();
                        if (filmModel.getDeviceType() != null) {
                            detectionInfo.setUploadFilm(true);
                        }
                        List<FilmDetectionInfoBean.DataBean.DataListBean> newDataList = detectionInfo.getDataList();
                        newDataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);
                        loadImage(FilmDetectionActivity.this, R.mipmap.loading_default_img, photoPath, film_detection_ftl);
                        // The points are drawn after the next layout pass, because loadImage
                        // removed them and the new background is still loading.
                        film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    } else {
                        DialogUtils.showToast(FilmDetectionActivity.this, "获取漆膜图失败！");
                    }
                    lastBodyFormName = drop_down_list_view.getDropDownListtextTv().getText().toString();
                }

                @Override
                public void onFailure(String description, Exception e) {
                    if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
                        uploadLoadingDialog.dismiss();
                    }
                    DialogUtils.showToast(FilmDetectionActivity.this, description);
                    // Only a description longer than four characters unlocks manual marking and
                    // clears the model's state. A shorter or null one leaves both untouched.
                    if (description!= null && description.length() > 4) {
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        filmModel.clear();
                    }
                }
            });
        }
    }

    /**
     * Removes the view's children (the drawn points) and sets the loaded image as the view's
     * background. Memory and disk caching are both off, so each call fetches the URL again. The
     * placeholder and the error image are the same resource id.
     */
    public void loadImage(Context context, int id, String url, final RelativeLayout view) {
        if (view == null) return;
        view.removeAllViews();

        RequestOptions options = new RequestOptions();
        options.error(id);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(id);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        view.setBackgroundDrawable(errorDrawable);
                    }
                });

    }

    /**
     * Records the user action with the report code, then starts the screen with the four extras
     * that initFilmData reads back.
     */
    public static void start(Activity activity, String vin, String reportCode,String filmType, int filmFirstFlag) {
        CheckFilePutUtils.saveUserOpt("cloud_detection_film$" + reportCode);
        Intent intent = new Intent(activity, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", filmType);
        bundle.putInt("filmFirstFlag", filmFirstFlag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Resets every part abbreviation in filmParts to an empty reading in overlapData.
     */
    private void fillOverlapDefaults() {
        for (int i = 0; i < filmParts.length; i++) {
            overlapData.put(filmParts[i], "");
        }
    }

    /**
     * Registers the gauge callbacks for the chosen device index, then starts a scan. The callbacks
     * keep deviceType to decide how readings are indexed and which connected tip is shown.
     */
    private void connectBluetooth(final int deviceType) {

        DeviceCheckCore.getDeviceCheckCore().setDeviceType(deviceType).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            @Override
            public void onDeviceFound(List<String> deviceList) {

            }

            @Override
            public void onDeviceFoundFinish(List<String> deviceList) {

            }

            @Override
            public void connected(String deviceName) {
                onDeviceConnected(deviceName, deviceType);
            }

            // The connecting dialog appears only when the core reports a device name.
            @Override
            public void connecting(String deviceName) {
                if(!TextUtils.isEmpty(deviceName)){
                    connectingDialog.show();
                }

            }


            @Override
            public void connectionFail() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                LogComUtil.logDebugChunked("tag", "连接失败");
                // bluetoothActive is cleared before the dialog is dismissed, so onDismiss does not
                // unregister the receiver a second time. It is then unregistered explicitly below.
                bluetoothActive = false;
                if (connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }
                setConnectButtonsVisibility(View.VISIBLE, View.GONE);
                DialogUtils.showToast(FilmDetectionActivity.this, "请点击“连接漆膜仪” 找到匹配的设备名称");
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }

            @Override
            public void connectionLost() {
                LogComUtil.logDebugChunked("tag", "设备丢失");
                bluetoothActive = false;
                if (connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }
                mDetectTips.setText(R.string.check_film_detection_tips);
                setConnectButtonsVisibility(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                DialogUtils.showToast(FilmDetectionActivity.this, "连接失败，请重新连接");
            }

            @Override
            public void connecting(String deviceName, String type) {
                if(!TextUtils.isEmpty(deviceName)){
                    connectingDialog.show();
                }

            }

            @Override
            public void connected(String deviceName, String type) {
                onDeviceConnected(deviceName, deviceType);
            }

            @Override
            public void onDeviceLost() {
                LogComUtil.logDebugChunked("tag", "蓝牙连接丢失");
                mDetectTips.setText(R.string.check_film_detection_tips);
                setConnectButtonsVisibility(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                DialogUtils.showToast(FilmDetectionActivity.this, "蓝牙连接丢失");
            }

            @Override
            public void readIng(String[] value) {
                // value[0] is the point number and value[1] the reading.
                LogComUtil.logDebugChunked("data=", value[0] + " == " + value[1] + value[1].toString().length());
                if (!TextUtils.isEmpty(value[1])) {
                    // Device types 1, 2 and 3 number their points from 1, while type 0 numbers
                    // from 0. Example: a point number of "3" maps to filmParts[2] for type 1 but
                    // to filmParts[3] for type 0.
                    if (deviceType == 1 || deviceType == 2||deviceType== 3) {
                        readIndex = Integer.parseInt(value[0]) - 1;
                    } else {
                        readIndex = Integer.parseInt(value[0]);
                    }
                    if (!TextUtils.isEmpty(value[1])) {
                        overlapData.put(filmParts[readIndex], value[1]);
                    }
                } else {
                    // An empty reading flags the whole batch as incomplete. It is checked when
                    // readOver arrives.
                    readIncomplete = true;
                }
            }

            @Override
            public void readOver() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                setConnectButtonsVisibility(View.VISIBLE, View.GONE);
                // A complete batch goes to the model, and its upload produces the film photo. An
                // incomplete batch is not uploaded, the flag is reset, and the readings collected
                // so far stay in overlapData.
                if (!readIncomplete) {
                    filmModel.setOverlapData(overlapData);
                    uploadFilmPhoto();
                    DialogUtils.showToast(FilmDetectionActivity.this, "漆膜数据读取完毕");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                } else {
                    readIncomplete = false;
                    DialogUtils.showToast(FilmDetectionActivity.this, "数据不全，请重连漆膜仪导入数据！");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }
            }

            @Override
            public void onDeviceNotFound() {
                DialogUtils.showLongToast(FilmDetectionActivity.this, "蓝牙设备未找到");
            }
        });

        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);

    }

    /**
     * An empty device name is ignored, leaving the connecting dialog open. Otherwise the name is
     * stored as the device serial, bluetoothActive is cleared so the dismiss keeps the receiver, a
     * tip names the gauge type, and the connect button is swapped for the import button.
     */
    private void onDeviceConnected(String deviceName, int deviceType) {
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        filmModel.setDeviceSn(deviceName);
        bluetoothActive = false;
        connectingDialog.dismiss();
        switch (deviceType) {
            case 0:
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_device_name)));
                break;
            case 1:
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_dt_device_name)));
                break;
            case 2:
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_otc_device_name)));
                break;
            case 3:
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_three_device_name)));
                break;
        }

        setConnectButtonsVisibility(View.GONE, View.VISIBLE);
        DialogUtils.showToast(FilmDetectionActivity.this, deviceName + "已连接");
    }

    /**
     * The connect and import buttons are set together as a pair, to the two visibilities passed
     * in.
     */
    private void setConnectButtonsVisibility(final int connectVisibility, final int importVisibility) {
        mBtnFilmConnect.setVisibility(connectVisibility);
        mBtnFilmConnectImport.setVisibility(importVisibility);
    }

    /**
     * Cancelling the dialog by an outside touch dismisses it. While bluetoothActive is still true,
     * that unregisters the device receiver and so aborts the pending connection.
     */
    private Dialog createConnectingDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.velvimex_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.dialog_tv_right);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.loading_pb);
        contentTextView.setText(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bluetoothActive) DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The toolbar right icon returns the user to the first step.
     */
    @Override
    protected void onClickToolbarRightIcon() {
        film_detect_prelayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickToolbarRightText() {
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors init: the bus registration is removed, the shared model from
        // initFilmData is reset, and the gauge receiver is unregistered before the superclass
        // runs.
        RxBus2.get().unregister(this);
        if (filmModel != null) {
            filmModel.resetInstance();
        }
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 重写onCreate方法，添加统计代码
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate, so the init work done during creation falls
        // inside the measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the superclass call in the instrumentation begin and end
        // markers, and otherwise leaves the default behaviour unchanged.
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
