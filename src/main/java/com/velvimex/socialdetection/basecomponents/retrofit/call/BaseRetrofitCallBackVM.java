/*
 * Sorts a response by its result code into several groups, but only code 10004 leads to an action:
 * a call to handleLoginExpired, which is empty here. An empty or null code and the codes in the
 * first group do nothing. The remaining listed codes and 10016 fall into empty branches, and any
 * other code matches no branch.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.call;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;

/**
 * 统一回调结果处理中心
 * 传入的T extend 限制只能传入CoreBaseRetrofitCallBackResponse对象及子类对象
 */

public class BaseRetrofitCallBackVM<T extends CoreBaseRetrofitCallBackResponse> {

    private final String RESULT_FAIL_10001 = "10001";

    private final String RESULT_SESSION_OUT_10004 = "10004";
    private final String RESULT_SESSION_ILLEGAL_10008 = "10008";

    /**
     * The context is accepted but not stored, so nothing in this class depends on it.
     */
    public BaseRetrofitCallBackVM(Context context) {

    }

    public void handleResponse(T response) {
        // The response itself must be non-null. TextUtils.isEmpty also handles a null code, which
        // lets the later equals calls run without a null check.
        String resultCode = response.getResultCode();

        if (TextUtils.isEmpty(resultCode)
                || resultCode.equals("10000")
                || resultCode.equals("00000")
                || resultCode.equals("00001")
                || resultCode.equals("00004")
                || resultCode.equals(RESULT_FAIL_10001)) {

        } else if (resultCode.equals(RESULT_SESSION_OUT_10004)) {
            handleLoginExpired();
        } else if (resultCode.equals("10006")
                || resultCode.equals("10007")
                || resultCode.equals("10013")
                || resultCode.equals(RESULT_SESSION_ILLEGAL_10008)
                || resultCode.equals("10010")
                || resultCode.equals("10014")
                || resultCode.equals("10015")) {

        } else if (resultCode.equals("10016")) {

        }
    }

    /**
     * Public and non-final, so a subclass can override it to react to code 10004.
     */
    public void handleLoginExpired() {

    }

}
