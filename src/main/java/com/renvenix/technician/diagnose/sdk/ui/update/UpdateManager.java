/*
 * Takes the user through an app update described by an UpdateInfo. startDownload derives the file
 * name from the update URL and shows a confirm dialog. Its positive button opens a progress dialog
 * and starts an OkGo file download into a fixed external-storage folder. A successful download
 * goes to the system package installer, and a failed one has its file deleted and a toast shown.
 * cancel stops the request by its tag, which is this manager, and the dialogs and save path are
 * set only along the startDownload path.
 */
package com.renvenix.technician.diagnose.sdk.ui.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载升级的Manager
 */
public class UpdateManager {
    /**
     * 升级信息实体类
     */
    private UpdateInfo updateInfo = null;
    /**
     * 当前Activity的context
     */
    private Context mContext;
    /**
     * 升级信息提示对话框
     */
    private MaterialDialog mHintDialog;
    /**
     * 软件名称
     */
    private String mDownLoadApkName;
    /**
     * 下载进度Dialog
     */
    private MaterialDialog mProgressDialog; // 档案下載
    /**
     * Full target path, set in startDownload; the error callback deletes the file at this path.
     */
    private String saveFilePath = null;
    /**
     * Shared download folder, ending in a separator so the file name can be appended directly; it
     * is computed once when the class loads.
     */
    private static String mDownLoadPath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "renvenix" + File.separator + "golo_master_cn" + File.separator
            + "apk" + File.separator;
    /**
     * Set only once downloadFile runs, so calling cancel before then does nothing.
     */
    private OkGo okGo;
    private File download_apk;
    /**
     * @param context     当前Activity的context
     * @param update_info UpdateInfo对象
     */
    public UpdateManager(Context context, UpdateInfo update_info) {
        this.updateInfo = update_info;
        this.mContext = context;
    }

    /**
     * 开始升级流程
     */
    public void startDownload() {
        // Without update info no dialog is shown and nothing is downloaded.
        if (null == updateInfo) {
            return;
        }
        mDownLoadApkName = getFileName(updateInfo.getUrl());
        saveFilePath = mDownLoadPath + mDownLoadApkName;
        showUpdateDialog();
    }

    /**
     * 显示询问升级Dialog
     */
    private void showUpdateDialog() {
        mHintDialog = new MaterialDialog.Builder(mContext) //
                .title("软件版本信息")
                .content(mContext.getString(R.string.update_one) + "  v" + updateInfo.getVision_no() + "\n" + mContext.getString(R.string.update_two) + "\n" +
                        updateInfo.getRemark().replace("\\n","\n")) //
                .negativeText("取消")
                .negativeColor(mContext.getResources().getColor(R.color.green_normal))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The download starts only from the positive button; the negative button
                        // has no callback.
                        showDownloadDiag();
                    }
                }) //
                .positiveText("立即下载")
                .positiveColor(mContext.getResources().getColor(R.color.green_normal)) //
                .build();
        mHintDialog.show();
    }

    /**
     * 显示下载进度Dialog
     */
    private void showDownloadDiag() {
        mProgressDialog = new MaterialDialog.Builder(mContext) //
                .title("正在下载")
                .content("下载进度")
                .widgetColor(mContext.getResources().getColor(R.color.green_normal))
                .progress(false, 100, true)
                .canceledOnTouchOutside(false)
                .show();
        downloadFile(updateInfo.getUrl(), saveFilePath);
    }

    private void downloadFile(String url, String saveFilePath) {
        // The returned shared instance is kept so cancel can drop this request by its tag.
        okGo = OkGo.getInstance()
                .setConnectTimeout(60 * 1000) //对所有请求有效
                .setReadTimeOut(60 * 1000)  //对所有请求有效
                .setWriteTimeOut(60 * 1000)  //对所有请求有效
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1);
        OkGo.get(url)
                .tag(this) //cancel by tag
                .execute(new FileCallback(mDownLoadPath, mDownLoadApkName) {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        //文件下载成功的回调
                        L.e("devuser", "软件升级下载成功");
                        download_apk = file;
                        // mContext is cast to Activity, so an Activity context is expected; the
                        // dialog is dismissed only while that Activity is not finishing.
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                        // Installation is attempted even if the Activity is finishing.
                        installApks(mContext, file);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        L.e("devuser", "软件升级下载失败");
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                        // Deleting the partial file leaves no incomplete APK under the download
                        // name.
                        File file = new File(UpdateManager.this.saveFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Percentage from bytes, e.g. 2,500,000 of 10,000,000 gives 0.25 × 100 =
                        // 25; dividing as float avoids long division, which would yield 0 until
                        // the download finished.
                        mProgressDialog.setProgress((int) (currentSize / (float) totalSize * 100));
                    }
                });
    }

    public void cancel() {
        if (okGo != null) {
            okGo.cancelTag(this);
        }
    }

    private static String getFileName(String url) {
        // If StringUtils.isEmpty reports the URL empty, null is returned; a URL with no '/' gives
        // lastIndexOf -1, so the whole URL becomes the name.
        if (!StringUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return null;
    }

    private static void installApks(Context context, File apkFile) {
        // If the file is missing, nothing happens.
        if (!apkFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                // The authority is the package name plus ".fileProvider" and must match the
                // provider declared in the manifest.
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // setFlags replaces any flags, so on this branch only NEW_TASK is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
