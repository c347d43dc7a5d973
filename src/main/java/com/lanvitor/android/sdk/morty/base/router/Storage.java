/*
 * Runs the same put, delete and get flow as Memory but sends each request to the "storage" module
 * of the router. Arguments are checked locally first. The route's "error" string is then mapped
 * onto a ResponseCode, and every other reply is treated as success. Each answer goes to
 * Router.invokeCallback under the caller's reqCode.
 */
package com.lanvitor.android.sdk.morty.base.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储键值对
 */
public class Storage {

    /**
     * Module name for every RouteIntent built here; it is the only thing that sends these calls to
     * a different module than Memory's.
     */
    private static final String OLD_MODEL_NAME = "storage";
    /**
     * Error strings compared exactly against the route's "error" entry.
     */
    private static final String ERROR_FORMAT = "param_format_error";
    private static final String ERROR_SYSTEM = "inner_error";
    private static final String ERROR_NO_EXIST = "not_exist_error";

    /**
     * 存储
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     * @param key     键
     * @param value   值
     */
    public static void put(Context context, final int reqCode, final String key, final String value) {

        // The key must be non-empty, but the value only has to be non-null, so "" can be stored.
        if (TextUtils.isEmpty(key)) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少必要参数key", null));
        } else if (value == null) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少必要参数value", null));
        } else {
            // Same payload shape as in Memory: {"string": {key: value}}.
            Map<String, Object> params = new HashMap<>(3);
            Map<String, String> string = new HashMap<>(3);
            string.put(key, value);
            params.put("string", string);
            Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "put", params))
                    .call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> resultMap) {
                            // Only a non-empty String counts as an error; a missing, empty or
                            // non-String entry means success.
                            Object object = resultMap.get("error");
                            if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                                String error = (String) object;
                                if (TextUtils.equals(error, ERROR_FORMAT)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.INVALID_PARAMETER_FORMAT, "参数格式错误,请检查", null));
                                } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,存储失败", null));
                                }
                            } else {
                                resultMap.remove("error");
                                Map<String, Object> resResult = new HashMap<>(2);
                                // The reply data is {"value": value}, taken from the caller's own
                                // argument.
                                resResult.put("value", value);
                                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "存储成功", resResult));
                            }
                        }
                    });
        }
    }

    /**
     * 删除
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     * @param key     键
     */
    public static void delete(Context context, final int reqCode, final String key) {

        // Only a null key is refused locally; "" is sent on to the route.
        if (key == null) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少删除参数key", null));
        } else {
            Map<String, Object> params = new HashMap<>(1);
            params.put("key", key);
            Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "delete", params))
                    .call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> resultMap) {
                            Object object = resultMap.get("error");
                            // The three checks compare against distinct strings, so their order
                            // does not change which code is sent.
                            if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                                String error = (String) object;
                                if (TextUtils.equals(error, ERROR_NO_EXIST)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "删除参数未存储", null));
                                } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,删除失败", null));
                                } else if (TextUtils.equals(error, ERROR_FORMAT)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.INVALID_PARAMETER_FORMAT, "参数格式错误,请检查", null));
                                }
                            } else {
                                // Removes the "error" entry, which may be empty or not a String,
                                // before the rest of the map passes through DataUtil.operationMap.
                                resultMap.remove("error");
                                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "删除成功", DataUtil.operationMap(resultMap)));
                            }
                        }
                    });
        }
    }


    /**
     * 获取已保存的某键值对
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     * @param key     需查询的键
     */
    public static void get(Context context, final int reqCode, final String key) {

        // Same null-only check as delete.
        if (key == null) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少查询参数key", null));
        } else {
            Map<String, Object> params = new HashMap<>(1);
            params.put("key", key);
            // Unlike put, the success reply here is built from the route's returned map rather
            // than from the arguments.
            Router.parse(RouteIntent.createWithParams(OLD_MODEL_NAME, "get", params))
                    .call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> resultMap) {
                            Object object = resultMap.get("error");
                            if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                                String error = (String) object;
                                if (TextUtils.equals(error, ERROR_NO_EXIST)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "获取参数未存储", null));
                                } else if (TextUtils.equals(error, ERROR_SYSTEM)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "系统内部出错,获取失败", null));
                                } else if (TextUtils.equals(error, ERROR_FORMAT)) {
                                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.INVALID_PARAMETER_FORMAT, "参数格式错误,请检查", null));
                                }
                            } else {
                                // Removes "error" so that it is not among the entries returned to
                                // the caller.
                                resultMap.remove("error");
                                Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", DataUtil.operationMap(resultMap)));
                            }
                        }
                    });
        }
    }
}
