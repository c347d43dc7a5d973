/*
 * Collects the picker, video and watermark options into one parameter map, routes them to the
 * "captureMedia" module's "open" method and reports the outcome under requestCode. Unlike the
 * other routers here, it checks no argument first, so every call reaches the route.
 */
package com.lanvitor.android.sdk.morty.image;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickImageRouter {
    /**
     * Module and method names of the route target. Both are used only in the call below.
     */
    private static final String OLD_MODULE_NAME = "captureMedia";
    private static final String OLD_METHOD_NAME = "open";

    /**
     * 选择图片或视频
     *
     * @param context           上下文
     * @param requestCode       请求id
     * @param maxPicCount       图片最多可选数量
     * @param startNum          初始图片上传数
     * @param maxVideoNum       视频最多可选数量
     * @param startVideoNum     初始视频上传数
     * @param type              选择类型
     * @param pickerType        从相册选择或拍摄
     * @param needEdit          是否需要二次编辑
     * @param supportVideo      是否允许视频选择
     * @param videoMaxDuration  最长单个视频持续时间
     * @param waterMark         水印文字
     * @param templateType      水印类型
     * @param templateArray     水印模板配置
     * @param templateArrayV    水印模板配置,V模板
     * @param templateArrayH    水印模板配置,H模板
     * @param waterMarkImage    水印图片
     * @param saveAlbum         saveAlbum 是否保存相册
     * @param takePicProtocol   拍照的回调协议
     * @param albumProtocol     相册的回调协议
     */
    public static void browsePhoto(
            Context context,
            final int requestCode,
            Integer maxPicCount,
            Integer startNum,
            Integer maxVideoNum,
            Integer startVideoNum,
            String type,
            String pickerType,
            Integer needEdit,
            Integer supportVideo,
            Long videoMaxDuration,
            String waterMark,
            Integer templateType,
            List<String> templateArray,
            List<String> templateArrayV,
            List<String> templateArrayH,
            String waterMarkImage,
            Boolean saveAlbum,
            String takePicProtocol,
            String albumProtocol) {

        Map<String, Object> para = new HashMap<>(16);

        // Scalar options are put even when null, so the route sees the key with a null value. Only
        // the three template lists are left out when null.
        para.put("maxPicCount", maxPicCount);
        para.put("startNum", startNum);
        para.put("maxVideoNum", maxVideoNum);
        para.put("startVideoNum", startVideoNum);
        para.put("type", type);
        para.put("pickerType", pickerType);
        para.put("needEdit", needEdit);
        para.put("supportVideo", supportVideo);
        para.put("videoMaxDuration", videoMaxDuration);
        para.put("waterMark", waterMark);
        para.put("templateType", templateType);
        if (templateArray != null) {
            // List.toArray is given a one-slot array. A one-element list fills that array, a
            // longer list gets a new array of its own size, and an empty list yields a single null
            // element, e.g. [] becomes [null].
            para.put("templateArray", templateArray.toArray(new String[1]));
        }
        if (templateArrayV != null) {
            // The V and H templates travel under keys ending in "Android", unlike the plain
            // templateArray key.
            para.put("templateArrayVAndroid", templateArrayV.toArray(new String[1]));
        }
        if (templateArrayH != null) {
            para.put("templateArrayHAndroid", templateArrayH.toArray(new String[1]));
        }
        para.put("waterMarkImage", waterMarkImage);
        // 是否保存相册
        para.put("saveAlbum", saveAlbum);
        // 添加拍照和相册的回调协议
        para.put("takePicProtocol", takePicProtocol);
        para.put("albumProtocol", albumProtocol);

        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, para)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {

                // Any non-null "error" entry, whatever its type, is reported as NO_PROTOCOL_ERROR.
                // The route's map is the data in both branches.
                if (resultMap.get("error") != null) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PROTOCOL_ERROR, "按钮协议执行失败", resultMap));
                    return;
                }

                // Without an error entry, the reply counts as a success even if it holds no picked
                // media.
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "选取成功", resultMap));
            }
        });
    }
}
