/*
 * Reads all device contacts and returns them as JSON through Router.invokeCallback, first
 * requesting READ_CONTACTS if it has not been granted. If the permission is already granted, the
 * contacts are read at once and sent in one callback. Otherwise an Activity context requests the
 * permission through RxPermissions. The observer fills a shared map in onNext and sends it in
 * onComplete, while onError sends its own error. A context that is not an Activity cannot request
 * the permission, so an error is sent at once. Each path puts into the map either "data" holding
 * the serialized contact list or "error" holding a fixed JSON error text with errorCode 500.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 通讯录
 */
public class ContactData {
    public static void getContacts(final Context context, final int requestCode) {
        // The map is final because the observer fills it later on the permission-request path and
        // sends it from its own callbacks.
        final Map<String, Object> map = new HashMap<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // RxPermissions is built on an Activity, so only an Activity context can take the
            // request path.
            if (context instanceof Activity) {
                RxPermissions rxPermissions = new RxPermissions((Activity) context);
                rxPermissions.request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is logged and also sent to the caller, because no
                                // onComplete follows onError.
                                Log.e("getContacts", e.toString());
                                map.put("error",
                                        "{\n" +
                                                "        \"errorCode\":500,\n" +
                                                "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                                "        \"errorUserInfo\":{}\n" +
                                                "    }"
                                );
                                Router.invokeCallback(requestCode, map);
                            }

                            @Override
                            public void onComplete() {
                                // Sends the map put by onNext ("data" or "error"); onError sends its
                                // own, as no onComplete follows an error.
                                Router.invokeCallback(requestCode, map);
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // A denied permission puts the error in the map and sends nothing
                                // here, and onComplete then delivers it.
                                if (granted) {
                                    try {
                                        // A SecurityException from the contact query is turned
                                        // into the same error value instead of escaping the
                                        // observer.
                                        List<Contact> contacts = ContactUtils.listAllContact(context);
                                        Gson gson = new Gson();
                                        // gson is always a Gson, so serialization goes through
                                        // NBSGsonInstrumentation.
                                        String json = !(gson instanceof Gson) ? gson.toJson(contacts)
                                                : NBSGsonInstrumentation.toJson(gson, contacts);
                                        map.put("data", json);
                                    } catch (SecurityException e) {
                                        map.put("error",
                                                "{\n" +
                                                        "        \"errorCode\":500,\n" +
                                                        "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                                        "        \"errorUserInfo\":{}\n" +
                                                        "    }"
                                        );
                                    }
                                } else {
                                    map.put("error",
                                            "{\n" +
                                                    "        \"errorCode\":500,\n" +
                                                    "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                                    "        \"errorUserInfo\":{}\n" +
                                                    "    }"
                                    );
                                }
                            }
                        });
            } else {
                // Without an Activity no permission request is possible, so the error is reported
                // right away.
                map.put("error",
                        "{\n" +
                                "        \"errorCode\":500,\n" +
                                "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                "        \"errorUserInfo\":{}\n" +
                                "    }"
                );
                Router.invokeCallback(requestCode, map);
            }
        } else {
            // The permission is already granted, so the contacts are read synchronously on the
            // calling thread.
            try {
                List<Contact> contacts = ContactUtils.listAllContact(context);
                Gson gson = new Gson();
                String json = !(gson instanceof Gson) ? gson.toJson(contacts)
                        : NBSGsonInstrumentation.toJson(gson, contacts);
                map.put("data", json);
            } catch (SecurityException e) {
                map.put("error",
                        "{\n" +
                                "        \"errorCode\":500,\n" +
                                "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                "        \"errorUserInfo\":{}\n" +
                                "    }"
                );
            }
            // Exactly one callback is sent here, holding either "data" or "error".
            Router.invokeCallback(requestCode, map);
        }
    }
}
