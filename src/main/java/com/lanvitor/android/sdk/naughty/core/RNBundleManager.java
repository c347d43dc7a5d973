/*
 * Provides maintenance operations on installed bundles: wiping the N3JSBundle directory and stored
 * versions and re-copying from assets, asking the server for the latest version of each installed
 * bundle, fetching one bundle's history, and switching a bundle to a chosen version. Network work
 * runs in anonymous AsyncTasks that hand their results to a LambdaCallback in onPostExecute on the
 * UI thread. Version switching delegates to FetchUpdateTask and maps its three interface events to
 * HistoryBundleResponse codes.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleList;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * rn资源管理器
 */
public class RNBundleManager {

    private Context mContext;

    public RNBundleManager(Context context) {
        this.mContext = context;
    }

    /**
     * 删除所有的bundle，清空记录
     */
    public void resetAllAssetBundle(LambdaCallback<Void> callback) {

        //删除所有的bundle包
        String bundleZipPath = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath();
        // The directory and the stored versions are cleared before FetchUploadTask runs, so the
        // re-copy starts from nothing; passing false skips the server update check.
        RNUtils.deleteDir(new File(bundleZipPath));

        //清空版本已经下载的存储
        UpdaterContext.clearStore(mContext);

        //重新拷贝asset
        new FetchUploadTask(mContext, false, callback).execute();
    }

    /**
     * 请求当前的所有bundle信息
     */
    public void requireBundleList(LambdaCallback<List<BundleModel>> callback) {

        // Collects each installed folder name with the branch and version split from its
        // "branch&&version" record.
        final List<BundleModel> postParamList = new ArrayList<>();
        File bundleRoot = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE);
        String[] bundles = bundleRoot.list();

        //加载所有的bundle
        for (String item : bundles) {
            BundleModel model = new BundleModel();
            model.setName(item);

            String bundleInfo = UpdaterContext.getBranchVersion(mContext, item);
            String[] split = bundleInfo.split("&&");

            model.setBranch(split[0]);
            model.setVersion(split[1]);

            //只有不需要从assets重新拷贝的bundle才去询问接口
            if (!UpdaterContext.hasNeedCopy(mContext, model.getName(), model.getVersion())) {
                postParamList.add(model);
            }
        }

        new AsyncTask<Void, Void, Void>() {
            // Filled in doInBackground and read in onPostExecute, which AsyncTask runs after
            // doInBackground has finished.
            final List<BundleModel> bundleList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("{\n" +
                        "  \"dependencies\": {\n");

                //拼接要获取的数据
                for (int i = 0; i < postParamList.size(); i++) {
                    BundleModel item = postParamList.get(i);
                    stringBuilder.append("    \"");
                    stringBuilder.append(item.getName());
                    stringBuilder.append("\": \"");
                    stringBuilder.append(item.getVersion());
                    stringBuilder.append("\"");
                    if (i < postParamList.size() - 1) {
                        stringBuilder.append(",\n");
                    } else {
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("  }\n}");

                String result = RNUtils.postJson(Api.HOST_BUNDLE_LATEST_VERSION, stringBuilder.toString());

                try {
                    if (!result.isEmpty()) {
                        JSONObject resultObject = new JSONObject(result);
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        JSONArray dataArray = dataObject.getJSONArray("items");

                        for (int i = 0; i < dataArray.length(); ++i) {
                            JSONObject object = dataArray.getJSONObject(i);

                            BundleModel model = new BundleModel();
                            model.setName(object.getString("name"));
                            // The current version comes from the local record and the new version
                            // from the server reply.
                            model.setVersion(UpdaterContext.getBranchVersion(mContext, model.getName()).split("&&")[1]);
                            model.setNewVersion(object.getString("version"));
                            model.setDate(object.getString("createdAt"));

                            bundleList.add(model);
                        }
                    }
                } catch (Exception e) {
                    // A parsing failure leaves the list as far as it was filled, and the callback
                    // still receives it.
                    RNUtils.log(e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                if (callback != null) {
                    callback.onCallback(bundleList);
                }
            }
        }.execute();
    }


    /**
     * 请求单个bundle的历史记录
     */
    public void requireBundleHistory(String bundleName, LambdaCallback<List<BundleDetailModel>> callback) {
        new AsyncTask<Void, Void, Void>() {
            final List<BundleDetailModel> dataBeans = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                // The bundle name is substituted into the Api.HOST_BUNDLE_HISTORY format string.
                String result = RNUtils.getJSON(String.format(Api.HOST_BUNDLE_HISTORY, bundleName));

                try {
                    if (!result.isEmpty()) {
                        // fastjson maps the reply onto BundleList, whose data.items become the
                        // returned history entries.
                        BundleList bundleList = JSON.parseObject(result, BundleList.class);

                        dataBeans.addAll(bundleList.getData().getItems());
                    }
                } catch (Exception e) {
                    RNUtils.log(e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                if (callback != null) {
                    callback.onCallback(dataBeans);
                }
            }
        }.execute();
    }


    /**
     * 修改bundle的版本
     *
     * @param model    新的版本信息
     * @param callback 返回回调结果
     */
    public void changeBundleVersion(BundleDetailModel model, final LambdaCallback<HistoryBundleResponse> callback) {

        // The callback receives DOWNLOAD from the task's onPreExecute, then SUCCESS or FAILED from
        // its onPostExecute.
        FetchUpdateTask fetchUpdateTask = new FetchUpdateTask(new UpdaterContext.Interface() {
            @Override
            public void updateStart() {
                if (callback != null) {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.DOWNLOAD));
                }
            }

            @Override
            public void updateFinished(String componentName) {
                if (callback != null) {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.SUCCESS));
                }
            }

            @Override
            public void updateError() {
                if (callback != null) {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED));
                }
            }
        }, mContext, model.getName(), TextUtils.isEmpty(model.getRepository()) ? model.getMiniRepository() : model.getRepository(),
                model.getBranch(), model.getVersion(), model.getHosts());
        fetchUpdateTask.execute();
    }


    /**
     * Carries only a status code; the private constructor means instances are created only within
     * RNBundleManager.
     */
    public static class HistoryBundleResponse {

        public enum Code {
            DOWNLOAD, SUCCESS, FAILED
        }

        public Code code;

        private HistoryBundleResponse(Code code) {
            this.code = code;
        }
    }
}
