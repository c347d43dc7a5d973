package com.lanvitor.android.sdk.naughty.util.history;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The last 20 module openings with their props, newest first, kept in memory and preferences.
 */
public final class PropsHistoryUtil {

    public static final int MAX_SIZE = 20;
    private static final String PREFS = "naughty_props_history";
    private static final String KEY = "history";

    private static final LinkedList<PropsHistory> sHistory = new LinkedList<>();
    private static boolean sLoaded;

    private PropsHistoryUtil() {
    }

    public static synchronized void savePropsHistory(Context context, PropsHistory history) {
        if (history == null) {
            return;
        }
        load(context);
        sHistory.addFirst(history);
        while (sHistory.size() > MAX_SIZE) {
            sHistory.removeLast();
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, JSON.toJSONString(sHistory)).apply();
    }

    /**
     * The module and props RNManager is about to open.
     */
    public static PropsHistory parseCurrentPropsHistory(PropsHistory.OperateType operateType) {
        RNManager manager = RNManager.getInstance();
        return new PropsHistory(manager.getComponentName(), JSON.toJSONString(manager.getProps()),
                System.currentTimeMillis(), operateType);
    }

    public static synchronized List<PropsHistory> getPropsHistoryList() {
        if (RNManager.getApplication() != null) {
            load(RNManager.getApplication());
        }
        return new ArrayList<>(sHistory);
    }

    private static void load(Context context) {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (saved != null) {
            List<PropsHistory> list = JSON.parseArray(saved, PropsHistory.class);
            if (list != null) {
                sHistory.addAll(list);
            }
        }
    }
}
