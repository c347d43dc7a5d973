/*
 * Browses a list of categorised pictures with one ViewPager page per category, plus tabs and a
 * "current/total" header. setupData groups the CategoryPicture list from the intent by type name
 * in first-seen order. It builds a tab title with a count for each group and gives the map, the
 * key order and the titles to a PhotoAdapter. onPhotoSlide, the fragment listener callback,
 * rewrites the header from the list and page it is given. The back icon finishes the activity.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.adapter.PhotoAdapter;
import com.lanvitor.android.sdk.media.model.CategoryPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片分类浏览界面
 * 在这里可以显示全部的图片,以及图片的序号
 */
public class PictureCategoryBrowserActivity extends AppCompatActivity implements PictureCategoryBrowserFragment.OnPhotoSlideListener{
    // region   constants
    public static final String SC_PHOTO_LIST = "SC_PHOTO_LIST";
    /**
     * Intent extra holding the index of the category page to open first; defaults to 0.
     */
    public static final String SC_PHOTO_CURRENT_ITEM = "SC_PHOTO_CURRENT_ITEM";
    private static final String RC_CAMERA_AND_LOCATION = "RC_CAMERA_AND_LOCATION";
    // endregion

    public NBSTraceUnit _nbs_trace;

    // region   views
    private ImageView mIvBack;

    private TextView mTvTitle;

    private TabLayout mTlPhoto;

    private ViewPager mVpPhoto;
    // endregion

    // region   data
    private PhotoAdapter mPhotoAdapter;

    /**
     * Flat list from the intent, as sent under SC_PHOTO_LIST.
     */
    private List<CategoryPicture> mPhotoList;

    /**
     * Pictures grouped by type name; each list keeps the order in which the pictures arrived.
     */
    private Map<String, List<CategoryPicture>> mPhotoMap = new HashMap<>();

    /**
     * Type names in first-seen order; the adapter's page order and mTitleList follow it index for
     * index.
     */
    private List<String> mKeyList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private int mCurrentItem;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_category_broswer);
        setupView();
        setupData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void setupView() {
        mIvBack = (ImageView) findViewById(R.id.photo_browser_iv_toolbar_back);
        mTvTitle = (TextView) findViewById(R.id.photo_browser_tv_toolbar_title);

        mTlPhoto = (TabLayout) findViewById(R.id.photo_browser_tl_photo);
        mVpPhoto = (ViewPager) findViewById(R.id.photo_browser_vp_photo);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void setupData() {
        // getExtras() must be non-null here, so the intent has to carry at least one extra.
        mPhotoList = getIntent().getExtras().getParcelableArrayList(SC_PHOTO_LIST);

        Intent intent = getIntent();
        mCurrentItem = intent.getIntExtra(SC_PHOTO_CURRENT_ITEM, 0);
        if (mPhotoList != null) {
            for (CategoryPicture categoryPicture : mPhotoList) {
                // Pictures with an empty type name belong to no tab and are skipped.
                if (TextUtils.isEmpty(categoryPicture.getTypeName())){
                    continue;
                }
                if (!mPhotoMap.containsKey(categoryPicture.getTypeName())) {
                    mKeyList.add(categoryPicture.getTypeName());

                    List<CategoryPicture> list = new ArrayList<>();
                    mPhotoMap.put(categoryPicture.getTypeName(), list);
                }
                mPhotoMap.get(categoryPicture.getTypeName()).add(categoryPicture);

            }

            for (String key : mKeyList){
                // The count includes only pictures with a non-empty photo URL. A group of 3 where
                // one URL is empty is titled "name(2)", while its page list still holds all 3.
                mTitleList.add(key+"("+getPhotoListSize(mPhotoMap.get(key))+")");
            }

            mPhotoAdapter = new PhotoAdapter(getSupportFragmentManager(), mPhotoMap, mKeyList, mTitleList);
            mVpPhoto.setAdapter(mPhotoAdapter);
            mVpPhoto.setCurrentItem(mCurrentItem);

            int size = 0;
            // mCurrentItem must be below mKeyList.size() whenever any key exists, because it
            // indexes the list directly; size is the group's full length, empty URLs included.
            if (mKeyList.size() > 0 && !TextUtils.isEmpty(mKeyList.get(mCurrentItem))) {
                List<CategoryPicture> itemPictures = mPhotoMap.get(mKeyList.get(mCurrentItem));
                if (itemPictures != null) {
                    size = itemPictures.size();
                }
            }
            // The header always starts at page 1 of the chosen category, e.g. "1/4".
            mTvTitle.setText("1/" + size);
        }
        // Runs even when no list was sent, binding the tabs to a pager that has no adapter.
        mTlPhoto.setupWithViewPager(mVpPhoto);
    }

    @Override
    public void onPhotoSlide(List<CategoryPicture> photoList, int currentPage) {
        // currentPage is zero-based; on page 2 of a 5-item list, 2 + 1 is added first as ints,
        // giving "3/5".
        mTvTitle.setText(currentPage + 1 + "/" + photoList.size());
    }


    /**
     * Counts entries with a non-empty photo URL; a missing group counts as 0.
     */
    private int getPhotoListSize(List<CategoryPicture> photoList){
        if (photoList == null){
            return 0;
        }
        int count = 0;
        for (CategoryPicture picture : photoList){
            if (!TextUtils.isEmpty(picture.getPhotoUrl())){
                count++;
            }
        }
        return count;
    }


    private void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation hooks record key presses and lifecycle steps under this class name
        // around each super call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
