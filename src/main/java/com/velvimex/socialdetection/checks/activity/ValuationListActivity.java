/*
 * Drives one screen for a vehicle valuation record in three modes chosen by the routed vType:
 * creating a new record, resubmitting a loaded one, or viewing one read-only. In init, mode 1 asks
 * the presenter for a blank template, whose image categories arrive through showValuationInfo.
 * Modes 2 and 3 query the existing record and fill the form through showQueryValuationList and
 * fillForm. Region picks, driving licence scans and photo picks come back through
 * onActivityResult, keyed by request code, and bus events replace the shared valuationInfo that
 * the image adapter draws. On submit, validateForm gates the flow; then either the form and image
 * JSON are built and sent, or the record goes to the presenter for photo upload, with
 * valuationInfo, purposeId and the region ids read from whatever the latest response, dialog or
 * result left in them.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.adapter.ValuationExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.velvimex.socialdetection.checks.presenter.ValuationListPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on a router path, so it can be opened by URI with vType and evaluationNo as query
 * parameters; upLoadResult reopens this same path with vType=1 to start another record.
 */
@Route(path = "/valuation/list")
public class ValuationListActivity extends CypMvpBaseActivity<ValuationListContract.View,ValuationListPresenter> implements ValuationListContract.View{
    /**
     * 评估报告编码
     */
    private String reportNo;
    /**
     * 评估编码
     */
    private String valuationNoOfReport;

    /**
     * 标示 model 1--创建评估单 2---重新评估 3---查看评估单
     */
    @Autowired
    String vType;
    /**
     * 标示 评估编码
     */
    @Autowired
    String evaluationNo;

    /**
     *  评估单详情图片的适配器
     */
    private ValuationExpandableListAdapter valuationAdapter;
    /**
     * 评估单详细信息
     */
    private ValuationInfoBean.DataBean valuationInfo;

    /**
     * 跳转拍照类
     */
    private MediaView mediaView;
    /**
     * 标示 保价来源
     */
    private String sourceType="1";

    /**
     * 以下为评估单填充字段
     */
    public LinearLayout rejectLayout;
    public TextView rejectReasonText;
    public LinearLayout backLayout;
    public TextView titleText;
    public EditText ownerNameEdit;
    public EditText ownerTelEdit;
    public RelativeLayout locationLayout;
    public TextView locationText;
    /**
     * Its checked state decides which inputs supply the licence, VIN and report number in both
     * JSON builders, which checks validateForm runs, and which branch submitValuation takes.
     */
    public CheckBox hasReportCheck;
    public LinearLayout reportLayout;
    public EditText reportNoEdit;
    public EditText licenseEdit;
    public EditText frameNoEdit;
    public LinearLayout noReportLayout;
    /**
     * Hidden once a licence image is shown in licenseImage, and shown again when a scanned image
     * cannot be decoded.
     */
    public RelativeLayout scanLayout;
    public ImageView licenseImage;
    public EditText plateVinEdit;
    public EditText brandModelEdit;
    public TextView registerTimeText;
    public EditText plateNoEdit;
    public EditText engineNoEdit;
    public TextView useNatureText;
    /**
     * Gets a new ValuationExpandableListAdapter on every setupExpandableList call, so any earlier
     * adapter state is replaced along with the record it was built from.
     */
    public BaseExpandableListView imageExpandableList;
    public CheckBox otherServiceCheck;
    public TextView agreementText;
    public Button submitButton;
    /**
     * 省份
     */
    private String provinceName;
    /**
     * Numeric code held as text, filled from the region picker extras or from the loaded record;
     * buildSaveJson parses it with Integer.valueOf and sends 0 when it is null or empty, so any
     * other value must be a decimal integer.
     */
    private String provinceId;
    /**
     * 城市
     */
    private String cityName;
    /**
     * Follows the same rules as provinceId: text from the picker or the record, parsed to an int
     * for carOwnerCityId, and sent as 0 when empty.
     */
    private String cityId;
    /**
     * 使用属性对应的id
     */
    private String purposeId;

    /**
     * 地区选择返回的数据
     */
    private Bundle resultBundle;

    /**
     * 查询评估单详情
     */
    private void loadValuationList() {
        // Sends a query only when evaluationNo is non-empty, so modes 2 and 3 opened without one
        // leave the form blank. A missing login bean or a missing code sends an empty string under
        // that key instead of skipping it.
        LogComUtil.logInfoChunked("evaluationNo->", this.evaluationNo);
        if (!TextUtils.isEmpty(this.evaluationNo)) {
            String managerID = "";
            if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
            ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null )
            ) {
                managerID = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
            String memberCode = "";
            if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
            ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null )
            ) {
                memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            }
            JSONObject queryJson = new JSONObject();
            try {
                queryJson.put( "evaluationNo", this.evaluationNo );
                queryJson.put( "thirdMemberCode", managerID );
                queryJson.put( "memberCode", memberCode );//交易大厅登陆用户ID
                // The query sends channel as the string "2", while buildSaveJson sends channel as
                // the number 2.
                queryJson.put( "channel", "2" );//交易大厅标示
            } catch (JSONException e) {
                e.printStackTrace();
            }

            presenter.queryValuationListPresenter( this, queryJson.toString() );
        }


    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Bound from onCreate after super.onCreate has run init, so every view field must already
        // be set by then. Disabled views deliver no clicks, which is how mode 3 keeps these
        // handlers from firing.
        backLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        locationLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Request code 10099 routes the picker's reply to the matching case in
                // onActivityResult, which reads the region names and codes from the returned
                // extras; the bundle sent here is empty.
                IntentUtil.startIntentForResult( ValuationListActivity.this, DetectionLocationActivity.class, bundle, 10099 );
            }
        } );

        // Shows exactly one of the two groups: the report inputs, or the manual vehicle inputs.
        // When fillForm's setChecked changes the state, this listener runs, so a loaded record
        // shows the group that matches its report type.
        hasReportCheck.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    reportLayout.setVisibility( View.VISIBLE );
                    noReportLayout.setVisibility( View.GONE );

                } else {

                    reportLayout.setVisibility( View.GONE );
                    noReportLayout.setVisibility( View.VISIBLE );
                }

            }
        } );


        scanLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDirvingLicense();
            }
        } );

        submitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 submits only once valuationInfo exists; in that mode it is set by
                // showValuationInfo or a bus event. Mode 2 first needs presenter.checkPhotoStatus
                // to return true and then asks for confirmation. Any other vType does nothing
                // here.
                if ((!TextUtils.isEmpty(vType) && vType.equals("1"))) {
                    if (valuationInfo != null) {
                        submitValuation(valuationInfo);
                    }
                } else if ((!TextUtils.isEmpty(vType) && vType.equals("2"))) {
                    //检查照片状态
                    if(presenter.checkPhotoStatus(valuationInfo)){
                        showModifyConfirmDialog();
                    }

                }
            }
        } );

        registerTimeText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes into registerTimeText; validateForm later rejects the text
                // unless DisplayUtil.isValidDate accepts it.
                presenter.showDatePicker( registerTimeText );
            }
        } );
        useNatureText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlatformDialog();
            }
        } );
    }

    private void setAgreementSpan() {
        // The string is 20 characters long: the opening full-width bracket of the book title sits
        // at index 7, and the closing full-width parenthesis is the last character.
        SpannableString spannableString = new SpannableString( "保价服务（同意《268V保价赔偿协议》）" );
        ForegroundColorSpan colorSpan = new ForegroundColorSpan( Color.parseColor( "#FF00CE8A" ) );
        // Colours the range [7, 19), which covers the bracketed agreement title including both
        // title brackets and leaves the closing parenthesis uncoloured. EXCLUSIVE_EXCLUSIVE keeps
        // the span from growing if text is inserted at either end.
        spannableString.setSpan( colorSpan, 7, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        agreementText.setText( spannableString );
    }

    /**
     * 设置查看模式的文本框不可用
     */
    private void setReadOnlyMode(){
        // Acts only in mode 3; fillForm calls it after building the image list, so the list is
        // disabled as well.
        if((!TextUtils.isEmpty(vType) && vType.equals("3"))){
            ownerNameEdit.setEnabled(false);
            ownerTelEdit.setEnabled(false);
            locationLayout.setEnabled(false);
            locationText.setEnabled(false);
            hasReportCheck.setEnabled(false);
            reportNoEdit.setEnabled(false);
            licenseEdit.setEnabled(false);
            frameNoEdit.setEnabled(false);
            scanLayout.setEnabled(false);
            // Stays enabled so that its click listener, which opens the driving licence dialog,
            // still works while every input is locked.
            licenseImage.setEnabled(true);
            plateVinEdit.setEnabled(false);
            brandModelEdit.setEnabled(false);
            registerTimeText.setEnabled(false);
            plateNoEdit.setEnabled(false);
            engineNoEdit.setEnabled(false);
            useNatureText.setEnabled(false);
            otherServiceCheck.setEnabled(false);
            imageExpandableList.setEnabled(false);
        }
    }


    private void showPlatformDialog() {


        // Each map is read here by its "id" and "value" keys; the same list is used to translate a
        // scanned use nature back into an id in onActivityResult.
        final List<HashMap<String, String>> usageTypes = presenter.getUsageTypes();
        final Dialog dialog = new Dialog( ValuationListActivity.this );
        dialog.setTitle( "提示" );
        View view = LayoutInflater.from( ValuationListActivity.this ).inflate(
                R.layout.check_open_plat_form_spinner_listview, null );

        ListView mapListView = ( ListView ) view.findViewById( R.id.open_plat_form_spinner_lv );

        // Binds each map's "value" entry to spinner_tv, so row positions match indexes into
        // usageTypes.
        SimpleAdapter simpleAdapter = new SimpleAdapter( ValuationListActivity.this, usageTypes,
                R.layout.check_open_plat_form_spinner_item, new String[]{ "value" },
                new int[]{ R.id.spinner_tv } );

        mapListView.setAdapter( simpleAdapter );
        mapListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter( view, i, this );
                // Picking a row stores the id for the JSON and shows the label, then closes the
                // dialog; purposeId keeps its previous value if the dialog is cancelled.
                purposeId = usageTypes.get( i ).get( "id" );
                useNatureText.setText( usageTypes.get( i ).get( "value" ) );
                dialog.cancel();
                NBSActionInstrumentation.onItemClickExit();
            }

        } );
        dialog.setContentView( view );
        // Touching outside does not close the dialog, so it ends by picking a row or by a back
        // press, which cancels a Dialog by default.
        dialog.setCanceledOnTouchOutside( false );
        dialog.show();

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_valuation_list;
    }

    /**
     * Returns true when a check fails, after showing its toast, and false when all pass. Checks
     * run in order and stop at the first failure: owner, phone, region, then either the report
     * group or the manual vehicle group.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(this.ownerNameEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入姓名");
            return true;
        } else if (TextUtils.isEmpty(this.ownerTelEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入联系人电话");
            return true;
        } else if (presenter.isValidPhone(this.ownerTelEdit)) {
            return true;
        } else if (TextUtils.isEmpty(this.locationText.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请选择地区");
            return true;
        } else if (this.hasReportCheck.isChecked()) {
            if (TextUtils.isEmpty(this.reportNoEdit.getText().toString())) {
                DialogUtils.showToast(ValuationListActivity.this, "请输入评估报告编码");
                return true;
            } else if (TextUtils.isEmpty(this.licenseEdit.getText().toString())) {
                DialogUtils.showToast(ValuationListActivity.this, "请输入车牌号");
                return true;
            } else if (!TextUtils.isEmpty(this.frameNoEdit.getText().toString())) {
                return false;
            } else {
                DialogUtils.showToast(ValuationListActivity.this, "请输入车架/VIN");
                return true;
            }
        } else if (TextUtils.isEmpty(this.plateVinEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入VIN码");
            return true;
        } else if (TextUtils.isEmpty(this.brandModelEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入品牌型号");
            return true;
        } else if (TextUtils.isEmpty(this.registerTimeText.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请选择注册时间");
            return true;
        } else if (TextUtils.isEmpty(this.plateNoEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入车牌号");
            return true;
        } else if (TextUtils.isEmpty(this.engineNoEdit.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入发动机号");
            return true;
        } else if (TextUtils.isEmpty(this.useNatureText.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请选择使用性质");
            return true;
        } else if (!presenter.isValidVin(this.plateVinEdit)) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入17位VIN码");
            return true;
        } else if (!DisplayUtil.isValidDate(registerTimeText.getText().toString())) {
            DialogUtils.showToast(ValuationListActivity.this, "请输入正确的时间格式");
            return true;
        } else {

            return false;
        }

    }

    /**
     * 请求保价信息
     */
    private void requestValuationInfo() {
        // Always asks with sourceType "1"; in modes 2 and 3 showValuationInfo drops the reply.
        presenter.sendValuationInfo(ValuationListActivity.this,sourceType);

    }


    @Override
    protected void init() {
        /*注册RxBus2总线*/
        RxBus2.get().register(this);
        // A shared singleton, also handed to each adapter; case 10062 reads its stored requestCode
        // and resultCode to find which photo slot a picked image belongs to.
        mediaView = MediaView.getInstance();
        LogComUtil.logInfoChunked("vType->", vType);
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("1")) {//创建保价单
                this.titleText.setText( this.getString( R.string.valuation_create_valuation_list ) );
                requestValuationInfo();
            } else if (vType.equals("2")) {//重新保价单
                this.titleText.setText( this.getString( R.string.valuation_modify_valuation_list ) );
                loadValuationList();
            } else if (vType.equals("3")) {//查看保价单
                this.titleText.setText( this.getString( R.string.valuation_look_valuation_list ) );
                loadValuationList();
            }
        }
        // Runs after the mode branch in every mode except 1, which already requested it above. In
        // modes 2 and 3 the detail query is also in flight, and only the detail response sets
        // valuationInfo and the list there.
        if (TextUtils.isEmpty(vType) || !vType.equals("1")) {
            requestValuationInfo();
        }
        // Runs in every mode, including an empty or unknown vType.
        setAgreementSpan();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code used when starting a screen: 10099 for the region
        // picker, 10075 for the licence scan and 10062 for a photo pick handled by mediaView. The
        // 10099 case falls through into default, which only breaks.
        switch (requestCode) {
            case 10062:
                if (( data != null ) && ( data.getData() != null )
                        ) {
                    mediaView.handleSelectedPhoto( this, data, new InterfaceManage.CallBackSelectPhotoResult() {
                        @Override
                        public void onCallBackSelectPhotoResult(Bitmap bitmap, String picPath) {
                            /*更新本地照片路径*/
                            if (valuationInfo != null) {
                                // mediaView.getRequestCode is used as the category index and
                                // getResultCode as the photo index within that category.
                                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBean = valuationInfo.getImageCategories()
                                        .get( mediaView.getRequestCode() ).getImageInfos();

                                if ((imageInfosBean != null) && ( imageInfosBean.size() > 0 )
                                        ) {
                                    // Only in-range photo indexes are written. With three photos
                                    // in the category, resultCode 2 updates the third entry's
                                    // local path, while 3 changes nothing, though the adapter is
                                    // still refreshed.
                                    if (mediaView.getResultCode() <= ( imageInfosBean.size() - 1 )
                                            ) {
                                        imageInfosBean.get( mediaView.getResultCode() ).setLocalPhotoPath( picPath );
                                    }
                                }
                                /*刷新界面*/
                                if (valuationAdapter != null) {
                                    valuationAdapter.setValuationInfo( valuationInfo );
                                }
                            }

                        }

                        @Override
                        public void onFailure(String des) {
                            DialogUtils.showToast( des );
                        }
                    } );

                }
                break;
            case 10075:
                if (data != null) {
                    // The recognised text goes into plateVinEdit, the VIN field of the manual
                    // group, not into the report group's frame number.
                    String licenseResult = data.getStringExtra("recogResult");
                    this.plateVinEdit.setText(licenseResult);
                    final String licenseImagePath = data.getStringExtra("imageRealName");
                    if (!TextUtils.isEmpty(licenseImagePath)) {
                        try {
                            // If decoding throws, the stack trace is printed and the scan and
                            // image views keep whatever visibility they had.
                            Bitmap bitmap = BitmapUtil.decodeScaledFile(licenseImagePath);
                            if (bitmap != null) {
                                scanLayout.setVisibility(View.GONE);
                                licenseImage.setVisibility(View.VISIBLE);
                                licenseImage.setImageBitmap(bitmap);
                                // The listener captures this scan's path, so a later scan replaces
                                // it and tapping the image opens the newest file.
                                licenseImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.showDrivingLicenseDialog(licenseImagePath);
                                    }
                                });
                            } else {
                                scanLayout.setVisibility(View.VISIBLE);
                                licenseImage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String carModel = data.getStringExtra("brandModeNum");
                    String carRegDate = data.getStringExtra("registrationDate");
                    String carLicense = data.getStringExtra("numPlate");
                    String carEngineNo = data.getStringExtra("engineNum");
                    String carPurpose = data.getStringExtra("useNature");
                    if (!TextUtils.isEmpty(carPurpose)) {
                        List<HashMap<String, String>> usageTypes = presenter.getUsageTypes();
                        if (( usageTypes != null ) && ( usageTypes.size() > 0 )
                                ) {
                            for (int index = 0;
                                 index < usageTypes.size();
                                 index++) {
                                // Matches on exact label text. If the scanned use nature equals no
                                // "value", purposeId keeps its previous value even though
                                // useNatureText shows the new label, and buildSaveJson falls back
                                // to the record's purpose only when purposeId is empty.
                                if (carPurpose.equals( usageTypes.get( index ).get( "value" ) )
                                        ) {

                                    purposeId = usageTypes.get( index ).get( "id" );
                                    break;
                                }

                            }
                        }
                    }
                    // These fields are overwritten even when an extra is absent; getStringExtra
                    // returns null for a missing key.
                    this.brandModelEdit.setText(carModel);
                    this.registerTimeText.setText(carRegDate);
                    this.plateNoEdit.setText(carLicense);
                    this.engineNoEdit.setText(carEngineNo);
                    this.useNatureText.setText(carPurpose);
                }
                break;
            case 10099:
                if (data != null) {
                    // Reads the names and codes stored later by buildSaveJson; the shown text
                    // joins province and city with two spaces, while fillForm uses one.
                    this.resultBundle = data.getExtras();
                    if (this.resultBundle != null) {
                        provinceName = this.resultBundle.getString("CantName_prov");
                        cityName = this.resultBundle.getString("CantName_city");
                        provinceId = this.resultBundle.getString("provCode");
                        cityId = this.resultBundle.getString("cityCode");
                        this.locationText.setText(provinceName + "  " + cityName);
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Route parameters are injected before super.onCreate runs init, which reads vType and
        // evaluationNo, and before the click listeners are bound.
        ARouter.getInstance().inject( this );
        super.onCreate( savedInstanceState );
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so the bus holds no reference to this activity after
        // it is destroyed.
        RxBus2.get().unregister( this );
        super.onDestroy();
    }

    @Subscribe
    public void onRxBusTradingHallEvent(RxBusTradingHallEvent event) {
        // Ids 40013 and 40012 are handled the same way: a non-null record replaces valuationInfo
        // and is pushed into the adapter. A null getId() skips all three branches.
        if (( event != null ) && ( event.getId() != null ) && ( event.getId() == 40013 )
                ) {
            if (event.getmValuationInfoBean() != null) {
                this.valuationInfo = event.getmValuationInfoBean();
                if (valuationAdapter != null) {
                    valuationAdapter.setValuationInfo( valuationInfo );
                }

            }
        } else if (( event != null ) && ( event.getId() != null ) && ( event.getId() == 40012 )
                ) {
            if (event.getmValuationInfoBean() != null) {
                this.valuationInfo = event.getmValuationInfoBean();
                if (valuationAdapter != null) {
                    valuationAdapter.setValuationInfo( valuationInfo );
                }
            }
        } else if (( event != null ) && ( event.getId() != null ) && ( event.getId() == 40015 )
                ) {
            // The event's aucId and attention values become the group and child arguments of
            // showPhotoPopup; when no adapter has been built yet, the event is dropped.
            int requestCode = event.getAucId();
            int resultCode = event.getAttention();
            if (valuationAdapter != null) {
                valuationAdapter.showPhotoPopup( imageExpandableList, 40013, requestCode, resultCode );
            }
        }
    }

    @Override
    public void scanDirvingLicense() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera screen receives a fixed main id and the device code; its reply comes back
        // under 10075.
        intent.putExtra("nMainId", 6);
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult( intent, 10075 );
    }

    @Override
    public void showQueryValuationList(ValuationInfoBean.DataBean dataBean) {
        // Modes 2 and 3 take valuationInfo only from here and from bus events, because
        // showValuationInfo drops the template in those modes.
        valuationInfo = dataBean;
        fillForm( valuationInfo );
    }

    /**
     * 初始化评估图片列表
     */
    @Override
    public void showValuationInfo(ValuationInfoBean.DataBean valuationInfo) {
        // Only rebuilds the image list; form fields are left as they are. In modes 2 and 3 the
        // loaded order is kept.
        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) || vType.equals( "3" ) )) {
            return;
        }
        // Mode 1 and an empty or unknown vType keep the template and build the image list from it,
        // leaving the form fields untouched.
        this.valuationInfo = valuationInfo;
        setupExpandableList( valuationInfo );
    }

    @Override
    public void upLoadForm() {
        // Order matters: buildSaveJson may fill purposeId from the record, and buildImageJson
        // reads purposeId directly without that fallback.
        String data = buildSaveJson();
        Logger.i("data->", data);
        String imgJson = buildImageJson();
        Logger.i("imgJson->", imgJson);
        URLBuilder.SaveValuationListURLEntity urlEntity = new URLBuilder.SaveValuationListURLEntity(data,imgJson);
        presenter.saveValuationListPresenter(ValuationListActivity.this,urlEntity);

    }


    @Override
    public void upLoadResult() {
        // In mode 1 the user picks between starting another record and returning to the list; in
        // mode 2 the screen closes and a long toast follows; any other mode shows nothing.
        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "1" ) )){
            DialogUtils.showMessageDialog(
                    ValuationListActivity.this,
                    getString( R.string.tip ),
                    getString( R.string.valuation_dialog_message ),
                    getString( R.string.valuation_dialog_continue_create ),
                    getString( R.string.valuation_dialog_valuation_list ),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a fresh instance of this screen on mode 1 and then closes this
                            // one, so the new form starts from a blank template.
                            IntentUtil.aRouterUriIntent(ValuationListActivity.this,"app://seller.m.app.example/valuation/list?vType=1&evaluationNo=abc");
                            finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts an event with id 40014 on the bus before finishing; this
                            // screen itself only reacts to 40012, 40013 and 40015.
                            RxBusTradingHallEvent rxBusTradingHallEvent = new RxBusTradingHallEvent(40014, 40014);
                            RxBus2.get().post(rxBusTradingHallEvent);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    }
            );
        } else if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
            DialogUtils.showLongToast( ValuationListActivity.this, getString( R.string.valuation_dialog_message ) );
        }

    }

    private void fillForm(ValuationInfoBean.DataBean valuationInfo) {
        // Builds the image list first and then applies read-only mode, which acts only in mode 3;
        // the text fields are filled afterwards.
        setupExpandableList( valuationInfo );
        setReadOnlyMode();
        this.ownerNameEdit.setText(valuationInfo.getCarOwnerName());
        this.ownerTelEdit.setText(valuationInfo.getCarOwnerTel());
        provinceName = valuationInfo.getCarOwnerProvinceName();
        provinceId = valuationInfo.getCarOwnerProvinceId();
        cityName = valuationInfo.getCarOwnerCityName();
        cityId = valuationInfo.getCarOwnerCityId();
        this.locationText.setText(provinceName + " " + cityName);
        valuationInfo.getIfExistReport();
        // An empty report type or "4" means no report, and anything else ticks the box. For
        // example, "0" is ticked, which matches buildSaveJson writing 0 when a report exists and 4
        // when none does.
        String valuationReportType = valuationInfo.getReportType();
        if (!TextUtils.isEmpty( valuationReportType ) && !valuationReportType.equals( "4" )
                ) {
            this.hasReportCheck.setChecked(true);
        } else {
            this.hasReportCheck.setChecked(false);
        }
        // Disabled in every loaded mode, so a resubmission keeps the report choice of the original
        // record.
        hasReportCheck.setEnabled(false);
        // Kept in fields because buildSaveJson and buildImageJson send these loaded values in mode
        // 2 instead of the edit text.
        this.reportNo = valuationInfo.getReportNo();
        this.valuationNoOfReport = valuationInfo.getEvaluationNo();
        this.reportNoEdit.setText(reportNo);
        this.licenseEdit.setText(valuationInfo.getLicense());
        this.frameNoEdit.setText(valuationInfo.getVin());
        List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories = valuationInfo.getImageCategories();
        if (( imageCategories != null ) && ( imageCategories.size() > 0 )
                ) {
            // 获取证件照片类别 并解析 暂时只需解析行驶证证件照
            for (int index = 0; index < imageCategories.size(); index++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = imageCategories.get( index ).getImageInfos();
                //循环各证件类型照片信息
                if ( ( imageInfos != null ) && ( imageInfos.size() > 0 )
                        ) {
                    for (int carCertification = 0; carCertification < imageInfos.size(); carCertification++) {
                        //确定&加载 行驶证证件照
                        String photoTypeDesc = imageInfos.get( carCertification ).getPhotoDesc();
                        if ( ( !TextUtils.isEmpty( photoTypeDesc ) ) && ( photoTypeDesc.equals( "行驶证照片" ) )
                                ) {
                            final String photoPath = imageInfos.get( carCertification ).getPhotoPath();
                            if ((!TextUtils.isEmpty( photoPath )) && (CheckImageUtils.isImageFile( photoPath ))
                                    ) {
                                scanLayout.setVisibility( View.GONE );
                                licenseImage.setVisibility( View.VISIBLE );
                                ImageHelper.getInstance().load( photoPath, licenseImage );
                                licenseImage.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.showDrivingLicenseDialog( photoPath );
                                    }
                                } );
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The report group and the manual group get the same VIN and licence values, so whichever
        // group the checkbox shows is already filled.
        this.plateVinEdit.setText(valuationInfo.getVin());
        this.brandModelEdit.setText(valuationInfo.getBrandModel());
        this.registerTimeText.setText(valuationInfo.getRegisterTime());
        this.plateNoEdit.setText(valuationInfo.getLicense());
        this.engineNoEdit.setText(valuationInfo.getEngineNo());
        String cardPurposeName = "";
        // Maps purpose codes 10 to 90, in steps of ten, to labels; any other code shows an empty
        // label. purposeId is not set here, so buildSaveJson later falls back to getPurpose.
        if (valuationInfo.getPurpose() == 10) {
            cardPurposeName = "非营运";
        } else if (valuationInfo.getPurpose() == 20) {
            cardPurposeName = "营运";
        } else if (valuationInfo.getPurpose() == 30) {
            cardPurposeName = "营转非";
        } else if (valuationInfo.getPurpose() == 40) {
            cardPurposeName = "租赁";
        } else if (valuationInfo.getPurpose() == 50) {
            cardPurposeName = "教练";
        } else if (valuationInfo.getPurpose() == 60) {
            cardPurposeName = "家庭用车";
        } else if (valuationInfo.getPurpose() == 70) {
            cardPurposeName = "出租车";
        } else if (valuationInfo.getPurpose() == 80) {
            cardPurposeName = "公务车";
        } else if (valuationInfo.getPurpose() == 90) {
            cardPurposeName = "其他";
        } else {
            cardPurposeName = "";
        }
        this.useNatureText.setText(cardPurposeName);
        // Only a value of exactly 1 ticks the box, matching buildSaveJson, which writes 1 or 0.
        if (valuationInfo.getOtherService() == 1) {
            this.otherServiceCheck.setChecked(true);
        } else {
            this.otherServiceCheck.setChecked(false);
        }
        // Mode 2 shows the reject reason and relabels the submit button; mode 3 hides both. The
        // reason text is set in either case.
        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {//重新评估 显示拒绝理由
            rejectLayout.setVisibility( View.VISIBLE );
            submitButton.setVisibility( View.VISIBLE );
            submitButton.setText( "提交重评估" );
            rejectReasonText.setText( valuationInfo.getRejectReason() );
        } else if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "3" ) )
                ) {
            rejectLayout.setVisibility( View.GONE );
            submitButton.setVisibility( View.GONE );
            rejectReasonText.setText( valuationInfo.getRejectReason() );
        }

        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {

        }

    }



    /**
     * 生成提交表单的JSON
     */
    private String buildSaveJson() {
        // Each login value falls back to an empty string when the login bean or that field is
        // null.
        String thirdMemberCode = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null )
        ) {
            thirdMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String thirdMemberName = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null )
        ) {
            thirdMemberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        String memberCode = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null )
        ) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }

        String memberName = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getUname() != null )
        ) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getUname();
        }

        String userId = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getUid() != null )
        ) {
            userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        String carOwnerName = this.ownerNameEdit.getText().toString();
        String carOwnerTel = this.ownerTelEdit.getText().toString();
        int carOwnerProvinceId = 0;
        if (!TextUtils.isEmpty(provinceId)) {
            carOwnerProvinceId = Integer.valueOf(provinceId);
        }
        String carOwnerProvinceName = provinceName;
        int carOwnerCityId = 0;
        if (!TextUtils.isEmpty(cityId)) {
            carOwnerCityId = Integer.valueOf(cityId);
        }
        String carOwnerCityName = cityName;
        int ifExistReport = 0;
        // The two values move together: no report gives ifExistReport 0 and reportType 4, and a
        // report gives 1 and 0.
        int reportType = 4;
        if (this.hasReportCheck.isChecked()) {
            ifExistReport = 1;
            reportType = 0;
        }

        int otherService = 0;
        if (this.otherServiceCheck.isChecked()) {
            otherService = 1;
        }

        // The checkbox picks between report inputs and manual inputs for the licence, VIN and
        // their photoRecognite copies, so the top level and the nested object always carry the
        // same values.
        String license = "";
        if (hasReportCheck.isChecked()) {
            license = this.licenseEdit.getText().toString();
        } else {
            license = this.plateNoEdit.getText().toString();
        }

        String reportNo="";
        //评估保价单重新评估时需要在传递 旧的保价单号
        String valuationNo="";
        if (hasReportCheck.isChecked()) {
            reportNo = this.reportNoEdit.getText().toString();
        }

        // In mode 2 the loaded report number and evaluation number replace the edited ones, even
        // when the report box is unticked.
        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {
            reportNo = this.reportNo;
            valuationNo=this.valuationNoOfReport;
        }


        String vin = "";
        if (hasReportCheck.isChecked()) {
            vin = this.frameNoEdit.getText().toString();
        } else {
            vin = this.plateVinEdit.getText().toString();
        }

        String brandModel = this.brandModelEdit.getText().toString();
        String engineNo = this.engineNoEdit.getText().toString();
        String platelicense = "";
        if (hasReportCheck.isChecked()) {
            platelicense = this.licenseEdit.getText().toString();
        } else {
            platelicense = this.plateNoEdit.getText().toString();
        }

        // Fills purposeId only when nothing was picked or matched, for example a loaded purpose of
        // 20 becomes "20". The field keeps that value afterwards, so buildImageJson reads it too.
        if ((TextUtils.isEmpty(purposeId)) && (valuationInfo != null)
                ) {
            purposeId = valuationInfo.getPurpose() + "";
        }
        String purpose = purposeId;
        String registerTime = this.registerTimeText.getText().toString();
        String platevin = "";
        if (hasReportCheck.isChecked()) {
            platevin = this.frameNoEdit.getText().toString();
        } else {
            platevin = this.plateVinEdit.getText().toString();
        }
        // Mode 2 sends 2; mode 1 and any other vType send the default 1.
        int opttype = 1;
        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "1" ) )
                ) {//创建 保价单
            opttype = 1;
        } else if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {//重新评估
            opttype = 2;
        }

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("thirdMemberCode", thirdMemberCode);
            jObject.put("thirdMemberName", thirdMemberName);
            jObject.put("userId", userId);
            jObject.put("memberCode", memberCode);
            jObject.put("memberName", memberName);
            // Fixed values: channel as the number 2, optClient "70", an empty rejectReason and the
            // literal text "img_url".
            jObject.put("channel", 2);
            jObject.put("optType", opttype);
            jObject.put("optClient", "70");
            jObject.put("evaluationNo", valuationNo);
            jObject.put("rejectReason", "");
            jObject.put("carOwnerName", carOwnerName);
            jObject.put("carOwnerTel", carOwnerTel);
            jObject.put("carOwnerProvinceId", carOwnerProvinceId);
            jObject.put("carOwnerProvinceName", carOwnerProvinceName);
            jObject.put("carOwnerCityId", carOwnerCityId);
            jObject.put("carOwnerCityName", carOwnerCityName);
            jObject.put("ifExistReport", ifExistReport);
            jObject.put("otherService", otherService);
            jObject.put("license", license);
            jObject.put("reportNo", reportNo);
            jObject.put("reportType", reportType);
            jObject.put("vin", vin);
            jObject.put("img_url", "img_url");
            JSONObject photoRecogniteJSON = new JSONObject();
            photoRecogniteJSON.put( "brandModel", brandModel );
            photoRecogniteJSON.put( "engineNo", engineNo );
            photoRecogniteJSON.put( "license", platelicense );
            photoRecogniteJSON.put( "purpose", purpose );
            photoRecogniteJSON.put( "registerTime", registerTime );
            photoRecogniteJSON.put( "vin", platevin );
            jObject.put( "photoRecognite", photoRecogniteJSON );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = jObject.toString();
        // Rewrites every ampersand in the serialised JSON, keys and values alike, so an owner name
        // "A&B" is sent as "A%26B".
        result = result.replaceAll("&","%26");
        return result;
    }

    private String buildImageJson() {
        // Uses the same report number rule as buildSaveJson: the report edit text when ticked, and
        // the loaded reportNo in mode 2 regardless of the box.
        String reportCode = "";
        if (this.hasReportCheck.isChecked()) {
            reportCode = this.reportNoEdit.getText().toString();
        }

        if (( !TextUtils.isEmpty( vType ) ) && ( vType.equals( "2" ) )
                ) {
            reportCode = this.reportNo;
        }
        String vin = "";
        if (this.hasReportCheck.isChecked()) {
            vin = this.frameNoEdit.getText().toString();
        } else {
            vin = this.plateVinEdit.getText().toString();
        }

        String license = "";
        if (hasReportCheck.isChecked()) {
            license = this.licenseEdit.getText().toString();
        } else {
            license = this.plateNoEdit.getText().toString();
        }

        String engineNo = this.engineNoEdit.getText().toString();

        // Read without any fallback, so this value is non-empty only after a pick, a scan match or
        // buildSaveJson's fallback has run.
        String purpose = this.purposeId;
        String carRegDate = this.registerTimeText.getText().toString();

        String memberCode = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null )
        ) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }

        String memberName = "";
        if (( CypGlobalBaseInfo.getLoginUserDataBean() != null
        ) && ( CypGlobalBaseInfo.getLoginUserDataBean().getUname() != null )
        ) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getUname();
        }


        // Precondition: valuationInfo, its category list, each category's imageInfos and each
        // photo's imageRemarks are non-null, since the loops read size() with no checks.
        List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategoriesBeans = valuationInfo.getImageCategories();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("reportCode", reportCode);
            jObject.put("vin", vin);
            jObject.put("license", license);
            // The keys licenseModel and licensePhotoCode are sent with their own names as literal
            // values.
            jObject.put("licenseModel", "licenseModel");
            jObject.put("engineNo", engineNo);
            jObject.put("purpose", purpose);
            jObject.put("carRegDate", carRegDate);
            jObject.put("memberCode", memberCode);
            jObject.put("memberName", memberName);
            jObject.put("licensePhotoCode", "licensePhotoCode");
            JSONArray imageCategoriesBeanArray = new JSONArray();
            // Mirrors the record's nesting of categories, photos and remarks. Each photo sends
            // photoPath, while a pick in onActivityResult sets only localPhotoPath.
            for (int categoryPosition = 0; categoryPosition < imageCategoriesBeans.size();
                 categoryPosition++) {
                JSONObject imageCategoriesBeanJSON = new JSONObject();
                String categoryCode = imageCategoriesBeans.get(categoryPosition).getCategoryCode();
                String categoryName = imageCategoriesBeans.get(categoryPosition).getCategoryName();
                imageCategoriesBeanJSON.put("categoryCode", categoryCode);
                imageCategoriesBeanJSON.put("categoryName", categoryName);
                JSONArray imageInfosBeanArray = new JSONArray();
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = imageCategoriesBeans.get(categoryPosition).getImageInfos();
                for (int imageInfoPosition = 0; imageInfoPosition < imageInfos.size(); imageInfoPosition++) {
                    JSONObject imageInfosBeanJSON = new JSONObject();
                    String photoCode = imageInfos.get(imageInfoPosition).getPhotoCode();
                    String photoDesc = imageInfos.get(imageInfoPosition).getPhotoDesc();
                    String photoType = imageInfos.get(imageInfoPosition).getPhotoType();
                    String photoTypeDesc = imageInfos.get(imageInfoPosition).getPhotoTypeDesc();
                    String photoPath = imageInfos.get(imageInfoPosition).getPhotoPath();
                    int sort = imageInfos.get(imageInfoPosition).getSort();
                    int require = imageInfos.get(imageInfoPosition).getRequire();
                    imageInfosBeanJSON.put("photoCode", photoCode);
                    imageInfosBeanJSON.put("photoDesc", photoDesc);
                    imageInfosBeanJSON.put("photoType", photoType);
                    imageInfosBeanJSON.put("photoTypeDesc", photoTypeDesc);
                    imageInfosBeanJSON.put("photoPath", photoPath);
                    imageInfosBeanJSON.put("sort", sort);
                    imageInfosBeanJSON.put("require", require);
                    JSONArray imageRemarksBeanArray = new JSONArray();
                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(imageInfoPosition).getImageRemarks();
                    for (int imageRemarksPosition = 0; imageRemarksPosition < imageRemarks.size();
                         imageRemarksPosition++) {
                        JSONObject imageRemarksBeanJSON = new JSONObject();
                        String code = imageRemarks.get(imageRemarksPosition).getCode();
                        String remark = imageRemarks.get(imageRemarksPosition).getRemark();
                        boolean isSelected = imageRemarks.get(imageRemarksPosition).isIsSelected();
                        imageRemarksBeanJSON.put("code", code);
                        imageRemarksBeanJSON.put("remark", remark);
                        imageRemarksBeanJSON.put("isSelected", isSelected);

                        imageRemarksBeanArray.put(imageRemarksBeanJSON);

                    }
                    imageInfosBeanJSON.put("imageRemarks", imageRemarksBeanArray);
                    imageInfosBeanArray.put(imageInfosBeanJSON);

                }

                imageCategoriesBeanJSON.put("imageInfos", imageInfosBeanArray);
                imageCategoriesBeanArray.put(imageCategoriesBeanJSON);

            }
            jObject.put("imageCategories", imageCategoriesBeanArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = jObject.toString();
        // The same ampersand rewrite as in buildSaveJson, applied to the whole image JSON.
        result = result.replaceAll("&","%26");
        return result;
    }

    @Override
    public ValuationListPresenter createPresenter() {
        return new ValuationListPresenter(this );
    }

    /**
     * 显示评估单保价详情
     */
    private void setupExpandableList(ValuationInfoBean.DataBean queryValuationListBean) {
        // A null indicator hides the expand and collapse arrow.
        imageExpandableList.setGroupIndicator( null );
        valuationAdapter = new ValuationExpandableListAdapter( ValuationListActivity.this,
                queryValuationListBean);

        valuationAdapter.setMediaView(mediaView);

        // The adapter is told the screen's mode through vType.
        valuationAdapter.setPhotoSource(vType);

        imageExpandableList.setAdapter(valuationAdapter);

        // Expands every group after the adapter is set; groupCount comes from the record passed
        // in.
        for (int x = 0; x < valuationAdapter .getGroupCount(); x++) {
            //展开所有父item
            imageExpandableList.expandGroup(x);
        }

        // Returning true consumes group clicks, so groups stay expanded and cannot be collapsed by
        // a tap.
        imageExpandableList.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        } );
    }

    /**
     * 提交&确认弹窗对话框
     */
    public void showModifyConfirmDialog() {

        // Confirming submits the current valuationInfo; the cancel handler is empty.
        DialogUtils.showMessageDialog(
                ValuationListActivity.this,
                getString( R.string.tip ),
                getString( R.string.valuation_dialog_modify_sure_message ),
                getString( R.string.valuation_dialog_modify_ok ),
                getString( R.string.valuation_dialog_modify_cancel ),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitValuation(valuationInfo);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );


    }


    /**
     * 根据评估单类型提交表单或照片
     */
    private void submitValuation(ValuationInfoBean.DataBean valuationInfo) {
        // A true result means a check failed and its toast is already shown, so nothing is sent.
        boolean isCheckFail = validateForm();
        if (isCheckFail) {//提交表单，检查不通过，直接返回
            return;
        }

        // With a report, the form and image JSON are built and saved directly. Without one, the
        // record goes to the presenter: upLoadSpecify in mode 2 and upLoadPhoto otherwise, each
        // only when valuationInfo is non-null.
        if (hasReportCheck.isChecked()) {//车辆有报告的逻辑
            upLoadForm();
        } else {//车辆无报告的逻辑
            if ((!TextUtils.isEmpty(vType)) & vType.equals("2")) {//重新评估
                if (this.valuationInfo != null) {
                    presenter.upLoadSpecify( valuationInfo );
                }
            } else {//创建评估单
                if (this.valuationInfo != null) {
                    presenter.upLoadPhoto( valuationInfo );
                }
            }
        }
    }
}
