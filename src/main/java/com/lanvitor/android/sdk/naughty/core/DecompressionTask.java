package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Releases a module's bundle from assets when it is not on disk yet, then opens the module.
 */
public class DecompressionTask extends AsyncTask<Void, Void, Boolean> {

    private final RNManager mManager;
    private final Context mContext;
    private final String mComponentName;
    private ProgressDialog mLoading;

    public DecompressionTask(RNManager manager, Context context, String componentName) {
        mManager = manager;
        mContext = context;
        mComponentName = componentName;
    }

    @Override
    protected void onPreExecute() {
        if (mManager.isShowLoading() && mContext instanceof Activity) {
            mLoading = ProgressDialog.show(mContext, null, "加载中…", true, false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (TextUtils.isEmpty(mComponentName)) {
            return false;
        }
        String dir = "rnbundle" + File.separator + mComponentName;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mContext.getAssets().open(dir + File.separator + "module_info.json")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            JSONObject info = new JSONObject(builder.toString());
            String branch = info.getString("branch");
            String version = info.getString("version");
            String hosts = info.optString("hosts", "");
            boolean hasMin = false;
            String[] files = mContext.getAssets().list(dir);
            if (files != null) {
                for (String file : files) {
                    if ("index.android.smallest.jsbundle".equals(file)) {
                        hasMin = true;
                        break;
                    }
                }
            }
            if (hasMin) {
                return RNUtils.copyLocalAssetsBundle(mContext, mComponentName, branch, version, hosts,
                        "index.android.smallest.jsbundle") && RNUtils.mergeBundleByName(mContext, mComponentName);
            }
            return RNUtils.copyLocalAssetsBundle(mContext, mComponentName, branch, version, hosts, "index.android.jsbundle");
        } catch (Exception e) {
            RNUtils.log("DecompressionTask:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        if (success && mManager.getJSBundleFile(mComponentName) != null) {
            mManager.startActivity(mContext);
        } else {
            Toast.makeText(mContext, "模块不存在：" + mComponentName, Toast.LENGTH_SHORT).show();
        }
    }
}
