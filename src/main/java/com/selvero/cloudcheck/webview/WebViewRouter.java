/*
 * Opens a Jarvis web view activity by passing each argument unchanged to JarvisWebviewInitiator,
 * with null always placed in the fifth position between the header map and the title.
 */
package com.selvero.cloudcheck.webview;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.connectors.initiator.JarvisWebviewInitiator;

import java.util.HashMap;

public class WebViewRouter {

    /**
     * mHeader is a raw HashMap, so the types of its keys and values are not checked here.
     */
    public static void openJarvisWebviewActivity(Context context, int mPageType, String params, HashMap mHeader,
                                                  String mTitle, Boolean mLefted,
                                                  String mRightedType, Boolean mPull2Refresh){

            JarvisWebviewInitiator.JarvisActivityPage.openJarvisWebviewActivity(context, mPageType, params, mHeader,
                    null,mTitle,mLefted,mRightedType,mPull2Refresh);

    }
}
