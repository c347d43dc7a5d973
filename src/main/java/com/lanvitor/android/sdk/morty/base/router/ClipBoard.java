/*
 * Copies text to the system clipboard and reads text back from it. Each call reports its outcome
 * through Router.invokeCallback under the caller's reqCode, wrapping a ResponseCode, a message and
 * an optional data map via DataUtil.generateResult. A null context throws instead of being
 * reported, and exceptions from the clipboard service become REQUEST_FAILED replies.
 */
package com.lanvitor.android.sdk.morty.base.router;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作系统剪贴板
 */
public class ClipBoard {

    /**
     * 保存
     *
     * @param context   上下文
     * @param reqCode   调用方请求编码
     * @param content   待保存内容
     */
    @SuppressWarnings("deprecation")
    public static void save(Context context, final int reqCode, final String content) {

        // A missing context fails loudly instead of producing a callback, so the caller's reqCode
        // gets no answer in this case.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // TextUtils.isEmpty rejects both null and "", and this reply carries no data map.
        if (TextUtils.isEmpty(content)) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "复制的内容不能为空", null));
            return;
        }
        // All three outcomes below share this map, so the caller always gets back the content it
        // sent plus a boolean "result" flag.
        Map<String, Object> resResult = new HashMap<>(3);
        resResult.put("content", content);
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                resResult.put("result", false);
                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "保存到剪切板失败", resResult));
            } else {
                resResult.put("result", true);
                // A plain-text clip with no label; setting it replaces whatever primary clip the
                // clipboard held before.
                ClipData clip = ClipData.newPlainText(null, content);
                clipboard.setPrimaryClip(clip);
                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "保存成功", resResult));
            }
        } catch (Exception e) {
            // Any exception from the clipboard service gets the same REQUEST_FAILED reply as a
            // missing service, with result set to false.
            resResult.put("result", false);
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "保存到剪切板失败", resResult));
        }
    }

    /**
     * 获取
     *
     * @param context   上下文
     * @param reqCode   调用方请求编码
     */
    @SuppressWarnings("deprecation")
    public static void get(Context context, final int reqCode) {

        // Same rule as in save: a null context throws rather than answering reqCode.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取剪切板内容失败", null));
            } else {
                // The primary clip is null when the clipboard holds nothing, and that is reported
                // as NO_EXIST_ERROR rather than as a failure.
                ClipData clip = cm.getPrimaryClip();
                if (clip != null) {
                    // Only the first item is read; if it carries no text, getText returns null,
                    // toString throws, and the catch below reports REQUEST_FAILED.
                    String content = clip.getItemAt(0).getText().toString();
                    // An empty string also counts as no content, giving the same NO_EXIST_ERROR as
                    // a null clip.
                    if (TextUtils.isEmpty(content)) {
                        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "剪贴板中无内容", null));
                    } else {
                        Map<String, Object> resResult = new HashMap<>(1);
                        resResult.put("content", content);
                        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resResult));
                    }
                } else {
                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "剪贴板中无内容", null));
                }
            }
        } catch (Exception e) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取剪贴板内容失败", null));
        }
    }
}
