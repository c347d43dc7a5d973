/*
 * Downloads one bundle file over HTTP on a background thread and installs it under the component's
 * folder in the app-private N3JSBundle directory, holding a partial wake lock from onPreExecute
 * until onPostExecute. doInBackground streams the response into a cache temp file, replaces the
 * component folder, copies the temp file in, and merges it through RNUtils.mergeBundleByName when
 * the URL marks a min package. It returns null on success or an error string otherwise.
 * onPostExecute then either records branch, version and hosts through
 * UpdaterContext.storeBranchVersion and calls updateFinished, or calls updateError.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * 处理bundle更新下载
 */
public class FetchUpdateTask extends AsyncTask<String, Void, String> {

    /**
     * Size in bytes of the read buffer used when streaming the HTTP response into the temp file.
     */
    private static final int DOWNLOAD_CHUNK_SIZE = 0xFFB;
    private final UpdaterContext.Interface mInterface;
    private final Context mContext;
    private final String mComponentName; //本地保存名称
    private final String mBundleVersion; //版本号
    private final String mBranch; //分支
    private final String mHosts;
    private final boolean mIsMin; //是否是min包
    private PowerManager.WakeLock mWakeLock;
    private String mBundleDownloadURL;

    public FetchUpdateTask(UpdaterContext.Interface inferface, Context context, String componentName, String url, String branch, String version, String hosts) {
        mInterface = inferface;
        mContext = context;
        mComponentName = componentName;
        mBundleDownloadURL = url;
        mBranch = branch;
        mBundleVersion = version;
        mHosts = hosts;
        // A URL containing "smallest" marks a min package: it is saved as
        // index.android.smallest.jsbundle and merged after install, otherwise it is saved as
        // index.android.jsbundle.
        mIsMin = mBundleDownloadURL.contains("smallest");
        if (mIsMin) {
            RNUtils.log("下载Bundle min更新包：" + mComponentName + "-" + mBundleVersion);
        } else {
            RNUtils.log("下载Bundle更新包：" + mComponentName + "-" + mBundleVersion);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The interface may be null, and each callback site checks for that.
        if (mInterface != null) {
            mInterface.updateStart();
        }
        // The wake lock keeps the CPU running while the download and file copy proceed; it is
        // released at the start of onPostExecute.
        PowerManager mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        HttpURLConnection connection = null;
        File pathDest = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        FileChannel src = null;
        FileChannel dest = null;
        try {
            RNUtils.log("bundle下载地址：" + mBundleDownloadURL);
            URL url = new URL(mBundleDownloadURL);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.connect();

            //expect HTTP 200 OK, so we don't mistakenly save error report
            //instead of bundle
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status returns early with the status text, and the finally block still
                // disconnects.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            RNUtils.log("下载bundle的大小：" + connection.getContentLength());

            //创建临时文件
            inputStream = connection.getInputStream();
            if (mIsMin) {
                // With a null suffix, File.createTempFile adds ".tmp" and a unique middle part, so
                // concurrent downloads do not collide in the cache directory.
                pathDest = File.createTempFile("index.android.smallest.jsbundle", null, mContext.getCacheDir());
            } else {
                pathDest = File.createTempFile("index.android.jsbundle", null, mContext.getCacheDir());
            }
            outputStream = new FileOutputStream(pathDest, false);
            byte data[] = new byte[DOWNLOAD_CHUNK_SIZE];
            int count;
            // read returns -1 at end of stream; only count bytes are written because the last
            // chunk is usually partial.
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }
            // Closed here so every byte is written to the temp file before it is reopened for the
            // copy; the second close in finally has no further effect on a FileOutputStream.
            outputStream.close();
            inputStream.close();

            File bundleRoot = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE);
            File pathCurrent = new File(bundleRoot.getAbsolutePath() + File.separator + mComponentName);
            // The canonical path check rejects component names such as "../other" that would
            // resolve outside bundleRoot or onto bundleRoot itself.
            if (!pathCurrent.getCanonicalPath().startsWith(bundleRoot.getCanonicalPath() + File.separator)) {
                return "Invalid component name: " + mComponentName;
            }

            //删掉以前老的bundle
            RNUtils.deleteDir(pathCurrent);

            // If deletion left the folder in place it is reused, and the copy below overwrites the
            // file because append is false.
            if (!pathCurrent.exists()) {
                RNUtils.log("删除成功");
                pathCurrent.mkdirs();
            }

            File jsFile;
            if (mIsMin) {
                jsFile = new File(pathCurrent, "index.android.smallest.jsbundle");
            } else {
                jsFile = new File(pathCurrent, "index.android.jsbundle");
            }

            src = new FileInputStream(pathDest).getChannel();
            dest = new FileOutputStream(jsFile, false).getChannel();

            // Copies the whole temp file into position 0 of the destination file.
            dest.transferFrom(src, 0, src.size());

            if (mIsMin) {
                RNUtils.mergeBundleByName(mContext, mComponentName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes the result string, so onPostExecute reports a failure instead
            // of the task crashing.
            return e.toString();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            closeQuietly(src);
            closeQuietly(dest);
            // The temp file is deleted on every path once it has been created, whether the install
            // succeeded or not.
            if (pathDest != null) {
                pathDest.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Swallows IOException so one failing close does not stop the remaining closes in the finally
     * block.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Released before the result is handled, pairing with the acquire in onPreExecute.
        mWakeLock.release();
        if (result != null) {
            RNUtils.log(mComponentName + "下载更新失败：" + result);
            if (mInterface != null) {
                mInterface.updateError();
            }
        } else {
            //记住已下载版本
            UpdaterContext.storeBranchVersion(mContext, mComponentName, mBranch, mBundleVersion, mHosts);

            RNUtils.log("下载更新成功：" + mComponentName);
            if (mInterface != null) {
                mInterface.updateFinished(mComponentName);
            }
        }
    }
}
