/*
 * Copies bundles packaged under assets/rnbundle into the app-private N3JSBundle directory when
 * UpdaterContext says they need copying, then builds a dependencies JSON from the installed
 * bundles and, if requested, posts it to Api.HOST_BUNDLE. onPreExecute resolves the bundle
 * directory; doInBackground copies, collects through getBundlesInfo and sends the request;
 * onPostExecute reads the reply and starts a download through UpdaterContext for each listed item.
 * mPackageStr is shared by getBundlesInfo, the request and updateAndMergeBundle, which reads local
 * versions back from it. The finish callback receives null after completion, cancellation or an
 * empty reply.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理pc更新消息
 */
public class FetchUploadTask extends AsyncTask<Void, Void, JSONObject> {

    private final Context mContext;
    private LambdaCallback<Void> mFinishCallback;
    private boolean mNeedUpdate = false;
    /**
     * JSON built by getBundlesInfo with "env" and "dependencies"; a master bundle maps name to a
     * version string, any other bundle maps name to an object holding version and branch.
     */
    private String mPackageStr; //向服务器发送的模块依赖关系
    /**
     * Set in onPreExecute on the UI thread and read later in doInBackground through
     * getBundlesInfo.
     */
    private File mBundlesDestDir; //bundles的存放路径
    private List<BundleModel> mBundleModels;

    public FetchUploadTask(Context context, boolean needUpdate, LambdaCallback<Void> callback) {
        mContext = context;
        mNeedUpdate = needUpdate;
        mFinishCallback = callback;
    }

    //所有bundle信息
    private void getBundlesInfo() {
        // Builds both mPackageStr for the server and a list of name, branch and version entries
        // passed to RNManager.handleModulesData; an IOException is logged and leaves mPackageStr
        // unassigned.
        RNUtils.log("开始收集所有的bundle信息");

        try {
            // Folder names under N3JSBundle are taken as bundle names.
            String[] bundleNames = mBundlesDestDir.list();

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\n" +
                    "  \"env\": \"" + RNManager.getEnv() + "\",\n" +
                    "  \"dependencies\": {\n");
            mBundleModels = new ArrayList<>(16);
            StringBuffer handleBuffer = new StringBuffer("[");

            for (int i = 0; i < bundleNames.length; i++) {

                String bundleName = bundleNames[i];
                BundleModel bundleModel = new BundleModel();
                bundleModel.setName(bundleName);
                String bundleVersion = UpdaterContext.getBranchVersion(mContext, bundleModel.getName());

                // The stored record is split on "&&"; for example "master&&1.2.0" gives branch
                // master and version 1.2.0, and a record with fewer than two parts skips the
                // bundle in both outputs.
                String[] versionSplit = bundleVersion.split("&&");
                if (versionSplit.length < 2) {
                    continue;
                }

                bundleModel.setBranch(versionSplit[0]);
                bundleModel.setVersion(versionSplit[1]);
                bundleModel.setHasMin(false);
                // Whether a min file exists is decided by the asset folder of the same name, not
                // by the installed copy.
                String[] fileList = mContext.getAssets().list("rnbundle" + File.separator + bundleName);
                for (String item : fileList) {
                    if (TextUtils.equals(item, "index.android.smallest.jsbundle")) {
                        bundleModel.setHasMin(true);
                        break;
                    }
                }


                mBundleModels.add(bundleModel);
                // The separator goes before every entry but the first, so a skipped last bundle
                // leaves no trailing comma.
                if (mBundleModels.size() > 1) {
                    stringBuffer.append(",\n");
                    handleBuffer.append(",\n");
                }

                //处理bundle数据
                handleBuffer.append("{");
                handleBuffer.append("name:\"" + bundleModel.getName() + "\",");
                handleBuffer.append("branch:\"" + bundleModel.getBranch() + "\",");
                // The hosts key is written only when the model has a non-empty hosts value,
                // keeping the entry free of a trailing comma.
                if (TextUtils.isEmpty(bundleModel.getHosts())) {
                    handleBuffer.append("version:\"" + bundleModel.getVersion() + "\"");
                } else {
                    handleBuffer.append("version:\"" + bundleModel.getVersion() + "\",");
                    handleBuffer.append("hosts:\"" + bundleModel.getHosts() + "\"");
                }
                handleBuffer.append("}");

                //向服务器发送的更新依赖数据
                if ("master".equals(bundleModel.getBranch())) {
                    stringBuffer.append("    \"" + bundleModel.getName() + "\": \"" + bundleModel.getVersion() + "\"");
                } else {
                    stringBuffer.append("    \"" + bundleModel.getName() + "\": {\n");
                    stringBuffer.append("        \"version\": \"" + bundleModel.getVersion() + "\",\n");
                    stringBuffer.append("        \"branch\": \"" + bundleModel.getBranch() + "\"\n");
                    stringBuffer.append("    }");
                }
            }

            // Closes the dependencies object and then the root object.
            stringBuffer.append("\n  }\n}");
            mPackageStr = stringBuffer.toString();
            RNUtils.log(mPackageStr);

            handleBuffer.append("]");

            //处理通知给业务方
            RNManager.getInstance().handleModulesData(handleBuffer.toString());

        } catch (IOException e) {
            RNUtils.log("FetchUploadTask" + e.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Resolved on the UI thread before doInBackground starts, so getBundlesInfo never reads a
        // null directory.
        mBundlesDestDir = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE);
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            //第一步拷贝文件
            String[] bundleFiles = mContext.getAssets().list("rnbundle");
            for (String item : bundleFiles) {

                JSONObject object;
                String name;
                String branch;
                String version;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("rnbundle" + File.separator + item + File.separator + "module_info.json")));
                    String str;
                    StringBuilder builder = new StringBuilder();
                    try {
                        while ((str = reader.readLine()) != null) {
                            builder.append(str);
                        }
                    } finally {
                        reader.close();
                    }
                    String configJsonStr = builder.toString();
                    object = new JSONObject(configJsonStr);

                    name = object.getString("name");
                    branch = object.getString("branch");
                    version = object.getString("version");
                } catch (Exception e) {
                    RNUtils.log("FetchUploadTask:" + e.getMessage());
                    continue;
                }
                BundleModel bundleModel = new BundleModel();

                bundleModel.setName(name);
                bundleModel.setBranch(branch);
                bundleModel.setVersion(version);

                // hosts is optional in module_info.json and is only set when present.
                if (object.has("hosts")) {
                    bundleModel.setHosts(object.getString("hosts"));
                }


                if (object.has("nativeRouter")) {
                    String nativeRouter = object.getString("nativeRouter");
                    // Router data is passed to RNManager per bundle, and
                    // RNManager.completeRouterData is called once after the loop.
                    RNManager.handleRouterData(bundleModel.getName(), nativeRouter);
                }

                bundleModel.setHasMin(false);
                String[] fileList = mContext.getAssets().list("rnbundle" + File.separator + item);
                for (String listItem : fileList) {
                    if (TextUtils.equals(listItem, "index.android.smallest.jsbundle")) {
                        bundleModel.setHasMin(true);
                        break;
                    }
                }

                String bundleName = bundleModel.getName();
                String version1 = bundleModel.getVersion();
                String branch1 = bundleModel.getBranch();
                String hosts = bundleModel.getHosts();

                // The copy is skipped when UpdaterContext reports that this name and asset version
                // are already released.
                if (UpdaterContext.hasNeedCopy(mContext, bundleName, version1)) {


                    RNUtils.log("释放Bundle：" + bundleName);

                    // A folder with a min file copies the min bundle and merges it only when the
                    // copy reports success; otherwise the full bundle is copied.
                    if (bundleModel.isHasMin()) {

                        RNUtils.log("开始拷贝（min）：" + bundleName);
                        if (RNUtils.copyLocalAssetsBundle(mContext, bundleName, branch1, version1, hosts, "index.android.smallest.jsbundle")) {
                            RNUtils.mergeBundleByName(mContext, bundleName);
                        }
                    } else {
                        RNUtils.log("开始拷贝（完整）：" + bundleName);
                        RNUtils.copyLocalAssetsBundle(mContext, bundleName, branch1, version1, hosts, "index.android.jsbundle");
                    }


                } else {
                    RNUtils.log("本地已释放，不需要拷贝：" + bundleName);
                }
            }

            RNManager.completeRouterData();
        } catch (RouterException e) {
            // A RouterException is rethrown unchecked and leaves doInBackground, while any other
            // exception is only logged and processing continues with getBundlesInfo.
            throw new RuntimeException(e);
        } catch (Exception e) {
            RNUtils.log("FetchUploadTask:" + e.getMessage());
        }

        // Runs even when copying stopped early, so mPackageStr describes whatever is installed at
        // this point.
        getBundlesInfo();

        if (mNeedUpdate) {
            //检测是否需要更新
            if (TextUtils.isEmpty(mPackageStr)) {
                cancel(true);
                return null;
            }

            // A non-empty reply is parsed as JSON; an empty or malformed reply is logged and the
            // task returns null.
            String result = RNUtils.postJson(Api.HOST_BUNDLE, mPackageStr);
            try {
                if (!result.isEmpty()) {
                    return new JSONObject(result);
                } else {
                    RNUtils.log("接收更新数据为空. Aborting");
                }
            } catch (Exception e) {
                RNUtils.log(e.getMessage());
            }
        }

        return null;
    }

    @Override
    protected void onCancelled(JSONObject object) {
        if (mFinishCallback != null) {
            mFinishCallback.onCallback(null);
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        // Null means no update check was requested or the reply was empty or unreadable; the
        // callback is still called.
        if (object == null) {
            if (mFinishCallback != null) {
                mFinishCallback.onCallback(null);
            }
            return;
        }

        try {
            // The reply holds a success flag; when true, data.items lists bundles to fetch, and
            // when false with debug true, the data text is shown as a toast.
            boolean success = object.getBoolean("success");

            if (success) {
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray dataArray = dataObject.getJSONArray("items");

                if (dataArray.length() > 0) {
                    updateAndMergeBundle(dataArray);
                }
            } else {
                boolean debug = object.getBoolean("debug");
                if (debug) {
                    Toast.makeText(mContext, object.getString("data"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RNUtils.log(e.getMessage());
        }

        // Called once the reply has been handled, including after a JSONException that stopped
        // processing partway.
        if (mFinishCallback != null) {
            mFinishCallback.onCallback(null);
        }
    }

    /**
     * Starts one update per reply item, reusing the single UpdaterContext instance configured
     * through chained setters before each checkForUpdates call.
     */
    private void updateAndMergeBundle(JSONArray bundleArray) throws JSONException {
        UpdaterContext updaterContext = UpdaterContext.getInstance(mContext);

        for (int i = 0; i < bundleArray.length(); ++i) {
            JSONObject bundleObject = bundleArray.getJSONObject(i);

            String bundleName = bundleObject.getString("name");
            String bundleRepository = bundleObject.getString("repository");
            String miniRepository = bundleObject.getString("miniRepository");
            String bundleBranch = bundleObject.getString("branch");
            String bundleVersion = bundleObject.getString("version");
            String bundleHosts = bundleObject.getString("hosts");

            // A non-master dependency is an object {version, branch}; its version is the local one.
            Object dependency = new JSONObject(mPackageStr).getJSONObject("dependencies").get(bundleName);
            String localVersion = dependency instanceof JSONObject
                    ? ((JSONObject) dependency).getString("version") : dependency.toString();

            // An empty miniRepository selects the full bundle from repository; otherwise the min
            // bundle is fetched from miniRepository.
            if (TextUtils.isEmpty(miniRepository)) {

                // The asset bundle is copied with the local version first, and the download is
                // started only when that copy reports success.
                if (RNUtils.copyLocalAssetsBundle(mContext, bundleName, bundleBranch, localVersion, bundleHosts, "index.android.jsbundle")) {
                    updaterContext
                            .setComponentName(bundleName)
                            .setBundleDownloadURL(bundleRepository)
                            .setBundleBranch(bundleBranch)
                            .setBundleVersion(bundleVersion)
                            .setBundleHosts(bundleHosts)
                            .checkForUpdates();
                }
            } else {
                if (RNUtils.copyLocalAssetsBundle(mContext, bundleName, bundleBranch, localVersion, bundleHosts, "index.android.smallest.jsbundle")) {
                    updaterContext
                            .setComponentName(bundleName)
                            .setBundleDownloadURL(miniRepository)
                            .setBundleBranch(bundleBranch)
                            .setBundleVersion(bundleVersion)
                            .setBundleHosts(bundleHosts)
                            .checkForUpdates();
                }
            }
        }
    }
}
