package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.File;

/**
 * Records which branch and version of each bundle is on disk ("branch&&version") and starts
 * bundle downloads.
 */
public class UpdaterContext {

    private static final String PREFS = "naughty_bundle_versions";
    private static final String HOSTS_SUFFIX = "__hosts";

    private static UpdaterContext sInstance;

    private final Context mContext;
    private String mComponentName;
    private String mBundleDownloadURL;
    private String mBundleBranch;
    private String mBundleVersion;
    private String mBundleHosts;

    private UpdaterContext(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized UpdaterContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdaterContext(context);
        }
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * "branch&&version" of the bundle on disk, "" when none was recorded.
     */
    public static String getBranchVersion(Context context, String componentName) {
        return prefs(context).getString(componentName, "");
    }

    public static String getHosts(Context context, String componentName) {
        return prefs(context).getString(componentName + HOSTS_SUFFIX, "");
    }

    public static void storeBranchVersion(Context context, String componentName, String branch, String version, String hosts) {
        prefs(context).edit()
                .putString(componentName, branch + "&&" + version)
                .putString(componentName + HOSTS_SUFFIX, hosts == null ? "" : hosts)
                .commit();
    }

    /**
     * True when the assets bundle of this version has to be released: nothing recorded, no bundle
     * file on disk, or the recorded version is older than version.
     */
    public static boolean hasNeedCopy(Context context, String componentName, String version) {
        String stored = getBranchVersion(context, componentName);
        String[] split = stored.split("&&");
        if (TextUtils.isEmpty(stored) || split.length < 2) {
            return true;
        }
        File bundle = new File(RNUtils.getBundleDir(context, componentName), "index.android.jsbundle");
        if (!bundle.isFile()) {
            return true;
        }
        return compareVersion(version, split[1]) > 0;
    }

    public static void clearStore(Context context) {
        prefs(context).edit().clear().commit();
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers.
     */
    static int compareVersion(String a, String b) {
        String[] left = String.valueOf(a).split("\\.");
        String[] right = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0";
            String r = i < right.length ? right[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(l), Long.parseLong(r));
            } catch (NumberFormatException e) {
                result = l.compareTo(r);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public UpdaterContext setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public UpdaterContext setBundleDownloadURL(String bundleDownloadURL) {
        mBundleDownloadURL = bundleDownloadURL;
        return this;
    }

    public UpdaterContext setBundleBranch(String bundleBranch) {
        mBundleBranch = bundleBranch;
        return this;
    }

    public UpdaterContext setBundleVersion(String bundleVersion) {
        mBundleVersion = bundleVersion;
        return this;
    }

    public UpdaterContext setBundleHosts(String bundleHosts) {
        mBundleHosts = bundleHosts;
        return this;
    }

    /**
     * Downloads the set bundle version in the background; the version is recorded when done.
     */
    public void checkForUpdates() {
        new FetchUpdateTask(null, mContext, mComponentName, mBundleDownloadURL, mBundleBranch, mBundleVersion,
                mBundleHosts).execute();
    }

    public interface Interface {
        void updateStart();

        void updateFinished(String componentName);

        void updateError();
    }
}
