package com.lanvitor.android.sdk.prome;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.finishmanager.FinishManager;
import com.lanvitor.android.sdk.prome.impl.DfcPushUpgradePolicy;
import com.lanvitor.android.sdk.prome.impl.DfcUpgradePolicy;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptActivity;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App upgrade: checks the upgrade server (or a pushed message), prompts through
 * DefaultPromptActivity, downloads the APK with progress broadcasts and a notification.
 */
public final class Prome {

    public static final PromeConfig config = new PromeConfig();

    private static final String CHANNEL_ID = "prome_download";
    private static final int NOTIFICATION_ID = 0x7072;

    private static Application sApplication;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static Intent sPendingPrompt;
    private static OkHttpClient sClient;
    private static volatile Thread sDownloadThread;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Prome() {
    }

    /**
     * Keeps the application, follows the front activity (for the none-prompt list) and runs a
     * quiet check when auto check is on. Only the first call counts.
     */
    public static synchronized void init(Application application) {
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
                if (sPendingPrompt != null && !config.isNonePromptAct(activity)) {
                    Intent intent = sPendingPrompt;
                    sPendingPrompt = null;
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        if (config.isAutoCheckUpgrade()) {
            check(new DfcUpgradePolicy(getClient()), new PromptListener(false));
        }
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * Checks and shows every outcome: the checking view, then the upgrade dialog, "已经是最新版"
     * or the failure toast.
     */
    public static void checkUpgrade() {
        if (sApplication == null) {
            return;
        }
        showPrompt(DefaultPromptActivity.TYPE_CHECKING, null);
        check(new DfcUpgradePolicy(getClient()), new PromptListener(true));
    }

    /**
     * Checks without any UI; the found upgrade is saved so a later prompt can use it. Without
     * init the check fails at once.
     */
    public static void checkUpgrade(final CheckListener listener) {
        if (sApplication == null) {
            listener.checkFailed();
            return;
        }
        check(new DfcUpgradePolicy(getClient()), new CheckListener() {
            @Override
            public void hasUpgrade(UpgradeInfo upgradeInfo) {
                PromeUtils.saveUpgradeInfo(FileUtils.getUpgradeFilePath(), upgradeInfo);
                listener.hasUpgrade(upgradeInfo);
            }

            @Override
            public void noUpgrade() {
                listener.noUpgrade();
            }

            @Override
            public void checkFailed() {
                listener.checkFailed();
            }
        });
    }

    /**
     * Handles upgrade information pushed to the app (JSON of the server's data object) like a
     * quiet check.
     */
    public static void checkPushUpgrade(String upgradeInfoJson) {
        if (sApplication == null) {
            return;
        }
        check(new DfcPushUpgradePolicy(upgradeInfoJson), new PromptListener(false));
    }

    private static void check(CheckPolicy policy, CheckListener listener) {
        policy.checkUpgrade(listener);
    }

    private static OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * Opens (or updates) the prompt with one of the DefaultPromptActivity types. While an activity
     * of the none-prompt list is in front the prompt waits for the next other activity.
     */
    static void showPrompt(int type, String msg) {
        Intent intent = new Intent(sApplication, DefaultPromptActivity.class);
        intent.putExtra(DefaultPromptActivity.EXT_TYPE, type);
        if (msg != null) {
            intent.putExtra(DefaultPromptActivity.EXT_MSG, msg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Activity top = sTopActivity.get();
        if (top != null && config.isNonePromptAct(top)) {
            sPendingPrompt = intent;
            return;
        }
        sApplication.startActivity(intent);
    }

    /**
     * Downloads the APK of the saved upgrade to its file. wifiOnly stops the download, and asks
     * the prompt for the Wi-Fi hint, when the connection leaves Wi-Fi.
     */
    public static void startDownload(final String url, final boolean wifiOnly) {
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        if (info == null || url == null) {
            showPrompt(DefaultPromptActivity.TYPE_ERROR_MSG_WITH_DISMISS, "配置文件出现错误，请重新启动或手动检查升级");
            return;
        }
        final FileDownloadModel model = PromeUtils.create(info);
        FileDownloadModel saved = PromeUtils.getDownloadModelFromLocal(model.getInfoFilePath());
        File target = new File(model.getTargetFilePath());
        if (saved != null && saved.getStatus() == FileDownloadModel.STATUS_FINISHED && target.isFile()) {
            sendFinish(target);
            return;
        }
        File dir = target.getParentFile();
        if (dir == null || !dir.canWrite()) {
            showPrompt(DefaultPromptActivity.TYPE_NO_PERMISSON, null);
            return;
        }
        if (info.getFileSize() > 0 && dir.getUsableSpace() < info.getFileSize()) {
            showPrompt(DefaultPromptActivity.TYPE_NO_SPACE, null);
            return;
        }
        if (sDownloadThread != null && sDownloadThread.isAlive()) {
            return;
        }
        sDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, model, wifiOnly);
            }
        }, "prome-download");
        sDownloadThread.start();
    }

    private static void download(String url, FileDownloadModel model, boolean wifiOnly) {
        File target = new File(model.getTargetFilePath());
        model.setStatus(FileDownloadModel.STATUS_DOWNLOADING);
        PromeUtils.saveDownloadModel(model);
        try {
            Response response = getClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            model.setTotalSize(total);
            InputStream in = body.byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(target, false);
            } catch (IOException e) {
                response.close();
                throw e;
            }
            long current = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            int len;
            try {
                while ((len = in.read(buffer)) != -1) {
                    if (wifiOnly && !PlatformUtils.isNetworkOnWifiType()) {
                        model.setStatus(FileDownloadModel.STATUS_NONE);
                        PromeUtils.saveDownloadModel(model);
                        sendAction(DefaultPromptActivity.DOWNLOAD_ACTION_WIFI_CHANGE, null);
                        return;
                    }
                    out.write(buffer, 0, len);
                    current += len;
                    if (current - lastReport >= 64 * 1024 || current == total) {
                        lastReport = current;
                        sendProgress(current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
                response.close();
            }
            sendProgress(current, total > 0 ? total : current);
            model.setCurrentSize(current);
            model.setStatus(FileDownloadModel.STATUS_FINISHED);
            PromeUtils.saveDownloadModel(model);
            cancelNotification();
            sendFinish(target);
        } catch (IOException e) {
            e.printStackTrace();
            model.setStatus(FileDownloadModel.STATUS_NONE);
            PromeUtils.saveDownloadModel(model);
            cancelNotification();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showPrompt(DefaultPromptActivity.TYPE_ERROR_MSG_WITH_DISMISS, "下载失败，请稍后重试");
                }
            });
        }
    }

    private static void sendProgress(long current, long total) {
        Intent intent = new Intent(DefaultPromptActivity.DOWNLOAD_ACTION);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_ACTION_TYPE, DefaultPromptActivity.DOWNLOAD_ACTION_PROGRESS);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_PROGRESS, (int) current);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_TOTAL, (int) total);
        LocalBroadcastManager.getInstance(sApplication).sendBroadcast(intent);
        showNotification(current, total);
    }

    private static void sendFinish(File apk) {
        sendAction(DefaultPromptActivity.DOWNLOAD_ACTION_FINISH, apk.getAbsolutePath());
    }

    private static void sendAction(int actionType, String file) {
        Intent intent = new Intent(DefaultPromptActivity.DOWNLOAD_ACTION);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_ACTION_TYPE, actionType);
        if (file != null) {
            intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_FILE, file);
        }
        LocalBroadcastManager.getInstance(sApplication).sendBroadcast(intent);
    }

    private static void showNotification(long current, long total) {
        NotificationManager manager = (NotificationManager) sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "升级下载", NotificationManager.IMPORTANCE_LOW));
        }
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(sApplication, CHANNEL_ID)
                .setSmallIcon(sApplication.getApplicationInfo().icon)
                .setContentTitle("正在下载新版本")
                .setContentText(percent + "%")
                .setOnlyAlertOnce(true)
                .setProgress(100, percent, total <= 0);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancelNotification() {
        if (sApplication == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Turns check results into prompts; a quiet listener only prompts for an upgrade.
     */
    private static class PromptListener implements CheckListener {
        private final boolean loud;

        PromptListener(boolean loud) {
            this.loud = loud;
        }

        @Override
        public void hasUpgrade(UpgradeInfo upgradeInfo) {
            if (!PromeUtils.saveUpgradeInfo(FileUtils.getUpgradeFilePath(), upgradeInfo)) {
                showPrompt(DefaultPromptActivity.TYPE_NO_PERMISSON, null);
                return;
            }
            FinishManager.INSTANCE.executeUpgradeCallback();
            showPrompt(DefaultPromptActivity.TYPE_UPGRADE, null);
        }

        @Override
        public void noUpgrade() {
            if (loud) {
                showPrompt(DefaultPromptActivity.TYPE_NO_UPGRADE, null);
            }
        }

        @Override
        public void checkFailed() {
            if (loud) {
                showPrompt(DefaultPromptActivity.TYPE_CHECK_FAILED, null);
            }
        }
    }
}
