package com.lanvitor.android.morty.small_component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

/**
 * 轻提示 (route su_toast/show)
 */
public class ToastRouter {

    private static final int LONG_DURATION = 2000;

    /**
     * Shows text as a toast, long when duration (ms) exceeds 2 s; qrcodeText, when given, is shown
     * on a second line. The icon is not shown.
     */
    public static void show(Context context, int reqCode, String icon, String text, Integer duration, String qrcodeText) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(qrcodeText)) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少提示内容text", null));
            return;
        }
        String message = TextUtils.isEmpty(qrcodeText) ? text : (TextUtils.isEmpty(text) ? qrcodeText : text + "\n" + qrcodeText);
        int length = duration != null && duration > LONG_DURATION ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context.getApplicationContext(), message, length).show();
        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "显示成功", null));
    }
}
