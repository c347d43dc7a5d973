package com.velvimex.socialdetection.basecomponents.utils.sharedpreferences;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Preferences in named files, and Serializable objects kept as Base64 text.
 */
public class SharedPreferencesUtils {
    private static final String OBJECT_FILE = "cyp_object_data";

    public static String getString(String fileName, Context context, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String fileName, Context context, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Saves a Serializable object (e.g. an ArrayList of Serializable beans). */
    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            String text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            context.getSharedPreferences(OBJECT_FILE, Context.MODE_PRIVATE).edit().putString(key, text).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The saved object, or null when there is none or it cannot be read. */
    public static Object getObject(Context context, String key) {
        String text = context.getSharedPreferences(OBJECT_FILE, Context.MODE_PRIVATE).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
