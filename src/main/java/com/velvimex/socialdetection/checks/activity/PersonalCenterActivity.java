/*
 * Shows the logged-in user's profile screen. On creation it reads the member code and uid from the
 * global login data, requests the profile through the common model, and fills in the name, counts,
 * dispute rate, level badge, real-name status and head-image review marker from the returned bean.
 * Its view fields are filled by the companion binding class. A bottom popup offers camera capture
 * or gallery pick, and either result comes back through onActivityResult and goes to the
 * multi-image editor as a one-item list. The static instance field gives other code a reference to
 * the live screen, and tracing calls wrap several lifecycle methods.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.socialdetection.basecomponents.view.CircularImageView;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人中心界面.
 */
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Each camera or gallery choice rewrites this with the current time, and onActivityResult
     * rebuilds the capture path from it, so the two must still agree when the result arrives; for
     * example, a name of "123" is looked for at basePath + "openPhoto/123.jpg".
     */
    private String photoName = "img";
    private String photoDir = "openPhoto";
    /**
     * This is read once, when the screen object is built. It is joined directly to photoDir with
     * no separator, so it must already end with one for the capture path to land inside the
     * attachment directory.
     */
    private final String basePath = PathManagerBase.attachmentDir;
    private SelectPicPopupWindow picPopupWindow;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private MediaView mediaView;
    /**
     * This list is reused for every edit and cleared before each one, so the editor always
     * receives exactly one item.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * This holds the last loaded avatar URL and stays empty until a profile load succeeds, so
     * tapping the avatar before then opens the large view with "".
     */
    public String headImgUrl = "";

    public ImageView personal_center_back_arrow_iv;
    public TextView personal_center_back_tv;
    public ImageView personal_center_my_iv;
    public CircularImageView personal_center_header_iv;
    public ImageView personal_center_grade_iv;
    public TextView personal_center_grade_tv;
    public TextView personal_center_name_tv;
    public TextView personal_center_detection_amount_tv;
    public TextView personal_center_volume_tv;
    public TextView personal_center_contentious_rate_tv;
    public View personal_center_name_authen_view;
    public TextView personal_center_is_or_no_authen_tv;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_personal_center;
    }

    @Override
    protected void init() {
        // The static instance points at the screen that was initialised most recently, until it is destroyed.
        this.setToolBarStatus(View.GONE);
        mediaView = MediaView.getInstance();
        instance = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10061:// 拍照回显图片的位置
                String absolutePath = basePath + photoDir + "/" + photoName + ".jpg";
                File imgFile = new File(absolutePath);
                if (imgFile.exists()) {
                    openMultiEdit(absolutePath);
                }
                break;

            case 10062:// 相册回显
                // The gallery branch needs both the intent and its URI. The URI is turned into a
                // filesystem path before it is edited.
                if (data != null && data.getData() != null) {
                    // absolutePath is declared in the first case; switch cases share one scope, so
                    // here it is only assigned.
                    absolutePath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    openMultiEdit(absolutePath);
                }
                break;
            default:
                break;
        }
    }


    public PersonalCenterActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    int what = msg.what;
                }
            }
        };
    }

    /**
     * These three review markers are shown or hidden together by showCheckStatus, which leaves
     * exactly one of them visible.
     */
    ImageView headWaittocheck;

    ImageView headUnpass;

    ImageView headPass;

    ImageView levelImg;

    TextView levelText;

    ConstraintLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is counted. initData and
        // bindClickListeners touch the view fields, so those must be bound by the time they run.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This is set in init and cleared in onDestroy only if it still points at this screen, so
     * destroying an older screen does not wipe a newer one's reference.
     */
    public static PersonalCenterActivity instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the register call made in initData.
        RxBus2.get().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A new popup is created on each call and stored so popupClickListener can dismiss it. ll is
     * only the anchor, and the popup is placed at the bottom centre with no offset.
     */
    public void setHeader(View ll) {
        // 实例化SelectPicPopupWindow
        picPopupWindow = new SelectPicPopupWindow(this, popupClickListener);
        // 显示窗口
        picPopupWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void statuEdit() {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ConstraintLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, calculheight() + 40);
        ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, calculheight() / 2,
                0, 0);
        // INVISIBLE hides both back controls but keeps the space they take up in the layout.
        personal_center_back_tv.setVisibility(View.INVISIBLE);
        personal_center_back_arrow_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadPersonalData();
        RxBus2.get().register(this);
    }

    /**
     * 设置点击事件
     */
    private void bindClickListeners() {

        // The large-photo screen gets whatever headImgUrl holds at tap time.
        personal_center_header_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PersonalCenterBigPhotoActivity.launch(PersonalCenterActivity.this, headImgUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        personal_center_back_arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PersonalCenterActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        personal_center_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PersonalCenterActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // showPersonalInfo disables this row once the user is verified, and a disabled view does
        // not deliver clicks, so this route opens only while the user is unverified.
        personal_center_name_authen_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                IntentUtil.aRouterUriIntent(PersonalCenterActivity.this, "/mycyp/real_name_authentication");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /*****************************************************************/
    /**
     * 加载头像
     *
     * @param imgUrl
     */
    private void loadHeadImage(String imgUrl) {
        // The default style is turned off and FIT_XY is set before loading, so the fetched image
        // is stretched to the view's bounds.
        personal_center_header_iv.setUseDefaultStyle(false);
        personal_center_header_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().load(imgUrl, personal_center_header_iv);
    }

    /**
     * 调用图片编辑界面
     *
     * @param photoPath
     */
    private void openMultiEdit(String photoPath) {
        // The path is wrapped as a single ImageItem and sent serialized under the key "list", with
        // request code 8.
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = photoPath;
        selectedImages.clear();
        selectedImages.add(imageItem);
        Intent intent = new Intent(PersonalCenterActivity.this, MultiEditActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("list", selectedImages);
        intent.putExtras(data);
        startActivityForResult(intent, 8);
    }

    /************************************** 网络请求 ********************************************/

    /**
     * 加载个人信息数据
     */
    public void loadPersonalData() {

        // Without login data, mbCode and uid stay "" and the request is still sent with those
        // empty values.
        String mbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null)
            mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();

        String uid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null)
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();

        CommonModel.getInstance().getPersonalCenter(PersonalCenterActivity.this, mbCode, uid,
                new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The cast assumes the model hands back a DataBean; showPersonalInfo
                        // ignores a null one.
                        PersonalCenterBean.DataBean dataBean = (PersonalCenterBean.DataBean) object;
                        showPersonalInfo(dataBean);
                    }

                    @Override
                    public void onFailure(String error_msg, Exception e) {
                        // On failure only a toast appears, and the views keep whatever the
                        // previous load showed.
                        DialogUtils.showToast(PersonalCenterActivity.this, error_msg);
                    }
                });
    }

    /**
     * 刷新数据
     */
    protected void refreshData(String message) {

        // The message is not read; every refresh simply reloads the whole profile.
        loadPersonalData();

    }

    /**
     * 显示个人信息
     *
     * @param dataBean 个人信息
     */
    private void showPersonalInfo(PersonalCenterBean.DataBean dataBean) {
        if (dataBean != null) {
            // Concatenating with "" turns each value into text, so a null getter shows the word
            // "null" and a rate of 0.5 shows "0.5".
            headImgUrl = "" + dataBean.getHeadImgUrl();
            String userName = "" + dataBean.getRealName();
            String detectionAmount = "" + dataBean.getCarDetecNum();
            String volume = "" + dataBean.getCarDealNum();
            String contentiousRate = "" + dataBean.getDisputeRate();
            boolean isNameAuthen = dataBean.isIsRealNameAuth();

            //等级图标
            int[] levelIcons = {
                    R.mipmap.mgms_center_lv1,
                    R.mipmap.mgms_center_lv2,
                    R.mipmap.mgms_center_lv3,
                    R.mipmap.mgms_center_lv4,
                    R.mipmap.mgms_center_lv5,
                    R.mipmap.mgms_center_lv6,
                    R.mipmap.mgms_center_lv7,
                    R.mipmap.mgms_center_lv8,
                    R.mipmap.mgms_center_lv9,
                    R.mipmap.mgms_center_lv10
            };
            // Levels 1 to 10 map to array index level minus one; level 3 selects index 2, the lv3
            // icon. Level 0 hides both the icon and its text.
            if (dataBean.userLevel!=0) {
                levelImg.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                levelImg.setImageResource(levelIcons[dataBean.userLevel-1]);
                levelText.setText(dataBean.userLevelDesc);
            }else {
                levelText.setVisibility(View.GONE);
                levelImg.setVisibility(View.GONE);
            }

            personal_center_name_tv.setText(userName);
            personal_center_detection_amount_tv.setText(detectionAmount);
            personal_center_volume_tv.setText(volume);
            personal_center_contentious_rate_tv.setText(contentiousRate);
            // A verified user gets a disabled row with the verified label, and an unverified user
            // gets an enabled row with the unverified label.
            if (isNameAuthen) {
                personal_center_name_authen_view.setEnabled(false);
                personal_center_is_or_no_authen_tv.setText("已认证");
            } else {
                personal_center_name_authen_view.setEnabled(true);
                personal_center_is_or_no_authen_tv.setText("未认证");
            }

            // The review marker is updated first, and then the avatar load starts with the URL
            // stored above.
            showCheckStatus(dataBean.isPass);
            loadHeadImage(headImgUrl);
        }
    }

    /**
     * 头像审核状态
     *
     * @param status
     */
    private void showCheckStatus(String status) {

        // All three markers are reset first so only one shows afterwards. "1" means passed, "0"
        // means pending, and any other value, such as "2", shows the rejected marker. status must
        // not be null, since equals is called on it.
        headWaittocheck.setVisibility(View.INVISIBLE);
        headPass.setVisibility(View.INVISIBLE);
        headUnpass.setVisibility(View.INVISIBLE);

        if (status.equals("1"))//通过
        {
            headPass.setVisibility(View.VISIBLE);
        } else if (status.equals("0"))// 待审核
        {
            headWaittocheck.setVisibility(View.VISIBLE);
        } else {
            headUnpass.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // 隐藏弹出窗口
            picPopupWindow.dismiss();
            // 选择照片
            int viewId = v.getId();
            if (viewId == R.id.btn_take_photo) {

                // A fresh timestamp name is chosen and any file already at that path is deleted,
                // so the existence check in onActivityResult sees only a file written by this
                // capture, which comes back under request code 10061. If the camera is
                // unavailable, a toast explains it.
                if (PermissionUtils.isCameraAvailable()) {
                    photoName = "" + System.currentTimeMillis();
                    String tempPath = basePath + photoDir + "/" + photoName + ".jpg";
                    File file = new File(tempPath);
                    file.delete();

                    mediaView.captureImage(PersonalCenterActivity.this, photoDir, photoName, 10061);
                } else {
                    DialogUtils.showToast(PersonalCenterActivity.this, "相机权限被禁止,请在设置中打开");
                }

            } else if (viewId == R.id.btn_pick_photo) {
                // This branch also renews photoName, although the gallery result's path comes from
                // the returned URI, not from this name.
                photoName = "" + System.currentTimeMillis();
                mediaView.pickImageForResult(PersonalCenterActivity.this,
                        10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 页面跳转
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // The bundle is empty, so the screen starts with no extras and loads everything from the
        // global login data.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * This and the following lifecycle overrides only add tracing around the super calls, and they
     * keep its behaviour and return value unchanged.
     */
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

    public NBSTraceUnit _nbs_trace;
}
