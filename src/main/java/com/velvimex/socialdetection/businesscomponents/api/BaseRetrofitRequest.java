/*
 * Base class for single POST requests tied to a fragment. A subclass supplies the URL, the entity
 * class and the callback target, fills params through addParam, then calls postData. postData
 * builds a fresh client for each call, posts the map, and parses the response body into the entity
 * class with Gson. It then passes either the parsed entity or one fixed error message to
 * getCallback(). The fragment is held weakly, so callbacks can receive null once the fragment has
 * been collected.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public abstract class BaseRetrofitRequest<T extends AbsBaseFragment, M> {
    /**
     * Weak so a pending request does not keep a closed fragment alive; each use re-reads it and
     * may get null.
     */
    protected WeakReference<AbsBaseFragment> fragmentRef;
    protected Map params;

    protected BaseRetrofitRequest(AbsBaseFragment fragment) {
        this.fragmentRef = new WeakReference<AbsBaseFragment>(fragment);
        this.params = new HashMap();
    }

    protected abstract String getUrl();

    protected abstract void onSuccess(T fragment, M data);

    protected abstract void onError(T fragment, String message);

    protected abstract Class getEntityClass();

    protected abstract BaseRetrofitRequest getCallback();

    protected Map addParam(String key, String value) {
        // Null or empty values are skipped, so the key stays absent. Either way the params map
        // itself is returned.
        if (TextUtils.isEmpty(value)) {
            return this.params;
        } else {
            this.params.put(key, value);
            return this.params;
        }
    }

    protected void postData(Map map, String retrofitBaseURL, boolean needEncrpt) {
        // Uses the fragment's activity while the fragment is still reachable, and the application
        // context otherwise. The loading indicator is turned off for these calls.
        CoreRetrofitClient coreRetrofitClient = RetrofitClinetImpl.getInstance(this.fragmentRef.get() == null ? CypAppUtils.getContext() : this.fragmentRef.get().getActivity()).setRetrofitBaseURL(retrofitBaseURL).setRetrofitLoading(false).newRetrofitClient();
        coreRetrofitClient.postL(this.getUrl(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset.
                    String result = new String(responseBody.bytes());
                    Gson gson = new Gson();
                    // gson is always a Gson here, so the instrumented fromJson runs.
                    // getEntityClass must name CYPBaseEntity or a subclass, because a
                    // ClassCastException from this cast is not caught below.
                    CYPBaseEntity t = (CYPBaseEntity) (!(gson instanceof Gson) ? gson.fromJson(result, getEntityClass())
                            : NBSGsonInstrumentation.fromJson(gson, result, getEntityClass()));
                    getCallback().onSuccess(fragmentRef.get(), t);
                } catch (IOException | JsonParseException e) {
                    // Read and parse failures give the same message as a network failure, so the
                    // callback cannot tell them apart.
                    getCallback().onError(fragmentRef.get()," 获取数据失败！");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                getCallback().onError(fragmentRef.get()," 获取数据失败！");
            }
        });
    }

}
