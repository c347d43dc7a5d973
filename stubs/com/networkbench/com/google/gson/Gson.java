// Stand-in for the copy of Gson bundled in the Tingyun (networkbench) APM agent: hands on to com.google.gson.Gson.
package com.networkbench.com.google.gson;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
