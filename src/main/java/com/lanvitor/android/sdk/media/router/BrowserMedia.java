package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 浏览图片 (route browserMedia/open): opens {@link MediaBrowserActivity}, which answers when it
 * closes. medias is a JSON array of addresses, or of objects with a "url"; other text is taken as
 * one address.
 */
public class BrowserMedia {

    public static void open(Context context, int reqCode, String medias, Integer index, Boolean enableDelete, Boolean enableDownload, Boolean isLandscape) {
        ArrayList<String> urls = parse(medias);
        if (urls.isEmpty()) {
            Map<String, Object> result = new HashMap<>(2);
            result.put("result", "fail");
            result.put("error", "medias is empty");
            Router.invokeCallback(reqCode, result);
            return;
        }
        Intent intent = new Intent(context, MediaBrowserActivity.class)
                .putExtra(MediaBrowserActivity.EXTRA_ROUTER_ID, reqCode)
                .putStringArrayListExtra(MediaBrowserActivity.EXTRA_MEDIAS, urls)
                .putExtra(MediaBrowserActivity.EXTRA_INDEX, index == null ? 0 : index)
                .putExtra(MediaBrowserActivity.EXTRA_ENABLE_DELETE, Boolean.TRUE.equals(enableDelete))
                .putExtra(MediaBrowserActivity.EXTRA_ENABLE_DOWNLOAD, Boolean.TRUE.equals(enableDownload))
                .putExtra(MediaBrowserActivity.EXTRA_LANDSCAPE, Boolean.TRUE.equals(isLandscape));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static ArrayList<String> parse(String medias) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(medias)) {
            return urls;
        }
        try {
            JSONArray array = new JSONArray(medias);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                String url = item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        } catch (JSONException e) {
            urls.add(medias);
        }
        return urls;
    }
}
