package com.lanvitor.android.sdk.prome.prompt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;

/**
 * Run when the download view comes back to the front: if the download finished meanwhile, the
 * finish broadcast is sent again so the prompt installs the APK.
 */
public class ResumePromCheckTask extends AsyncTask<Void, Void, String> {

    private final Activity activity;
    private volatile boolean promeCancel;

    public ResumePromCheckTask(Activity activity) {
        this.activity = activity;
    }

    public void setPromeCancel(boolean promeCancel) {
        this.promeCancel = promeCancel;
    }

    @Override
    protected String doInBackground(Void... voids) {
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        if (info == null) {
            return null;
        }
        FileDownloadModel model = PromeUtils.getDownloadModelFromLocal(PromeUtils.create(info).getInfoFilePath());
        if (model == null || model.getStatus() != FileDownloadModel.STATUS_FINISHED
                || !new File(model.getTargetFilePath()).isFile()) {
            return null;
        }
        return model.getTargetFilePath();
    }

    @Override
    protected void onPostExecute(String targetFilePath) {
        if (promeCancel || targetFilePath == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(DefaultPromptActivity.DOWNLOAD_ACTION);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_ACTION_TYPE, DefaultPromptActivity.DOWNLOAD_ACTION_FINISH);
        intent.putExtra(DefaultPromptActivity.EXT_DOWNLOAD_FILE, targetFilePath);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
