/*
 * Shows the app-upgrade prompt as a full-screen activity whose content is swapped according to an
 * integer type extra: a checking view, an upgrade offer, download progress, Wi-Fi, permission and
 * storage hints, toasts, or an APK install. Each screen is inflated once, cached in a field, and
 * placed as the only child of rootView. While the activity is started, a local broadcast receiver
 * takes progress, Wi-Fi-change and finish events from the download side. On a finish event it
 * checks the file's MD5 against the stored upgrade info before installing. isForceShow is set from
 * an upgrade strategy of 1 and blocks dismissal by back key or by tapping outside. Finish codes
 * are recorded on FinishManager.INSTANCE before finish(), and onDestroy calls
 * executeFinishCallback on that same singleton.
 */
package com.lanvitor.android.sdk.prome.prompt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.R;
import com.lanvitor.android.sdk.prome.finishmanager.FinishManager;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.ui.SimpleUpgradeViewGetter;
import com.lanvitor.android.sdk.prome.ui.UpgradeViewGetter;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.MD5;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;

/**
 * <p/>
 * extras:
 * {@link #EXT_TYPE}
 *
 * @see #TYPE_CHECKING
 * @see #TYPE_UPGRADE
 * @see #TYPE_NO_UPGRADE
 * @see #TYPE_CHECK_FAILED
 * @see #TYPE_DOWNLOAD
 * @see #EXT_MSG
 */
public class DefaultPromptActivity extends Activity {
    /**
     * Int extra that handlePromptIntent switches on; a missing extra reads as 0, matches no case,
     * and leaves the current content unchanged.
     */
    public static final String EXT_TYPE = "ext_type";
    /**
     * String extra read only for TYPE_ERROR_MSG and TYPE_ERROR_MSG_WITH_DISMISS and shown as a
     * toast.
     */
    public static final String EXT_MSG = "ext_msg";

    public static final int TYPE_CHECKING = 1;
    public static final int TYPE_UPGRADE = 2;
    public static final int TYPE_NO_UPGRADE = 3;
    public static final int TYPE_CHECK_FAILED = 4;
    public static final int TYPE_DOWNLOAD = 5;
    public static final int TYPE_DISMISS = 6;
    public static final int TYPE_NO_PERMISSON = 7;
    public static final int TYPE_NO_SPACE = 8;
    public static final int TYPE_WIFI_CHANGE = 9;
    public static final int TYPE_ERROR_MSG = 10;
    public static final int TYPE_ERROR_MSG_WITH_DISMISS = 11;
    public static final int TYPE_INSTALL_APK = 12;

    /**
     * Each view field is inflated on first use and then reused, so later intents only re-attach it
     * to rootView.
     */
    private View checkView;

    private View downloadView;
    private TextView downloadProgressText;
    private ProgressBar downloadProgress;
    private View downloadBgBtn;
    private View downloadBgNotifyHint;

    private View downloadWifiHintView;
    private View cancelDownloadBtn;
    private View resumeDownloadBtn;

    private View writePermissionHintView;
    private View permissionCancelBtn;
    private View permissionSettingBtn;

    private View noSpaceHintView;
    private View noSpaceSettingBtn;
    private View noSpaceCancelBtn;

    // if the upgrade is force upgrade,we have not cancel btn,so when click the back key,
    // we have to detect the upgradeStrategy first
    private boolean isForceShow;

    private RelativeLayout rootView;

    private UpgradeViewGetter upgradeViewGetter;
    
    /**
     * Held only between onResume and onPause so that onPause can flag the running check as
     * cancelled and drop the reference.
     */
    private ResumePromCheckTask mCheckDownloadTaskFromBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prome_act_default_upgrade);
        // Stretches the window to full screen so that rootView covers the whole screen and its
        // click listener receives taps around the inner prompt view.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rootView = (RelativeLayout) findViewById(R.id.prome_upgrade_root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced upgrade ignores outside taps, so only the prompt's own buttons can
                // close it.
                if (!isForceShow) {
                    finish();
                }
            }
        });
        handlePromptIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is needed because handlePromptIntent reads getIntent();
        // without it a reused activity would replay the old type.
        setIntent(intent);
        handlePromptIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册下载监听
        IntentFilter filter = new IntentFilter(DOWNLOAD_ACTION);
        // Registered in onStart and removed in onStop, so progress and finish events reach the UI
        // only while the activity is started; events sent while it is stopped are not received
        // here.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
        检测从后台回来时候是否下载完成
         */
        resumeCheckFileFinishStateTask();
    }

    /**
     * 从后台返回时检测下载
     */
    private void resumeCheckFileFinishStateTask(){
        //非下载界面，无需检测
        if(null == downloadView || downloadView.getVisibility() != View.VISIBLE) return;
        // A new task is created on every qualifying resume, and this reference replaces any
        // previous one.
        mCheckDownloadTaskFromBackground = new ResumePromCheckTask(this);
        mCheckDownloadTaskFromBackground.execute();
    }

    private void cancelCheckTaskSend(){
        if(null != mCheckDownloadTaskFromBackground){
            mCheckDownloadTaskFromBackground.setPromeCancel(true);
            mCheckDownloadTaskFromBackground = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        /*
        取消可能的检查任务
         */
        cancelCheckTaskSend();
    }

    /**
     * Dispatches on the type extra. Some cases close the activity (dismiss, no-upgrade,
     * check-failed, install), while the others replace rootView's child.
     */
    private void handlePromptIntent() {
        Intent intent = getIntent();
        int type = intent.getIntExtra(EXT_TYPE, 0);
        switch (type) {
            case TYPE_CHECKING:
                showCheckView();
                break;
            case TYPE_UPGRADE:
                showUpgradeView();
                break;
            case TYPE_NO_UPGRADE:
                showNoUpgradeView();
                break;
            case TYPE_CHECK_FAILED:
                showCheckFailedView();
                break;
            case TYPE_DOWNLOAD:
                showDownloadView();
                break;
            case TYPE_DISMISS:
                dismiss();
                break;
            case TYPE_NO_PERMISSON:
                showNoWritePermissionView();
                break;
            case TYPE_NO_SPACE:
                showNoSpaceView();
                break;
            case TYPE_WIFI_CHANGE:
                showWifiHintView();
                break;
            case TYPE_ERROR_MSG:
                showErrorMsg(intent.getStringExtra(EXT_MSG));
                break;
            case TYPE_ERROR_MSG_WITH_DISMISS:
                showErrorMsg(intent.getStringExtra(EXT_MSG));
                dismiss();
                break;
            case TYPE_INSTALL_APK:
                // Install path: reads the saved upgrade info, then the download record under the
                // info file path, then the APK it points to. If any of these is missing, no
                // install is attempted.
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null) {
                    FileDownloadModel downloadModel = PromeUtils.getDownloadModelFromLocal(PromeUtils.create(info).getInfoFilePath());
                    if (downloadModel != null) {
                        String filePath = downloadModel.getTargetFilePath();
                        File apkFile = new File(filePath);
                        if (apkFile.exists()) {
                            boolean isBuildInstallApk = true;
                            // 校验MD5值,如果不一致,就删除
                            if (!MD5.checkMD5(info.getFileMd5(), apkFile)) {
                                isBuildInstallApk = false;
                                showErrorMsg("文件校验不匹配，请尝试重新下载");
                                // On a mismatch this deletes the files named by the download
                                // record, so a later download starts from scratch.
                                PromeUtils.deleteDownloadFiles(downloadModel);
                            }

                            // 开始安装Apk文件
                            if (isBuildInstallApk) {
                                PlatformUtils.installApk(Prome.getContext(), apkFile);
                            }
                        }
                    }
                }
                // Runs in every install outcome: success, checksum mismatch, or missing info,
                // record or file.
                dismiss();

                break;
        }
    }

    private void showCheckView() {
        if (checkView == null) {
            initCheckView();
        }

        // Clearing runs even when inflation failed and checkView is still null, which leaves the
        // screen empty instead of showing a stale view.
        rootView.removeAllViews();
        if (checkView != null) {
            rootView.addView(checkView);
        }
    }

    private void showUpgradeView() {
        // Cleared before parsing, so a parse failure leaves nothing visible while finish() takes
        // effect.
        rootView.removeAllViews();
        // 获取升级信息
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());

        if (info != null) {
            // 升级策略为 1 时为强制升级
            isForceShow = (info.getUpgradeStrategy() == 1);

            // 获取升级视图
            upgradeViewGetter = Prome.config.getUpgradeViewGetter() == null ?
                    new SimpleUpgradeViewGetter() : Prome.config.getUpgradeViewGetter();
            rootView.addView(upgradeViewGetter.getUpgradeView(this, rootView, info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs a network connection. On Wi-Fi the download starts at once; on
                    // any other network the Wi-Fi hint is shown so the user must confirm first.
                    if (PlatformUtils.hasNetwork()) {
                        if (PlatformUtils.isNetworkOnWifiType()) {
                            // Reads the upgrade info again at click time, so it uses whatever is
                            // stored now and not the copy used to build the view.
                            UpgradeInfo upgradeInfo = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                            if (upgradeInfo != null) {
                                // 升级,开始下载
                                FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.UPGRADED);
                                // The finish code is set before the download begins, so the
                                // recorded outcome is UPGRADED even if the user later backgrounds
                                // the download.
                                Prome.startDownload(upgradeInfo.getDownloadUrl(), true);
                                showDownloadView();
                            } else {
                                FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
                                showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
                                finish();
                            }
                        } else {
                            showWifiHintView();
                        }
                    } else {
                        // Without a network the prompt stays open so the user can retry.
                        Toast.makeText(Prome.getContext(), "无法连接网络", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.CANCEL);
                    finish();
                }
            }));
        } else {
            FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
            finish();
            Toast.makeText(this, "升级文件解析出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoUpgradeView() {
        // Closes right away; the success toast is optional and controlled by config.
        finish();
        if (!Prome.config.isHideSuccessToast()) {
            Toast.makeText(this, "已经是最新版", Toast.LENGTH_SHORT).show();
        }
    }

    private void showCheckFailedView() {
        finish();
        Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
    }


    private void showDownloadView() {
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        if (info == null) {
            showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
            finish();
            return;
        }
        FileDownloadModel fileDownloadModel = PromeUtils.getDownloadModelFromLocal(PromeUtils.create(info).getInfoFilePath());

        // 如果下载任务已经完成（状态 2），不需要在显示Download界面
        if (fileDownloadModel != null
                && fileDownloadModel.getStatus() == 2) {
            return;
        }

        // 检测是否是强制升级的
        isForceShow = (info.getUpgradeStrategy() == 1);

        // 初始化下载界面
        if (downloadView == null) {
            initDownloadView();
        }

        rootView.removeAllViews();
        if (downloadView != null) {
            rootView.addView(downloadView);
        }

        // 强制升级和非强制升级的差异
        if (isForceShow) {
            setViewVisibility(downloadBgBtn, View.GONE);
        } else {
            setViewVisibility(downloadBgBtn, View.VISIBLE);
        }
    }

    private void showWifiHintView() {
        if (downloadWifiHintView == null) {
            initDownloadWifiHintView();
        }

        rootView.removeAllViews();
        // Adds the view without a null check, unlike the check and download views.
        rootView.addView(downloadWifiHintView);
    }

    private void showNoWritePermissionView() {
        if (writePermissionHintView == null) {
            initNoWritePermissionView();
        }

        rootView.removeAllViews();
        rootView.addView(writePermissionHintView);
    }

    private void showNoSpaceView() {
        if (noSpaceHintView == null) {
            initNoSpaceView();
        }

        rootView.removeAllViews();
        rootView.addView(noSpaceHintView);
    }

    private void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        finish();
    }

    public final static int DOWNLOAD_ACTION_PROGRESS = 1;
    public final static int DOWNLOAD_ACTION_WIFI_CHANGE = 2;
    public final static int DOWNLOAD_ACTION_FINISH = 3;

    public final static String DOWNLOAD_ACTION = "prome.download.action";
    public final static String EXT_DOWNLOAD_ACTION_TYPE = "ext_download_action_type";
    public final static String EXT_DOWNLOAD_FILE = "ext_download_file";
    public final static String EXT_DOWNLOAD_PROGRESS = "ext_download_progress";
    public final static String EXT_DOWNLOAD_TOTAL = "ext_download_total";

    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    private void initCheckView() {
        try {
            // The layout comes from Prome.config, so a host can supply its own. Any inflation
            // failure is swallowed and leaves checkView null.
            checkView = LayoutInflater.from(this).inflate(Prome.config.getCheckLayoutId(), rootView, false);
        } catch (Exception e) { }
    }

    /**
     * Makes the button focusable and swaps its background when focus changes, so key or remote
     * navigation shows which button is selected.
     */
    private void changeBtnFocusState(final View btn) {
        if (btn == null) {
            return;
        }
        btn.setFocusable(true);
        btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btn.setBackgroundResource(R.drawable.prome_btn_selector_focus);
                } else {
                    btn.setBackgroundResource(R.drawable.prome_btn_selector);
                }
            }
        });
    }

    private void initDownloadView() {
        try {
            // Child lookups use fixed ids, so a custom download layout that lacks an id leaves
            // that field null; the null-safe helpers below then skip it.
            downloadView = LayoutInflater.from(this).inflate(Prome.config.getDownloadLayoutId(), rootView, false);
            downloadProgressText = (TextView) downloadView.findViewById(R.id.prome_download_progress_text);
            downloadProgress = (ProgressBar) downloadView.findViewById(R.id.prome_download_progress);
            downloadBgBtn = downloadView.findViewById(R.id.prome_download_background);
            downloadBgNotifyHint = downloadView.findViewById(R.id.prome_download_notification_hint);

            // 下载背景按钮获得焦点时切换背景
            changeBtnFocusState(downloadBgBtn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached outside the try block through the null-safe helper, so a failed inflate simply
        // leaves the button without a listener.
        setViewClickListener(downloadBgBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the background is allowed only when notifications are enabled;
                // otherwise the hint view is revealed and the prompt stays open.
                if (PlatformUtils.isNotificationEnabled(DefaultPromptActivity.this)) {
                    finish();
                } else {
                    setViewVisibility(downloadBgNotifyHint, View.VISIBLE);
                }
            }
        });
    }

    private void initDownloadWifiHintView() {
        try {
            downloadWifiHintView = LayoutInflater.from(this).inflate(Prome.config.getWifiHintLayoutId(), rootView, false);
            cancelDownloadBtn = downloadWifiHintView.findViewById(R.id.prome_wifi_hint_cancel_download);
            resumeDownloadBtn = downloadWifiHintView.findViewById(R.id.prome_wifi_hint_resume_download);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setViewClickListener(cancelDownloadBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                // For a forced upgrade, cancelling returns to the upgrade offer instead of
                // closing. Otherwise the prompt closes and Prome's notification is cancelled.
                if (info != null && info.getUpgradeStrategy() == 1) {
                    showUpgradeView();
                } else {
                    finish();
                    Prome.cancelNotification();
                }
            }
        });

        setViewClickListener(resumeDownloadBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null) {
                    // Passes false here, while the confirm button on the upgrade view passes true.
                    Prome.startDownload(info.getDownloadUrl(), false);
                    showDownloadView();
                } else {
                    showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
                    finish();
                }
            }
        });
    }

    private void initNoWritePermissionView() {
        // Permission and no-space dialogs use fixed library layouts rather than configurable ones,
        // and their buttons are looked up without null checks.
        writePermissionHintView = LayoutInflater.from(this).inflate(R.layout.prome_write_permission_dialog, rootView, false);
        permissionCancelBtn = writePermissionHintView.findViewById(R.id.prome_write_permission_cancel);
        permissionSettingBtn = writePermissionHintView.findViewById(R.id.prome_write_permission_setting);

        permissionCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        permissionSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到设置界面页面
                goSettingActiviy(true);
                showUpgradeView();
            }
        });
    }

    private void initNoSpaceView() {
        noSpaceHintView = LayoutInflater.from(this).inflate(R.layout.prome_no_space_dialog, rootView, false);
        noSpaceSettingBtn = noSpaceHintView.findViewById(R.id.prome_no_space_manager_btn);
        noSpaceCancelBtn = noSpaceHintView.findViewById(R.id.prome_no_space_retry_btn);

        noSpaceSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, so the settings intent carries no package URI, then restores the
                // upgrade offer just as the permission dialog does.
                goSettingActiviy(false);
                showUpgradeView();
            }
        });

        noSpaceCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 跳转到设置界面
     *
     * @param isSpecifyUrl 是否要指定包名去哪设置界面可进行设置
     */
    private void goSettingActiviy(boolean isSpecifyUrl) {
        Intent intent = new Intent();
        // NEW_TASK lets settings open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        if (isSpecifyUrl) {
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        }

        // Checking for a handler first keeps startActivity from throwing when nothing handles the
        // intent; the toast tells the user to go to settings by hand.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "无法自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null-safe helpers for views that may be missing because inflation failed or a custom layout
     * lacks the id.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setViewClickListener(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * 下载监听
     *
     * @see #DOWNLOAD_ACTION_PROGRESS
     * @see #DOWNLOAD_ACTION_WIFI_CHANGE
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing action type reads as 0 and matches no branch, so such broadcasts are
            // ignored.
            int actionType = intent.getIntExtra(EXT_DOWNLOAD_ACTION_TYPE, 0);
            if (actionType == DOWNLOAD_ACTION_PROGRESS) {
                int progress = intent.getIntExtra(EXT_DOWNLOAD_PROGRESS, 0);
                int total = intent.getIntExtra(EXT_DOWNLOAD_TOTAL, 0);

                if (downloadProgress != null) {
                    // Max is reset on every event, so the bar follows the total most recently
                    // reported.
                    downloadProgress.setMax(total);
                    downloadProgress.setProgress(progress);
                }

                if (downloadProgressText != null) {
                    // Float arithmetic avoids integer truncation before scaling. For example,
                    // progress 512 and total 2048 give 512 * 100f / 2048 = 25.0, shown as "25%".
                    int percent = (int) (progress * 100f / total);
                    downloadProgressText.setText(percent + "%");
                }
            } else if (actionType == DOWNLOAD_ACTION_WIFI_CHANGE) {
                // A Wi-Fi change during a download replaces the progress screen with the Wi-Fi
                // hint, where the user can resume or cancel.
                showWifiHintView();
            } else if (actionType == DOWNLOAD_ACTION_FINISH) {
                String targetFilePath = intent.getStringExtra(EXT_DOWNLOAD_FILE);
                // The path comes from the broadcast, but the expected checksum comes from the
                // locally stored upgrade info.
                File apkFile = new File(targetFilePath);
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null) {
                    // 校验MD5值,如果不一致,就删除
                    if (MD5.checkMD5(info.getFileMd5(), apkFile)) {
                        PlatformUtils.installApk(context, apkFile);
                    } else {
                        // 下载文件校验错误
                        showErrorMsg("文件校验不匹配，请尝试重新下载");
                        // Deletes using a model built from the upgrade info, whereas the
                        // install-intent path deletes using the loaded download record.
                        PromeUtils.deleteDownloadFiles(PromeUtils.create(info));
                        showUpgradeView();
                        return;
                    }
                }
                // This runs after the installer starts and when the upgrade info is missing. A
                // mismatch returns early and leaves the upgrade prompt open.
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies no enter animation and fades out the closing prompt; every finish() call in this
        // class goes through here.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after every close path, so any finish code set earlier (UPGRADED, CANCEL, ERROR) is
        // already on the singleton when the callback runs.
        FinishManager.INSTANCE.executeFinishCallback();
    }


    /**
     * 屏蔽强制升级Back按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Skipping super keeps the back key from reaching the default back handling, so a forced
        // prompt cannot be dismissed this way. All other keys, and back on prompts that are not
        // forced, pass through normally.
        if (isForceShow && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
