package com.lanvitor.android.jarvis.webview.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.navigation.parser.ConfigReader;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ColorUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.ImageLoadAsync;
import com.lanvitor.android.jarvis.webview.navigation.view.LineTabLayout;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * H5 container screen: a navigation bar built from the assets navigation config (overridden by the
 * nav map of the caller) above a JarvisWebviewFragment.
 */
public class JarvisWebviewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_NAV = "extra_nav";
    public static final String EXTRA_BUNDLE_NAME = "extra_bundle_name";
    public static final String EXTRA_REFRESH_ENABLE = "extra_refresh_enable";
    public static final String EXTRA_REFRESH_PROTOCOL = "extra_refresh_protocol";
    public static final String EXTRA_AUTO_PLAY = "extra_auto_play";
    public static final String EXTRA_ROUTER_ID = "__RouterId__";

    private JarvisWebviewFragment mFragment;
    private TextView mTitleView;
    private NavigationConfig mNavigationConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_webview_activity);
        mTitleView = findViewById(R.id.jarvis_webview_title);
        findViewById(R.id.jarvis_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        mNavigationConfig = loadNavigationConfig(getIntent().getSerializableExtra(EXTRA_NAV));
        applyNavigation(mNavigationConfig);

        if (savedInstanceState == null) {
            mFragment = JarvisWebviewFragment.newInstance(url,
                    getIntent().getStringExtra(EXTRA_BUNDLE_NAME),
                    getIntent().getBooleanExtra(EXTRA_REFRESH_ENABLE, false),
                    getIntent().getStringExtra(EXTRA_REFRESH_PROTOCOL),
                    getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.jarvis_webview_container, mFragment)
                    .commitNow();
        } else {
            mFragment = (JarvisWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.jarvis_webview_container);
        }
    }

    public JarvisWebviewFragment getWebviewFragment() {
        return mFragment;
    }

    public NavigationConfig getNavigationConfig() {
        return mNavigationConfig;
    }

    /**
     * The page title is shown unless the config fixes a title or shows tabs.
     */
    void onPageTitle(String title) {
        if (mNavigationConfig != null && (!TextUtils.isEmpty(mNavigationConfig.getTitle())
                || mNavigationConfig.hasTabs())) {
            return;
        }
        mTitleView.setText(title);
    }

    /**
     * Assets config, with the caller's nav map merged over it when given.
     */
    private NavigationConfig loadNavigationConfig(Serializable nav) {
        NavigationConfig config = ConfigReader.getInstance().getConfig(this);
        if (nav instanceof Map && !((Map) nav).isEmpty()) {
            Gson gson = new Gson();
            NavigationConfig override = gson.fromJson(gson.toJsonTree(nav), NavigationConfig.class);
            config = config == null ? override : ConfigReader.getInstance().mergeConfig(config, override, true);
        }
        return config;
    }

    private void applyNavigation(final NavigationConfig config) {
        if (config == null) {
            return;
        }
        View bar = findViewById(R.id.jarvis_webview_title_bar);
        if (!TextUtils.isEmpty(config.getBackgroundColor())) {
            bar.setBackgroundColor(parseColor(config.getBackgroundColor(), Color.WHITE));
        }
        if (!TextUtils.isEmpty(config.getTitleColor())) {
            mTitleView.setTextColor(parseColor(config.getTitleColor(), Color.BLACK));
        }
        if (!TextUtils.isEmpty(config.getTitle())) {
            mTitleView.setText(config.getTitle());
        }
        ColorUtil.setImageViewTint((ImageView) findViewById(R.id.jarvis_webview_back), config.getTitleColor());

        if (config.hasTabs()) {
            final List<NavigationConfig.CenterMode.Option> options = config.getCenterMode().getOptions();
            LineTabLayout tabs = findViewById(R.id.jarvis_webview_tabs);
            tabs.setTextSizeNormal(15);
            tabs.setTextSizeSelected(16);
            tabs.init(0, options);
            tabs.setIndicatorListener(new LineTabLayout.OnIndiacatorClickListener() {
                @Override
                public void onClick(int position) {
                    String url = options.get(position).getUrl();
                    if (!TextUtils.isEmpty(url) && mFragment != null && mFragment.getWebview() != null) {
                        mFragment.getWebview().loadUrl(url);
                    }
                }
            });
            tabs.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
        }

        final NavigationConfig.RightButton rightButton = config.getRightButton();
        if (rightButton != null && !TextUtils.isEmpty(rightButton.getIconUrl())) {
            ImageView rightIcon = findViewById(R.id.jarvis_webview_right_icon);
            rightIcon.setVisibility(View.VISIBLE);
            new ImageLoadAsync(rightIcon, rightButton.getIconUrl(), rightButton.getTintColor()).execute();
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(rightButton.getProtocol())) {
                        try {
                            Router.parse(rightButton.getProtocol()).call(JarvisWebviewActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
