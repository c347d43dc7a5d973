package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.net.Uri;

/**
 * File path behind a picked image's Uri.
 */
public class RealPathFromUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        return UriUtil.getPath(context, uri);
    }
}
