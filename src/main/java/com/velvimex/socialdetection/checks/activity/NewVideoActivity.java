/*
 * Shows the videos a report needs in a three-column grid and lets the user record each one with
 * the system camera or play back an existing one. The chosen files are handed to UploadVideoUtils
 * for compression and upload. The configuration comes from SharedPreferences (saved on every pause
 * under "new_video_detection/<reportCode>") or from VideoRecordModel over the network. It is held
 * in newVideoConfigBeanData, which the grid adapter, the camera result handler and the upload
 * helper all work from. The vType extra drives behaviour throughout: which items react to taps,
 * which rules apply on submit, whether the submit bar shows, and whether leaving posts
 * ChildSubmitToParentEvent over RxBus2.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.adapter.NewVIdeoRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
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
import java.util.HashMap;
import java.util.List;

/**
 * 视频检测
 */
@Route(path = "/cloudcheck/new_video")
public class NewVideoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * The view fields are assigned by NewVideoActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null on unbind.
     */
    RelativeLayout have_data_layout;

    RelativeLayout no_data_layout;

    LinearLayout new_video_submit_layout;

    RecyclerView new_video_list;

    Button new_video_submit;

    //驳回理由布局
    RelativeLayout new_video_reject_message_layout;

    //驳回意见
    TextView new_video_reject_suggest;

    //驳回备注信息
    TextView new_video_reject_remark;

    private String reportCode;
    /**
     * Besides the listed values, the code also branches on "4", "5", "6" and "7"; most checks call
     * equals on it directly.
     */
    private String vType;//1.页面进入；2.驳回进入；3.查看；
    private String rejectRemark;//驳回备注信息
    private NewVIdeoRecyclerAdapter newVIdeoRecyclerAdapter;
    /**
     * The item index in getVideoIds() doubles as the grid position and the camera request code.
     * onActivityResult edits items in place and then notifies the adapter.
     */
    private GetNewVideoConfigBean.NewVideoConfigDataBean newVideoConfigBeanData;
    private UploadVideoUtils uploadVideoUtils;
    /**
     * Shared by the submit button and the grid items, so a tap on either within a second of the
     * other is swallowed.
     */
    private long lastClickTime;//记录上一次点击时间
    /**
     * Set when submit is tapped, even if validation then fails, and cleared after each accepted
     * recording. While true, onPause posts no unfinished-state events.
     */
    private boolean submitted = false;//判断是否点击了提交按钮

    /**
     * Rebuilt by validateVideos on every submit and passed to uploadVideoUtils.setVideoList.
     */
    private final List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> videos = new ArrayList<>();


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_new_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Fills the view fields through NewVideoActivity_ViewBinding.
        ButterKnife.bind(NewVideoActivity.this);
        //注册event事件订阅
        RxBus2.get().register(NewVideoActivity.this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled. The event still goes on to super.dispatchKeyEvent,
        // so the default back handling runs after the report is sent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    HashMap<String, String> keyMap = new HashMap<>();
                    keyMap.put("back", "phone_back");
                    keyMap.put("reportCode", reportCode);
                    keyMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(NewVideoActivity.this,
                            "CHECK_SECOND_VIDEO_BACK", keyMap);
                    // Modes 1, 4 and 5 post the unfinished-state events and leave closing to the
                    // default back handling; every other mode finishes directly.
                    if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                        postFinishedEvents();
                    } else {
                        finish();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        //设置标题栏
        setToolBarTitle("视频检测");
        setRightViewStatus(false);
        //获取传值
        Intent intent = getIntent();
        reportCode = intent.getStringExtra("reportCode");
        vType = intent.getStringExtra("vType");
        rejectRemark = intent.getStringExtra("rejectRemark");
        //创建工具类 初始化一些信息
        uploadVideoUtils = UploadVideoUtils.getInstance();
        uploadVideoUtils.setReportCode(reportCode);
        //动态设置底部按钮的显示隐藏
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            new_video_submit_layout.setVisibility(View.GONE);
        } else {
            new_video_submit_layout.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> videoMap = new HashMap<>();
        videoMap.put("reportCode", reportCode);
        videoMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(NewVideoActivity.this,
                "CHECK_SECOND_VIDEO_ENTRY", videoMap);
        //首次加载数据
        loadData();
        //处理事件监听
        setListeners();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onPause() {
        // This also runs when the camera app is opened. The configuration, with its local paths
        // and remarks, is therefore saved before each recording and restored by loadData on a
        // later visit in modes 1 and 4.
        super.onPause();
        //保存当前用户已经拍摄完的视频添加的备注等信息。
        saveVideoConfig(newVideoConfigBeanData);
        //如果没有点击提交按钮，且当前模式为1、4、5，上报当前检测的状态。
        if ((vType.equals("1") || vType.equals("4") || vType.equals("5")) && !submitted) {
            postFinishedEvents();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("==视频==拍摄成功回调=", "==resultCode==" + resultCode);
        Log.e("==视频==拍摄成功回调=", "==data==" + data);
        // A cancelled recording, or no configuration loaded yet, leaves everything unchanged.
        if (resultCode != Activity.RESULT_OK || newVideoConfigBeanData == null)
            return;
        // Must match the name built in createVideoUri: folder reportCode, then videoName plus
        // position plus ".mp4". For example, the name "front" at position 2 gives
        // ".../<reportCode>/front2.mp4".
        String videoFilename = PathManagerBase.socialDetectionDir + reportCode + "/" +
                newVideoConfigBeanData.getVideoIds().get(requestCode).getVideoName() + requestCode + ".mp4";
        //判断视频不能超时
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        // If reading the metadata fails, duration stays null, the length check is skipped and the
        // clip is accepted.
        try {
            mmr.setDataSource(videoFilename);
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取视频的长度
        if (!TextUtils.isEmpty(duration)) {
            // The duration is in milliseconds and rounded up to whole seconds. With playMaxTime
            // 10, allTime is 11: a 10500 ms clip gives 11 and is kept, while a 12001 ms clip gives
            // 13 and is rejected.
            int time = (int) Math.ceil(Double.parseDouble(duration) / 1000);
            int allTime = newVideoConfigBeanData.getVideoIds().get(requestCode).getPlayMaxTime() + 1;
            if (time > allTime) {
                LogComUtil.logInfoChunked("video", "时长" + allTime + "秒");
                DialogUtils.showToast("视频拍摄不得超过" + allTime + "秒，请重新拍摄");
                return;
            }
        }
        // The item is marked uncompressed and pointed at the new file before background
        // compression starts for that position. Clearing submitted means leaving now posts the
        // unfinished-state events again.
        newVideoConfigBeanData.getVideoIds().get(requestCode).setCompress(false);
        newVideoConfigBeanData.getVideoIds().get(requestCode). setVideoLocalPath(videoFilename);
        newVIdeoRecyclerAdapter.notifyDataSetChanged();
        Log.e("==视频==拍摄成功回调=", "压缩前视频大小=" + new File(videoFilename).length());
        submitted = false;
        uploadVideoUtils.compressVideoConcurrently(requestCode);
    }

    @Override
    protected void onClickToolbarLeft() {
        // The base handling runs first, then the back event is reported. Modes 1, 4 and 5 post the
        // unfinished-state events; other modes finish directly.
        super.onClickToolbarLeft();
        //打点
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(NewVideoActivity.this,
                "CHECK_SECOND_VIDEO_BACK", map);
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            postFinishedEvents();
        } else {
            finish();
        }
    }

    /**
     * 开启视频拍摄
     *
     * @param requestCode 请求码
     */
    private void startVideoCapture(int requestCode) {
        // If either permission is missing, nothing happens and no prompt is shown here.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (!ensureDirectory()) {
                return;
            }

            // The empty target file is created in advance and exposed through the packageName +
            // ".fileProvider" authority, so the camera app can write into it.
            Uri uri = createVideoUri(requestCode);
            if (uri == null) {
                return;
            }
            // The duration limit is passed to the camera in seconds, and onActivityResult checks
            // the length again with one second of slack.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //视频长度限制
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                    newVideoConfigBeanData.getVideoIds().get(requestCode).getPlayMaxTime());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // If no app can handle video capture, the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 请求网络初始化视频信息配置
     */
    private void requestVideoData() {
        if (reportCode == null) {
            Toast.makeText(NewVideoActivity.this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Switches on LogUtils output for the whole app, not just this screen.
        LogUtils.setShowLog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        VideoRecordModel.getNewVideoConfig(NewVideoActivity.this, params,
                new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int mode, Object obj) {
                        // A null result shows the empty view, and tapping it retries through
                        // loadData.
                        if (obj == null) {//没有视频数据
                            have_data_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            return;
                        } else {//有数据
                            have_data_layout.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                        }
                        GetNewVideoConfigBean getNewVideoConfigBean = (GetNewVideoConfigBean) obj;
                        // A response whose data is null shows the data layout but keeps the
                        // previous configuration and grid.
                        if (getNewVideoConfigBean != null && getNewVideoConfigBean.getData() != null) {
                            newVideoConfigBeanData = getNewVideoConfigBean.getData();
                            updateViews();
                        }
                    }
                });
    }

    /**
     * 判断数据是否正确
     *
     * @return true 数据正确
     */
    private boolean validateVideos() {
        // Returns false with a toast at the first problem. Otherwise it returns true, with videos
        // holding only the items that have a usable local recording. An item counts as required
        // when getOptional() is 1. In modes other than 1, 2, 4, 5 and 6 the loop adds nothing and
        // the result is true.
        if (newVideoConfigBeanData == null || newVideoConfigBeanData.getVideoIds() == null ||
                newVideoConfigBeanData.getVideoIds().size() <= 0) {
            Toast.makeText(NewVideoActivity.this, "视频信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        videos.clear();
        for (int i = 0; i < newVideoConfigBeanData.getVideoIds().size(); i++) {
            //依次遍历每个列表项，里面包含了视频每个项的信息
            GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos newVideos =  newVideoConfigBeanData.getVideoIds().get(i);
            String videoLocalPath = newVideos.getVideoLocalPath();
            String videoAddress = newVideos.getVideoAddress();
            Integer isOptional = newVideos.getOptional();
            List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks = newVideos.getVideoRemarks();
            String videoName = newVideos.getVideoName();
            //常规模式下
            if (vType.equals("1") || vType.equals("4")) {
                //如果是必选的
                if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) &&
                         isOptional == 1) {
                    Toast.makeText(NewVideoActivity.this, "请添加未拍视频!", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //拍了视频
                if (!TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress)) {
                    //网络地址不添加
                    if (videoLocalPath.startsWith("http")) {
                        continue;
                    }
                    //视频是否合格
                    if (!CheckImageUtils.isFileValid(videoLocalPath)) {
                        continue;
                    }
                    videos.add(newVideos);
                }
            } else if (vType.equals("2") || vType.equals("5") || vType.equals("6")) {

                // 根据备注判断是否需要拍摄
                if ((videoRemarks != null && videoRemarks.size() >0) && TextUtils.isEmpty(videoLocalPath)) {
                    // A non-empty remark list means the item must be reshot, so an existing
                    // videoAddress does not satisfy it.
                    Toast.makeText(this,"请重拍"+videoName+"!",Toast.LENGTH_SHORT).show();
                    return false;
                }
                //如果没拍且是必选的
                if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) &&
                         isOptional == 1) {
                    Toast.makeText(NewVideoActivity.this, "请补拍" + videoName + "!", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //已拍摄且视频合格则加入上传列表
                if (!TextUtils.isEmpty(videoLocalPath) && CheckImageUtils.isFileValid(videoLocalPath)) {
                    // Unlike modes 1 and 4, an item that also has a server address still
                    // qualifies, and "http" paths are not excluded.
                    videos.add(newVideos);
                }
            }
        }
        return true;
    }

    /**
     * 上报检测状态事件：点击物理返回键、左上角返回键或页面暂停时调用。
     */
    private void postFinishedEvents() {

        // Posts one ChildSubmitToParentEvent(NEW_VIDEO_FINISHED_FLAG, false) for each item with a
        // local path. It posts another for each required item that has neither a local nor a
        // server video. With three items (one local, one server-only, one required and empty), two
        // events are posted. If no item matches, nothing is posted.
        if (newVideoConfigBeanData == null || newVideoConfigBeanData.getVideoIds() == null) {
            return;
        }
        for (GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos item : newVideoConfigBeanData.getVideoIds()) {
            if (!TextUtils.isEmpty(item.getVideoLocalPath())) {
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(
                        FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
                continue;
            }
            if (item.getOptional()==1) {
                if (TextUtils.isEmpty(item.getVideoLocalPath()) && TextUtils.isEmpty(item.getVideoAddress())) {
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(
                            FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                }
            }
        }
    }

    /**
     * 判断是否快速点击,防止误操作
     */
    private boolean isRapidClick() {
        // lastClickTime is updated even on a rejected tap, so the interval is measured from the
        // latest tap. Taps at 0, 600 and 1300 ms after an earlier accepted tap are all rejected.
        long currentTime = System.currentTimeMillis();
        long INTERVAL = 1000;
        if ((currentTime - lastClickTime) < INTERVAL) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     *  加载数据：模式1、4时优先使用本地保存的数据，否则请求网络
     */
    private void loadData() {
        String videoJson = getSavedVideoData();
        // An empty string, or the literal text "null", counts as no saved data. Saved data is used
        // only in modes 1 and 4; every other mode always asks the network.
        if (!TextUtils.isEmpty(videoJson) && videoJson != null && !videoJson.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson ngson = new Gson();
                // The restored configuration carries the local paths and remarks saved in onPause,
                // so earlier recordings reappear without a request.
                newVideoConfigBeanData = NBSGsonInstrumentation.fromJson(ngson, videoJson,
                        GetNewVideoConfigBean.NewVideoConfigDataBean.class);
                updateViews();
            } else {
                requestVideoData();
            }
        } else {
            requestVideoData();
        }
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        new_video_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //防止快速点击
                if (isRapidClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //查看模式不允许提交
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Set before validation, so even a failed attempt stops onPause from posting
                // events until the next recording.
                submitted = true;
                //数据合格则提交
                if (validateVideos()) {
                    //把视频列表交给工具上传
                    uploadVideoUtils.setVideoList(videos);
                    // After the upload starts, finish triggers onPause. That saves the
                    // configuration but skips the events, because submitted is true.
                    uploadVideoUtils.startUpload();
                    //页面结束
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 更新界面
     */
    private void updateViews() {
        //显示驳回的意见
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            // The rejection header appears only in mode 2, and the remark line is hidden when no
            // rejectRemark was passed.
            new_video_reject_message_layout.setVisibility(View.VISIBLE);
            new_video_reject_suggest.setText("驳回意见：整单驳回");
            new_video_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                new_video_reject_remark.setVisibility(View.GONE);
            }
        } else {//隐藏驳回的意见
            new_video_reject_message_layout.setVisibility(View.GONE);
        }
        // The rejection header is updated even when no configuration has been loaded.
        if (newVideoConfigBeanData == null)
            return;
        uploadVideoUtils.setConfig(newVideoConfigBeanData);
        //初始化视频显示界面
        if (newVIdeoRecyclerAdapter == null) {
            // The adapter and its click listener are built once, on the first load. Later loads,
            // such as the empty-view retry, go to the else branch.
            newVIdeoRecyclerAdapter = new NewVIdeoRecyclerAdapter(R.layout.new_video_list_item,
                    newVideoConfigBeanData.getVideoIds());
            newVIdeoRecyclerAdapter.setVideoMode(vType);
            GridLayoutManager mlayoutManager = new GridLayoutManager(NewVideoActivity.this,
                    3, RecyclerView.VERTICAL, false);
            new_video_list.setLayoutManager(mlayoutManager);
            new_video_list.setAdapter(newVIdeoRecyclerAdapter);

            //设置点击事件
            newVIdeoRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // In modes 3, 6 and 7, an item with no local path, no server address and no
                    // remarks ignores taps. Otherwise a local video plays first, then a server
                    // one, and if neither exists the camera opens for that position.
                    if (isRapidClick()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6")
                            || vType.equals("7"))) {
                        if (TextUtils.isEmpty(newVideoConfigBeanData.getVideoIds().get(position).
                                getVideoLocalPath()) && TextUtils.isEmpty(newVideoConfigBeanData.getVideoIds().get(position).
                                getVideoAddress()) &&
                                (newVideoConfigBeanData.getVideoIds().get(position).getVideoRemarks() == null ||
                                        newVideoConfigBeanData.getVideoIds().get(position).getVideoRemarks().size() <=0)
                        ) {
                            return;
                        }
                    }
                    //有视频则播放，否则开始拍摄
                    if (!TextUtils.isEmpty(newVideoConfigBeanData.getVideoIds().get(position).getVideoLocalPath())) {
                        playVideo(newVideoConfigBeanData.getVideoIds().get(position).getVideoLocalPath());
                    } else if (!TextUtils.isEmpty(newVideoConfigBeanData.getVideoIds().get(position).getVideoAddress())) {
                        playVideo(newVideoConfigBeanData.getVideoIds().get(position).getVideoAddress());
                    } else {
                        startVideoCapture(position);
                    }
                }
            });
        } else {
            // On a reload the adapter mode is set to "1" whatever vType is, and the new list is
            // swapped in.
            newVIdeoRecyclerAdapter.setVideoMode("1");
            newVIdeoRecyclerAdapter.setNewData(newVideoConfigBeanData.getVideoIds());
        }
    }

    /**
     * 判断目录是否存在，如果不存在就新建
     */
    private boolean ensureDirectory() {
        // Returns false when the folder cannot be created or access is refused, and
        // startVideoCapture then stops before opening the camera.
        String specificPath = PathManagerBase.socialDetectionDir + reportCode;
        try {
            File specificDir = new File(specificPath);
            if (specificDir.exists()) {
                return true;
            }
            return specificDir.mkdirs();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建视频文件并返回其Uri
     *
     * @param requestCode 请求码
     */
    private Uri createVideoUri(int requestCode) {
        String specificPath = PathManagerBase.socialDetectionDir + reportCode;
        // An existing file with this name is reused, so retaking a video writes over the previous
        // recording at the same path.
        String newFileName = newVideoConfigBeanData.getVideoIds().get(requestCode).getVideoName() + requestCode + ".mp4";
        File specificFile = new File(specificPath, newFileName);
        try {
            if (!specificFile.exists()) {
                if (!specificFile.createNewFile()) {
                    return null;
                }
            }
            return FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", specificFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取本地保存的数据
     */
    private String getSavedVideoData() {
        // The default "" makes loadData fall back to the network when nothing was saved for this
        // report.
        String json = SharedPrefersUtils.getValue(NewVideoActivity.this,
                "new_video_detection/" + reportCode, "");
        return json;
    }

    /**
     * 播放视频
     *
     * @param filePath 视频文件
     */
    private void playVideo(String filePath) {
        //如果是网络资源
        if (filePath.contains("http")) {
            VideoOperationUtil.openFile(NewVideoActivity.this,filePath);
        } else {
            VideoOperationUtil.playVideo(NewVideoActivity.this, filePath);
        }
    }

    /**
     * Stores the whole configuration as JSON under the same key that getSavedVideoData reads. A
     * null configuration leaves any earlier saved value in place.
     */
    private void saveVideoConfig(GetNewVideoConfigBean.NewVideoConfigDataBean videoConfig) {

        if (videoConfig == null) {
            return;
        }
        String json = "";
        Gson gson = new Gson();
        json = NBSGsonInstrumentation.toJson(gson, videoConfig);
        SharedPrefersUtils.putValue(NewVideoActivity.this, "new_video_detection/"+reportCode, json);
    }
}
