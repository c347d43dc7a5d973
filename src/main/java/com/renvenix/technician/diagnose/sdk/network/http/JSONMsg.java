/*
 * Wraps one server reply of the form code, msg, debug_msg and data. decode or decodeString reads a
 * parsed JSONObject into this instance's fields, which callers then read through the getters.
 * decode sorts data by its runtime type into jsonObject, jsonArray or the data string, while
 * decodeString reads only code, msg and data. code starts at -1, so an instance that was never
 * decoded can be told apart from the success value ERROR_CODE_SUCC of 0. getMappedValue is a
 * static, null-tolerant lookup that does not touch instance state.
 */
package com.renvenix.technician.diagnose.sdk.network.http;

import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求JSON消息
 *
 */
public class JSONMsg {

    private String debug_msg;
    private String msg;
    private String data;
    /**
     * Holds the data member when it is a JSON object, not the whole reply; decode's parameter of
     * the same name shadows this field.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private int code = -1;
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_DEBUGMSG = "debug_msg";
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_MSG = "msg";
    public static final int ERROR_CODE_SUCC = 0;
    /**
     * Set and read only through its accessors; neither decode method touches it.
     */
    private int stateCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDebug_msg() {
        return debug_msg;
    }

    public void setDebug_msg(String debug_msg) {
        this.debug_msg = debug_msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * 解析code、msg、debug_msg，并按类型解析data
     *
     * @param jsonObject 服务器返回的JSON
     * @return 为null时返回-1，否则返回0
     * @throws JSONException
     */
    public int decode(JSONObject jsonObject) throws JSONException
    {
        // A null reply returns -1 without touching any field, so code keeps whatever it held
        // before.
        if ( jsonObject == null )
        {
            return -1;
        }
        L.d(JSONMsg.class.getSimpleName(),
                "response data:" + (jsonObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(jsonObject):jsonObject.toString()));
        // getInt throws JSONException when code is missing or not numeric, which stops decoding
        // before msg or data are read. msg and debug_msg are optional.
        this.code = jsonObject.getInt(RESPONSE_CODE);

        if (jsonObject.has(RESPONSE_MSG)) {
            this.msg = jsonObject.getString(RESPONSE_MSG);

        }
        if (jsonObject.has(RESPONSE_DEBUGMSG)) {
            this.debug_msg = jsonObject.getString(RESPONSE_DEBUGMSG);
        }
        // Skips data that is missing or equal to the strings "null", "" or "[]", leaving all three
        // data fields as they were. For example, a reply with code 0 and data "[]" leaves
        // jsonArray null.
        if (jsonObject.has(RESPONSE_DATA)
                && !jsonObject.get(RESPONSE_DATA).equals("null")
                && !jsonObject.get(RESPONSE_DATA).equals("")
                && !jsonObject.get(RESPONSE_DATA).equals("[]")) {
            // At most one branch applies. A nested object goes to jsonObject and an array to
            // jsonArray. A String, Integer or Boolean becomes text in data, so data true gives the
            // string "true". A value of any other type, such as a Long or Double, sets none of
            // them.
            if(jsonObject.get(RESPONSE_DATA) instanceof JSONObject){
                this.jsonObject = jsonObject.getJSONObject(RESPONSE_DATA);
            }else if(jsonObject.get(RESPONSE_DATA) instanceof JSONArray){
                this.jsonArray = jsonObject.getJSONArray(RESPONSE_DATA);
            }else if(jsonObject.get(RESPONSE_DATA) instanceof String){
                this.data = jsonObject.getString(RESPONSE_DATA);
            }else if(jsonObject.get(RESPONSE_DATA) instanceof Integer){
                this.data = jsonObject.getString(RESPONSE_DATA);
            }
            else if(jsonObject.get(RESPONSE_DATA) instanceof Boolean){
                //获取对应的数据
                this.data = jsonObject.getString(RESPONSE_DATA);
            }
        }
        // Returns 0 whenever parsing gets this far, whatever the server's code was; callers must
        // check getCode for the server's own result.
        return ERROR_CODE_SUCC;
    }

    /**
     * 只解析code、msg，并将data作为字符串读取
     *
     * @param jsonObject
     * @throws JSONException
     */
    public void decodeString(JSONObject jsonObject) throws JSONException {
        // Unlike decode, a null reply here resets code to -1, so a reused instance reports
        // failure.
        if (jsonObject == null) {
            this.code = -1;
            return;
        }
        L.d(JSONMsg.class.getSimpleName(),
                "response data:" + (jsonObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(jsonObject):jsonObject.toString()));

        this.code = jsonObject.getInt(RESPONSE_CODE);

        if (jsonObject.has(RESPONSE_MSG)) {
            this.msg = jsonObject.getString(RESPONSE_MSG);
        }

        // data is read as a string whenever it is present, with no filtering of "null" or "" and
        // no sorting into jsonObject or jsonArray.
        if (jsonObject.has(RESPONSE_DATA)) {
            this.data = jsonObject.getString(RESPONSE_DATA);
        }

    }

    /**
     * 获取当前对象中的KEY
     */
    public static Object getMappedValue(JSONObject jsonObj, String key)
            throws JSONException {
        // Returns null for a null object, a missing key or an explicit JSON null, so callers need
        // just one null check. Otherwise it returns the raw value of whatever JSON type is stored.
        if (jsonObj == null || !jsonObj.has(key) || jsonObj.isNull(key)) {
            return null;
        } else {
            return jsonObj.get(key);
        }
    }
}
