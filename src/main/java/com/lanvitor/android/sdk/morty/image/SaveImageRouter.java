/*
 * Sends an image URL to the "saveimage" route's "open" method and turns its reply into a success
 * or failure result for requestCode.
 */
package com.lanvitor.android.sdk.morty.image;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class SaveImageRouter {
    private static final String OLD_MODULE_NAME = "saveimage";
    private static final String OLD_METHOD_NAME = "open";

    /**
     * 保存图片
     *
     * @param context     上下文
     * @param requestCode requestCode
     * @param url         图片地址
     */
    public static void saveImage(Context context, final int requestCode, String url) {
        // A null url is answered at once with MISSING_PARAMETER and no route call is made. An
        // empty string is not rejected here.
        if (url == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "未获取到图片的url", null));
            return;
        }

        Map<String, Object> para = new HashMap<>(1);
        para.put("url", url);

        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, para)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                // Success is decided only by the absence of an "error" entry. Its value is not
                // inspected, and the full reply map is passed as data either way.
                if (resultMap.get("error") != null) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "保存失败", resultMap));
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "保存成功", resultMap));
                }
            }
        });
    }
}
