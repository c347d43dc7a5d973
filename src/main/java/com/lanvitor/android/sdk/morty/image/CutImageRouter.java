package com.lanvitor.android.sdk.morty.image;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class CutImageRouter {
    /**
     * 裁剪图片
     *
     * @param context     上下文
     * @param requestCode requestCode
     * @param imageUrl    要截取图片的url
     * @param width       要截取图片的宽度
     * @param height      要截取图片的高度
     */
    public static void cutImage(Context context, final int requestCode, String imageUrl, String width, String height) {
        // Checks run in the order url, width, height, so only the first missing value is reported.
        // Empty strings pass, and width and height are sent as strings.
        if (imageUrl == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少截取图片的url", null));
            return;
        }

        if (width == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "请设置要截取图片的宽度", null));
            return;
        }

        if (height == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "请设置要截取图片的高度", null));
            return;
        }

        Map<String, Object> para = new HashMap<>(5);
        para.put("imageUrl", imageUrl);
        para.put("width", width);
        para.put("height", height);

        Router.parse(RouteIntent.createWithParams("cutImage", "open", para)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                // A "result" of exactly "success" is a success; that key is removed first so it does
                // not appear in the returned data. Any other result is a failure.
                Object result = resultMap.get("result");
                if (result instanceof String && TextUtils.equals((String) result, "success")) {
                    resultMap.remove("result");
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "剪切成功", resultMap));
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "剪切失败", resultMap));
                }
            }
        });
    }
}
