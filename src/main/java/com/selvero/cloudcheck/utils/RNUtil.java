/*
 * Converts Java maps, collections, arrays and arbitrary objects into React Native WritableMap and
 * WritableArray values. The two public methods walk their input and pass each value to putIntoMap
 * or putIntoArray, which dispatch on runtime type. Strings, booleans, doubles, integers and null
 * are stored directly, while arrays, collections and maps recurse. Anything else is turned into a
 * Gson tree and copied over by the putJsonElement helpers. Each map helper has an array twin that
 * differs only in putting values under a key instead of pushing them.
 */
package com.selvero.cloudcheck.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class RNUtil {

    /**
     * The map must not be null, because its entrySet is read at once; every value is stored under
     * its own key in a new map.
     */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        for(Map.Entry<String, ?> entry : map.entrySet()){
            putIntoMap(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    public static WritableArray toWritableArray(Collection<?> collection) {
        WritableArray writableArray = Arguments.createArray();
        for(Object object : collection){
            putIntoArray(writableArray, object);
        }
        return writableArray;
    }

    /**
     * The null branch comes after the instanceof tests, which are false for null, and before
     * getClass(), which would throw on null. Long, Float and Short match none of the direct
     * branches and go through Gson, so 5L ends up stored as the double 5.0.
     */
    private static void putIntoMap(WritableMap writableMap, String key, Object object){
        if(object instanceof String){
            writableMap.putString(key, (String) object);
        }
        else if(object instanceof Boolean){
            writableMap.putBoolean(key, (Boolean) object);
        }
        else if(object instanceof Double){
            writableMap.putDouble(key, (Double) object);
        }
        else if(object instanceof Integer){
            writableMap.putInt(key, (Integer) object);
        }
        else if(object == null){
            writableMap.putNull(key);
        }
        else if(object.getClass().isArray()){
            WritableArray writableArray = Arguments.createArray();
            for(int i = 0; i < Array.getLength(object); i++){
                putIntoArray(writableArray, Array.get(object, i));
            }
            writableMap.putArray(key, writableArray);
        }
        else if(object instanceof Collection){
            writableMap.putArray(key, RNUtil.toWritableArray((Collection<?>) object));
        }
        else if(object instanceof Map){
            // The cast is unchecked, so the nested map's keys must be Strings; any other key type
            // fails with a ClassCastException when it is read as the key.
            writableMap.putMap(key, RNUtil.toWritableMap((Map<String, ?>) object));
        }
        else {
            // Gson's default serialization turns the object's fields into map entries and leaves
            // out fields whose value is null.
            JsonElement jsonElement = new Gson().toJsonTree(object);
            putJsonElementIntoMap(writableMap, key, jsonElement);
        }
    }

    /**
     * Copies a Gson tree under one key, recursing into objects through this method and into arrays
     * through putJsonElementIntoArray.
     */
    private static void putJsonElementIntoMap(WritableMap writableMap, String key, JsonElement object){
        if(object.isJsonNull()){
            writableMap.putNull(key);
        }
        else if(object.isJsonObject()){
            JsonObject jsonObject = object.getAsJsonObject();
            WritableMap jsonWritableMap = Arguments.createMap();
            for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
                putJsonElementIntoMap(jsonWritableMap, entry.getKey(), entry.getValue());
            }
            writableMap.putMap(key, jsonWritableMap);
        }
        else if(object.isJsonArray()){
            JsonArray jsonArray = object.getAsJsonArray();
            WritableArray jsonWritableArray = Arguments.createArray();
            for(int i = 0; i < jsonArray.size(); i++){
                putJsonElementIntoArray(jsonWritableArray, jsonArray.get(i));
            }
            writableMap.putArray(key, jsonWritableArray);
        }
        else if(object.isJsonPrimitive()){
            JsonPrimitive jsonPrimitive = object.getAsJsonPrimitive();
            if(jsonPrimitive.isBoolean()){
                writableMap.putBoolean(key, jsonPrimitive.getAsBoolean());
            }
            else if(jsonPrimitive.isNumber()){
                Number number = jsonPrimitive.getAsNumber();
                // Because these trees come from toJsonTree, an int field keeps its Integer and is
                // stored with putInt, while a long field of 3 is stored as the double 3.0.
                if(number instanceof Integer){
                    writableMap.putInt(key, number.intValue());
                }
                else{
                    writableMap.putDouble(key, number.doubleValue());
                }
            }
            else{
                writableMap.putString(key, jsonPrimitive.getAsString());
            }
        }
    }

    /**
     * Does the same for a single array element, pushing the converted value instead of putting it
     * under a key.
     */
    private static void putJsonElementIntoArray(WritableArray writableArray, JsonElement object){
        if(object.isJsonNull()){
            writableArray.pushNull();
        }
        else if(object.isJsonObject()){
            JsonObject jsonObject = object.getAsJsonObject();
            WritableMap jsonWritableMap = Arguments.createMap();
            for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
                putJsonElementIntoMap(jsonWritableMap, entry.getKey(), entry.getValue());
            }
            writableArray.pushMap(jsonWritableMap);
        }
        else if(object.isJsonArray()){
            JsonArray jsonArray = object.getAsJsonArray();
            WritableArray jsonWritableArray = Arguments.createArray();
            for(int i = 0; i < jsonArray.size(); i++){
                putJsonElementIntoArray(jsonWritableArray, jsonArray.get(i));
            }
            writableArray.pushArray(jsonWritableArray);
        }
        else if(object.isJsonPrimitive()){
            JsonPrimitive jsonPrimitive = object.getAsJsonPrimitive();
            if(jsonPrimitive.isBoolean()){
                writableArray.pushBoolean(jsonPrimitive.getAsBoolean());
            }
            else if(jsonPrimitive.isNumber()){
                Number number = jsonPrimitive.getAsNumber();
                if(number instanceof Integer){
                    writableArray.pushInt(number.intValue());
                }
                else{
                    writableArray.pushDouble(number.doubleValue());
                }
            }
            else{
                writableArray.pushString(jsonPrimitive.getAsString());
            }
        }
    }

    /**
     * Uses the same type order and null handling as putIntoMap, but pushes each converted value
     * onto the array.
     */
    private static void putIntoArray(WritableArray writableArray, Object object){
        if(object instanceof String){
            writableArray.pushString((String) object);
        }
        else if(object instanceof Boolean){
            writableArray.pushBoolean((Boolean) object);
        }
        else if(object instanceof Double){
            writableArray.pushDouble((Double) object);
        }
        else if(object instanceof Integer){
            writableArray.pushInt((Integer) object);
        }
        else if(object == null){
            writableArray.pushNull();
        }
        else if(object.getClass().isArray()){
            WritableArray innerWritableArray = Arguments.createArray();
            for(int i = 0; i < Array.getLength(object); i++){
                putIntoArray(innerWritableArray, Array.get(object, i));
            }
            writableArray.pushArray(innerWritableArray);
        }
        else if(object instanceof Collection){
            writableArray.pushArray(RNUtil.toWritableArray((Collection<?>) object));
        }
        else if(object instanceof Map){
            writableArray.pushMap(RNUtil.toWritableMap((Map<String, ?>) object));
        }
        else{
            JsonElement jsonElement = new Gson().toJsonTree(object);
            putJsonElementIntoArray(writableArray, jsonElement);
        }
    }
}
