/*
 * Wraps fastjson parsing and serialization so that parse failures come back as a null bean or a
 * fallback list instead of an exception.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：使用fastjson方式解析json相关工具类
 */
public class FastJsonTools {

    /**
     * 将json字符串转成实体类的方法
     *
     * @param jsonData ：json字符串
     * @param cl       实体类
     * @param <T>
     * @return
     */
    public static <T> T getBean(String jsonData, Class<T> cl) {
        T t = null;
        try {
            // Any parse error is printed and leaves t null, so callers must null-check the result.
            t = JSON.parseObject(jsonData, cl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> parseJsonToList(String json, Class<T> t) {
        List<T> list = new ArrayList<T>();
        try {
            // On an exception the preallocated empty list is returned; on success whatever
            // parseArray returns replaces it.
            list = JSON.parseArray(json, t);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 将json字符串转成list<Map
     *
     * @param jsonData：json字符串
     * @return
     */
    public static List<Map<String, Object>> getListMap(String jsonData) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            // The anonymous TypeReference subclass keeps the generic type List<Map<String,
            // Object>> at runtime; parse errors return the empty list.
            list = JSON.parseObject(jsonData, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * 对象转String
     *
     * @param object
     * @return
     */
    public static String toJSONString(Object object) {
        String jsonString = JSON.toJSONString(object);
        // An empty serialization result is turned into null.
        return !TextUtils.isEmpty(jsonString) ? jsonString : null;
    }
}
