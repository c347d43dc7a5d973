package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages through pictures, with delete and download (save to album) when enabled. On closing it
 * answers the router id with {result: "success", medias: the pictures left, deleted, index}.
 */
public class MediaBrowserActivity extends Activity {

    static final String EXTRA_ROUTER_ID = "__RouterId__";
    static final String EXTRA_MEDIAS = "medias";
    static final String EXTRA_INDEX = "index";
    static final String EXTRA_ENABLE_DELETE = "enableDelete";
    static final String EXTRA_ENABLE_DOWNLOAD = "enableDownload";
    static final String EXTRA_LANDSCAPE = "isLandscape";

    private final ArrayList<String> deleted = new ArrayList<>();
    private ArrayList<String> medias;
    private int routerId;
    private boolean answered;
    private ViewPager pager;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routerId = getIntent().getIntExtra(EXTRA_ROUTER_ID, -1);
        medias = savedInstanceState != null ? savedInstanceState.getStringArrayList(EXTRA_MEDIAS)
                : getIntent().getStringArrayListExtra(EXTRA_MEDIAS);
        if (medias == null) {
            medias = new ArrayList<>();
        }
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("deleted") != null) {
            deleted.addAll(savedInstanceState.getStringArrayList("deleted"));
        }
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x80000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (getIntent().getBooleanExtra(EXTRA_ENABLE_DOWNLOAD, false)) {
            bar.addView(button("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download();
                }
            }));
        }
        if (getIntent().getBooleanExtra(EXTRA_ENABLE_DELETE, false)) {
            bar.addView(button("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            }));
        }
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new MediaAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index >= 0 && index < medias.size() ? index : 0, false);
        showTitle();
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private void showTitle() {
        title.setText(medias.isEmpty() ? "0/0" : (pager.getCurrentItem() + 1) + "/" + medias.size());
    }

    private void delete() {
        if (medias.isEmpty()) {
            return;
        }
        deleted.add(medias.remove(pager.getCurrentItem()));
        pager.getAdapter().notifyDataSetChanged();
        if (medias.isEmpty()) {
            finish();
        } else {
            showTitle();
        }
    }

    private void download() {
        if (medias.isEmpty()) {
            return;
        }
        final String url = medias.get(pager.getCurrentItem());
        final boolean[] saved = new boolean[1];
        MediaFiles.async(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaFiles.saveToAlbum(getApplicationContext(), MediaFiles.loadBitmap(getApplicationContext(), url));
                    saved[0] = true;
                } catch (Exception e) {
                    saved[0] = false;
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), saved[0] ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_MEDIAS, new ArrayList<>(medias));
        outState.putStringArrayList("deleted", new ArrayList<>(deleted));
    }

    @Override
    public void finish() {
        if (!answered) {
            answered = true;
            Map<String, Object> result = new HashMap<>();
            result.put("result", "success");
            result.put("medias", new ArrayList<>(medias));
            result.put("deleted", new ArrayList<>(deleted));
            result.put("index", pager == null ? 0 : pager.getCurrentItem());
            Router.invokeCallback(routerId, result);
        }
        super.finish();
    }

    private class MediaAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(MediaBrowserActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(MediaBrowserActivity.this).load(medias.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
