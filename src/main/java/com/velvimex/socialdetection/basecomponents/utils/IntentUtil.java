/*
 * Starts Android screens either directly with Intents or through ARouter paths and URIs, and
 * records ARouter arrivals as page-view statistics. Every routing method that takes a Context
 * attaches an InterruptCallback whose onArrival calls recordPath. recordPath builds a Statistics
 * entry whose referrer comes from a path stored in SharedPrefersUtils under the current activity's
 * class name, then stores the destination class name against the path used to reach it.
 * getProductLineByPath derives the entry's product line from the first path segment.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.Statistics;

public class IntentUtil {

    private final static String TAG = "IntentUtil";

    /**
     * Adds the extra to the activity's own launching intent and sets that as the result; the
     * activity is not finished here.
     */
    public static void ARouterSetResult(Activity activity, int resultCode, String key, String val) {
        Intent intent = activity.getIntent();
        activity.setResult(resultCode, intent.putExtra(key, val));
    }


    /**
     * recordPath runs only once ARouter reports the target reached; lost or interrupted routes are
     * just logged by InterruptCallback.
     */
    public static void aRouterIntent(final Context context, String url) {
        ARouter.getInstance().build(url)
                .navigation(context, new InterruptCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        super.onArrival(postcard);
                        recordPath(context, postcard);
                    }
                });
    }

    public static void aRouterIntent(final Context context, String url, Bundle bundle) {
        ARouter.getInstance().build(url).with(bundle)
                .navigation(context, new InterruptCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        super.onArrival(postcard);
                        recordPath(context, postcard);
                    }
                });
    }

    public static void aRouterUriIntent(final Context context, String uri) {
        LogComUtil.logInfoChunked(TAG, "aRouterUriIntent: uri:" + uri);
        Uri mainUri = Uri.parse(uri);
        ARouter.getInstance().build(mainUri)
                .navigation(context, new InterruptCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        super.onArrival(postcard);
                        recordPath(context, postcard);
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        super.onInterrupt(postcard);
                    }
                });
    }


    public static void aRouterUriIntent(final Context context, String uri, Bundle bundle) {
        Uri mainUri = Uri.parse(uri);
        ARouter.getInstance().build(mainUri).with(bundle)
                .navigation(context, new InterruptCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        super.onArrival(postcard);
                        recordPath(context, postcard);
                    }
                });
    }


    /**
     * Has no context and no callback, so this navigation is never passed to recordPath.
     */
    public static void aRouterUriIntent(String uri) {
        Uri mainUri = Uri.parse(uri);
        ARouter.getInstance().build(mainUri).navigation();
    }

    public static void doActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startIntent(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static void startIntent(Context context, Class cls) {
        if (context == null) {
            return;
        }
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity since it is cast for startActivityForResult; any other Context
     * type throws ClassCastException.
     */
    public static void startIntentForResult(Context context, Class cls, Bundle extras, int requestCode) {
        if (context == null) {
            return;
        }
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (extras != null)
                intent.putExtras(extras);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void startIntentSingleTop(Context context, Class cls) {
        if (context == null) {
            return;
        }
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            // With both flags, an existing instance of cls in the task has the activities above it
            // closed and receives the intent through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * Sets the result and finishes together, so the caller's onActivityResult gets resultCode with
     * these extras; context must be an Activity.
     */
    public static void startIntentSetResult(Context context, Bundle extras, int resultCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        if (extras != null)
            intent.putExtras(extras);
        ((Activity) context).setResult(resultCode, intent);
        ((Activity) context).finish();
    }

    public static String getProductLineByPath(String path) {
        // "4" is returned for empty paths, paths with no second slash and unknown segments.
        // Example: "/subscription/list" finds the second slash at index 13, takes "subscription"
        // and returns "201"; "/deal" has no second slash and returns "4". Matching ignores case,
        // so "/Order/x" returns "200".
        String productLine = "4";
        if (!TextUtils.isEmpty(path)) {
            int i = path.indexOf("/", 1);
            if (i < 0) {
                return productLine;
            }
            LogComUtil.logInfoChunked(TAG, "getProductLineByPath: path:" + path + "||i:" + i);
            // The first character is skipped whatever it is, so "deal/x" yields "eal" and falls
            // back to the default.
            String pathtest = path.substring(1, i);
            LogComUtil.logInfoChunked(TAG, "getProductLineByPath: pathtest:" + pathtest);
            if (TextUtils.isEmpty(pathtest)) {
                return productLine;
            }
            if (pathtest.toLowerCase().equals("deal")) {
                productLine = "4";
            } else if (pathtest.toLowerCase().equals("subscription")) {
                productLine = "201";
            } else if (pathtest.toLowerCase().equals("activity")) {
                productLine = "202";
            } else if (pathtest.toLowerCase().equals("zlj")) {
                productLine = "67";
            } else if (pathtest.toLowerCase().equals("preview")) {
                productLine = "203";
            } else if (pathtest.toLowerCase().equals("service")) {
                productLine = "50";
            } else if (pathtest.toLowerCase().equals("carhistorysearch")) {
                productLine = "204";
            } else if (pathtest.toLowerCase().equals("order")) {
                productLine = "200";
            } else if (pathtest.toLowerCase().equals("carquantity")) {
                productLine = "60";
            }
        }


        return productLine;
    }


    /**
     * Only runs for an Activity context. The referrer is the path stored for the current
     * activity's class, if it was reached through ARouter earlier, otherwise its class name. The
     * statistic gets event type "1" and is saved asynchronously.
     */
    private static void recordPath(Context context, Postcard postcard) {
        if (context instanceof Activity) {
            String preClassName = context.getClass().getName();
            String prePath = (String) SharedPrefersUtils.get(context.getApplicationContext(),preClassName, "");
            if (!TextUtils.isEmpty(prePath)) {
                preClassName = prePath;
            }
            LogComUtil.logInfoChunked(TAG, "activity 前一个页面:" + preClassName + "|" + "activity 后一个页面:" + postcard.getPath());

            Statistics statistics=new Statistics();
            statistics.setUrl(postcard.getPath());
            statistics.setProductLine(getProductLineByPath(postcard.getPath()));
            statistics.setReffer(preClassName);
            statistics.setEventType("1");

            CheckFilePutUtils.saveStatisticsAsync( "", statistics);

            // Written only when absent, so the first path used to reach a destination class stays
            // its referrer for later navigations out of it.
            if (!SharedPrefersUtils.contains(context.getApplicationContext(), postcard.getDestination().getName()))
                SharedPrefersUtils.put(context.getApplicationContext(), postcard.getDestination().getName(), postcard.getPath());

        }
    }

}
