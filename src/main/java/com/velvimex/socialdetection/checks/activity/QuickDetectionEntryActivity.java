/*
 * Runs a form screen for entering a vehicle record by hand and submitting it through
 * CloudDetectionPresenter: VIN, registration date, plate, engine number, mileage, model, location,
 * a first photo, and purchase or sale details. onCreate injects the router extras, sets the title
 * from vType, binds the click handlers and fetches a default province and city. The pickers and
 * camera flows report back through onActivityResult request codes (111, 10061, 10062, 10075,
 * 10082) or an EventBus event, and write into shared fields such as modelId, provinceCode,
 * cityCode, costWay, saleWay, carFirstImg and uploadedImageUrl. On submit, validateInput must pass
 * before buildRequestJson reads those fields and the form views into one JSON body. When vType is
 * "2" or "3", the presenter loads a saved record that fillCloudInfo writes into the form.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.XPermissionUtils;
import com.velvimex.socialdetection.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CityAndProvinceBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补录录入页
 */
@Route(path = "/cloudcheck/detection_quick")
public class QuickDetectionEntryActivity extends CypMvpBaseActivity<CloudDetectionContract.View, CloudDetectionPresenter> implements CloudDetectionContract.View {
    public NBSTraceUnit _nbs_trace;
    //注册时间
    public TextView cloud_registered_date_tv;
    //行驶里程
    public EditText cloud_engine_num_edt;
    TextView cloudTakePhotoTv;
    //选择城市
    public RelativeLayout cloud_area_layout;
    //提交按钮
    public Button cloud_upload_btn;
    //    车架号
    public EditText cloud_vin_edt;
    public ImageView cloud_registered_date_iv;
    //选择城市地址
    public TextView cloud_area_tv;
    public RelativeLayout cloud_registered_date_layout;
    //    车牌号
    public EditText cloud_license_plate_edt;
    //    扫描行驶证
    public RelativeLayout cloud_scan_driving_license_layout;
    public RelativeLayout cloud_show_driving_license_layout;
    public ImageView cloud_show_driving_license_iv;
    public ImageView cloud_take_photo_iv;

    /**
     * The three injected values are filled by ARouter.inject in initData, and their names match
     * the bundle keys used by openQuickDetection. vType selects the mode: "2" edits and loads a
     * saved record, "3" only views one, "4" only changes the title, and any other value gives the
     * supplementary stock entry title. mReportCode names the record that loadCloudInfo fetches; a
     * successful save replaces it.
     */
    @Autowired
    String uu_id;
    @Autowired
    String mReportCode;
    @Autowired
    String vType;
    //    SimpleDateFormat格式
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private DataUtil dataUtil;
    SystemUtils systemUtils;

    //省市
    private String provinceName = "";
    /**
     * The province and city names and codes start empty. They are filled either by
     * loadProvinceCity's server default or by the location picker (request 10082), which
     * overwrites the default. validateInput rejects the form until both codes are non-empty.
     */
    private String provinceCode = "";
    private String cityName = "";
    private String cityCode = "";
    /**
     * Holds the server URL of the uploaded driving-licence scan image, set by the upload callback
     * in the 10075 branch. It is sent as LicenseTagPhoto and stays empty if no scan was uploaded.
     */
    String uploadedImageUrl = "";

    /**
     * Written only by switchSaleMode. It is sent as SoldTag, chooses the tab count posted in
     * saveCloudInfoSuccess, and when it is "2" validateInput also checks the sale fields.
     */
    String saleType = "1";   //1 收货  2 出货
    private MediaView mediaView;
    private String photoFileName; // 保存的文件名
    private String photoFolder; // 保存的目录
    /**
     * A photo's full path is photoRootPath + photoFolder + "/" + photoFileName + ".jpg", and its
     * compressed copy ends in "small.jpg". With photoFolder "openPhoto" and a capture named by the
     * current millisecond count, the photo is <attachmentDir>openPhoto/<millis>.jpg. Every method
     * that rebuilds this path reads the fields at call time, so the path follows the latest
     * photoFileName.
     */
    private final String photoRootPath = PathManagerBase.attachmentDir;
    //选择的车型id
    private String modelId = "";
    private SelectPicPopupWindow picPopupWindow;
    LinearLayout root;
    private UseNatureBaseAdapter useNatureAdapter;
    TextView quickDetectBrandLayoutTv;
    ImageView firstImgIv;
    /**
     * Holds the URL of the uploaded first photo, set only by the upload callbacks in uploadPhoto
     * and showPickedImage when they return a non-empty URL. validateInput treats an empty value
     * together with an existing photo file as an upload still in progress.
     */
    private String carFirstImg = "";
    //行驶证扫描得到的图片路径
    private String imageRealName = "";
    RelativeLayout cloudScanDrivingFirstimgLayout;
    LinearLayout llSalePart;
    LinearLayout rlCheckinSalePart;
    ImageView ivFirstAdd;
    TextView tvFirstImgAdd;
    RelativeLayout quickEntryCostwayLayout;
    TextView quickEntryCostwayTv;
    RelativeLayout quickEntryCostdateLayout;
    TextView quickEntryCostdateTv;
    RelativeLayout quickDetectBrandLayout;
    RelativeLayout quickEntrySaledateLayout;
    TextView quickEntrySaledateTv;
    TextView tvQuickEntrySaleout;
    TextView tvQuickEntryCheckin;
    EditText quickEntryCostNum;
    EditText quickEntrySaleNum;
    EditText quickEntrySaleName;
    EditText quickEntryCostName;
    //    发动机号
    EditText quickEntryEngineNum;
    RelativeLayout quickEntrySalewayLayout;
    TextView quickEntrySalewayTv;

    /**
     * Sent as OtherDescription. It is set only when the sale-way dialog reports its expanded
     * option, and then holds that option's name.
     */
    public String saleDescription = "";//出售方式是否展开的描述

    /**
     * These hold the ids chosen in the purchase-way and sale-way dialogs, as strings.
     * buildRequestJson turns them into integers for SourceID and SoldType, so they must hold
     * numeric ids once set.
     */
    private String costWay = "";
    private String saleWay = "";
    @Override
    protected int bindLayoutID() {
        return R.layout.activity_quick_detection_entry;
    }

    @Override
    protected void init() {
        setToobarRightText("");
        long currentTimeMillis = System.currentTimeMillis();
        String photoFileName = currentTimeMillis + "";
    }

    /**
     * The call order matters. initData must run first because initTitle reads the injected vType
     * and the listeners use the helpers that initData creates. openEventBus is what lets onEvent
     * receive the model choice. loadProvinceCity runs last and fills the location asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initPlaceholder();
        initData();
        openEventBus();
        initTitle();
        bindClickListeners();
        loadProvinceCity();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //    选择图片来源弹窗的点击事件
    private final View.OnClickListener photoPickListener = new View.OnClickListener() {
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed before the chosen action runs, so it is not left showing over
            // the camera or gallery screen.
            picPopupWindow.dismiss();

            int viewId = v.getId();
            if (viewId == R.id.btn_take_photo) {
                // 点击拍照按钮事件
                if (PermissionUtils.isCameraAvailable()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Each capture gets a fresh file name taken from the current time in
                    // milliseconds, so a new photo does not reuse an earlier capture's file.
                    photoFileName = currentTimeMillis + "";
                    String photoFullName = photoRootPath + photoFolder + "/"
                            + photoFileName + ".jpg";
                    File sharedPhoto = new File(photoFullName);
                    // Any file already at this path is removed first. After a result,
                    // onActivityResult code 10061 checks whether the file exists, so an existing
                    // file must come only from the new capture.
                    boolean deleted = sharedPhoto.delete();
                    // Request code 10061 sends the capture result to the camera branch of
                    // onActivityResult. That branch uploads only if the file now exists at the
                    // same folder and name.
                    mediaView.captureImage(QuickDetectionEntryActivity.this, photoFolder, photoFileName,
                            10061);
                } else {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (viewId == R.id.btn_pick_photo) {
                // 点击从相册选择按钮事件
                long currentTimeMillis1 = System.currentTimeMillis();
                // The gallery flow also gets a new name, because showPickedImage passes
                // photoFolder and photoFileName to loadSelectedBitmap and builds the small copy's
                // path from them.
                photoFileName = currentTimeMillis1 + "";
                mediaView.pickImageForResult(QuickDetectionEntryActivity.this,
                        10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * On a back-key press, any mode except view-only ("3") or an empty vType shows the presenter's
     * leave dialog. The event is still passed to super afterwards, so the base class's own back
     * handling also runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
//判断按下的键是否是后退键
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (!TextUtils.isEmpty(vType) && !vType.equals("3")) {
                    presenter.showBackStopDialog();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 点击事件统一绑定
     */
    private void bindClickListeners() {
        // Opens the driving-licence scanner. The fast-double-click guard returns early so that two
        // quick taps cannot start two camera screens; the exit call still runs before that return.
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                scanDirvingLicense();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(QuickDetectionEntryActivity.this, cloud_vin_edt);
                // The keyboard is hidden first so it does not cover the date picker. The picker
                // writes the chosen date into cloud_registered_date_tv, the value validateInput
                // checks and buildRequestJson sends as carRegDate.
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, cloud_registered_date_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        quickEntryCostwayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Fetches the purchase and sale way options each time the row is tapped. On
                // success the dialog lists SellAndInstock.Instock; a null model or null data opens
                // nothing.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this).setRetrofitLoading(false).newRetrofitClient().executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                    @Override
                    public void onSucceess(WangbaoquanModel wangbaoquanModel) {
                        if (wangbaoquanModel != null && wangbaoquanModel.getData() != null) {
                            DialogUtils.showcheckedboxDialogbuy(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, new DialogUtils.ClickCallBack() {
                                @Override
                                public void onSelectClick(String name, String code, String extra, String wayId, String wayName, TextView textView, Dialog dialog, Boolean expanded) {
                                    // An empty wayName means no option is ticked, so the dialog
                                    // stays open with a toast. Otherwise the id goes to costWay
                                    // and the name to the row label.
                                    if (wayName.equals("")) {
                                        Toast.makeText(QuickDetectionEntryActivity.this, "请选择收购方式", Toast.LENGTH_LONG).show();
                                    } else {
                                        dialog.dismiss();
                                        costWay = wayId;
                                        quickEntryCostwayTv.setText(wayName);
                                        quickEntryCostwayTv.setText(wayName);
                                    }
                                }

                                @Override
                                public void onSelectClick(String name, String wayId, String wayName, TextView textView, Dialog dialog) {
                                    // This shorter callback also stores the choice, but does not
                                    // check for an empty name and does not dismiss the dialog.
                                    costWay = wayId;
                                    quickEntryCostwayTv.setText(wayName);
                                }

                                @Override
                                public void onSelectClick(String name, String code, TextView textView, Dialog dialog) {

                                }

                                @Override
                                public void onSelectClick(String name, String code, TextView textView, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

                                }

                                @Override
                                public void onSelectClick(String name, String code, String extra, int position, Boolean expanded) {

                                }
                            }, wangbaoquanModel.getData().SellAndInstock.Instock);
                        }
                    }

                    // A failed request opens no dialog and shows no message, so costWay stays as
                    // it was.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        quickEntrySalewayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same request as the purchase-way row, but the dialog lists
                // SellAndInstock.Outsale and the chosen id is stored in saleWay.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this).setRetrofitLoading(false).newRetrofitClient().executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                    @Override
                    public void onSucceess(WangbaoquanModel wangbaoquanModel) {
                       if(wangbaoquanModel!=null&&wangbaoquanModel.getData()!=null){
                           DialogUtils.showcheckedboxDialog(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   NBSActionInstrumentation.onClickEventEnter(v, this);
                                   NBSActionInstrumentation.onClickEventExit();
                               }
                           }, new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   NBSActionInstrumentation.onClickEventEnter(v, this);
                                   NBSActionInstrumentation.onClickEventExit();
                               }
                           }, new DialogUtils.ClickCallBack() {

                               @Override
                               public void onSelectClick(String name, String code, String extra, String wayId, String wayName, TextView textView, Dialog dialog, Boolean expanded) {
                                   if (wayName.equals("")) {
                                       Toast.makeText(QuickDetectionEntryActivity.this, "请选择售出方式", Toast.LENGTH_LONG).show();
                                   } else {
                                       dialog.dismiss();
                                       saleWay = wayId;
                                       quickEntrySalewayTv.setText(wayName);
                                       // Only the expanded option copies its name into
                                       // saleDescription, which is submitted as OtherDescription.
                                       if (expanded) {
                                           saleDescription = wayName;
                                       }
                                   }
                               }

                               @Override
                               public void onSelectClick(String name, String wayId, String wayName, TextView textView, Dialog dialog) {
                                   saleWay = wayId;
                                   quickEntrySalewayTv.setText(wayName);
                               }

                               @Override
                               public void onSelectClick(String name, String code, TextView textView, Dialog dialog) {

                               }

                               @Override
                               public void onSelectClick(String name, String code, TextView textView, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

                               }

                               @Override
                               public void onSelectClick(String name, String code, String extra, int position, Boolean expanded) {

                               }

                           }, wangbaoquanModel.getData().SellAndInstock.Outsale);
                       }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        quickDetectBrandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Request code 111 returns to onActivityResult, which takes ModelId from the
                // result. The visible model name is set only by onEvent code 111.
                startActivityForResult(new Intent(QuickDetectionEntryActivity.this, HotbrandsActivity.class), 111);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        quickEntrySaledateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The chosen sale date is read back from quickEntrySaledateTv, parsed with the
                // yyyy-MM-dd format in validateInput, and sent as SoldDate.
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntrySaledateTv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        quickEntryCostdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntryCostdateTv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvQuickEntryCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The check-in and sale-out tabs only switch saleType and the section shown.
                // Values already typed into the hidden sale fields stay in place.
                switchSaleMode(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvQuickEntrySaleout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchSaleMode(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The guard drops a second quick tap, so a single submission does not send the
                // save request twice.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                submitInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The screen starts in check-in mode, with saleType "1" and the sale section hidden,
        // whatever the layout shows first.
        switchSaleMode(false);
        cloudScanDrivingFirstimgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The photo source popup is anchored to root, and its buttons are handled by
                // photoPickListener.
                setHeader(root);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //停车位置参数
                Bundle bundle = new Bundle();
                //flag为页面判断值
                bundle.putInt("flag", 10082);
                // The bundle's flag and the request code are both 10082. The result branch reads
                // CantName_prov, CantName_city, provCode and cityCode and overwrites the default
                // location.
                IntentUtil.startIntentForResult(QuickDetectionEntryActivity.this, LocationCarPointActivity.class, bundle, 10082);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置文本输入框长度
        SystemUtils.setInputLimit(cloud_engine_num_edt, 4, 4, this, true);
        SystemUtils.setInputLimit(quickEntrySaleNum, 4, 4, this, true);
        SystemUtils.setInputLimit(quickEntryCostNum, 4, 4, this, true);
    }

    /**
     * ARouter.inject has to come first, because it fills uu_id, mReportCode and vType from the
     * launch extras. Everything after it only creates helpers and sets the default photo folder
     * and name.
     */
    private void initData() {
        ARouter.getInstance().inject(this);
        dataUtil = DataUtil.getInstance();
        systemUtils = new SystemUtils();
        mediaView = MediaView.getInstance();
        photoFolder = "openPhoto";
        photoFileName = "img";
    }

    /**
     * vType is read here without a null check, so the launch must supply it; openQuickDetection
     * always puts it in the bundle. Modes "2" and "3" also hide the right toolbar view and load
     * the saved record.
     */
    private void initTitle() {
        if (vType.equals("2")) {
            setToolBarTitle("云检测编辑");
            setRightViewStatus(false);
            loadCloudInfo();
        } else if (vType.equals("3")) {
            //查看详情
            setToolBarTitle("云检测信息");
            setRightViewStatus(false);
            loadCloudInfo();

        } else if (vType.equals("4")) {
            //编辑详情
            setToolBarTitle("云检测编辑");

        } else {
            setToolBarTitle("补录库存");
        }
    }

    /**
     * An empty report code means there is no saved record to show, so nothing is requested and the
     * form stays blank.
     */
    private void loadCloudInfo() {
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.showCloudInfoPresenter(this, mReportCode);
    }

    @Override
    public CloudDetectionPresenter createPresenter() {
        return new CloudDetectionPresenter(this);
    }

    /**
     * These contract callbacks are left empty; this screen ignores car-source labels, OCR results,
     * car sources and follow-up people.
     */
    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> list) {

    }

    @Override
    public void showCarSourceLabelFailuer(String msg) {

    }

    @Override
    public void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean daLanviTorDrivingLicenseOcrBean) {

    }

    @Override
    public void showOcrRecognizeFailure(String msg) {

    }

    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> list) {

    }

    @Override
    public void showCarSourceFailuer(String msg) {

    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> list) {

    }

    @Override
    public void showFollowPeopleFailuer(String msg) {

    }

    /**
     * A null or empty report code leaves everything unchanged. Otherwise it is stored, and only
     * new entries (vType neither empty, "2" nor "3") go on to post the tab event and close the
     * screen.
     */
    @Override
    public void saveCloudInfoSuccess(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        mReportCode = reportCode;
        // The tab event carries index 1 and a count of 1 for check-in or 2 for sale-out, so the
        // receiving screen can choose the matching tab.
        if ((!TextUtils.isEmpty(vType)) && (!vType.equals("2")) && (!vType.equals("3"))) {
            //通知切换tab
            CloudCheckBackTabEventData mData=new CloudCheckBackTabEventData();
            mData.setTabIndex(1);
            if (saleType.equals("1")) {
                mData.setTabCount(1);
            } else if (saleType.equals("2")) {
                mData.setTabCount(2);
            }
      CloudCheckBackTabEvent event = new CloudCheckBackTabEvent(mData);
            EventBus.getDefault().post(event);
            // The success toast, finish and the JsMyBackEvent with code 110 are delayed by 2000 ms
            // on a Handler tied to the current thread. The event posts after finish has been
            // called.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    DialogUtils.showLongToast(QuickDetectionEntryActivity.this, "提交成功");
                    QuickDetectionEntryActivity.this.finish();
                    EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                }
            }, 2000);
        }
    }

    /**
     * Save errors are shown as a long toast, and the form stays as it is so the user can submit
     * again.
     */
    @Override
    public void saveCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    /**
     * The saved record arrives from loadCloudInfo's presenter call, and fillCloudInfo both fills
     * and locks the fields.
     */
    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean cloudInfoBean) {
        fillCloudInfo(cloudInfoBean);
    }

    @Override
    public void showCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    /**
     * 行驶证识别
     */
    public void scanDirvingLicense() {
        // If the camera is usable, the scanner opens at once; otherwise permission is requested
        // first and the scanner opens only from the granted callback.
        if (PermissionUtils.isCameraAvailable()) {
            //权限已开启，直接启动相机
            startCamera();
        } else {
            // From API 23 the camera and storage permissions are requested at runtime with request
            // code 1. onRequestPermissionsResult passes the answer back to the listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //SDK>=23，需要运行时权限申请，才能获得相应权限
                XPermissionUtils.requestPermissions2(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                //成功
                                startCamera();
                            }

                            @Override
                            public void onPermissionDenied() {
                                //失败
                                Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            } else {
                // Before API 23, devices whose Build.MODEL contains both checked substrings still
                // go through the permission request; all other devices try the camera directly.
                if ((Build.MODEL.contains("MI")) && Build.MODEL.contains("5S")) {
                    XPermissionUtils.requestPermissions2(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new XPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    //成功
                                    startCamera();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    //失败
                                    Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                } else {
                    //直接尝试启动相机
                    try {
                        // Any exception from launching the camera screen is caught and shown as
                        // the permission toast, without leaving the screen.
                        startCamera();
                    } catch (Exception e) {
                        Toast.makeText(this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }


    /**
     * A new popup is created on every call, and its buttons are handled by photoPickListener. It
     * shows at the bottom of the window, centred horizontally.
     */
    public void setHeader(View v) {
        // 实例化popupwindow
        picPopupWindow = new SelectPicPopupWindow(this,
                photoPickListener);
        // 设置layout在PopupWindow中显示的位置
        picPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //提交数据
    private void submitInfo() {
        // validateInput returns true when the form is rejected, after it has shown the reason, so
        // submitInfo stops here.
        if (validateInput()) return;
        JSONObject mJsonDataCar = buildRequestJson();
        // The presenter sends the body. It reports back through saveCloudInfoSuccess or
        // saveCloudInfoFailuer.
        presenter.saveQuickInfoMode(this, mJsonDataCar);
    }


    /**
     * Builds a car object from the form views and location fields, and nests the purchase or sale
     * details under YscInputInfo. Purchase fields are always sent; sale fields are sent even in
     * check-in mode, taken from whatever the hidden views hold.
     */
    private JSONObject buildRequestJson() {
        LogComUtil.logInfoChunked("QUICK_CHECK", carFirstImg);

        YscInputInfo yscInputInfo = new YscInputInfo();
        String CarFirstImg = carFirstImg;
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String EngineNo = quickEntryEngineNum.getText().toString();
        String Mileage = cloud_engine_num_edt.getText().toString().trim();
        String Vin = cloud_vin_edt.getText().toString();
        String License = cloud_license_plate_edt.getText().toString();

        yscInputInfo.soldTag = saleType;//soldTag
        // NumDay is always sent as "0".
        yscInputInfo.numDay = "0";
        yscInputInfo.buyerName = quickEntryCostName.getText().toString().trim();//buyerName
        yscInputInfo.sourceId = costWay;//sourceId
        yscInputInfo.soldUserName = quickEntrySaleName.getText().toString().trim();//soldUserName
        yscInputInfo.instorageDate = quickEntryCostdateTv.getText().toString().trim();//instorageDate

        // Both member codes come from the logged-in user data held by CypGlobalBaseInfo.
        yscInputInfo.memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        yscInputInfo.shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        String CarLocationProvinceCode = provinceCode;
        String CarLocationCityCode = cityCode;
        String CarLocationProvince = provinceName;
        String CarLocationCity = cityName;
        // The amount is entered in units of ten thousand and sent as an int. For example, "12.5"
        // becomes 12.5 × 10000 = 125000. An empty field leaves the int at its default of 0.
        if (!quickEntryCostNum.getText().toString().equals("")) {
            yscInputInfo.costPrice = (int) (Double.valueOf(quickEntryCostNum.getText().toString()) * 10000);//costPrice
        }
        if (!quickEntrySaleNum.getText().toString().equals("")) {
            yscInputInfo.price = (int) (Double.valueOf(quickEntrySaleNum.getText().toString()) * 10000);//price
        }
        yscInputInfo.soldType = saleWay;
        yscInputInfo.soldDate = quickEntrySaledateTv.getText().toString().trim();

        JSONObject mJsonDataCar = new JSONObject();
        JSONObject mJsonDataCard = new JSONObject();
        try {
            //为登记证信息
            mJsonDataCar.put("LicenseTagPhoto", uploadedImageUrl);
            mJsonDataCar.put("Vin", Vin);
            mJsonDataCar.put("carRegDate", carRegDate);
            mJsonDataCar.put("EngineNo", EngineNo);
            mJsonDataCar.put("License", License);
            mJsonDataCar.put("Mileage", Mileage);
            mJsonDataCar.put("CarLocationProvinceCode", CarLocationProvinceCode);
            mJsonDataCar.put("CarLocationCityCode", CarLocationCityCode);
            mJsonDataCar.put("CarLocationProvince", CarLocationProvince);
            mJsonDataCar.put("CarLocationCity", CarLocationCity);
            mJsonDataCar.put("CarFirstImg", CarFirstImg);
            // ChannelId is always "fast" for records saved from this screen.
            mJsonDataCar.put("ChannelId", "fast");
            mJsonDataCar.put("CarModelId", modelId);
            //添加转卖部分的信息
            mJsonDataCar.put("YscInputInfo", mJsonDataCard);
            mJsonDataCard.put("SoldTag", "" + yscInputInfo.soldTag);
            // SourceID is left out when no purchase way is chosen, and is sent as an integer
            // otherwise.
            if (!yscInputInfo.sourceId.equals("")) {
                mJsonDataCard.put("SourceID", Integer.valueOf(yscInputInfo.sourceId));
            }
            mJsonDataCard.put("InstorageDate", "" + yscInputInfo.instorageDate);
            mJsonDataCard.put("Price", yscInputInfo.price);
            mJsonDataCard.put("SoldDate", "" + yscInputInfo.soldDate);
            mJsonDataCard.put("OtherDescription", saleDescription);
            // Unlike SourceID, SoldType is always present: an integer when a sale way is chosen,
            // an empty string when not.
            if (!yscInputInfo.soldType.equals("")) {
                mJsonDataCard.put("SoldType", Integer.valueOf(yscInputInfo.soldType));
            }else {
                mJsonDataCard.put("SoldType", "");
            }
            mJsonDataCard.put("BuyUserName", "" + yscInputInfo.buyerName);
            mJsonDataCard.put("CostPrice", yscInputInfo.costPrice);

            mJsonDataCard.put("NumDay", "" + yscInputInfo.numDay);
            mJsonDataCard.put("SoldUserName", "" + yscInputInfo.soldUserName);

            mJsonDataCard.put("MemberCode", "" + yscInputInfo.memberCode);
            mJsonDataCard.put("ShopMemberCode", "" + yscInputInfo.shopMemberCode);

        } catch (JSONException e) {
            // If a put fails, the error is printed and the partly filled object is still returned
            // and submitted.
            e.printStackTrace();
        }
        return mJsonDataCar;
    }
    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails. It
     * returns true to block the submit and false only when everything passes; the chain ends at
     * the first failure.
     */
    private boolean validateInput() {
        long currentTimeMillis = System.currentTimeMillis();
        // 30L × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That is past the int limit, so the L
        // suffix keeps the arithmetic in long. nowData is the earliest sale date accepted.
        Date nowData = new Date(currentTimeMillis - 30L * 24 * 60 * 60 * 1000);
        Date now = new Date(currentTimeMillis);
        String photoFullName = photoRootPath + photoFolder + "/"
                + photoFileName + ".jpg";
        File sharedPhoto = new File(photoFullName);

        // The photo file is deleted by the upload callback, so while it still exists and
        // carFirstImg is empty the upload has not finished. Only the file's presence triggers this
        // check.
        if (sharedPhoto.exists() && (carFirstImg.equals(""))) {
            LogComUtil.logInfoChunked("QUICK_CHECK", "图片未上传");
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片未上传");
        } else if (TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入VIN码");
        } else if (!presenter.isValidVin(cloud_vin_edt)) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入17位VIN码");
        }else if (TextUtils.isEmpty(modelId)) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择车牌车系");
        }else if (TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择注册时间");
        }else if (TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入车牌号");
        }else if (TextUtils.isEmpty(quickEntryEngineNum.getText().toString())) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入发动机号");
        }else if (TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入行驶里程");
        }
        else if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode)) {
            // In sale-out mode the seller, sale date, sale way and a sale amount above zero are
            // also required. For example, "0" or "0.0" fails the > 0 check.
            if (saleType.equals("2")) {
                if (TextUtils.isEmpty(quickEntrySaleName.getText().toString().trim())) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入售出人");
                    return true;
                }
                if (TextUtils.isEmpty(quickEntrySaledateTv.getText().toString().trim())) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入出售时间");
                    return true;
                }
                if (TextUtils.isEmpty(saleWay)) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择出售方式");
                    return true;
                }
                if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim())) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入售出金额");
                    return true;
                } else {
                    String sprice = quickEntrySaleNum.getText().toString().trim();
                    if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim()) || !(Float.valueOf(sprice) > 0)) {
                        DialogUtils.showToast(QuickDetectionEntryActivity.this, "售出金额必须大于0");
                        return true;
                    }

                }

                try {
                    // Both dates are parsed with yyyy-MM-dd. Each check below returns true on its
                    // own failure, while an exception thrown by the parsing skips the date rules.
                    Date strcostTime = dateFormat.parse(quickEntrySaledateTv.getText().toString().trim());
                    Date costTime = dateFormat.parse(quickEntryCostdateTv.getText().toString().trim());
                    String[] strcostTimes = quickEntrySaledateTv.getText().toString().trim().split("-");
                    String[] costTimes = quickEntryCostdateTv.getText().toString().trim().split("-");


                    // The purchase date must fall strictly before the sale date, so equal dates
                    // fail. The sale date must then lie between 30 days ago and now. For example,
                    // buying 12 days ago and selling 10 days ago passes, while a sale 31 days ago
                    // fails.
                    if (costTime == null || !(costTime.before(strcostTime))) {
                        DialogUtils.showToast(this, "收购时间必须在出售时间之前");
                        return true;
                    } else if (strcostTime == null || strcostTime.before(nowData) || now.before(strcostTime)) {
                        DialogUtils.showToast(this, "出售时间选择错误，必须在当前时间的30天内");
                        return true;
                    }
                } catch (Exception ex) {
                }
            }


            // The purchase buyer, date, way and amount are required in both modes and are checked
            // after the sale rules.
            if (TextUtils.isEmpty(quickEntryCostName.getText().toString().trim())) {
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购人");
            } else if (TextUtils.isEmpty(quickEntryCostdateTv.getText().toString().trim())) {
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购时间");
            } else if (TextUtils.isEmpty(costWay)) {
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择收购方式");
            } else if (TextUtils.isEmpty(quickEntryCostNum.getText().toString().trim())) {
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购金额");
            } else {
                // This is the only path that returns false and so lets the submit go ahead.
                return false;
            }
        } else {
            // Reached when either location code is still empty, for example when the default
            // location request failed and no place was picked.
            DialogUtils.showToast(this, "请选择所在地");
        }

        // Every branch that showed a toast falls through to here and blocks the submit.
        return true;
    }

    @Override
    protected void onResume() {
        // These lifecycle overrides only wrap the base call with the tracing SDK's begin and end
        // calls.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //在这个里面打开相机
    private void startCamera() {
        // Opens the scanner screen. Its result comes back under request code 10075 with the VIN,
        // the image path and the other recognised licence fields.
        Intent intent = new Intent(QuickDetectionEntryActivity.this, CameraActivity.class);
        //nMainId为行驶证扫描的第一个页面，需传值为6
        intent.putExtra("nMainId", 6);
        //传入授权需要的验证码 devcode
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent, 10075);
    }


    /**
     * Asks the server for a default province and city. An empty HashMap means no query parameters.
     * A failure is ignored, leaving the location empty until the user picks one.
     */
    public void loadProvinceCity() {
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().executeGet("Api/YscMisc/GetProvinceAndCity", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
            @Override
            public void onSucceess(CityAndProvinceBean model) {

                // The values are copied when either code is present, and a missing one stays null.
                // The label is set only when both names are non-null, so a half-filled answer
                // leaves it unchanged.
                if (model.getData().getProvinceCode() != null || model.getData().getCityCode() != null) {
                    provinceName = model.getData().getProvinceName();
                    cityName = model.getData().getCityName();
                    provinceCode = model.getData().getProvinceCode();
                    cityCode = model.getData().getCityCode();
                    if (provinceName != null && cityName != null) {
                        cloud_area_tv.setText(provinceName + "  " + cityName);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera request of XPermissionUtils is answered here.
        XPermissionUtils.onRequestPermissionsResult(grantResults);
    }

    /**
     * Sends each result by the request code its launcher used: 111 model picker, 10061 camera,
     * 10062 gallery, 10075 licence scanner, 10082 location picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only ModelId is kept from the picker result; the brand and series ids are read but
            // not used. The result's Intent may be null when the picker is cancelled, and then
            // modelId is left unchanged.
            case 111:
                if (data != null) {
                    String BrandId = data.getStringExtra("BrandId");
                    String SeriesId = data.getStringExtra("SeriesId");
                    //车系车型选择
                    modelId = data.getStringExtra("ModelId");

                }
                break;
            // 拍照返回
            case 10061:
                // The camera result code is not checked. The upload starts only if the file now
                // exists at the path built from the current photoFolder and photoFileName.
                String photoFullName = photoRootPath + photoFolder + "/"
                        + photoFileName + ".jpg";
                File sharedPhoto = new File(photoFullName);
                if (sharedPhoto.exists()) {
                    uploadPhoto();
                }
                break;
            // 相册选择返回
            case 10062:
                // Needs both an Intent and a content URI; a cancelled pick returns without
                // changes.
                if (data != null && data.getData() != null) {
                    showPickedImage(data);
                }
                break;
            // 行驶证扫描返回
            case 10075:
                if (data != null) {
                    String recogResult = data.getStringExtra("recogResult");
                    // The recogResult extra is written into the VIN field, so it is checked by
                    // validateInput like a typed VIN.
                    cloud_vin_edt.setText(recogResult);
                    imageRealName = data.getStringExtra("imageRealName");
                    // The scanned image is uploaded as it is, without the compressed copy used for
                    // the first photo. The callback stores the URL it returns in uploadedImageUrl,
                    // which is later sent as LicenseTagPhoto.
                    presenter.uploadImage(QuickDetectionEntryActivity.this, "ReportPicture", "11", "", new File
                            (imageRealName), new InterfaceManage.CallBackUpdateImageResult() {
                        @Override
                        public void getCallBackUpdateImageResult(String patchImgUrl, String flag) {
                            uploadedImageUrl = patchImgUrl;
                        }
                    });
                    // With an image path, the preview replaces the camera prompt and tapping it
                    // rescans. Without one, the scan row stays visible and the preview is hidden.
                    if (!TextUtils.isEmpty(imageRealName)) {
                        Glide.with(this).load(imageRealName).into(cloud_show_driving_license_iv);
                        cloud_take_photo_iv.setVisibility(View.GONE);
                        cloudTakePhotoTv.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                scanDirvingLicense();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }
                    String brandModeNum = data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNature = data.getStringExtra("useNature");
                    String owner = data.getStringExtra("owner");
                    // Stays -1 when useNature is empty or matches no entry, and that -1 is passed
                    // to the adapter.
                    int positionUseNature = -1;
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> usageTypes = dataUtil.getUsageTypes();
                        if (usageTypes != null && usageTypes.size() > 0) {
                            for (int i = 0; i < usageTypes.size(); i++) {
                                // Here the recognised text is matched against each usage type's
                                // "value". The entry's "pos" string is parsed as the grid
                                // position.
                                if (useNature.equals(usageTypes.get(i).get("value"))) {
                                    String selectId = usageTypes.get(i).get("id");
                                    positionUseNature = Integer.parseInt(usageTypes.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }

                    // These extras overwrite anything already typed in the registration date,
                    // plate and engine number fields.
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    quickEntryEngineNum.setText(engineNum);
                    if (useNatureAdapter != null) {
                        useNatureAdapter.setSelectedPosition(positionUseNature);
                        useNatureAdapter.notifyDataSetChanged();
                    }

                }
                break;
            // The picked names and codes replace the server default. The label joins the two names
            // with two spaces.
            case 10082:
                if (data != null) {
                    Bundle b = data.getExtras(); //data为Intent对象
                    if (b != null) {
                        provinceName = b.getString("CantName_prov");
                        cityName = b.getString("CantName_city");
                        provinceCode = b.getString("provCode");
                        cityCode = b.getString("cityCode");
                        cloud_area_tv.setText(provinceName + "  " + cityName);
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Shows the new photo, writes a compressed copy named <photoFileName>small.jpg, and uploads
     * that copy. Both files are deleted in the upload callback, whether the upload worked or not.
     */
    public void uploadPhoto() {
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        String photoFullName = photoRootPath + photoFolder + "/"
                + photoFileName + ".jpg";
        String smallPhotoName = photoRootPath + photoFolder + "/"
                + photoFileName + "small.jpg";
        // The full-size file is decoded so NativeUtil can write the compressed copy from the
        // bitmap.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoFullName);

         ImageHelper.getInstance()
                .load(photoFullName, firstImgIv);
        NativeUtil.compressBitmap(bitmap, smallPhotoName);

        File file = new File(smallPhotoName);
        // If the compressed copy was not written, no upload starts and carFirstImg keeps its
        // earlier value.
        if (file.exists() && file.isFile()) {
            this.presenter.uploadImage(QuickDetectionEntryActivity.this, "ReportPicture", "11", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String patchImgUrl, String flag) {
                    LogComUtil.logInfoChunked("QUICK_CHECK", "图片上传路径" + patchImgUrl);
                    // An empty URL counts as a failed upload: a toast asks for a new upload and
                    // carFirstImg is left as it was.
                    if (!patchImgUrl.equals("")) {
                        carFirstImg = patchImgUrl;
                    } else {
                        DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                    }
                    String photoFullName = photoRootPath + photoFolder + "/"
                            + photoFileName + ".jpg";
                    File sharedPhoto = new File(photoFullName);
                    File scompressFile = new File(smallPhotoName);
                    // The photo file is deleted even after a successful upload. This is what lets
                    // validateInput tell a finished upload (no file) from one still running (file
                    // present, no URL).
                    boolean deleteSS = sharedPhoto.delete();
                    boolean deleteS = scompressFile.delete();
                }
            });
        }

    }

    /**
     * Sets saleType to "2" for sale-out or "1" for check-in. It also swaps the highlighted tab's
     * background and text colour, and shows llSalePart only in sale-out mode.
     */
    private void switchSaleMode(Boolean isSaleOut) {
        if (isSaleOut) {
            saleType = "2";
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.VISIBLE);
        } else {
            saleType = "1";
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a gallery pick the same way as uploadPhoto handles a capture. The difference is that
     * the bitmap comes from loadSelectedBitmap, using the current folder and file name.
     */
    public void showPickedImage(Intent data) {
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        Bitmap bitmap = mediaView.loadSelectedBitmap(QuickDetectionEntryActivity.this,
                data, photoFolder, photoFileName);
        // A null bitmap means the picked image could not be loaded. The user is asked to choose
        // again and nothing is uploaded.
        if (bitmap == null) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片异常，请重新选择图片");
        } else {
            firstImgIv.setScaleType(ImageView.ScaleType.FIT_XY);
            firstImgIv.setImageBitmap(bitmap);
            final String smallPhotoName = photoRootPath + photoFolder + "/"
                    + photoFileName + "small.jpg";
            NativeUtil.compressBitmap(bitmap, smallPhotoName);

            File file = new File(smallPhotoName);
            if (file.exists() && file.isFile()) {
                this.presenter.uploadImage(QuickDetectionEntryActivity.this, "ReportPicture", "11", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                    @Override
                    public void getCallBackUpdateImageResult(String patchImgUrl, String flag) {
                        LogComUtil.logInfoChunked("QUICK_CHECK", "图片上传路径" + patchImgUrl);
                        if (!patchImgUrl.equals("")) {
                            carFirstImg = patchImgUrl;
                        } else {
                            DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                        }
                        String photoFullName = photoRootPath + photoFolder + "/"
                                + photoFileName + ".jpg";
                        File sharedPhoto = new File(photoFullName);
                        File scompressFile = new File(smallPhotoName);

                        boolean deleteSS = sharedPhoto.delete();
                        boolean deleteS = scompressFile.delete();
                    }
                });
            }

        }
    }

    public static void openQuickDetection(Activity activity, String mUuId, String mReportCode, String vTyper) {
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", mUuId);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vTyper);
        IntentUtil.aRouterIntent(activity , "/cloudcheck/detection_quick", bundle);
    }
    /**
     * A null record leaves the form as it is. Otherwise the key fields are locked before they are
     * filled from the record.
     */
    private void fillCloudInfo(ShowCloudDetectionInfoBean.DataBean cloudInfoBean) {
        if (cloudInfoBean == null) {
            return;
        }
        // lockFields runs first, so the saved VIN, registration date, plate and engine fields are
        // read-only when they are shown.
        lockFields();
        //行驶证正副页照片
        String licensePhotoPath = cloudInfoBean.getLicensePhotoPath();
        // The saved licence image is shown only when the path ends in jpg or png; other paths
        // leave the scan row as it was.
        if (!TextUtils.isEmpty(licensePhotoPath) && (licensePhotoPath.endsWith("jpg") || licensePhotoPath.endsWith("png"))) {
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            ImageHelper.getInstance().load(licensePhotoPath, cloud_show_driving_license_iv);

        }

        //车架号
        cloud_vin_edt.setText(cloudInfoBean.getVin());
        //注册日期
        cloud_registered_date_tv.setText(cloudInfoBean.getCarRegDate() + "");


        //车牌号
        cloud_license_plate_edt.setText(cloudInfoBean.getLicense());

        cloud_engine_num_edt.setText(cloudInfoBean.getEngineNo());

        //使用性质
        String purpose = cloudInfoBean.getPurpose();
        // Starts at 0, unlike the scanner branch's -1, so a missing or unmatched purpose selects
        // the first grid position.
        int position1 = 0;
        if (!TextUtils.isEmpty(purpose)) {
            ArrayList<HashMap<String, String>> usageTypes = dataUtil.getUsageTypes();
            if (usageTypes != null && usageTypes.size() > 0) {
                for (int i = 0; i < usageTypes.size(); i++) {
                    // A saved record's purpose is compared with each usage type's "id", while a
                    // scan result is compared with "value".
                    String useNature = usageTypes.get(i).get("id");
                    if (!TextUtils.isEmpty(useNature) && useNature.equals(purpose)) {
                        position1 = Integer.parseInt(usageTypes.get(i).get("pos"));
                        break;
                    }
                }
            }
        }

        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(position1);
            useNatureAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Disables the VIN, registration date, plate and engine fields, and hides the date arrow so
     * the record's identity cannot be changed.
     */
    private void lockFields() {
        cloud_vin_edt.setEnabled(false);
        cloud_registered_date_layout.setEnabled(false);
        cloud_registered_date_tv.setEnabled(false);
        cloud_registered_date_iv.setVisibility(View.GONE);
        cloud_license_plate_edt.setEnabled(false);
        cloud_engine_num_edt.setEnabled(false);
        // Replaces the grid's item listener with one that does nothing, so taps no longer change
        // the usage type.
        useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    //事件绑定

    public void onEvent(JsMyBackEvent event) {
        // Receives events through the EventBus registration made in onCreate. Code 111 carries the
        // chosen model as its payload, and this is the path that sets the visible model name as
        // well as modelId.
        if (event != null) {
            switch (event.code) {
                case 111:
                    // Code 111 assumes the payload is a CarModelListBean; any other payload type
                    // makes the cast throw ClassCastException.
                    BrandModleBean.DataBean.CarModelListBean data = (BrandModleBean.DataBean.CarModelListBean) event.payload;
                    String BrandIds = data.getBrandId() + "";//车牌车系选择id
                    String SeriesIds = data.getSeriesId() + "";//车牌车系选择id
                    modelId = data.getModelId() + "";//车牌车系选择id
                    quickDetectBrandLayoutTv.setText(data.getModelName());
                    break;

            }
        }
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    private void initPlaceholder() {
    }

    /**
     * A repeated quick tap is dropped. View-only mode ("3") closes at once, while every other
     * mode, including an empty vType, asks through the presenter's leave dialog.
     */
    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
            finish();
        } else {
            presenter.showBackStopDialog();
        }
    }

    /**
     * 使用NBSAppAgent_onKeyDownStart插入的代码
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 提交时的收购/出售信息
     */
    static class YscInputInfo {
        /**
         * A holder for the purchase and sale values that buildRequestJson copies into the nested
         * JSON. The two int amounts stay 0 when their fields are left empty.
         */
        int costPrice;
        String buyerName;
        String sourceId;
        String instorageDate;
        String soldDate;
        /**
         * Holds saleType, so it is "1" for check-in or "2" for sale-out.
         */
        String soldTag;
        String memberCode;
        String shopMemberCode;
        String numDay;
        String soldUserName;
        int price;
        String soldType;
    }

    /**
     * The right toolbar icon has no action on this screen.
     */
    @Override
    protected void onClickToolbarRightIcon() {

    }
}
