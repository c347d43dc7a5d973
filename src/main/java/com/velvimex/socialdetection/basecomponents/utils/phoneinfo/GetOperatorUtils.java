package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The mobile network operator.
 */
public class GetOperatorUtils {

    /** The operator's name, or "" when unknown. */
    public static String getOperatorName() {
        Context context = CypAppUtils.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
