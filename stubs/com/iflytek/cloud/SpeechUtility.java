// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the SDK's start-up with the app's id. No speech engine
// is present, so there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
