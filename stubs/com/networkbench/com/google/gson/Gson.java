// Stand-in for the copy of Gson bundled in the Tingyun (networkbench) APM agent: hands on to com.google.gson.Gson.
package com.networkbench.com.google.gson;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
