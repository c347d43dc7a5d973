/*
 * Parses one bundle's route table JSON into RouterModel entries, each holding a module, method,
 * route, description and ordered parameter list. Malformed tables are rejected with a
 * JSONException. Models are built only by parseJson2List and are afterwards read through
 * package-private getters.
 */
package com.lanvitor.android.router.rnmapper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     Rn路由表解析model
 */
final class RouterModel {
    private String module;
    private String method;
    private String route;
    private String desc;
    private List<ParamModel> listParams;

    private RouterModel() {

    }

    String getModule() {
        return module;
    }

    String getMethod() {
        return method;
    }

    String getRoute() {
        return route;
    }

    String getDesc() {
        return desc;
    }

    List<ParamModel> getListParams() {
        return listParams;
    }

    /**
     * Splitting at the last "/" recovers both parts because module names containing "/" are
     * rejected, e.g. method open and module user give "open/user".
     */
    static String getRouterSign(String method, String module) {
        return method + "/" + module;
    }

    @Override
    public String toString() {
        return "RouterModel{" +
                "module='" + module + '\'' +
                ", method='" + method + '\'' +
                ", route='" + route + '\'' +
                ", desc='" + desc + '\'' +
                ", listParams=" + listParams +
                '}';
    }

    /**
     * Expects a JSON array of objects, e.g.
     * [{"module":"user","route":"Profile","params":{"id":{"type":"number"}}}] yields one model
     * with method "open" and a required number parameter id. Unparseable text or a non-object
     * element throws with the whole input in the message.
     */
    static List<RouterModel> parseJson2List(String jsonStr) throws JSONException {
        List<RouterModel> list = new LinkedList<>();

        JSONArray array;
        try {
            array = new JSONArray(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }

        if (array == null) {
            throw new JSONException("json format error：" + jsonStr);
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json;
            try {
                json = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json == null) {
                throw new JSONException("json format error：" + jsonStr);
            }

            RouterModel routerModel = new RouterModel();

            //获取模块名——必填
            routerModel.module = json.optString("module");
            //模块名不为空，并且模块名字符串里不可以带有"/"符号，因为"/"将用于区分方法名字和模块名字
            if (TextUtils.isEmpty(routerModel.module) || routerModel.module.contains("/")) {
                throw new JSONException("module name format error：" + jsonStr);
            }

            //获取函数名字，默认为open
            routerModel.method = json.optString("method");
            // optString gives "" for a missing key, so an absent or empty method both fall back to
            // the default.
            if (TextUtils.isEmpty(routerModel.method)) {
                routerModel.method = "open";
            }

            //获取路由名称——必填
            routerModel.route = json.optString("route");
            //路由名称不能为空
            if (TextUtils.isEmpty(routerModel.route)) {
                throw new JSONException("route field is null：" + jsonStr);
            }

            // The description is optional and becomes "" when missing.
            routerModel.desc = json.optString("desc");

            //路由参数 param
            JSONObject paramsJson = json.optJSONObject("params");
            // A missing or non-object params value leaves the list empty instead of failing.
            List<ParamModel> listParams = new LinkedList<>();
            if (paramsJson != null) {
                Iterator iterator = paramsJson.keys();
                while (iterator.hasNext()) {
                    ParamModel paramModel = new ParamModel();
                    //获取路由参数名称——必填
                    paramModel.paramName = (String) iterator.next();
                    if (TextUtils.isEmpty(paramModel.paramName)) {
                        throw new JSONException("nativeRouter param name is empty:" + jsonStr);
                    }

                    // getJSONObject throws if a parameter's value is not itself an object, which
                    // aborts the whole table.
                    JSONObject jsonArg = paramsJson.getJSONObject(paramModel.paramName);

                    //获取路由参数类型(number、string、array、object、boolean)——必填
                    paramModel.type = jsonArg.optString("type");
                    //参数类型必须是number/string/array/object/boolean中的一个
                    if (!Constant.LIST_RN_SUPPORT_TYPE.contains(paramModel.type)) {
                        throw new JSONException("nativeRouter param type isn't specified type (number/string/array/object/boolean):" + jsonStr);
                    }

                    //获取路由参数是否可选
                    paramModel.optional = jsonArg.optBoolean("optional");
                    //获取路由参数描述(帮助文档)——选填
                    paramModel.desc = jsonArg.optString("desc");

                    // Parameters keep the iteration order of the params object's keys, which later
                    // fixes their order after the two fixed parameters.
                    listParams.add(paramModel);
                }
            }
            routerModel.listParams = new ArrayList<>(listParams);

            list.add(routerModel);
        }
        // Both the parameter lists and the result are copied into ArrayLists before being handed
        // to callers.
        return new ArrayList<>(list);
    }

    /**
     * Holds one declared parameter: its name, RN type string, whether it may be omitted (false
     * when the table has no "optional"), and its description.
     */
    final static class ParamModel {
        private String paramName;
        private String type;
        private boolean optional;
        private String desc;

        String getParamName() {
            return paramName;
        }

        String getType() {
            return type;
        }

        boolean isOptional() {
            return optional;
        }

        String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return "ParamModel{" +
                    "paramName='" + paramName + '\'' +
                    ", type='" + type + '\'' +
                    ", optional=" + optional +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
