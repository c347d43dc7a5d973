/*
 * Event carrying a code plus either a payload or an int value, chosen by constructor; the Boolean
 * data required by IBaseEvent is set separately, and status stays 0 under both constructors.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.core.base.event.IBaseEvent;

public class JsMyBackEvent implements IBaseEvent<Boolean> {

    public int status;
    public int code;
    public Object payload;
    public int value;
    private Boolean data;


    public JsMyBackEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public JsMyBackEvent(int code, int value) {
        this.code = code;
        this.value = value;
    }


    @Override
    public void setData(Boolean aBoolean) {
        this.data = aBoolean;
    }

    @Override
    public Boolean getData() {
        return data;
    }
}
