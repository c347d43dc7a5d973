/*
 * Lets the user record, replay, re-shoot or delete up to three short videos, then compress them
 * and upload each local one to Alibaba Cloud VOD. The list of videos comes in through the launch
 * extras, and its index is the slot (0 to 2) shown on screen; vType picks one of three modes, a
 * re-shoot mode ("2", "7", "5"), a supplement mode ("1", "4", "6", "8") or any other value, which
 * decides which slots, delete buttons and reject badges appear. A recording goes from
 * startVideoRecord through onActivityResult and onVideoRecorded into compressVideoAt, which edits
 * the item in place. Submitting runs uploadVideos, which may first wait for compressions and then
 * chains uploadNextVideo and uploadLocalVideo through uploadIndex until messageHandler reports the
 * outcome. When the activity is destroyed, the edited list is posted back over RxBus2.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.sdk.android.oss.fork.common.utils.OSSUtils;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The same route string is used by launchRecord, so the extras it puts in the bundle reach this
 * activity through ARouter.
 */
@Route(path = "/cloudcheck/native_vdieo_recode")
public class VideoRecordActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Thumbnail views of slots 1 to 3, filled by loadThumbnail or by Glide straight after a
     * recording.
     */
    public ImageView first_camera_iv, second_camera_iv, third_camera_iv;

    /**
     * Status icons show either a play icon, which plays the slot's video, or a default icon, which
     * starts a recording; the delete icons open confirmDeleteVideo with a 1-based slot number.
     */
    public ImageView first_camera_status_iv, second_camera_status_iv, third_camera_status_iv, delete_first_camera_iv, delete_second_camera_iv, delete_third_camera_iv;
    public TextView third_camera_tv, second_camera_tv, first_camera_tv;
    /**
     * Reject reason texts and the re-shoot badges of each slot, which are shown only by
     * showRejectReasons in re-shoot mode.
     */
    public TextView first_reject_reason, second_reject_reason, third_reject_reason, first_remade_tv, second_remade_tv, third_remade_tv;
    /**
     * Containers of the three slots, whose visibility refreshCameraViews sets from the list size,
     * and the panel that holds the reject reasons.
     */
    public LinearLayout first_camera_fl, second_camera_fl, third_camera_fl, reject_reason_ll;

    /**
     * Injected by ARouter from the "mDirpath" extra; it is sent as the report code with each
     * upload and also becomes uploadDirName.
     */
    @Autowired
    String mDirpath;
    /**
     * Slot order matters: item 0 is video 1, and removing an item moves the later ones down one
     * slot.
     */
    ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoItems = new ArrayList<>();
    /**
     * Set while a compression runs; uploadVideos returns early while it is set, and the
     * compression callback resumes the upload.
     */
    private boolean isCompressing = false;
    /**
     * Static folder, external storage plus uploadDirName, rebuilt by startVideoRecord and
     * uploadVideos and deleted after a full upload.
     */
    private static String videoDir = "";
    private CYPLoadingDialog loadingDialog;

    /**
     * Static, so the value loadIntentData copies from mDirpath stays in place for later instances
     * until it is overwritten.
     */
    private static String uploadDirName = "cloudcheckvideo";
    /**
     * Static, so the path of the pending recording outlives a recreation of this activity while
     * the camera app is in front.
     */
    private static String currentVideoPath = "";
    /**
     * File name suffix per slot; a slot's index picks its name, both for recordings and for the
     * copies made before an upload.
     */
    String[] defaultVideoNames = {"firstvideo.mp4", "secondvideo.mp4", "thirdvideo.mp4"};
    /**
     * Index of the item being uploaded; it only moves forward on success, so a submit after a
     * failure starts again at the failed item.
     */
    private int uploadIndex = 0;

    /**
     * Mode code injected by ARouter from the "vType" extra; every view update and delete rule
     * compares it as a string.
     */
    @Autowired
    String vType;
    String videoList;
    /**
     * Used only to delete videoDir after the last item has been uploaded.
     */
    private FileUtils fileUtils;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_video_record;
    }

    /**
     * Injection must come before loadIntentData, because loadIntentData copies mDirpath and
     * updateViewsByType reads vType.
     */
    @Override
    public void init(Bundle paramBundle) {
        super.init(paramBundle);
        ARouter.getInstance().inject(this);
        //初始化数据
        loadIntentData();

        //显示toolbar
        setToolBarVisible(true);
        //显示标题右边
        setRightViewStatus(true);
        //设置标题右边的文字
        setToolbarRightTvText("提交");
        //设置标题名称
        setToolBarTitle("附加录像");

        //根据不同的模式，更新摄像头状态
        updateViewsByType();

        // Created after the views are set up; nothing before the upload's last step needs it.
        fileUtils = new FileUtils(this);
    }

    /**
     * Turns a finished camera recording into a list item, once its length has been checked; the
     * request code tells which slot was recorded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentVideoPath is static and set just before the camera is launched, so an empty value
        // means no recording was requested. A cancelled recording leaves only the empty file.
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(currentVideoPath)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            mmr.setDataSource(currentVideoPath);
            // The retriever gives the length in milliseconds, as a string.
            double duration = Double.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Rounds up to whole seconds, e.g. 30400 ms gives ceil(30.4) = 31.
            int time = (int) Math.ceil(duration / 1000);

            // Only more than 31 seconds is refused, so 31 passes and 31001 ms (32 s) is rejected;
            // the recorded file is kept, but no item is made.
            if (time > 31) {
                LogComUtil.logInfoChunked("video", "时长" + time + "秒");
                DialogUtils.showToast("视频拍摄不得超过30秒，请重新拍摄");
                return;
            }
            // Request codes 1001, 1002 and 1003 map to slots 0, 1 and 2; any other code keeps slot
            // 0.
            int potition = 0;
            switch (requestCode) {
                case 1001://录摄第一个视频返回值
                    // Slot 1 gets no direct thumbnail here; in re-shoot and supplement modes
                    // refreshCameraViews loads it from the list after onVideoRecorded.
                    Log.e("==老视频==", "设置第一个视频首图");

                    break;
                case 1002://录摄第二个视频返回值
                    potition = 1;
                    Glide.with(this).load(Uri.fromFile(new File(currentVideoPath))).into(second_camera_iv);
                    break;
                case 1003://录摄第三个视频返回值
                    potition = 2;
                    Glide.with(this).load(Uri.fromFile(new File(currentVideoPath))).into(third_camera_iv);
                    break;
            }

            // Passes the rounded seconds, the slot and the static path of the recording just made.
            onVideoRecorded(time, potition, currentVideoPath);
        }
    }

    /**
     * The toolbar's right-hand text is the submit action set in init.
     */
    @Override
    protected void onClickToolbarRightText() {
        // The dialog is closed by messageHandler when the upload ends, or by uploadVideos when
        // validation fails.
        loadingDialog = DialogUtils.showLoadingDialog(this, "正在上传视频...");

        //上传视频
        uploadVideos();

    }

    /**
     * NBS tracing starts before super.onCreate, and its end hook runs after it, so it measures the
     * whole creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Posted every time the activity is destroyed, including after a successful upload or a
        // failed one, so the caller always gets the current list.
        postVideoListToBus();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(this);
            // Once the handler is nulled, results of an upload still running are dropped instead
            // of being posted to a finished activity.
            messageHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 退出界面时将操作过后的数据放入eventbus
     */
    private void postVideoListToBus() {
        // Event code 1111 is what receivers of the RxBus2 stream use to recognise this list.
        RxBusEventBean rxBusBean = new RxBusEventBean(1111);
        rxBusBean.obj = videoItems;
        RxBus2.get().post(rxBusBean);
    }

    /**
     * Binds the click handlers of the slot icons and delete buttons.
     */
    @Override
    protected void init() {
        //注册控件点击事件
        bindClickListeners();

    }


    /**
     * 录制视频
     *
     * @param videoPosition 请求码，1001～1003 对应第一～第三个视频
     */
    private void startVideoRecord(final int videoPosition) {
        // Builds an implicit video-capture intent, which is the value of
        // MediaStore.ACTION_VIDEO_CAPTURE, and asks for a 30 second limit. The camera app may
        // apply it or ignore it, so onActivityResult checks the length again.
        Intent intent = new Intent();
        intent.setAction("android.media.action.VIDEO_CAPTURE");
        intent.addCategory("android.intent.category.DEFAULT");
        //设置录摄时长
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);

        // Rebuilt on each recording so that the folder follows the current uploadDirName.
        videoDir = Environment.getExternalStorageDirectory() + "/" + uploadDirName;

        // Only the codes 1001 to 1003 set a new path; any other code would reuse the previous
        // currentVideoPath.
        switch (videoPosition) {
            case 1001://录摄第一个视频返回值
                // The timestamp prefix keeps re-recordings apart, e.g. 1700000000000firstvideo.mp4
                // next to an earlier take.
                currentVideoPath = videoDir + "/" + System.currentTimeMillis() + defaultVideoNames[0];
                break;
            case 1002://录摄第二个视频返回值
                currentVideoPath = videoDir + "/" + System.currentTimeMillis() + defaultVideoNames[1];
                break;
            case 1003://录摄第三个视频返回值
                currentVideoPath = videoDir + "/" + System.currentTimeMillis() + defaultVideoNames[2];
                break;
        }

        Log.e("==视频==startVideoRecord=", "FILE_PATH=" + currentVideoPath);
        File file = new File(videoDir);
        // The folder must exist before the empty file is created and before the camera writes to
        // it.
        if (!file.exists()) {
            file.mkdirs();
        }

        File pictureFile = new File(currentVideoPath);
        // The file is created ahead of time so the camera app has a target to write into.
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri uri = Uri.fromFile(pictureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code comes back unchanged in onActivityResult, which maps it to a slot.
        startActivityForResult(intent, videoPosition);
    }


    /**
     * 视频拍摄结束后的回调，记录视频信息并进行压缩
     *
     * @param duration              视频时长（秒）
     * @param position              视频位置标识
     * @param videoPathInAndroidQ   视频地址
     */
    private void onVideoRecorded(int duration, int position, final String videoPathInAndroidQ) {
        Log.e("==视频==setAfter=", "file_name=" + videoPathInAndroidQ);
        // A new recording clears the shared uploading flag, so this compression finishing does not
        // start an upload until the next submit.
        VideoOperationUtil.isUploading = false;

        CloudDetectionInfoBean.DataBean.vedioItem item = null;

        // A slot that already holds an item is updated in place, which keeps its rejectReason and
        // flags; otherwise the new item is appended.
        if (position + 1 <= videoItems.size() && videoItems.get(position) != null) {
            item = videoItems.get(position);
            item.potition = position;
            item.iscompress = 0;
            item.videoPath = videoPathInAndroidQ;
            item.duration = "" + duration;
            item.videoTime = "" + duration;
        } else {
            // The slot passed in is not used for a new item; it takes the next list index, which
            // matches the only empty slot the views offer.
            item = new CloudDetectionInfoBean.DataBean.vedioItem();
            item.iscompress = 0;
            item.videoPath = videoPathInAndroidQ;
            item.videoTime = "" + duration;
            item.duration = "" + duration;
            videoItems.add(item);
            item.potition = videoItems.indexOf(item);
        }
        // A rejected item that gets a new recording is marked as re-shot, which lets
        // validateVideos pass it; in re-shoot mode an unrejected slot is marked as new, so its
        // delete button stays shown once the path is remote.
        if (videoItems.get(item.potition).rejectReason != null && !videoItems.get(item.potition).rejectReason.equals("")) {
            //已重拍
            videoItems.get(item.potition).isReCareme = true;
        } else if (vType.equals("2")
                || vType.equals("7")
                || vType.equals("5")) {
            videoItems.get(item.potition).isNewInRejection = true;
        }
        // Views are redrawn with the uncompressed path first; compression then swaps in the new
        // path without a redraw.
        updateViewsByType();
        //对视频进行压缩
        compressVideoAt(item.potition, item.videoPath);
    }

    /**
     * 更新界面view
     */
    private void updateViewsByType() {
        // Re-shoot mode shows the slots plus the reject panel; supplement mode shows the slots and
        // hides the panel.
        if (vType.equals("2")//重拍
                || vType.equals("7")
                || vType.equals("5")) {
            //重拍类型
            refreshCameraViews();
            showRejectReasons(true);
        } else if (vType.equals("1")//补传
                || vType.equals("4")
                || vType.equals("6")
                || vType.equals("8")) {
            refreshCameraViews();
            showRejectReasons(false);
        } else {
            // In any other mode the slot layout is left as inflated and every delete button is
            // hidden.
            showRejectReasons(false);
            delete_first_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 管理员补传和重拍的时候，如果点击了删除视频，那么显示此类型的界面
     */
    private void refreshCameraViews() {
        // Shows one slot per item plus one empty slot for the next recording, up to three; with no
        // items only slot 1 shows, with a record icon.
        if (videoItems.size() == 0) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.GONE);
            third_camera_fl.setVisibility(View.GONE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            first_camera_iv.setVisibility(View.GONE);
            delete_first_camera_iv.setVisibility(View.GONE);
        } else if (videoItems.size() == 1) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.GONE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            loadThumbnail(first_camera_iv, videoItems.get(0).videoPath);
        } else if (videoItems.size() == 2) {
            // Two items: slots 1 and 2 play, and slot 3 offers a recording.
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);

            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            third_camera_iv.setVisibility(View.GONE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);

            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);

            loadThumbnail(first_camera_iv, videoItems.get(0).videoPath);
            loadThumbnail(second_camera_iv, videoItems.get(1).videoPath);


        } else if (videoItems.size() == 3) {
            // Three items: all slots play and all can be deleted; there is no empty slot left.
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);

            third_camera_iv.setVisibility(View.VISIBLE);

            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);

            delete_third_camera_iv.setVisibility(View.VISIBLE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);

            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);

            loadThumbnail(third_camera_iv, videoItems.get(2).videoPath);
            loadThumbnail(first_camera_iv, videoItems.get(0).videoPath);
            loadThumbnail(second_camera_iv, videoItems.get(1).videoPath);

        }
    }

    /**
     * Each status icon plays its slot when the list reaches it, or records it when it does not.
     */
    private void bindClickListeners() {
        first_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logs the whole list on every tap, so slot contents can be followed in the logs.
                LogComUtil.logInfoChunked("vedio", "打开: " + videoItems.toString() + "   size " + videoItems.size());

                // Slot 1 plays whenever the list is not empty; otherwise the tap records with code
                // 1001.
                if (videoItems.size() > 0) {
                    playVideo(videoItems.get(0).videoPath);
                } else {
                    startVideoRecord(1001);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        second_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.logInfoChunked("vedio", "打开: " + videoItems.toString() + "   size " + videoItems.size());

                // Slot 2 is filled when the list has at least two items; otherwise the tap records
                // with code 1002.
                if (videoItems.size() > 1) {
                    playVideo(videoItems.get(1).videoPath);
                } else {
                    startVideoRecord(1002);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        third_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.logInfoChunked("vedio", "打开: " + videoItems.toString() + "   size " + videoItems.size());

                // Slot 3 is filled when the list has three items; otherwise the tap records with
                // code 1003.
                if (videoItems.size() > 2) {
                    playVideo(videoItems.get(2).videoPath);
                } else {
                    startVideoRecord(1003);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        delete_first_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Delete buttons pass 1-based slot numbers, which confirmDeleteVideo turns into
                // list indexes and request codes.
                confirmDeleteVideo(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        delete_second_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDeleteVideo(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        delete_third_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDeleteVideo(3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 播放视频，网络地址与本地文件分别处理
     */
    private void playVideo(final String videoPathInAndroidQ) {

        // Any path containing "http" is treated as remote, and every other path as a local file.
        if (videoPathInAndroidQ.contains("http")) {
            VideoOperationUtil.openFile(this, videoPathInAndroidQ);
        }else {
            VideoOperationUtil.playVideo(this, videoPathInAndroidQ);
        }
    }

    /**
     * In re-shoot mode a rejected video can only be re-recorded, while any other video is removed;
     * supplement mode always removes. In any other mode the tap does nothing.
     */
    private void confirmDeleteVideo(final int index) {
        if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {
            //重拍类型
            if (videoItems.get(index - 1).rejectReason != null && !videoItems.get(index - 1).rejectReason.equals("")) {
                // Confirming records the slot again with request code index + 1000, e.g. slot 2
                // uses 1002, so the result updates the existing item in place.
                DialogUtils.showMessageDialogNoTitle(this, "", "确认重拍视频" + index + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The cancel button only closes the dialog.
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        //重新录制对应位置的视频
                        startVideoRecord(index + 1000);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // An unrejected video is removed from the list, and the removal is undone nowhere
                // else.
                DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + index + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Removing shifts later videos down one slot, so the reject badges and
                        // delete buttons are redrawn with the slots.
                        videoItems.remove(index - 1);
                        updateViewsByType();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else if (vType.equals("1")//补传
                || vType.equals("4")
                || vType.equals("6")
                || vType.equals("8")) {
                // Supplement mode has no reject panel, so only the slot layout is redrawn.
                DialogUtils.showMessageDialogNoTitle(this, "", "确认删除视频" + index + "?", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        videoItems.remove(index - 1);
                        refreshCameraViews();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        }
    }


    /**
     * 加载视频的第一帧图片
     */
    private void loadThumbnail(final ImageView imageview, final String videoPathInAndroidQ) {
        // Remote videos go through VideoOperationUtil; local files are loaded by Glide, which
        // decodes a frame for the thumbnail.
        Log.e("==视频==videoPath=", "videoPath=" + videoPathInAndroidQ);
        if (videoPathInAndroidQ.contains("http")) {
            VideoOperationUtil.loadVideoThumbnail(this, videoPathInAndroidQ, imageview);
        } else {
            RequestOptions options = new RequestOptions().centerCrop();
            options.centerCrop();
            // The placeholder shows while Glide decodes the frame.
            options.placeholder(getResources().getDrawable(R.mipmap.video_play_default));
            Glide.with(this).load(Uri.fromFile(new File(videoPathInAndroidQ))).apply(options).into(imageview);
        }
    }

    /**
     * Starts this screen through ARouter with the list to edit, the mode code and the folder or
     * report code.
     */
    public static void launchRecord(Activity activity, ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoItems, String vType, String mDirpath) {
        Bundle bundle1 = new Bundle();
        // The list travels as a Serializable extra under "videolist", which is read back by
        // loadIntentData.
        bundle1.putSerializable("videolist", videoItems);
        bundle1.putString("vType", vType);
        bundle1.putString("mDirpath", mDirpath);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/native_vdieo_recode", bundle1);
    }

    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Runs even without extras, so the static upload folder always follows the injected
        // mDirpath.
        uploadDirName = mDirpath;
        if (bundle != null) {
            // A missing "videolist" extra gives an empty list, so every view method can rely on a
            // non-null list.
            videoItems = (ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) bundle.getSerializable("videolist");

            if (videoItems == null) {
                videoItems = new ArrayList<>();
            }
            for (int i = 0; i < videoItems.size(); i++) {
                // Remote videos are marked as compressed so that uploadVideos neither copies nor
                // compresses them.
                if (videoItems.get(i).videoPath.contains("http")) {
                    videoItems.get(i).iscompress = 1;
                }
            }
        }
    }

    /**
     * Video Compress
     */
    private void compressVideoAt(final int position, final String path) {

        // A millisecond timestamp names the output file, so each compression writes a new file.
        String nameStamp = System.currentTimeMillis() + "";
        // The compressed file goes into the video folder, e.g. ".../cloudcheckvideo/<millis>.mp4".
        // videoDir is static and starts empty, so startVideoRecord or uploadVideos must have set
        // it first.
        final String destPath = videoDir + "/" + nameStamp + ".mp4";
        // The item is held, not its position, since a video deleted meanwhile shifts the others.
        final CloudDetectionInfoBean.DataBean.vedioItem item = videoItems.get(position);

        // Marked at the start, not at the first progress, so a submit in between waits for it.
        // compressVideo returns at once, with no callback, on an empty path.
        isCompressing = !TextUtils.isEmpty(path);
        // Compression runs asynchronously; the callback works on the held item and not on the list
        // index.
        VideoOperationUtil.compressVideo(this, path, destPath, new VideoOperationUtil.CompressCallBack() {
            @Override
            public void onComplete() {
                Log.e("==视频==压缩=", "destPath=" + destPath);

                // A successful compression repoints the item at the smaller file and marks it
                // done, then resumes a waiting submit.
                isCompressing = false;
                item.iscompress = 1;
                item.videoPath = destPath;
                LogComUtil.logInfoChunked("vedio", "压缩完成: " + videoItems.toString() + "   size " + videoItems.size());

                if (VideoOperationUtil.isUploading) {
                    uploadVideos();
                }
            }

            @Override
            public void onProgress(float percent) {
                // Also set on each progress report, so the flag stays set while work goes on.
                isCompressing = true;
            }

            @Override
            public void onFail() {
                // A failure without a pending submit leaves iscompress at 0, so the next submit
                // tries this item again.
                isCompressing = false;
                // A submit waiting for this compression goes on with the recorded file as it is.
                if (VideoOperationUtil.isUploading) {
                    item.iscompress = 1;
                    uploadVideos();
                }
            }
        });
    }

    /**
     * Copies a readable regular file byte for byte; it returns false when the source is missing,
     * is not a file, cannot be read, or any I/O step throws.
     */
    public boolean copyFile(String strOldPath, String strNewPath) {
        try {
            final File oldFile = new File(strOldPath);
            if (!oldFile.exists()) {
                LogComUtil.logErrorChunked("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogComUtil.logErrorChunked("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogComUtil.logErrorChunked("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            // Copies in 1 KB chunks until read returns -1; a final chunk shorter than the buffer
            // is written with its actual length.
            FileInputStream fis = new FileInputStream(strOldPath);
            FileOutputStream fos = new FileOutputStream(strNewPath);
            byte[] buffer = new byte[1024];
            int byteRead = 0;
            while (-1 != (byteRead = fis.read(buffer))) {
                fos.write(buffer, 0, byteRead);
            }
            fis.close();
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Rejects an empty list and any video that was rejected and not re-shot; the toast names the
     * first such video 1-based, e.g. index 1 gives video 2.
     */
    private Boolean validateVideos() {
        if (videoItems == null || videoItems.size() == 0) {
            ToastHelper.getInstance().showToast("请拍摄视频");
            return false;
        } else {
            for (int i = 0; i < videoItems.size(); i++) {
                CloudDetectionInfoBean.DataBean.vedioItem item = videoItems.get(i);
                if (!item.isReCareme) {
                    if (item.rejectReason != null && !item.rejectReason.equals("")) {
                        ToastHelper.getInstance().showToast("视频" + (i + 1) + "被驳回未重拍，请重新拍摄");
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Runs the submit in stages: it copies compressed local videos under new names, validates,
     * compresses pending videos one at a time, then uploads from uploadIndex on. It runs again
     * from each compression callback while the uploading flag is set.
     */
    private void uploadVideos() {
        VideoOperationUtil.isUploading = true;//标记正在上传
        // Rebuilt here so the copies and the final cleanup use the folder even when nothing was
        // recorded in this instance.
        videoDir = Environment.getExternalStorageDirectory() + "/" + uploadDirName;
        for (int i = 0; i < videoItems.size(); i++) {
            CloudDetectionInfoBean.DataBean.vedioItem item = videoItems.get(i);
            if (item.videoPath != null && !item.videoPath.equals("")) {
                if (!item.videoPath.contains("http")) {
                    // Each compressed local video is copied to a fresh name such as
                    // <millis>secondvideo.mp4 for index 1, and the item is repointed at the copy.
                    if (item.iscompress == 1) {
                        String nameStamp = System.currentTimeMillis() + "";
                        String destPath = videoDir + "/" + nameStamp + defaultVideoNames[i];

                        copyFile(item.videoPath, destPath);
                        videoItems.get(i).videoPath = destPath;
                    }
                }
            }
        }

        // Validation comes after the copy step, so the copies exist even when the submit is
        // refused.
        Boolean canContinue = validateVideos();
        if (canContinue) {
            for (int i = 0; i < videoItems.size(); i++) {
                // Compression is started only for items not yet compressed. isCompressing turns
                // true when compressVideoAt is called, so a compression running or just started
                // ends this call; its onComplete or onFail calls uploadVideos again.
                if (videoItems.get(i).iscompress == 0 && !isCompressing) {
                    compressVideoAt(i, videoItems.get(i).videoPath);
                }
                if (isCompressing) {
                    return;
                }
            }

            //upload
            VideoOperationUtil.UploadAliyunCallBack callBack = new VideoOperationUtil.UploadAliyunCallBack() {


                @Override
                public void uploadFailure(String error) {
                    // what 0 marks a failure: the handler shows the error text and keeps the
                    // screen open.
                    Message message = Message.obtain(messageHandler);
                    message.what = 0;
                    message.obj = error;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(message);
                    }
                }

                @Override
                public void uploadSuccess() {
                    // Moves to the next item, or once all are done clears the local folder and
                    // reports success, which closes the screen.
                    uploadIndex++;
                    if (uploadIndex < videoItems.size()) {
                        uploadNextVideo(videoItems.get(uploadIndex).videoPath, this);
                    } else {
                        //删除本地文件
                        fileUtils.deleteDir(videoDir);
                        // what 1 tells messageHandler to finish the activity after showing the
                        // text.
                        Message message = Message.obtain(messageHandler);
                        message.what = 1;
                        message.obj = "上传成功";
                        if (messageHandler != null) {
                            messageHandler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onLoad() {

                }

            };
            // Starts from the current uploadIndex and not from 0, so items uploaded by an earlier
            // submit are skipped.
            uploadNextVideo(videoItems.get(uploadIndex).videoPath, callBack);
        } else {
            // validateVideos has told what is missing; the submit's loading dialog closes.
            DialogUtils.dismissLoadingDialog(loadingDialog);
        }
    }

    private void uploadNextVideo(final String videoPath, VideoOperationUtil.UploadAliyunCallBack callBack) {
        // Remote entries are already uploaded and are skipped by advancing uploadIndex. The
        // recursion goes at most as deep as the list is long. A local video is uploaded first.
        if (!videoPath.contains("http")) {
            uploadLocalVideo(videoPath, callBack);
        } else {
            uploadIndex++;
            if (uploadIndex < videoItems.size()) {
                uploadNextVideo(videoItems.get(uploadIndex).videoPath, callBack);
            } else {
                FileUtils utils = new FileUtils(this);
                //删除本地文件
                utils.deleteDir(videoDir);
                Message message = new Message();
                message.what = 1;
                message.obj = "上传成功";
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
            }
        }
    }


    /**
     * Uploads one local video to Aliyun VOD with the upload address and auth the server gives for
     * it. On success the item points at the uploaded file's address.
     */
    private void uploadLocalVideo(final String videoPath, final VideoOperationUtil.UploadAliyunCallBack callBack) {
        // The server is asked for an upload address and auth for this file, keyed by report code
        // and a name of the form folder/filename.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", mDirpath);
        map.put("fileName", uploadDirName + "/" + new File(videoPath).getName());
        VideoRecordModel.getVideoUploadAddress(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestCode, Object resp) {
                // A null response, such as a failed request, is reported as an upload failure.
                if (resp == null) {
                    callBack.uploadFailure("视频上传失败，请重试");
                    return;
                }
                final VideoUploadAddressAndAuthBean.DataBean data = ((VideoUploadAddressAndAuthBean) resp).getData();
                // A new client is made for each video, and each holds exactly one file.
                final VODUploadClient uploadClient = new VODUploadClientImpl(getApplicationContext());
                uploadClient.init(new VODUploadCallback() {
                    @Override
                    public void onUploadStarted(UploadFileInfo info) {
                        // The address and auth are attached when the SDK starts the file, using
                        // the values from the server's reply.
                        uploadClient.setUploadAuthAndAddress(info, data.getUploadAuth(), data.getUploadAddress());
                    }

                    @Override
                    public void onUploadSucceed(final UploadFileInfo info) {
                        // The SDK result is moved to the UI thread, where the list is updated and
                        // the next upload or the handler message follows.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // uploadIndex still points at this item, because only
                                // uploadSuccess advances it.
                                videoItems.get(uploadIndex).videoPath = uploadedAddress(info);
                                callBack.uploadSuccess();
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.uploadFailure("视频上传失败：" + message);
                            }
                        });
                    }
                });
                VodInfo vodInfo = new VodInfo();
                vodInfo.setTitle(new File(videoPath).getName());
                vodInfo.setDesc("附加录像");
                // The server's video id is sent as the upload's user data.
                vodInfo.setUserData(data.getVideoId());
                uploadClient.addFile(videoPath, vodInfo);
                // Upload begins only after the file has been added and the callback set.
                uploadClient.start();
            }
        });
    }

    /**
     * Address of an uploaded object: the bucket's host on an OSS endpoint, the endpoint's own host
     * on a custom domain.
     */
    private static String uploadedAddress(UploadFileInfo info) {
        // Builds the object's address from the endpoint, bucket and object name of the finished
        // upload.
        String endpoint = info.getEndpoint();
        URI uri = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        String host = OSSUtils.isOssOriginHost(uri.getHost()) ? info.getBucket() + "." + uri.getHost() : uri.getHost();
        return uri.getScheme() + "://" + host + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/" + info.getObject();
    }

    /**
     * With reject set, each slot either shows its reason and a badge, green when re-shot and red
     * while still pending, or hides them. With reject clear, only the panel and badges are hidden.
     */
    private void showRejectReasons(Boolean reject) {

        if (reject) {
            reject_reason_ll.setVisibility(View.VISIBLE);
            if (videoItems.size() >= 1 && videoItems.get(0).rejectReason != null && !videoItems.get(0).rejectReason.equals("")) {
                first_remade_tv.setVisibility(View.VISIBLE);
                if (videoItems.get(0).isReCareme) {
                    first_remade_tv.setText("已重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    first_remade_tv.setText("重拍");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                first_reject_reason.setVisibility(View.VISIBLE);
                first_reject_reason.setText("视频1驳回原因：" + videoItems.get(0).rejectReason);
            } else {
                // An unrejected slot keeps its delete button when its video is local, or when it
                // is remote but was recorded in this rejection round; an original remote video
                // cannot be deleted.
                if (videoItems.size() >= 1 && !videoItems.get(0).videoPath.contains("http") && !videoItems.get(0).videoPath.equals("")) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);
                } else if (videoItems.size() >= 1 && !videoItems.get(0).videoPath.equals("") && videoItems.get(0).videoPath.contains("http") && videoItems.get(0).isNewInRejection) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_first_camera_iv.setVisibility(View.GONE);
                }
                first_remade_tv.setVisibility(View.GONE);
                first_reject_reason.setVisibility(View.GONE);
            }

            // Slot 2 follows the same rules as slot 1, using item 1 when the list has at least two
            // items.
            if (videoItems.size() >= 2 && videoItems.get(1).rejectReason != null && !videoItems.get(1).rejectReason.equals("")) {
                second_remade_tv.setVisibility(View.VISIBLE);
                if (videoItems.get(1).isReCareme) {
                    second_remade_tv.setText("已重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    second_remade_tv.setText("重拍");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                second_reject_reason.setVisibility(View.VISIBLE);
                second_reject_reason.setText("视频2驳回原因：" + videoItems.get(1).rejectReason);
            } else {
                if (videoItems.size() >= 2 && !videoItems.get(1).videoPath.contains("http") && !videoItems.get(1).videoPath.equals("")) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                } else if (videoItems.size() >= 2 && !videoItems.get(1).videoPath.equals("") && videoItems.get(1).videoPath.contains("http") && videoItems.get(1).isNewInRejection) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_second_camera_iv.setVisibility(View.GONE);
                }
                second_remade_tv.setVisibility(View.GONE);
                second_reject_reason.setVisibility(View.GONE);
            }

            // Slot 3 follows the same rules, using item 2 when the list has three items.
            if (videoItems.size() >= 3 && videoItems.get(2).rejectReason != null && !videoItems.get(2).rejectReason.equals("")) {
                third_remade_tv.setVisibility(View.VISIBLE);
                if (videoItems.get(2).isReCareme) {
                    third_remade_tv.setText("已重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    third_remade_tv.setText("重拍");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                third_reject_reason.setVisibility(View.VISIBLE);
                third_reject_reason.setText("视频3驳回原因：" + videoItems.get(2).rejectReason);
            } else {
                if (videoItems.size() >= 3 && !videoItems.get(2).videoPath.contains("http") && !videoItems.get(2).videoPath.equals("")) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                } else if (videoItems.size() >= 3 && !videoItems.get(2).videoPath.equals("") && videoItems.get(2).videoPath.contains("http") && videoItems.get(2).isNewInRejection) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_third_camera_iv.setVisibility(View.GONE);
                }
                third_remade_tv.setVisibility(View.GONE);
                third_reject_reason.setVisibility(View.GONE);
            }

        } else {
            // Delete buttons and reason texts are left as they are; the callers set them.
            reject_reason_ll.setVisibility(View.GONE);
            second_remade_tv.setVisibility(View.GONE);
            first_remade_tv.setVisibility(View.GONE);
            third_remade_tv.setVisibility(View.GONE);
        }
    }

    //*************************  Handler ******************************
    private Handler messageHandler = new Handler() {

        // Handles both outcomes of an upload: it closes the loading dialog and shows the message
        // text, and only a what other than 0 finishes the activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog may not exist or may already be closed, for example when no submit showed
            // it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            DialogUtils.showToast((String) msg.obj);
            if (msg.what != 0) {
                //上传成功，退出界面
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS before the normal handling, whose result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // NBS begin and end hooks wrap the super calls, so each lifecycle step is timed in full.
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
        // Notifies the NBS state monitor before the activity becomes visible.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Notifies the NBS state monitor that this activity has stopped, before the normal
        // handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
