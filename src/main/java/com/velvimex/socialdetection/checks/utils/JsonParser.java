package com.velvimex.socialdetection.checks.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析：听写结果 {"ws":[{"cw":[{"w":"…"}]}…]}，翻译结果 {"trans_result":{"src":"…","dst":"…"}}。
 */
public class JsonParser {

    /**
     * 拼出听写结果中每个词的第一个候选。
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 取翻译结果中 key（"src" 原文 / "dst" 译文）的内容，没有时返回空串。
     */
    public static String parseTransResult(String json, String key) {
        try {
            JSONObject resultJson = new JSONObject(json);
            JSONObject transResult = resultJson.optJSONObject("trans_result");
            if (transResult == null) {
                return "";
            }
            return transResult.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
