/*
 * Parses a JSON array of contacts, saves each one through ContactUtils.addContact, and reports
 * each save through Router.invokeCallback. If parsing yields null, one error callback is sent.
 * Otherwise each contact gets its own callback holding a one-element JSON array with its name, its
 * phone and the int returned by addContact as a string. Three contacts produce three callbacks
 * under the same request code, and an empty array produces none.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 通讯录保存
 */
public class ContactSave {
    public static void saveContacts(final Context context,
                                    final int requestCode, String contactsJson) {
        Gson gson = new Gson();
        Type contactsType = new TypeToken<List<Contact>>() {
        }.getType();
        List<Contact> contacts = !(gson instanceof Gson) ? gson.fromJson(contactsJson, contactsType)
                : NBSGsonInstrumentation.fromJson(gson, contactsJson, contactsType);
        // Gson returns null for null or empty input, and that case is reported as a
        // missing-parameter error.
        if (contacts == null) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("error", "缺少参数contacts");
            Router.invokeCallback(requestCode, map);
            return;
        }

        for (Contact contact : contacts) {
            String name = contact.getName();
            String phone = contact.getPhone();
            int saved = ContactUtils.addContact(context, name,phone);
            Map<String, Object> map = new HashMap<>();
            // The JSON is built by hand, and escapeJson keeps quotes and line breaks in names from
            // breaking it. A null name becomes the text null inside the quotes through string
            // concatenation.
            map.put("data",   "[   \n" +
                    "        {\n" +
                    "            \"name\":\"" + escapeJson(name) + "\",\n" +
                    "            \"phone\":\"" + escapeJson(phone) + "\",\n" +
                    "            \"saved\":\"" + saved + "\"\n" +
                    "        }\n" +
                    "    ]"
            );
            Router.invokeCallback(requestCode, map);
        }
    }

    // Escapes characters that would break the surrounding JSON string literal.
    private static String escapeJson(String value) {
        // A null value is passed through unchanged.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example, a"b becomes a\"b rather than a\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
