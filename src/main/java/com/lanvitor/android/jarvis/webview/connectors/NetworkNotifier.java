/*
 * Fans one captured web network record out to listeners as a Network object whose request,
 * response, extra and header maps are never null. Listeners live in an ArrayList in the order
 * added; notifyNetwork builds one Network per call and hands that same object to each listener,
 * catching and printing any exception so later listeners still run.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkNotifier {

    /**
     * Duplicates are allowed, and removal takes out only the first matching entry.
     */
    private List<OnNetworkNotifyListener> mNotifyListenerList;

    NetworkNotifier() {
        mNotifyListenerList = new ArrayList<>();
    }

    /**
     * 监听网络事件
     */
    void addNetworkNotifyListener(OnNetworkNotifyListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener 不能为空");
        }
        mNotifyListenerList.add(listener);
    }

    /**
     * 取消监听网络事件
     */
    void removeNetworkNotifyListener(OnNetworkNotifyListener listener) {
        mNotifyListenerList.remove(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem networkItem) {
        // Built once and shared, so a listener that changes its public fields changes what later
        // listeners see.
        Network network = new Network(networkItem);

        for (OnNetworkNotifyListener listener : mNotifyListenerList) {
            try {
                listener.onNotified(network);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNetworkNotifyListener {
        void onNotified(Network network);
    }

    public static final class Network {
        public Request request;
        public Response response;
        public Extra extra;

        /**
         * Defaults replace only a whole missing section: a null request gives empty strings and an
         * empty header map, a null response gives statusCode -1, and a null extra gives -1 for
         * both times and empty strings. Fields inside a present section are copied as they are, so
         * a present request with a null url keeps null.
         */
        Network(ResultWebNetworkItem networkItem) {
            request = new Request();
            if (networkItem.request != null) {
                request.url = networkItem.request.url;
                request.method = networkItem.request.method;
                // A fresh map per snapshot, filled by copying entries, so later changes to the
                // item's own header map do not reach listeners.
                request.header = new HashMap<>();
                if (networkItem.request.header != null) {
                    request.header.putAll(networkItem.request.header);
                }
                request.body = networkItem.request.body;
            } else {
                request.url = "";
                request.method = "";
                request.header = new HashMap<>();
                request.body = "";
            }

            response = new Response();
            if (networkItem.response != null) {
                response.statusCode = networkItem.response.statusCode;
                response.header = new HashMap<>();
                // Same copy rule as the request headers; a present response with no headers still
                // gets an empty map.
                if (networkItem.response.header != null) {
                    response.header.putAll(networkItem.response.header);
                }
                response.body = networkItem.response.body;
            } else {
                response.statusCode = -1;
                response.header = new HashMap<>();
                response.body = "";
            }

            extra = new Extra();
            if (networkItem.extra != null) {
                extra.startDate = networkItem.extra.startDate;
                extra.duration = networkItem.extra.duration;
                extra.error = networkItem.extra.error;
                extra.visibleViewName = networkItem.extra.visibleViewName;
            } else {
                extra.startDate = -1;
                extra.duration = -1;
                extra.error = "";
                extra.visibleViewName = "";
            }
        }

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
            public long duration;
            public long startDate;
            public String error;
            public String visibleViewName;
        }
    }
}
