package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import java.util.UUID;

/**
 * A stable id for this device: the Android id, or a random id made once and kept when there is
 * none.
 */
public class GetDeviceIdUtils {
    private static final String KEY_GENERATED_ID = "generated_device_id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        String id = SharedPrefersUtils.getValue(context, KEY_GENERATED_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefersUtils.putValue(context, KEY_GENERATED_ID, id);
        }
        return id;
    }
}
