/*
 * Shows one image full screen from the URL passed to launch, and lets the user replace it with a
 * camera photo or a gallery pick. The header popup's listener starts capture with request 10061 or
 * picking with request 10062. onActivityResult turns either result into a file path and sends it
 * to MultiEditActivity with request 8. Uploads start from an RxBus2 camera event with flag 31005:
 * the first photo path is read as Base64 and posted as JSON, and on success this screen finishes
 * and the personal centre refreshes with that path. photoFileName is shared between the capture
 * click and the 10061 result, so another popup click before that result changes the path checked.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.HeadUploadResponse;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterBigPhotoActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * View fields filled by PersonalCenterBigPhotoActivity_ViewBinding and nulled again in its
     * unbind; initListeners and statuEdit dereference them, so they need binding to have run
     * first.
     */
    ImageView ivMycypBack;
    LinearLayout llBack;
    ImageView ivImage1;
    ImageView ivImagebig;
    RelativeLayout root;
    LinearLayout llRightPop;
    TextView commomGrayHeaderRightTv;
    RelativeLayout headerLayoutTopChild;
    RelativeLayout cropRela;

    /**
     * Each popup choice overwrites photoFileName with the current time in milliseconds, so a value
     * of 123456789 makes the capture path basePath + "openPhoto/123456789.jpg". onActivityResult
     * rebuilds that same string for request 10061, so the folder and name must match in both
     * places.
     */
    private String photoFileName = "img";//照片名字
    private String photoFolder = "openPhoto";//照片文件夹
    private final String basePath = PathManagerBase.attachmentDir;
    private MediaView mediaView;
    private SelectPicPopupWindow popupWindow;

    /**
     * Reused for each edit: cleared and refilled with exactly one item before it is sent to
     * MultiEditActivity.
     */
    ArrayList<ImageItem> imageItems = new ArrayList<>();

    /**
     * Filled from the "imageurl" extra in init; it stays empty until then.
     */
    public String imageUrl = "";

    public PersonalCenterBigPhotoActivity() {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    int s = msg.what;
                }
            }
        };
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.app_activity_photo_big;
    }

    @Override
    protected void init() {
        setToolBarStatus(View.GONE);
        // Pairs with the unregister in onDestroy; without this registration onRxBusCameraEvent is
        // never called.
        RxBus2.get().register(this);
        // The bundle comes from the extras written by launch; started without extras, getExtras()
        // returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        imageUrl = (String) bundle.get("imageurl");
        loadBigImage(imageUrl);
        // Must be set before any popup click, since popClickListener calls captureImage and
        // pickImageForResult on it.
        mediaView = MediaView.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10061 ignores resultCode and data and only checks whether the camera wrote the
        // expected file, so a cancelled capture leaves no file and does nothing. Request 10062
        // turns the returned content Uri into a file path. Request 8 from MultiEditActivity falls
        // to default and is ignored here.
        switch (requestCode) {
            case 10061:
                String path = basePath + photoFolder + "/" + photoFileName + ".jpg";
                File file = new File(path);
                if (file.exists()) {
                    startMultiEdit(path);
                }
                break;
            case 10062:
                if (data == null||data.getData()==null) {
                    break;
                }
                startMultiEdit(RealPathFromUriUtils.getRealPathFromUri(this, data.getData()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Called after super.onCreate because it dereferences bound views; the tracing calls
        // around it add no behaviour.
        initListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initListeners() {
        // The right header button opens the photo-source popup anchored on root; the back button
        // only finishes.
        llRightPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setHeader(root);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Stores the URL under "imageurl", the key init reads back, so both must change together.
     */
    public static void launch(Activity activity, String imageUrl) {

        Bundle bundle = new Bundle();
        bundle.putString("imageurl", imageUrl);

        Intent intent = new Intent(activity, PersonalCenterBigPhotoActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    /**
     * pop设置
     */
    public void setHeader(View parent) {
        // A new popup is built on every click and kept in popupWindow so popClickListener can
        // dismiss it; it is shown at the bottom centre of parent.
        popupWindow = new SelectPicPopupWindow(PersonalCenterBigPhotoActivity.this, popClickListener);
        popupWindow.setTakePhotoText("拍照");
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void statuEdit() {
        // Sets the header to a height of 50 dp and pushes it down by the top margin calculheight()
        // returns.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2px(this, 50.0F));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        headerLayoutTopChild.setLayoutParams(layoutParams);
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent resource) {
        // getFlag() is checked for null first, because comparing it with 31005 unboxes it.
        // Only events with that code are handled, and only the first photo is uploaded.
        if (null != resource && null != resource.getFlag() && resource.getFlag() == 31005) {
            List<CameraBean> cameraBeen = resource.getCameraBeans();
            if (null != cameraBeen && cameraBeen.size() > 0) {
                String path = cameraBeen.get(0).getPhotoLocalPath();
                uploadImageFile(path);
            }
        }
    }

    /**
     * 弹出框  点击监听
     */
    private final View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed first for every click; ids other than the two buttons do
            // nothing more.
            popupWindow.dismiss();
            int viewId = v.getId();
            if (viewId == R.id.btn_take_photo) {//拍照标签点击
                if (PermissionUtils.isCameraAvailable()) {
                    // A fresh name is chosen and any file already at that path is deleted, so the
                    // existence check for request 10061 only passes for a file the camera wrote.
                    photoFileName = System.currentTimeMillis() + "";
                    String path = basePath + photoFolder + "/" + photoFileName + ".jpg";
                    File file = new File(path);
                    file.delete();
                    mediaView.captureImage(PersonalCenterBigPhotoActivity.this, photoFolder, photoFileName, 10061);
                } else {
                    DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (viewId == R.id.btn_pick_photo) {//相册标签点击
                // Picking also resets photoFileName, but the gallery result path comes from the
                // returned Uri, not from this name.
                photoFileName = System.currentTimeMillis() + "";
                mediaView.pickImageForResult(PersonalCenterBigPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void startMultiEdit(String imagePath) {
        // Wraps the path in one selected ImageItem and sends the list under "list" with request
        // code 8. imagePath is not checked here, so any string, including null, is forwarded as
        // given.
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = imagePath;
        imageItem.isSelected = true;

        imageItems.clear();
        imageItems.add(imageItem);
        Intent intent = new Intent(this, MultiEditActivity.class);

        Bundle args = new Bundle();
        args.putSerializable("list", imageItems);

        intent.putExtras(args);
        startActivityForResult(intent, 8);

    }

    private void loadBigImage(String imageUrl) {
        // ImageHelper loads the URL into the big image view; an empty imageUrl is passed through
        // unchanged.
        ImageHelper.getInstance().load(imageUrl, ivImagebig);

    }

    public void uploadHeaderImage(Context context, String bimap, final InterfaceManage.CallBackUpdateImageResult callBackUpdateImageResult) {
        //上传的业务逻辑
        ParameterUtils.getInstance().setContext(context);
        // bimap is a file path whose whole content is read into Base64 and sent as imgStr. With no
        // logged-in user, memberCode and systemUserId stay empty strings rather than null.
        String imgStr = BitmapUtil.readFileAsBase64(bimap);
        String mbcode = "";//会员编码
        String uid = "";//用户id
        JSONObject bodyJson = new JSONObject();
        LoginUserBean.DataBean dataBean = CypGlobalBaseInfo.getLoginUserDataBean();
        if (dataBean != null) {
            mbcode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        // A JSONException is only printed, so the request is still sent with whichever keys were
        // put before it.
        try {
            bodyJson.put("memberCode", mbcode);
            bodyJson.put("systemUserId", uid);
            bodyJson.put("imgStr", imgStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitClinetImpl iNetWorkServer = RetrofitClinetImpl.getInstance(context);

        // Posts to the URL held in the upload_header_image string resource; the body is the JSON
        // built above.
        iNetWorkServer.newRetrofitClient()
                .postJsonObject(context.getString(R.string.upload_header_image),
                        bodyJson,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responsebody) {
                                try {
                                    // The body bytes are decoded with the platform default
                                    // charset. If parsing yields null, reading response.code
                                    // throws, and the Exception branch turns that into the failure
                                    // toast.
                                    String st = new String(responsebody.bytes());
                                    HeadUploadResponse response;
                                    Gson gson = new Gson();
                                    response = NBSGsonInstrumentation.fromJson(gson, st, HeadUploadResponse.class);
                                    // Code 1 calls back with non-empty strings that
                                    // uploadImageFile treats as success. Other codes show a toast
                                    // and call back with nulls.
                                    if (response.code == 1) {
                                        if (callBackUpdateImageResult != null) {
                                            callBackUpdateImageResult.getCallBackUpdateImageResult("2313", "123123");
                                        }
                                    } else {
                                        DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                                        if (callBackUpdateImageResult != null) {
                                            callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                        }
                                    }

                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                                    if (callBackUpdateImageResult != null) {
                                            callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));

                                    if (callBackUpdateImageResult != null) {
                                            callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                    }
                                }

                            }

                            // A network failure shows a toast and calls back with nulls.
                            @Override
                            public void onFailure(Throwable error) {
                                DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                                if (callBackUpdateImageResult != null) {
                                    callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                }
                            }
                        });
    }

    /**
     * 上传图片文件
     *
     * @param imagePath
     */
    public void uploadImageFile(String imagePath) {
        // A null imagePath throws from the File constructor; a missing file or a directory is
        // skipped with no upload and no toast.
        File tempFile = new File(imagePath);
        if (tempFile.exists() && tempFile.isFile()) {
            String absolutePath = tempFile.getAbsolutePath().toString().trim();
            // The trimmed absolute path is uploaded, while refreshData later receives the original
            // imagePath.
            uploadHeaderImage(this, absolutePath, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String result, String message) {
                    LogComUtil.logInfoChunked("QUICK_CHECK", "图片上传路径" + result);
                    // Failure callbacks pass null, so both the null and empty checks are needed
                    // before success is assumed.
                    if (result != null && !result.equals("")) {
                        finish();
                        // Skipped when the personal centre has been destroyed. This line runs
                        // after finish(), which only schedules the close.
                        if (PersonalCenterActivity.instance != null) {
                            PersonalCenterActivity.instance.refreshData(imagePath);
                        }
                    } else {
                        DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "上传图片失败 ，请重新上传");
                    }
                }
            });
        }
    }

    /**
     * Each lifecycle override below only wraps the super call in tracing hooks and adds no
     * behaviour of its own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
