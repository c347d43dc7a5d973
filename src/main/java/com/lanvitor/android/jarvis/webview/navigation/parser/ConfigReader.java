/*
 * Loads navigation settings from a default JSON asset and an override asset, and merges the
 * override onto the default through Gson JSON trees. Each file is cached in a static field after
 * its first successful parse, and the first parsed override is also reported through
 * BuriedPointHelper. getConfig returns a freshly parsed merged object when an override exists, and
 * otherwise the cached default itself.
 */
package com.lanvitor.android.jarvis.webview.navigation.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.navigation.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * JSON 配置文件读取
 * 读取assets下的json文件
 */

public class ConfigReader {
    private static final String DEFAULT_CONFIG_FILE_NAME = "JarvisWebViewNavagation_config_default.json";
    private static final String CONFIG_FILE_NAME = "JarvisWebViewNavagation_config.json";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * cached configs are static, so every caller shares them.
     */
    private static volatile ConfigReader sReaderInstance = null;

    private static NavigationConfig sConfig = null;

    static private NavigationConfig sDefaultConfig = null;

    private ConfigReader() {
    }

    public static ConfigReader getInstance() {
        if (sReaderInstance == null) {
            synchronized (ConfigReader.class) {
                if (sReaderInstance == null) {
                    sReaderInstance = new ConfigReader();
                }
            }
        }
        return sReaderInstance;
    }

    /**
     * 读取json配置文件，直接解析成NavigationConfig
     */
    private NavigationConfig readConfig(Context context, String fileName) {

        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(fileName);
            // readLine drops line breaks and they are not added back, which JSON accepts because
            // they only separate tokens; no charset is given, so the platform default, UTF-8 on
            // Android, is used.
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder("");
            String line;
            while ((line = inputReader.readLine()) != null) {
                builder.append(line);
            }
            inputReader.close();

            Gson gson = new Gson();
            String json = builder.toString();
            // An empty file parses to null, the same result a missing file gives through the catch
            // below.
            return NBSGsonInstrumentation.fromJson(gson,json, NavigationConfig.class);
        } catch (IOException e) {
            Logger.d(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.d(e);
                }
            }
        }

        return null;
    }


    /**
     * 读取assets/JarvisWebViewNavagation_config_default.json
     */
    private NavigationConfig getsDefaultConfig(Context context) {
        if (null == sDefaultConfig) {
            sDefaultConfig = readConfig(context, DEFAULT_CONFIG_FILE_NAME);
        }
        return sDefaultConfig;
    }

    /**
     * 读取 assets/JarvisWebViewNavagation_config.json 和 assets/JarvisWebViewNavagation_config_default.json 两部分做合并
     */
    public NavigationConfig getConfig(Context context) {
        // A missing or unreadable override leaves sConfig null, so the file is tried again on each
        // call; addBuriedPoint ignores null, so reporting happens only once a read succeeds.
        if (null == sConfig) {
            sConfig = readConfig(context, CONFIG_FILE_NAME);
            BuriedPointHelper.addBuriedPoint(context, sConfig);
        }
        return mergeConfig(getsDefaultConfig(context), sConfig, false);
    }

    /**
     * 将缺省的""用缺省值替换
     *
     * @param isRemote  取true时，即使override为空也进行合并
     */
    public NavigationConfig mergeConfig(NavigationConfig config, NavigationConfig override, boolean isRemote) {
        // With no override and a local merge the base object itself is returned, not a copy;
        // otherwise config must be non-null, since toJsonTree(null) yields JsonNull and
        // getAsJsonObject would throw.
        if (override == null && !isRemote) {
            return config;
        }

        Gson gson = new Gson();
        JsonObject configObj = gson.toJsonTree(config).getAsJsonObject();
        JsonObject overrideObj = override == null ? new JsonObject() : gson.toJsonTree(override).getAsJsonObject();

        try {
            // Override members are merged into configObj in place; on a conflict exception the
            // trace is printed and configObj is still parsed below as it stands.
            GsonUtil.extendJsonObject(configObj, overrideObj);
        } catch (GsonUtil.JsonObjectExtensionConflictException e) {
            e.printStackTrace();
        }

        if (isRemote){
            return NBSGsonInstrumentation.fromJson(gson,configObj, NavigationConfig.class);
        }
        return NBSGsonInstrumentation.fromJson(gson,configObj, NavigationConfig.class);
    }
}
