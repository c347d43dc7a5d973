/*
 * Validates an image-browsing request, forwards its options to the "browserMedia" route's "open"
 * method, and reports the route's answer back under the same requestCode.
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

public class BrowsImageRouter {

    /**
     * 浏览图片
     *
     * @param context        上下文
     * @param requestCode    requestCode
     * @param medias         图片地址集合
     * @param index          初始展示下标
     * @param enableDelete   是否允许删除
     * @param enableDownload 是否允许下载
     * @param isLandscape    是否横屏显示
     */
    public static void browsePhoto(Context context, final int requestCode, String medias, Integer index, Boolean enableDelete, Boolean enableDownload, Boolean isLandscape) {
        // Only medias is required. A null index or flag is still put into the map as a null value.
        if (medias == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "未获取到图片的url", null));
            return;
        }

        // medias is passed on as one string, unchanged.
        Map<String, Object> para = new HashMap<>(8);
        para.put("medias", medias);
        para.put("index", index);
        para.put("enableDelete", enableDelete);
        para.put("enableDownload", enableDownload);
        para.put("isLandscape", isLandscape);

        // The reply is always wrapped with ResponseCode.SUCCESS and the route's map as data, so
        // whether the user opened or cancelled must be read from that data.
        Router.parse(RouteIntent.createWithParams("browserMedia", "open", para)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                //打开成功、失败、取消都需要回调
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "查看成功", resultMap));
            }
        });
    }
}
