package com.lanvitor.android.morty.small_component;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.router.contact.ContactData;
import com.lanvitor.android.sdk.widget.router.contact.ContactSave;

import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录 (routes su_contact/get, su_contact/save). Replies as ContactData and ContactSave do:
 * {data} or {error}.
 */
public class ContactRouter {

    public static void get(Context context, int reqCode) {
        ContactData.getContacts(context, reqCode);
    }

    /**
     * @param contacts JSON array of {name, phone}
     */
    public static void save(Context context, int reqCode, String contacts) {
        if (TextUtils.isEmpty(contacts)) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("error", "缺少参数contacts");
            Router.invokeCallback(reqCode, map);
            return;
        }
        ContactSave.saveContacts(context, reqCode, contacts);
    }
}
