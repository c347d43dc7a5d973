package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

/**
 * One network record reported by the H5 page (bridge "webNetwork").
 */
public class ResultWebNetworkItem {

    public Request request;
    public Response response;
    public Extra extra;

    public static class Request {
        public String url;
        public String method;
        public Map<String, String> header;
        public String body;
    }

    public static class Response {
        public int statusCode;
        public Map<String, String> header;
        public String body;
    }

    public static class Extra {
        public long startDate;
        public long duration;
        public String error;
        public String visibleViewName;
    }
}
