/*
 * Retrofit response converter that reads the whole body as text and parses it with a Gson
 * TypeAdapter. If that parse throws, it removes the top-level "data" field and parses again. This
 * lets the other fields of the bean still be filled when "data" has a type the bean does not
 * expect.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

class StandGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    StandGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is held as a String so the fallback can parse the same text again. The finally
        // block closes the body on every path.
        String json = value.string();
        JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
        try {
            return adapter.read(jsonReader);
        } catch (Exception e) {
            return handleDataTypeNotMatchCase(json);
        } finally {
            value.close();
        }
    }

    /**
     * 重置data字段，重新尝试解析json数据，当data字段的类型与bean的data类型不同时，会出现该错误
     */
    private T handleDataTypeNotMatchCase(String json) throws IOException {
        try {
            JSONObject object = new JSONObject(json);
            // For example, {"code":0,"data":""} parsed into a bean whose data is an object becomes
            // {"code":0}, which leaves data unset.
            object.remove("data");
            json = NBSJSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            // not a JSON object: parse the original text again
        }
        // If this second parse also fails, its exception goes to the Retrofit caller.
        JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
        return adapter.read(jsonReader);
    }
}
