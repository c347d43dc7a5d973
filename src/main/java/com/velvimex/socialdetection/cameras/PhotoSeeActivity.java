/*
 * Shows a list of CameraBean photos in a swipeable pager and lets the user attach a remark (typed,
 * dictated through the speech recognizer, or via the signature screen) or a set of defect tags to
 * the photo on the current page. readIntentExtras loads the list and its shared settings,
 * initSearchFragment builds the pager and, for cameraFlag 31002, the defect search fragment, and
 * bindClickListeners wires up the input bar. Each page change runs updatePhotoView, which redraws
 * the title, page counter, defect labels, remark row and bottom bar. Every edit writes to the bean
 * at the pager's current item, and the list is handed back to listeners as RxBusCameraEvent, with
 * edit state posted as ChildSubmitToParentEvent. onCreate must call readIntentExtras first,
 * because the later steps read cameraFlag, cameraBeans and keyBoardUtils.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.adapter.PhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.JsonParser;
import com.velvimex.socialdetection.checks.utils.SoftKeyBoardUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 大图浏览类
 */
public class PhotoSeeActivity extends BaseActivity {
    /**
     * View references for the pager, the bottom input bar, the remark row and the defect label
     * row. The helpers called from onCreate call setters on them straight away, so they must be
     * non-null by the time super.onCreate returns.
     */
    public TextView photo_see_upload_tv;
    ScrollView check_photo_see_bottom_scroll;
    public HackyViewPager photo_see_hvp;
    public ImageView photo_see_voice_iv;
    LinearLayout check_defect_container;
    ImageView photo_add_defect_img_btn;
    public RelativeLayout photo_see_bottom_layout;
    RelativeLayout check_voice_normal_input_rl;
    /**
     * The single-line input on the bottom bar. remarkWatcher turns its text into a defect search
     * and toggles the upload button, and the upload click passes its text to saveInputText.
     */
    public EditText photo_see_input_edt;
    TextView photo_see_add_defect_btn;

    public TextView photo_see_input_complete_iv;
    public LinearLayout photo_see_input_content_ll, photo_see_input_single_ll;
    public TextView photo_see_input_content_tv;
    public ImageView photo_see_input_close_iv;
    public Button photo_see_input_complete_btn;
    public TextView photo_see_current_page_tv;
    public TextView photo_see_reject_tv;
    public LinearLayout photo_see_reject_ll;
    /**
     * The input in the separate edit panel. The complete button copies its text into the current
     * photo's remark.
     */
    public EditText photo_see_edit_input_edt;
    public LinearLayout photo_see_input_ll;
    FrameLayout check_search_defect;
    RelativeLayout mCheckPhotoseeParentLayout;
    ImageView mBrowseImgGuide;
    ImageView mBrowseImgGuideSecond;
    FrameLayout mGuideFragmentLayout;
    TextView mFollowPeopleNextTv;

    public static final String TAG = PhotoSeeActivity.class.getSimpleName();
    // 当前缺陷所属tab：0外观 1内饰 2骨架
    private int defectTabType = 0;
    // 缺陷完整信息的查询回调
    InterfaceManage.ICallBack resultCallBack = new InterfaceManage.ICallBack() {

        @Override
        public void onCallBackSuccess(Object result) {
            // The full info is kept in defectInfo and handed to the search fragment when one
            // already exists. When the field is still null, only a new fragment is created here
            // and it does not receive the info.
            defectInfo = (CheckGetPhotoDefectFullInfoBean) result;

            if (defectSearchFragment == null) {
                defectSearchFragment = new CheckSearchDefectFragment();
            } else {
                defectSearchFragment.setFullInfo(defectInfo);
            }
        }

        @Override
        public void onCallBackFailure(String failureMessage) {
            // 错误回传的参数值
            DialogUtils.showToast(PhotoSeeActivity.this, failureMessage);
        }
    };
    /**
     * Chooses how updatePhotoView lays out the bottom bar. 31006 and 31009 go through
     * updateStatusByPhoto, 31007 and 31008 through updateRejectStatus, and any other value falls
     * through to the cameraFlag switch.
     */
    private int photoType;
    /**
     * Display strings for the defect labels, rebuilt by buildDefectTitle with one entry per defect
     * value. Entry i matches index i of the DValueList that removeDefectAt edits.
     */
    private List<String> defectLabels;
    /**
     * Mode passed in by the caller. Most branches act only on 31001 or 31002, and any other value
     * skips them, including the creation of the pager in initSearchFragment.
     */
    private int cameraFlag;
    /**
     * The photos being browsed, shared with the pager adapter and the camera screens. After
     * readIntentExtras it is never null, though it may be empty.
     */
    private List<CameraBean> cameraBeans;
    /**
     * Page to open at, read from the intent. loadDefectInfo also uses it, as the start page rather
     * than the current one.
     */
    private int photoPosition;
    public NBSTraceUnit _nbs_trace;
    /**
     * Keyboard helper attached to the bottom input. Its callback restores the saved remark when
     * the keyboard closes.
     */
    private SoftKeyBoardUtils keyBoardUtils;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_photo_see;
    }

    /**
     * A back-key press posts the current list with the finish flag set to false before normal key
     * handling runs. Checking ACTION_DOWN means the post happens once per press and not again on
     * release.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                sendCameraEvent(false);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        // Puts the retake text on the right toolbar action and applies the base class's top margin
        // to the root layout.
        setToobarRightText("重拍");
        setLayoutMarginTop(mCheckPhotoseeParentLayout);
    }

    @Override
    protected void onClickToolbarLeft() {
        // isFastClick drops a repeated tap, so the camera event is posted and finish is called
        // only once.
        if (DisplayUtil.isFastClick()) return;
        sendCameraEvent(false);
        finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastClick()) return;
        int currentItem = -1;
        // Reopens the camera on the current page. For 31001 the list is passed as is. For 31002 a
        // copy gets an extra bean at the end with photoOnlyCode "CAMERA_ADD_ICON" and the first
        // bean's group code, so cameraBeans itself keeps its size.
        switch (cameraFlag) {
            case 31001:
                currentItem = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraActivity(this, 31001, cameraBeans, currentItem, photoType);

                break;
            case 31002:
                if (cameraBeans != null && cameraBeans.size() > 0) {
                    currentItem = photo_see_hvp.getCurrentItem();
                    String photoGroupCode = cameraBeans.get(0).getPhotoGroupCode();
                    // Building a separate list keeps the extra add-photo bean out of cameraBeans,
                    // which the pager adapter still shows.
                    List<CameraBean> rlt = new ArrayList<>();
                    rlt.addAll(cameraBeans);
                    CameraBean addCameraBean = new CameraBean();
                    addCameraBean.setPhotoGroupCode(photoGroupCode);
                    addCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    rlt.add(addCameraBean);
                    CameraImplActivity.startCameraActivity(this, 31002, rlt, photoGroupCode, currentItem, photoType);


                }
                break;
        }
        // finish runs for every flag, even when 31002 had an empty list and no camera screen was
        // started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // Order matters: readIntentExtras sets cameraFlag, cameraBeans and keyBoardUtils, which
        // initSearchFragment and bindClickListeners then read. Moving it later would leave those
        // null or zero.
        readIntentExtras();
        initSearchFragment();
        bindClickListeners();
        initSpeechRecognizer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Stops any dictation in progress before releasing the recognizer, and dismisses the
        // dialog so it does not outlive the window.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        if (recognizerDialog != null && recognizerDialog.isShowing()) {
            recognizerDialog.dismiss();
        }
        // Unregisters from RxBus2, matching the register call in readIntentExtras, so bus events
        // stop reaching this instance.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        // Turns label clicks back on in the UILayoutUtils singleton, because updateStatusByPhoto
        // and updateRejectStatus may have switched them off while this screen was open.
        UILayoutUtils.getInstance().setClickEnabled(true);
        super.onDestroy();
    }

    //处理拍的图片信息
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent mEvent) {
        // Handles only flag 31003. A non-empty list replaces cameraBeans and is pushed into the
        // existing adapter, and the pager keeps its current page. An empty or null list is
        // ignored, so the old photos stay.
        if (mEvent != null && mEvent.getFlag() != null) {
            switch (mEvent.getFlag()) {
                case 31003:
                    List<CameraBean> takePhotoEventList = mEvent.getCameraBeans();
                    if (takePhotoEventList != null && takePhotoEventList.size() > 0) {
                        cameraBeans = takePhotoEventList;
                        initPhotoPager(photo_see_hvp.getCurrentItem());
                    }
                    break;
            }
        }
    }

    /**
     * Handles index 50001, which carries new defect data for the current page. The data replaces
     * the bean's defect data, the bean's check items are cleared, a visible search fragment is
     * reset to an empty filter, and the page is redrawn so that updatePhotoView rebuilds the
     * labels and title from the new data.
     */
    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent defectEvent) {
        if (defectEvent != null && defectEvent.getIndex() != null) {
            switch (defectEvent.getIndex()) {
                case 50001:

                    //取出来标签
                    cameraBeans.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(defectEvent.getDefectData());

                    //标签显示
                    int currentItem = photo_see_hvp.getCurrentItem();
                    if (cameraBeans.get(currentItem).getCheckItemList() != null && cameraBeans.get(currentItem).getCheckItemList().size() > 0) {
                        cameraBeans.get(currentItem).getCheckItemList().clear();
                    }

                    if (defectSearchFragment != null && defectSearchFragment.isVisible()) {
                        defectSearchFragment.filterDefects("",null);
                    }

                    initPhotoPager(currentItem);
                    updatePhotoView(cameraBeans, photo_see_hvp.getCurrentItem());

                    break;
            }
        }
    }

    /**
     * Deletes one defect value from the first area and first item of the tab recorded in
     * defectTabType, using the label index as the list index. Example: labels DoorA and DoorB,
     * tapping index 1 removes B and leaves one value. When the last value goes, the whole area
     * list is set to null so that buildDefectTitle skips that area afterwards.
     */
    private void removeDefectAt(int position) {
        switch (defectTabType) {
            case 0:
                cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().remove(position);
                if (cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().size() == 0) {
                    cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setAppearance(null);
                }
                break;
            case 1:
                cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().remove(position);
                if (cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().size() == 0) {
                    cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setInterior(null);
                }
                break;
            case 2:
                cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().remove(position);
                if (cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0)
                        .getDefectItemInfos().get(0)
                        .getDValueList().size() == 0) {
                    cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setSkeleton(null);
                }
                break;
        }
        // Posts the edit flag as false once the deletion is done, the same event the upload click
        // sends after it saves.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
        RxBus2.get().post(event);


        // updateDefectTitle must run before refreshDefectTabs, because it clears and refills
        // defectLabels, which refreshDefectTabs then draws.
        updateDefectTitle(cameraBeans, photo_see_hvp.getCurrentItem());
        refreshDefectTabs();
    }

    private void showRemarks(List<CameraBean> cameraInfoList, int pagerPosition) {
        // Returns early when pagerPosition is past the end. An empty remark hides the remark row
        // instead of showing blank text.
        if (cameraInfoList == null || cameraInfoList.size() <= pagerPosition) return;
        String remarksInfo = cameraInfoList.get(pagerPosition).getRemarksInfo();
        if (!TextUtils.isEmpty(remarksInfo)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(remarksInfo);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws everything tied to one page. Only an empty list is guarded, so pagerPosition must be
     * a valid index. The counter is one-based, so position 0 of 5 shows "1/5". The title is set to
     * photoDesc first, and updateDefectTitle may then replace it with the defect summary.
     */
    private void updatePhotoView(List<CameraBean> cameraInfoList, int pagerPosition) {
        if (cameraInfoList == null || cameraInfoList.size() == 0) return;

        String photoDesc = cameraInfoList.get(pagerPosition).getPhotoDesc();
        String pageString = (pagerPosition + 1) + "/" + cameraInfoList.size();
        setToolBarTitle(photoDesc);
        photo_see_current_page_tv.setText(pageString);

        updateDefectTitle(cameraInfoList, pagerPosition);
        refreshDefectTabs();

        showRemarks(cameraInfoList, pagerPosition);

        // The photoType switch wins over cameraFlag. Only the default branch consults cameraFlag
        // directly, and 31001 there hides every bottom control.
        switch (photoType) {
            case 31006:
            case 31009:
                updateStatusByPhoto(cameraInfoList, pagerPosition);
                break;
            case 31007:
                updateRejectStatus(cameraInfoList, pagerPosition);
                break;
            case 31008:
                updateRejectStatus(cameraInfoList, pagerPosition);
                break;
            default:
                switch (cameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);

                        break;
                    case 31002:
                        updateBottomViews();
                        break;
                }
                break;
        }


    }

    /**
     * Both flags build the pager at photoPosition. Only 31002 also adds the search fragment into
     * the check_search_defect container, marked as pending. Because showCurrentPhoto runs first,
     * that first updatePhotoView sees defectSearchFragment as null. Any other flag builds neither.
     */
    private void initSearchFragment() {
        switch (cameraFlag) {
            case 31001:
                showCurrentPhoto();
                break;
            case 31002:
                showCurrentPhoto();
                defectSearchFragment = new CheckSearchDefectFragment();
                defectSearchFragment.setPendingSearch(true);
                // 初始化Fragment用FragmentManager对象
                FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
                // 将这个Fragment对象添加到容器中
                initTransaction.add(R.id.check_search_defect, defectSearchFragment, "f1");
                initTransaction.show(defectSearchFragment);
                // commitAllowingStateLoss lets the add go through even if the state has already
                // been saved, at the cost of the transaction possibly not being restored.
                initTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Registers with RxBus2 before anything else, so bus events can arrive as soon as setup ends.
     * Voice mode, search, select and reportCode are taken from the first bean only, so every page
     * in the list shares them.
     */
    private void readIntentExtras() {
        RxBus2.get().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraBeans = (List<CameraBean>) extras.getSerializable("mCameraBeanList");
            photoPosition = extras.getInt("mPhotoSeePosition");
            cameraFlag = extras.getInt("mCameraFlag");
            photoType = extras.getInt("mType");
            if (cameraBeans != null && cameraBeans.size() > 0) {
                voiceRemarkMode = cameraBeans.get(0).getVoiceTextRemarks();
                searchEnabled = cameraBeans.get(0).getEnableSearchCheckItem();
                reportCode = cameraBeans.get(0).getReportCode();

                selectEnabled = cameraBeans.get(0).getEnableSelectCheckItem();
            }
        }

        // A missing or empty list becomes a new empty ArrayList. Later code can then check size
        // without a null test, and showCurrentPhoto skips the page redraw.
        if (cameraBeans == null || cameraBeans.size() == 0) {
            cameraBeans = new ArrayList<>();
        }

        // Attaches the keyboard helper to the bottom input as both the emotion view and the edit
        // text. bindClickListeners relies on this, because it sets a callback on keyBoardUtils.
        keyBoardUtils = SoftKeyBoardUtils.attach(PhotoSeeActivity.this).setEmotionView(photo_see_input_edt).setEditText(photo_see_input_edt).resetInputMode();
    }

    private void initSpeechRecognizer() {
        // The speech utility is created with the app id before the recognizer, since the
        // recognizer's creation depends on it, as the failure toast below says.
        SpeechUtility.createUtility(PhotoSeeActivity.this, "appid=" + "YOUR_IFLYTEK_APP_ID");

        // The recognizer and the dialog share initListener, so a failed init of either one shows
        // the same error-code toast.
        speechRecognizer = SpeechRecognizer.createRecognizer(PhotoSeeActivity.this, initListener);
        recognizerDialog = new RecognizerDialog(PhotoSeeActivity.this, initListener);

        // Private preferences file read by configureRecognizer and startVoiceInput for the
        // language, endpoint timeouts, punctuation, translation and whether to show the dialog.
        sharedPrefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        if (speechRecognizer == null) {
            showMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }
    }

    /**
     * Sizes the pager to the full screen width and a 4:3 height, centered in its parent. For
     * example, a width of 1080 px gives a height of 1080 * 3 / 4 = 810 px.
     */
    private void layoutPhotoView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() * 3 / 4);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_see_hvp.setLayoutParams(layoutParams);
    }

    private void bindClickListeners() {
        // Voice button: posts the edit flag as true before dictation starts, records the user
        // action, then starts recognition. Results reach appendVoiceResult or
        // showTranslationResult through the listeners.
        photo_see_voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(event);
                CheckFilePutUtils.saveUserOpt("cloud_detection_voice");
                startVoiceInput();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        photo_add_defect_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // When checkMemoryEnough(this, 50) returns true, the click is dropped before
                // anything is recorded or posted.
                if (MemoryUtils.checkMemoryEnough(PhotoSeeActivity.this, 50)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                //保存用户操作状态埋点
                CheckFilePutUtils.saveUserOpt("cloud_detection_sign");

                // Derives a bare file name for the signature screen from the last path segment,
                // preferring the local path over the network path. For example, "/a/b/IMG_1.jpg"
                // gives "IMG_1". Only names ending in .jpg, .png or .jpeg get through. Anything
                // else, including no path at all, shows the format error toast.
                String picFileName = null;
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (cameraBeans!=null && cameraBeans.size()>currentPosition) {
                    //打开签名之前先通知图片状态已修改
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                    String photoLocalPath = cameraBeans.get(currentPosition).getPhotoLocalPath();
                    String photoNetPath = cameraBeans.get(currentPosition).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        picFileName = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1, photoLocalPath.length());
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        picFileName = photoNetPath.substring(photoNetPath.lastIndexOf("/") + 1, photoNetPath.length());
                    }
                    if (!TextUtils.isEmpty(picFileName) && picFileName.endsWith(".jpg")) {
                        picFileName = picFileName.replace(".jpg", "");
                    } else if (!TextUtils.isEmpty(picFileName) && picFileName.endsWith(".png")) {
                        picFileName = picFileName.replace(".png", "");
                    } else if (!TextUtils.isEmpty(picFileName) && picFileName.endsWith(".jpeg")) {
                        picFileName = picFileName.replace(".jpeg", "");
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A name that is empty after the extension is stripped, such as a path ending
                    // in "/.png", also gets the format error toast instead of opening the
                    // signature screen.
                    if (!TextUtils.isEmpty(picFileName)) {
                        SignRemarksActivity.launch(PhotoSeeActivity.this, picFileName, cameraBeans, currentPosition, photoType);
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A tap on the input only records the user action. Typing is handled by remarkWatcher.
        photo_see_input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //保存用户操作状态埋点
                CheckFilePutUtils.saveUserOpt("cloud_detection_remarks");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        photo_see_input_edt.addTextChangedListener(remarkWatcher);
        // Close button: shows the toolbar again and hides the keyboard and the edit panel without
        // saving anything typed there.
        photo_see_input_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.hideKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Complete button: saves the edit panel's text as the current photo's remark, so empty
        // text clears the remark. The remark row is shown only when the text is non-empty. The
        // edit flag is posted as true before the bean changes.
        photo_see_input_complete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.hideKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);

                String inputString = photo_see_edit_input_edt.getText().toString();

                photo_see_input_content_tv.setText(inputString);

                //设置用户改变标志
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(event);

                int currentPosition = photo_see_hvp.getCurrentItem();
                if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                    cameraBeans.get(currentPosition).setRemarksInfo(inputString);
                }

                if (!TextUtils.isEmpty(inputString)) {
                    photo_see_input_content_ll.setVisibility(View.VISIBLE);
                } else {
                    photo_see_input_content_ll.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Upload button: saveInputText decides whether the input becomes a defect tag or a remark.
        // The input is then cleared and the current photo's check items dropped. The right margin
        // is 125dp when the add-defect button is shown beside the input and 10dp when it is not.
        // The edit flag is posted as false at the end.
        photo_see_upload_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyBoardUtils.hideKeyboard(PhotoSeeActivity.this);
                String inputString = photo_see_input_edt.getText().toString();

                // Must run before the input is cleared below, because saveInputText reads the
                // search fragment's current selection.
                saveInputText(inputString);

                photo_see_upload_tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll
                        .getLayoutParams();
                if (selectEnabled == 1) {
                    layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 125f);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 10f);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }

                // Clearing the text fires remarkWatcher with empty input, which hides or refilters
                // the search fragment and re-applies the margins.
                photo_see_input_edt.setText("");

                // 按了上传按钮，就把标签和故障信息清空
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (cameraBeans.get(currentPosition).getCheckItemList() != null && cameraBeans.get(currentPosition).getCheckItemList().size() > 0) {
                    cameraBeans.get(currentPosition).getCheckItemList().clear();
                }
                if (defectSearchFragment != null && defectSearchFragment.isVisible()) {
                    defectSearchFragment.filterDefects("", null);
                }

                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                RxBus2.get().post(event);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Remark row tap: only while the bottom bar is visible, loads the saved remark back into
        // the input, which also triggers remarkWatcher. It filters the search fragment by that
        // remark and the page's check items, puts the caret at the end and asks the helper to
        // prepare the keyboard.
        photo_see_input_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (photo_see_bottom_layout.getVisibility() == View.VISIBLE) {
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                        String inputContent = cameraBeans.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(inputContent);
                        if (defectSearchFragment != null) {
                            defectSearchFragment.filterDefects(inputContent,cameraBeans.get(currentPosition).getCheckItemList());
                        }
                        Editable editable = photo_see_input_edt.getText();
                        Selection.setSelection(editable, editable.length());
                        if (keyBoardUtils != null) {
                            keyBoardUtils.prepareKeyboard();
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A soft input height of zero or less means the keyboard has closed. The input is then
        // reset to the saved remark, so text typed but not uploaded is replaced.
        keyBoardUtils.setCallBack(new SoftKeyBoardUtils.SoftKeyBoardCallBack() {
            @Override
            public void getSoftKeyBoardCallBack() {
                if (keyBoardUtils.getSoftInputHeight() <= 0) {
                    // 说明收起键盘
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                        String inputContent = cameraBeans.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(inputContent);
                        Editable editable = photo_see_input_edt.getText();
                        Selection.setSelection(editable, editable.length());
                    }
                }
            }
        });

        // Add-defect button: after the same memory check, opens the add_defect_tag route with the
        // current tab index, reportCode and the current photo's defect data.
        photo_see_add_defect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (MemoryUtils.checkMemoryEnough(PhotoSeeActivity.this, 50)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 埋点，点了标签按钮
                CheckFilePutUtils.saveUserOpt("cloud_detection_defect");

                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", defectTabType);
                bundle.putString("reportCode", reportCode);
                bundle.putSerializable("defectInfo", cameraBeans.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean());
                IntentUtil.aRouterIntent(PhotoSeeActivity.this, "/cloudcheck/add_defect_tag", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * With no labels, the container is emptied and hidden. Otherwise each label is drawn with a
     * tap handler. A tap asks for confirmation with a message built from the label text.
     * Confirming calls removeDefectAt with the label's index, and cancelling does nothing.
     */
    private void refreshDefectTabs() {
        if (defectLabels == null || defectLabels.size() <= 0) {
            this.check_defect_container.removeAllViews();
            this.check_defect_container.setVisibility(View.GONE);
            return;
        }
        UILayoutUtils.getInstance().showLabels(this, this.check_defect_container, defectLabels,
                R.drawable.check_photo_see_defect_tab, Color.parseColor("#FFFFFF"), new UILayoutUtils.CallBackLableOnClickListener() {
                    @Override
                    public void labelOnClickListener(View view, final int position) {
                        DialogUtils.showNoTitleDialog(PhotoSeeActivity.this,
                                String.format(getResources().getString(R.string.check_photo_defect_delete_tips),
                                        defectLabels.get(position)),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        // 取消删除
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        removeDefectAt(position);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * Builds the pager at photoPosition. updatePhotoView is called directly because the page
     * listener is attached only after the first setCurrentItem, so that first page never triggers
     * onPageSelected.
     */
    private void showCurrentPhoto() {
        initPhotoPager(photoPosition);
        if (cameraBeans.size() > 0) {
            updatePhotoView(cameraBeans, photoPosition);
        }
    }

    /**
     * Puts the input bar back into its typing layout: a 50dp right margin leaves room for the
     * visible upload button, and the add-defect button is hidden.
     */
    public void restoreInputLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll
                .getLayoutParams();
        layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 50f);
        photo_see_input_ll.setLayoutParams(layoutParams);
        photo_see_upload_tv.setVisibility(View.VISIBLE);
        photo_see_add_defect_btn.setVisibility(View.GONE);
    }

    /**
     * When the search fragment has a selected row (index not -1), at least one selected value and
     * non-empty display data, the input becomes a defect tag. Otherwise the text is saved as the
     * remark and the remark row is shown. In the defect case the remark is cleared and the typed
     * text is not stored.
     */
    private void saveInputText(String inputString) {
        if (defectSearchFragment != null && defectSearchFragment.getValueAdapter() != null && defectSearchFragment.getSelectedIndex() != -1) {
            List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> list = defectSearchFragment.getValueAdapter().getSelectedValues();
            if (list.size() != 0 && defectSearchFragment.getDisplayInfo() != null && defectSearchFragment.getDisplayInfo().getData().size() != 0) {
                photo_see_input_content_ll.setVisibility(View.GONE);

                int currentPosition = photo_see_hvp.getCurrentItem();
                if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                    cameraBeans.get(currentPosition).setRemarksInfo("");
                }

                // A new DataBean replaces whatever defect data the photo had, so one upload holds
                // exactly one area with one check item. photoAreaType 1, 2 and 3 fill appearance,
                // interior and skeleton, which buildDefectTitle reads back as tab 0, 1 and 2. Any
                // other type stores an empty DataBean.
                CloudAddDefectDataBean.DataBean addDefectDataBean = new CloudAddDefectDataBean.DataBean();
                switch (defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaType()) {
                    case 1: {
                        //外观
                        List<CloudAddDefectDataBean.DataBean.AppearanceBean> list1 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.AppearanceBean app = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                        app.setPhotoAreaCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaCode());
                        app.setPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaPath());
                        app.setSelectedPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> list2 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defect = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        defect.setCheckItemCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemCode());
                        defect.setCheckItemName(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> list3 = new ArrayList<>();
                        // Each selected search value is copied field by field (confidence value,
                        // defect code, value code, selected flag) into the bean type used for
                        // saved defect data.
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item : list) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean value = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            value.setConfValue(item.getConfValue());
                            value.setDefectCode(item.getDefectCode());
                            value.setDValueCode(item.getDValueCode());
                            value.setIsSelected(item.isIsSelected());
                            list3.add(value);
                        }
                        defect.setDValueList(list3);
                        list2.add(defect);
                        app.setDefectItemInfos(list2);
                        list1.add(app);
                        addDefectDataBean.setAppearance(list1);
                    }
                    break;
                    case 2: {
                        //内饰
                        List<CloudAddDefectDataBean.DataBean.InteriorBean> list1 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.InteriorBean interior = new CloudAddDefectDataBean.DataBean.InteriorBean();
                        interior.setPhotoAreaCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaCode());
                        interior.setPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaPath());
                        interior.setSelectedPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> list2 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defect = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        defect.setCheckItemCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemCode());
                        defect.setCheckItemName(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> list3 = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item : list) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean value = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            value.setConfValue(item.getConfValue());
                            value.setDefectCode(item.getDefectCode());
                            value.setDValueCode(item.getDValueCode());
                            value.setIsSelected(item.isIsSelected());
                            list3.add(value);
                        }
                        defect.setDValueList(list3);
                        list2.add(defect);
                        interior.setDefectItemInfos(list2);
                        list1.add(interior);
                        addDefectDataBean.setInterior(list1);
                    }
                    break;
                    case 3: {
                        //骨架
                        List<CloudAddDefectDataBean.DataBean.SkeletonBean> list1 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.SkeletonBean skeleton = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                        skeleton.setPhotoAreaCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaCode());
                        skeleton.setPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getPhotoAreaPath());
                        skeleton.setSelectedPhotoAreaPath(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> list2 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defect = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        defect.setCheckItemCode(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemCode());
                        defect.setCheckItemName(defectSearchFragment.getDisplayInfo().getData().get(defectSearchFragment.getSelectedIndex()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> list3 = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean item : list) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean value = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            value.setConfValue(item.getConfValue());
                            value.setDefectCode(item.getDefectCode());
                            value.setDValueCode(item.getDValueCode());
                            value.setIsSelected(item.isIsSelected());
                            list3.add(value);
                        }
                        defect.setDValueList(list3);
                        list2.add(defect);
                        skeleton.setDefectItemInfos(list2);
                        list1.add(skeleton);
                        addDefectDataBean.setSkeleton(list1);
                    }
                    break;
                }
                // Resets the selection so that a later upload without a new pick falls back to
                // saving the text as a remark.
                defectSearchFragment.setSelectedIndex(-1);
                cameraBeans.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(addDefectDataBean);

                updateDefectTitle(cameraBeans, photo_see_hvp.getCurrentItem());

                refreshDefectTabs();
            } else {
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(inputString);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                    cameraBeans.get(currentPosition).setRemarksInfo(inputString);
                }

            }
        } else {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(inputString);
            int currentPosition = photo_see_hvp.getCurrentItem();
            if (cameraBeans != null && cameraBeans.size() > currentPosition) {
                cameraBeans.get(currentPosition).setRemarksInfo(inputString);
            }
        }
    }

    /**
     * When 1, text of 2 to 9 characters in the bottom input drives the defect search, in
     * remarkWatcher.
     */
    private int searchEnabled;
    /**
     * When 1, the add-defect button is shown beside the input, and the input gets a 125dp right
     * margin when empty.
     */
    private int selectEnabled;
    /**
     * Report code from the first bean. It goes to the add-defect route and to the full-info query
     * in loadDefectInfo.
     */
    private String reportCode;

    /**
     * Non-empty text shows the upload button with a 50dp margin, and with select enabled hides the
     * add-defect button. Lengths 2 to 9 also show the search fragment and filter it by the
     * upper-cased text, so "ab" searches "AB" while 1 or 10 characters do not. Empty text keeps
     * the fragment only if the page has check items, hides upload, and sets the margin to 125dp or
     * 10dp by selectEnabled.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            String upperInput = s.toString().toUpperCase();



            if (length > 0) {
                if (length < 10 && length > 1 && searchEnabled == 1) {
                    if (defectSearchFragment != null) {
                        int currentItem = photo_see_hvp.getCurrentItem();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.show(defectSearchFragment);
                        transaction.commitAllowingStateLoss();
                        defectSearchFragment.filterDefects(upperInput, cameraBeans.get(currentItem).getCheckItemList());
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 50f);
                photo_see_input_ll.setLayoutParams(layoutParams);
                photo_see_upload_tv.setVisibility(View.VISIBLE);
                if (selectEnabled == 1) {
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                if (defectSearchFragment != null) {
                    if (cameraBeans.get(photo_see_hvp.getCurrentItem()).getCheckItemList() != null && cameraBeans.get(photo_see_hvp.getCurrentItem()).getCheckItemList().size() > 0) {
                        defectSearchFragment.filterDefects("", cameraBeans.get(photo_see_hvp.getCurrentItem()).getCheckItemList());
                    } else {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(defectSearchFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
                photo_see_upload_tv.setVisibility(View.GONE);
                if (selectEnabled == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 125f);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 10f);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                }
            }
        }
    };
    /**
     * 大图浏览适配器
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Does nothing for an empty list. The first call creates the adapter, jumps to position and
     * then attaches the page listener. Later calls only swap the adapter's photos and notify it,
     * so position is ignored and the pager stays on its current page.
     */
    private void initPhotoPager(int position) {
        if (cameraBeans == null || cameraBeans.size() == 0) return;
        layoutPhotoView();
        if (pagerAdapter == null) {
            pagerAdapter=new PhotoPagerAdapter(this, cameraBeans);
            photo_see_hvp.setAdapter(pagerAdapter);
            photo_see_hvp.setCurrentItem(position);
            photo_see_hvp.setOnPageChangeListener(pageChangeListener);
        } else {
            pagerAdapter.photos=cameraBeans;
            pagerAdapter.notifyDataSetChanged();
        }




    }

    /**
     * onPageScrolled only logs the page index.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            LogComUtil.logInfoChunked("tag", i + "---");
        }

        // On a new page, the keyboard is hidden and the input cleared, which also fires
        // remarkWatcher. The dictation map is reset, and the page view is redrawn for position.
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            KeyBoardUtils.hideKeyboard(PhotoSeeActivity.this);
            photo_see_input_edt.setText("");
            // Dictation segments belong to the page they were spoken on.
            mIatResults.clear();
            updatePhotoView(cameraBeans, position);

            // Keeps the search fragment in step with the new page. A visible fragment is
            // refiltered by the page's check items. A hidden one is shown and filtered only when
            // the page has check items, so a page without items leaves it hidden.
            if (defectSearchFragment != null) {
                if (defectSearchFragment.isVisible()) {
                    FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                    defectSearchFragment.filterDefects("", cameraBeans.get(position).getCheckItemList());
                    transaction1.commitAllowingStateLoss();
                } else {
                    if(cameraBeans.get(position).getCheckItemList() != null && cameraBeans.get(position).getCheckItemList().size() > 0){
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.show(defectSearchFragment);
                        defectSearchFragment.filterDefects("", cameraBeans.get(position).getCheckItemList());
                        transaction1.commitAllowingStateLoss();
                    }
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 语音转文字对象
    private SpeechRecognizer speechRecognizer;
    // 语音转文字结果对话框
    private RecognizerDialog recognizerDialog;
    // 引擎类型
    private String engineType = "cloud";
    // 用户设置信息存储
    private SharedPreferences sharedPrefs;
    // 是否开启翻译
    private boolean translateEnabled = false;
    // 听写返回码
    private int lastErrorCode = 0;

    /**
     * 语音识别结果监听器
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

        // Sends each dictation result to the translation display when translation is on, and
        // otherwise merges it into the remark. Both branches read translateEnabled, which
        // configureRecognizer sets before each session.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (translateEnabled) {
                showTranslationResult(results);
            } else {
                appendVoiceResult(results);
            }
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Error 14002 during translation gets an extra hint about enabling the translation
            // feature. Every other error shows only the plain description.
            if (translateEnabled && error.getErrorCode() == 14002) {
                showMessage(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showMessage(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 语音识别监听器
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // Used only when the dialog is turned off in preferences. It toasts the start and end of
        // speech and routes results the same way as dialogListener.
        @Override
        public void onBeginOfSpeech() {
            showMessage("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (translateEnabled && error.getErrorCode() == 14002) {
                showMessage(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showMessage(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            showMessage("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Logs the raw result JSON before it is parsed, and the result is routed like the
            // dialog's.
            LogComUtil.logDebugChunked(TAG, results.getResultString());
            if (translateEnabled) {
                showTranslationResult(results);
            } else {
               appendVoiceResult(results);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // A toast is shown on every volume change while the user speaks, and the audio
            // buffer's length is logged.
            showMessage("当前正在说话，音量大小：" + volume);
            LogComUtil.logDebugChunked(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 语音识别初始化监听器
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-zero init code is treated as a failure and shown to the user. Zero produces
            // only the log line.
            LogComUtil.logDebugChunked(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showMessage("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 开始语音输入
     */
    private void startVoiceInput() {
        // Stops with a toast if the recognizer was not created. Parameters are reapplied on every
        // start, so preference changes take effect at the next dictation. The dialog is used
        // unless its preference is off, which defaults to on. Without the dialog, a non-zero code
        // from startListening is shown as an error instead of the begin prompt.
        if (speechRecognizer == null) {
            showMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        FlowerCollector.onEvent(this, "iat_recognize");
        // 设置参数
        configureRecognizer();
        // 显示听写对话框
        if (sharedPrefs.getBoolean(getString(R.string.check_pref_key_iat_show), true)) {
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
            showMessage(getString(R.string.check_text_begin));
        } else {
            // 不显示听写对话框
            lastErrorCode = speechRecognizer.startListening(recognizerListener);
            if (lastErrorCode != 0) {
                showMessage("听写失败,错误码：" + lastErrorCode);
            } else {
                showMessage(getString(R.string.check_text_begin));
            }
        }
    }

    /**
     * 根据照片状态改变当前View显示
     *
     * @param cameraBeans
     * @param currentPosition
     */
    private void updateStatusByPhoto(List<CameraBean> cameraBeans, int currentPosition) {

        // Four cases, checked in order. A local image: the reject row shows only if there is a
        // reason, and the bottom bar follows cameraFlag. A network image with a reason: the reason
        // shows and the bottom bar is hidden. A network image without one: the right toolbar view
        // stays on only for photoType 31009. No usable image: the bottom bar is hidden and label
        // clicks are disabled.
        if (cameraBeans == null || cameraBeans.size() <= currentPosition) return;

        String photoLocalPath = cameraBeans.get(currentPosition).getPhotoLocalPath();
        String photoNetPath = cameraBeans.get(currentPosition).getPhotoNetPath();
        String rejectReason = cameraBeans.get(currentPosition).getRejectReason();

        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.isImageFile(photoLocalPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.VISIBLE);

                photo_see_reject_tv.setText("驳回理由：" + rejectReason);
                switch (cameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        updateBottomViews();
                        break;
                }
            } else {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.GONE);

                // Making the add-defect button visible here can be undone just below: 31001 hides
                // it, and updateBottomViews sets it from selectEnabled.
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                switch (cameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        updateBottomViews();
                        break;
                }
            }
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.isImageFile(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.VISIBLE);

                photo_see_reject_tv.setText("驳回理由：" + rejectReason);

                photo_see_add_defect_btn.setVisibility(View.GONE);

                switch (cameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        check_voice_normal_input_rl.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                }
            } else {
                if (photoType == 31009) {
                    setRightViewStatus(true);
                } else {
                    setRightViewStatus(false);
                }
                photo_see_reject_ll.setVisibility(View.GONE);

                photo_see_add_defect_btn.setVisibility(View.GONE);

                switch (cameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        check_voice_normal_input_rl.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            setRightViewStatus(true);
            photo_see_reject_ll.setVisibility(View.GONE);

            photo_see_bottom_layout.setVisibility(View.GONE);
            photo_add_defect_img_btn.setVisibility(View.GONE);

            UILayoutUtils.getInstance().setClickEnabled(false);

            photo_see_add_defect_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 更新当前页面驳回不通过状态
     *
     * @param cameraBeans     当前图片集合
     * @param currentPosition 当前大图浏览器所在位置
     */
    private void updateRejectStatus(List<CameraBean> cameraBeans, int currentPosition) {
        // Both branches hide the bottom bar, disable label clicks in the shared UILayoutUtils and
        // turn the right toolbar view off. They differ only in the reject row, which shows the
        // reason without the prefix that updateStatusByPhoto adds.
        if (cameraBeans == null || cameraBeans.size() <= currentPosition) return;
        String rejectReason = cameraBeans.get(currentPosition).getRejectReason();
        if (!TextUtils.isEmpty(rejectReason)) {
            photo_see_reject_ll.setVisibility(View.VISIBLE);

            photo_see_reject_tv.setText(rejectReason);

            photo_see_add_defect_btn.setVisibility(View.GONE);

            photo_see_bottom_layout.setVisibility(View.GONE);
            photo_add_defect_img_btn.setVisibility(View.GONE);

            UILayoutUtils.getInstance().setClickEnabled(false);
            setRightViewStatus(false);
        } else {
            photo_see_reject_ll.setVisibility(View.GONE);

            photo_see_bottom_layout.setVisibility(View.GONE);
            UILayoutUtils.getInstance().setClickEnabled(false);
            photo_add_defect_img_btn.setVisibility(View.GONE);
            photo_see_add_defect_btn.setVisibility(View.GONE);

            setRightViewStatus(false);
        }
    }

    /**
     * Voice-remark setting from the first bean. A value of 1 shows the voice, input and signature
     * controls in updateBottomViews.
     */
    private int voiceRemarkMode;

    /**
     * Re-enables label clicks, then picks one of four layouts. Voice and select both on: full bar
     * with a 105x35dp add-defect button aligned right with a 10dp margin. Voice only: the input
     * gets a 10dp margin and no add-defect button. Select only: the bar holds just a full-width
     * 55dp add-defect button. Neither: the bar is hidden.
     */
    private void updateBottomViews() {
        UILayoutUtils.getInstance().setClickEnabled(true);
        if (voiceRemarkMode == 1) {
            photo_see_bottom_layout.setVisibility(View.VISIBLE);
            check_voice_normal_input_rl.setVisibility(View.VISIBLE);
            photo_add_defect_img_btn.setVisibility(View.VISIBLE);

            if (selectEnabled == 1) {
                RelativeLayout.LayoutParams appearLayoutParams = new RelativeLayout.LayoutParams(BitmapUtil.dpToPx(getBaseContext(), 105f),
                        BitmapUtil.dpToPx(getBaseContext(), 35f));
                appearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                appearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                appearLayoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 10f);
                photo_see_add_defect_btn.setLayoutParams(appearLayoutParams);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);

            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                layoutParams.rightMargin = BitmapUtil.dpToPx(getBaseContext(), 10f);
                photo_see_input_ll.setLayoutParams(layoutParams);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        } else {
            if (selectEnabled == 1) {
                RelativeLayout.LayoutParams appearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        BitmapUtil.dpToPx(getBaseContext(), 55f));
                photo_see_add_defect_btn.setLayoutParams(appearLayoutParams);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_bottom_layout.setVisibility(View.VISIBLE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                photo_see_bottom_layout.setVisibility(View.GONE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created by initSearchFragment for cameraFlag 31002 or by resultCallBack. Callers other than
     * loadDefectInfo check it for null, because it stays null for other flags.
     */
    private CheckSearchDefectFragment defectSearchFragment;
    /**
     * Last full defect info from the query, set by resultCallBack.
     */
    private CheckGetPhotoDefectFullInfoBean defectInfo;

    /**
     * 参数设置
     *
     */
    public void configureRecognizer() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置识别引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果为json格式
        speechRecognizer.setParameter("result_type", "json");

        // The translate preference is stored in a field so that both result listeners route later
        // results to showTranslationResult. When it is on, the translation parameters are added to
        // the fresh parameter set.
        translateEnabled = sharedPrefs.getBoolean(getString(R.string.check_pref_key_translate), false);
        if (translateEnabled) {
            LogComUtil.logInfoChunked(TAG, "translate enable");
            speechRecognizer.setParameter("asr_sch", "1");
            speechRecognizer.setParameter("addcap", "translate");
            speechRecognizer.setParameter("trssrc", "its");
        }

        // "en_us" selects English with no accent, and English-to-Chinese translation when
        // translation is on. Any other stored value, "mandarin" by default, becomes the accent for
        // zh_cn, with Chinese-to-English translation.
        String lag = sharedPrefs.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter("language", "en_us");
            speechRecognizer.setParameter("accent", null);
            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "en");
                speechRecognizer.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", lag);
            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "cn");
                speechRecognizer.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", sharedPrefs.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", sharedPrefs.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", sharedPrefs.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format", "wav");

        // The path for saving recorded audio is built from external storage. An exception is only
        // printed, so the other parameters stay in effect and dictation can still start.
        try {
            speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()
                    + "/msc/iat.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送结束的事件
     *
     * @param mIsFinish
     */
    public void sendCameraEvent(boolean mIsFinish) {
        // Posts the current list with mIsFinish for 31001 and 31002 only. For any other flag
        // nothing is sent.
        switch (cameraFlag) {
            case 31001:
                RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31001, cameraBeans, mIsFinish);
                RxBus2.get().post(rxBusCameraEvent);
                break;
            case 31002:
                RxBusCameraEvent mTemplateEvent = new RxBusCameraEvent(31002, cameraBeans, mIsFinish);
                RxBus2.get().post(mTemplateEvent);
                break;
        }
    }

    /**
     * Shows the source and translated text in the remark text view only. Unlike appendVoiceResult,
     * nothing is saved to the bean. If either part parses empty, a failure toast is shown instead.
     */
    private void showTranslationResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showMessage("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            photo_see_input_content_tv.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * All user-facing messages here go through this short toast.
     */
    private void showMessage(String msg) {
        DialogUtils.showToast(this, msg);
    }

    /**
     * With no remark text and no labels, the search fragment is filtered by the start page's check
     * items, which requires defectSearchFragment to be set. The full defect info is then queried
     * by reportCode, and the result arrives in resultCallBack.
     */
    public void loadDefectInfo() {
        if (TextUtils.isEmpty(photo_see_input_content_tv.getText().toString()) && (defectLabels == null
                || defectLabels.size() <= 0)) {
            defectSearchFragment.filterDefects("", cameraBeans.get(photoPosition).getCheckItemList());
        }
        CommonModel.getInstance().queryDefectFullInfo(this, reportCode, resultCallBack);
    }

    /**
     * Clears defectLabels on each call, so the labels always reflect currentPosition. Only
     * cameraFlag 31002 with defect data refills them and replaces the title. An empty summary
     * blanks the title. With no defect data, defectTabType goes back to 0. For other flags the
     * labels stay empty, so refreshDefectTabs hides the row.
     */
    private void updateDefectTitle(List<CameraBean> cameraBeans, int currentPosition) {
        if (defectLabels == null) {
            defectLabels = new ArrayList<>();
        } else {
            defectLabels.clear();
        }
        if (cameraFlag == 31002) {
            if (cameraBeans.get(currentPosition).getAddDefectDataBean() != null) {
                // 设置拼接字符串
                String format = buildDefectTitle(currentPosition);
                if (format.length() > 0) {
                    setToolBarTitle(format);
                } else {
                    setToolBarTitle("");
                    defectTabType = 0;
                }
            } else {
                defectTabType = 0;
            }
        }
    }

    /**
     * Takes the first area with a non-null value list, in the order appearance, interior,
     * skeleton, and sets defectTabType to 0, 1 or 2. The summary is the item name followed by each
     * value. Example: name "Door" with values "A" and "B" gives "DoorAB" and the labels "DoorA"
     * and "DoorB". Summaries longer than 9 characters are cut to 9 plus "...".
     */
    private String buildDefectTitle(int position) {
        StringBuilder result = new StringBuilder();
        CloudAddDefectDataBean.DataBean addDefectDataBean = cameraBeans.get(position).getAddDefectDataBean();
        if (addDefectDataBean.getAppearance() != null && addDefectDataBean.getAppearance().size() > 0 &&
                addDefectDataBean.getAppearance().get(0)
                        .getDefectItemInfos().get(0).getDValueList() != null) {
            result.append(addDefectDataBean.getAppearance().get(0)
                    .getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getAppearance().get(0)
                    .getDefectItemInfos().get(0).getDValueList()) {
                String dValueBuilder = valueListBean.getConfValue();
                result.append(dValueBuilder);
                defectLabels.add(addDefectDataBean.getAppearance().get(0)
                        .getDefectItemInfos().get(0).getCheckItemName() + dValueBuilder);
            }
            defectTabType = 0;
        } else if (addDefectDataBean.getInterior() != null && addDefectDataBean.getInterior().size() > 0 &&
                addDefectDataBean.getInterior().get(0)
                        .getDefectItemInfos().get(0).getDValueList() != null) {

            result.append(
                    addDefectDataBean.getInterior().get(0)
                            .getDefectItemInfos().get(0).getCheckItemName());

            result.toString();
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getInterior().get(0)
                    .getDefectItemInfos().get(0).getDValueList()) {
                result.append(valueListBean.getConfValue());
                defectLabels.add(addDefectDataBean.getInterior().get(0)
                        .getDefectItemInfos().get(0).getCheckItemName() + valueListBean.getConfValue());
            }
            defectTabType = 1;
        } else if (addDefectDataBean.getSkeleton() != null && addDefectDataBean.getSkeleton().size() > 0 &&
                addDefectDataBean.getSkeleton().get(0)
                        .getDefectItemInfos().get(0).getDValueList() != null) {
            result.append(
                    addDefectDataBean.getSkeleton().get(0)
                            .getDefectItemInfos()
                            .get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getSkeleton().get(0)
                    .getDefectItemInfos().get(0).getDValueList()) {
                result.append(valueListBean.getConfValue());
                defectLabels.add(
                        addDefectDataBean.getSkeleton().get(0)
                                .getDefectItemInfos()
                                .get(0).getCheckItemName() + valueListBean.getConfValue());
            }
            defectTabType = 2;
        }
        if (result.toString().length() > 9) {
            return result.substring(0, 9) + "...";
        } else {
            return result.toString();
        }
    }

    /**
     * 发送缺陷和图片变动信息，刷新详情界面状态
     * @param isModify
     */
    public void notifyEntryActivity(boolean isModify) {
        // Walks the application's activity stack and calls onCameraEvent directly on each
        // CloudDetectionEntryPhotoActivity, passing the flag, this screen's list and isModify. An
        // empty stack, or a flag other than 31001 or 31002, sends nothing.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        switch (cameraFlag) {
            case 31001:
                if (activityStack.empty()) return;
                for (int i = 0; i < activityStack.size(); i++) {
                    FragmentActivity activity = activityStack.get(i);
                    if (activity instanceof CloudDetectionEntryPhotoActivity) {
                        ((CloudDetectionEntryPhotoActivity) activity).onCameraEvent(new RxBusCameraEvent(
                                31001,  cameraBeans, isModify));
                    }
                }
                break;
            case 31002:
                if (activityStack.empty()) return;
                for (int i = 0; i < activityStack.size(); i++) {
                    FragmentActivity activity = activityStack.get(i);
                    if (activity instanceof CloudDetectionEntryPhotoActivity) {
                        ((CloudDetectionEntryPhotoActivity) activity).onCameraEvent(new RxBusCameraEvent(
                                31002,  cameraBeans, isModify));
                    }
                }
                break;
        }
    }

    /**
     * Handles one dictation result: merges it into the joined text, adds it to the current
     * photo's remark and clears that photo's check items, like an upload does.
     */
    private void appendVoiceResult(RecognizerResult results) {

        // Parses the text of the segment, then reads its sn. If the JSON cannot be parsed, the sn
        // stays null, and that null key still stores the segment.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // mIatResults is a LinkedHashMap keyed by sn, so segments are joined in arrival order and
        // a repeated sn replaces its segment in place. The map is cleared when the page changes,
        // so only the dictations of the current page are joined. A null sn is a valid key.
        mIatResults.put(sn, text);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        int currentPosition = photo_see_hvp.getCurrentItem();

        String oldInputContent = "";
        if (cameraBeans != null && cameraBeans.size() > currentPosition) {
            oldInputContent = cameraBeans.get(currentPosition).getRemarksInfo();
        }

        // A remark already there is kept: the first segment on this page follows it after a
        // space, later segments join on directly. Without one the remark is the joined text.
        if (!TextUtils.isEmpty(oldInputContent)) {
            // Example: remark "R", first segment "a" with a map of size 1 gives "R a". A second
            // segment "b" with size 2 gives "R ab".
            oldInputContent = oldInputContent + (mIatResults.size() > 1 ? "" : " ") + text;
        } else {
            oldInputContent = resultBuffer.toString();
        }

        if (cameraBeans != null && cameraBeans.size() > currentPosition) {
            cameraBeans.get(currentPosition).setRemarksInfo(oldInputContent);
        }
        photo_see_input_content_tv.setText(oldInputContent);

        // The row's visibility follows the joined dictation text, not the saved remark.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }

        // The current photo's check items are dropped and a visible search fragment is reset, the
        // same as after an upload.
        if (cameraBeans.get(currentPosition).getCheckItemList() != null && cameraBeans.get(currentPosition).getCheckItemList().size() > 0) {
            cameraBeans.get(currentPosition).getCheckItemList().clear();
        }
        if (defectSearchFragment != null && defectSearchFragment.isVisible()) {
            defectSearchFragment.filterDefects("",null);
        }
        // The input is cleared only when some dictated text exists, which also fires
        // remarkWatcher's empty-text branch.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_edt.setText("");
        }
    }


    /**
     * start
     *
     * @param context     拍照页面上下文
     * @param cameraBeans 数据集合
     * @param position    位置
     * @param cameraFlag  拍照页面标识
     * @param photoType   照片类型
     */
    public static void start(Activity context, List<CameraBean> cameraBeans, int position, int cameraFlag,
                             int photoType) {
        // Launches this screen with the extras that readIntentExtras reads back under the same
        // keys. The list is stored as Serializable, so the implementation passed in must be
        // serializable, as ArrayList is.
        Intent starter = new Intent(context, PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeans);
        bundle.putInt("mPhotoSeePosition", position);
        bundle.putInt("mCameraFlag", cameraFlag);
        bundle.putInt("mType", photoType);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reports the key press to the NBS instrumentation, then defers to the normal handling.
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }


    @Override
    protected void onRestart() {
        // The NBS instrumentation calls bracket each lifecycle super call, so the measured span
        // covers the base class's work.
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
        // The stop is reported to the NBS state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
