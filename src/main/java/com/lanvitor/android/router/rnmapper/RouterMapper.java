/*
 * Builds the listener that receives route tables declared by RN bundles. For each declared route
 * it registers a method on a router module, and invoking that method launches the RN component.
 * Each handleData call hops to the main thread, increments the pending-bundle counter and queues
 * parsing on one single-thread executor, so bundles are mapped one at a time in arrival order.
 * onComplete queues a final task on the same executor, so it reads the counter only after all
 * earlier bundle tasks have finished. Whichever task sees zero pending with the finish flag set
 * shows the collected parse errors, clears them and resets the flag. On invocation, native
 * arguments are converted back into RN props using the declared types.
 */
package com.lanvitor.android.router.rnmapper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvitor.android.router.core.BaseModule;
import com.lanvitor.android.router.core.Invokable;
import com.lanvitor.android.router.core.MethodInfo;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * RN转Normal路由, Normal转RN路由的实现
 */
public final class RouterMapper {

    /**
     * 记录未映射的bundle数量
     */
    private static AtomicInteger sUnMappingBundle = new AtomicInteger(0);

    /**
     * 记录是否完全映射成功
     */
    private static boolean isRouterScanFinish = false;

    /**
     * 单线程池
     */
    private static ExecutorService sSingleThreadPool;

    /**
     * 为了实现验证路由是否重复
     */
    private static final Set<String> sRouterSignSet = new HashSet<>();

    /**
     * 扫描RN路由表，做映射
     */
    public static RNManager.RouterInterface getRouterScanInterface(final Application application) {
        // The listener holds the application only to show the error dialog; the counter, flag and
        // executor it uses are static, so every listener from this method shares them.
        return new RNManager.RouterInterface() {

            @Override
            public void handleData(final String bundleName, final String routerData) {
                // Posting to the main looper orders the executor check and counter increment with
                // onComplete's posts, so the increment happens before the matching task is queued.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The executor is created lazily and recreated if shut down; onComplete
                        // uses the same field so its task queues behind pending bundles.
                        if (sSingleThreadPool == null || sSingleThreadPool.isShutdown()) {
                            sSingleThreadPool = Executors.newSingleThreadExecutor();
                        }

                        // 将未映射的bundle数量增加一个
                        sUnMappingBundle.incrementAndGet();

                        sSingleThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A ParseJsonException is recorded against this bundle and the
                                    // decrement below still runs, so one bad bundle does not stall
                                    // the scan.
                                    mappingNormal2RNRouter(bundleName, routerData);
                                } catch (ParseJsonException e) {
                                    ParseRecorder.recordParseError(bundleName, e);
                                }
                                // 检查是否完成映射、处理过的RN业务组件减一个
                                if (sUnMappingBundle.decrementAndGet() == 0 && isRouterScanFinish) {
                                    //显示扫描文件错误列表
                                    ParseRecorder.showAlertDialog(application);
                                    //清除错误日志缓存
                                    ParseRecorder.clearCacheError();
                                    // Resetting the flag stops later bundle tasks from showing the
                                    // dialog again until onComplete sets it once more.
                                    isRouterScanFinish = false;
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onComplete() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // No bundle may have declared routes, so the pool may not exist yet.
                        if (sSingleThreadPool == null || sSingleThreadPool.isShutdown()) {
                            sSingleThreadPool = Executors.newSingleThreadExecutor();
                        }
                        // 首先利用线程池执行完所有的映射动作
                        sSingleThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Set only after every bundle task queued earlier has run, so a
                                // bundle task shows errors only if it finishes after the scan was
                                // declared complete.
                                isRouterScanFinish = true;
                                // 最后进行一次统计,如果未映射的bundle数量为0,则说明最后一个bundle解析后,映射完成了,需要展示解析异常
                                if (sUnMappingBundle.get() == 0 && isRouterScanFinish) {
                                    //显示扫描文件错误列表
                                    ParseRecorder.showAlertDialog(application);
                                    //清除错误日志缓存
                                    ParseRecorder.clearCacheError();
                                    // Cleared so a bundle queued after completion brings the
                                    // counter back to zero without showing the dialog a second
                                    // time.
                                    isRouterScanFinish = false;
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Not instantiable; only the static members are used.
     */
    private RouterMapper() {}

    /**
     * 映射Normal路由到Rn路由
     * @param jsonArray 路由json格式
     */
    private static void mappingNormal2RNRouter(String rnModule, String jsonArray) {
        List<RouterModel> listRouterModel;
        try {
            // Any failure here, including a malformed table, is wrapped in the unchecked
            // ParseJsonException that handleData catches.
            listRouterModel = RouterModel.parseJson2List(jsonArray);
        } catch (Exception e) {
            throw new ParseJsonException(e);
        }
        for (RouterModel routerModel : listRouterModel) {
            //记录重复路由
            ParseRecorder.checkRepeatRouter(routerModel, rnModule);
            //找到这个匹配的模块
            BaseModule module = RouteModules.get(routerModel.getModule());
            // When no usable module exists, the routes from this table are added to the module
            // returned by newEmptyModule.
            if (module == null || module.isAutoGenerated()) {// 没有module模块或者是模块是自动生成的
                //创建空的模块
                module = RouteModules.newEmptyModule(routerModel.getModule());
            }

            // Per-route map from declared parameter name to its RN type string, captured by the
            // Invokable below to convert arguments at call time.
            final Map<String, String> mapParamType = new HashMap<>();
            final String rnRoute = routerModel.getRoute();

            //映射rn参数到native,添加启动rn页面所需的参数
            List<MethodInfo.ParamInfo> listParamInfo = new ArrayList<>(routerModel.getListParams().size() + 2);
            // The first two parameters are fixed and required: the callback id and the Context
            // that invoke reads to start the activity; declared parameters follow in table order.
            listParamInfo.add(new MethodInfo.ParamInfo("__RouterId__", int.class, false));
            listParamInfo.add(new MethodInfo.ParamInfo(Router.Param.Context, Context.class, false));
            for (RouterModel.ParamModel paramModel : routerModel.getListParams()) {
                mapParamType.put(paramModel.getParamName(), paramModel.getType());
                listParamInfo.add(new MethodInfo.ParamInfo(paramModel.getParamName(),
                        parseRnParam2NativeParam(paramModel.getType()), paramModel.isOptional()));
            }

            //添加到已注册路由签名列表
            sRouterSignSet.add(RouterModel.getRouterSign(routerModel.getMethod(), routerModel.getModule()));

            //添加到method列表
            module.addMethod(false, void.class, routerModel.getMethod(),
                    listParamInfo.toArray(new MethodInfo.ParamInfo[listParamInfo.size()]), new Invokable() {
                        @Override
                        public Object invoke(Map<String, Object> param) {
                            //模块调用后，解析组装 RN 参数，并启动 RN
                            Map<String, Object> props = parseNativeParam2RnParam(param, mapParamType);
                            // The route name goes in as the "route" prop, replacing any declared
                            // parameter of that name, and the call returns void.class as its
                            // result.
                            props.put("route", rnRoute);
                            RNManager.getInstance()
                                    .setComponentName(rnModule)
                                    .setProps(props)
                                    .setCallBackId((Integer) param.get("__RouterId__"))
                                    .startActivity((Context) param.get(Router.Param.Context));
                            return void.class;
                        }
                    });
        }
    }

    /**
     * RN定义的类型转Native本地类型
     */
    private static Class parseRnParam2NativeParam(String rnParamType) {
        // Maps a declared RN type to the Java class registered for the parameter: "number" to
        // Double, "string" to String, "boolean" to Boolean, and "array", "object" or any other
        // string to Object.
        if (TextUtils.equals(rnParamType, "number")) {
            return Double.class;
        } else if (TextUtils.equals(rnParamType, "string")) {
            return String.class;
        } else if (TextUtils.equals(rnParamType, "array")) {
            return Object.class;
        } else if (TextUtils.equals(rnParamType, "object")) {
            return Object.class;
        } else if (TextUtils.equals(rnParamType, "boolean")) {
            return Boolean.class;
        } else {
            return Object.class;
        }
    }

    /**
     * 将native参数转换为RN参数
     */
    private static Map<String, Object> parseNativeParam2RnParam(Map<String, Object> nativeParam, Map<String, String> mapParamTypeInfo) {
        // Only keys with a declared type are copied, so the fixed __RouterId__ and Context entries
        // are dropped unless a declared parameter shares their name.
        Map<String, Object> rnParam = new HashMap<>();
        for (Map.Entry<String, Object> entry : nativeParam.entrySet()) {
            String type = mapParamTypeInfo.get(entry.getKey());
            if (TextUtils.isEmpty(type)) {
                continue;
            }

            Object value = entry.getValue();
            Object parseValue = null;
            // String values for "array" or "object" parameters are parsed into a List or Map, e.g.
            // "[1,2]" becomes [1, 2]; a parse error is printed and the raw string is kept.
            if (TextUtils.equals(type, "array") && value instanceof String) {
                try {
                    parseValue = getListFromJson((String) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(type, "object") && value instanceof String) {
                try {
                    parseValue = getMapFromJson((String) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Values of other types, values whose type needs no parsing, and failed parses pass
            // through unchanged.
            if (parseValue == null) {
                parseValue = value;
            }

            rnParam.put(entry.getKey(), parseValue);
        }
        return rnParam;
    }

    /**
     * JSONObject转成Map
     */
    private static Map<String, Object> getMapFromJson(String jsonString) throws JSONException {
        // Turns a JSON object string into nested HashMaps and Lists so props hold plain Java
        // values rather than org.json objects; a malformed string throws JSONException.
        JSONObject jsonObject = new JSONObject(jsonString);

        Iterator keyIter = jsonObject.keys();
        String key;
        Object value;
        Map<String, Object> valueMap = new HashMap<>();

        while (keyIter.hasNext()) {
            key = (String) keyIter.next();
            value = jsonObject.get(key);

            Object parseValue = null;
            // Scalar values are kept as the parser produced them, while nested arrays and objects
            // are converted recursively from their string form.
            if (value instanceof Boolean || value instanceof Double || value instanceof Long
                    || value instanceof Integer || value instanceof String) {
                parseValue = value;
            } else if (value instanceof JSONArray) {
                parseValue = getListFromJson(value.toString());
            } else if (value instanceof JSONObject) {
                parseValue = getMapFromJson(value.toString());
            }

            //若以上类型都不是，则默认用 string 类型处理
            if (parseValue == null) {
                // Anything else, such as JSONObject.NULL, is stored as its string form, which is
                // "null" for a JSON null.
                parseValue = value.toString();
            }
            valueMap.put(key, parseValue);
        }
        return valueMap;
    }

    /**
     * JSONArray转成List
     */
    private static List<Object> getListFromJson(String jsonString) throws JSONException {
        // Same conversion as getMapFromJson, applied to arrays, keeping element order.
        JSONArray array = new JSONArray(jsonString);
        List<Object> list = new LinkedList<>();
        Object object;

        for (int i = 0; i < array.length(); i++) {
            object = array.opt(i);

            Object parseValue = null;
            if (object instanceof Boolean || object instanceof Double || object instanceof Long
                    || object instanceof Integer || object instanceof String) {
                parseValue = object;
            } else if (object instanceof JSONArray) {
                parseValue = getListFromJson(object.toString());
            } else if (object instanceof JSONObject) {
                parseValue = getMapFromJson(object.toString());
            }

            //若以上类型都不是，则默认用 string 类型处理
            if (parseValue == null) {
                // Unrecognized elements, including JSON nulls, become their string form just as in
                // getMapFromJson.
                parseValue = object.toString();
            }

            list.add(parseValue);
        }

        return list;
    }
}
