package com.lanvitor.android.jarvis.webview.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jockey.Jockey;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewStatesListener;
import com.lanvitor.android.jarvis.webview.connectors.JsBridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.util.JarvisUserAgentUtil;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one H5 page with the JS bridges enabled, the container user agent, the host's cookies and
 * token, and optional pull to refresh.
 */
public class JarvisWebviewFragment extends Fragment {

    public static final String ARG_URL = "jarvis_url";
    public static final String ARG_JARVIS_CODE = "jarvis_code";
    public static final String ARG_REFRESH_ENABLE = "jarvis_refresh_enable";
    public static final String ARG_REFRESH_PROTOCOL = "jarvis_refresh_protocol";
    public static final String ARG_AUTO_PLAY = "jarvis_auto_play";

    private JarvisWebview mWebview;
    private SwipeRefreshLayout mRefreshLayout;
    private Jockey mJockey;
    private String mJarvisCode;
    private String mCurrentUrl;

    public static JarvisWebviewFragment newInstance(String url, String jarvisCode, boolean refreshEnable,
                                                    String refreshProtocol, boolean autoPlay) {
        JarvisWebviewFragment fragment = new JarvisWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_JARVIS_CODE, jarvisCode);
        args.putBoolean(ARG_REFRESH_ENABLE, refreshEnable);
        args.putString(ARG_REFRESH_PROTOCOL, refreshProtocol);
        args.putBoolean(ARG_AUTO_PLAY, autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    public void setJockey(Jockey jockey) {
        mJockey = jockey;
    }

    public Jockey getJockey() {
        return mJockey;
    }

    public JarvisWebview getWebview() {
        return mWebview;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jarvis_webview_fragment, container, false);
        mRefreshLayout = view.findViewById(R.id.jarvis_webview_refresh);
        mWebview = view.findViewById(R.id.jarvis_webview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String url = args.getString(ARG_URL);
        mJarvisCode = TextUtils.isEmpty(args.getString(ARG_JARVIS_CODE)) ? "default" : args.getString(ARG_JARVIS_CODE);
        final String refreshProtocol = args.getString(ARG_REFRESH_PROTOCOL);
        JarvisWebviewConfig config = JarvisWebviewConfig.getDefault();

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + " " + JarvisUserAgentUtil.getLanvitorUA());
        settings.setMediaPlaybackRequiresUserGesture(!args.getBoolean(ARG_AUTO_PLAY));
        if (!config.isEnableTextAutoAdjust()) {
            settings.setTextZoom(100);
        }
        applyCookies(config);

        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                mCurrentUrl = pageUrl;
                mWebview.notifyUrlChange(pageUrl);
                JarvisWebviewManager.getInstance().dispatchStarted(pageUrl);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                mRefreshLayout.setRefreshing(false);
                JarvisWebviewManager.getInstance().dispatchFinished(pageUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mRefreshLayout.setRefreshing(false);
                JarvisWebviewManager.getInstance().dispatchError(errorCode, description, failingUrl);
            }
        };
        JsBridgeProcessor.getInstance().enableBridgeIn(mJarvisCode, mWebview, client, this);
        if (mJockey == null) {
            mWebview.setWebViewClient(client);
        }
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                JarvisWebviewManager.getInstance().dispatchTitle(title);
                if (getActivity() instanceof JarvisWebviewActivity) {
                    ((JarvisWebviewActivity) getActivity()).onPageTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                JarvisWebviewManager.getInstance().dispatchProgress(newProgress);
            }
        });

        mRefreshLayout.setEnabled(args.getBoolean(ARG_REFRESH_ENABLE));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(refreshProtocol)) {
                    mWebview.reload();
                } else {
                    // A refresh protocol is a router URL the host handles instead of a reload.
                    mRefreshLayout.setRefreshing(false);
                    try {
                        Router.parse(refreshProtocol).call(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        JarvisWebviewStatesListener statesListener = config.getWebviewStatesListener();
        if (statesListener != null) {
            statesListener.onWebviewCreated(this, mWebview);
        }

        if (!TextUtils.isEmpty(url)) {
            mCurrentUrl = url;
            Map<String, String> headers = new HashMap<>();
            JarvisWebviewConfig.LazyTokenCallback tokenCallback = config.getTokenCallback();
            String token = tokenCallback == null ? null : tokenCallback.getUserToken();
            if (!TextUtils.isEmpty(token) && isWhiteListedHost(config, url)) {
                headers.put("token", token);
            }
            mWebview.loadUrl(url, headers);
        }
    }

    /**
     * True when the host of the given URL is in the cookie white list.
     */
    private static boolean isWhiteListedHost(JarvisWebviewConfig config, String url) {
        JarvisWebviewConfig.LazyCookieCallback cookieCallback = config.getCookieCallback();
        List<String> hosts = cookieCallback == null ? null : cookieCallback.getHostWhiteList();
        String host = Uri.parse(url).getHost();
        if (hosts == null || host == null) {
            return false;
        }
        for (String entry : hosts) {
            if (entry != null && (host.equalsIgnoreCase(entry) || host.equalsIgnoreCase(Uri.parse(entry).getHost()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the host's cookies on each white-listed host.
     */
    private void applyCookies(JarvisWebviewConfig config) {
        JarvisWebviewConfig.LazyCookieCallback cookieCallback = config.getCookieCallback();
        if (cookieCallback == null) {
            return;
        }
        Map<String, String> cookies = cookieCallback.getCookies();
        List<String> hosts = cookieCallback.getHostWhiteList();
        if (cookies == null || hosts == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String host : hosts) {
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                cookieManager.setCookie(host, cookie.getKey() + "=" + cookie.getValue());
            }
        }
    }

    /**
     * Goes back in the page history; false when there is none.
     */
    public boolean goBack() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        JarvisWebviewStatesListener statesListener = JarvisWebviewConfig.getDefault().getWebviewStatesListener();
        if (statesListener != null) {
            statesListener.onWebviewDestroyed(this, mWebview);
        }
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroyView();
    }
}
