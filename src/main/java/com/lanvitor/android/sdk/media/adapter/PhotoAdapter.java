package com.lanvitor.android.sdk.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page per category (keys give the order, titles the tab texts).
 */
public class PhotoAdapter extends FragmentStatePagerAdapter {

    private final Map<String, List<CategoryPicture>> mPhotoMap;
    private final List<String> mKeys;
    private final List<String> mTitles;

    public PhotoAdapter(FragmentManager fm, Map<String, List<CategoryPicture>> photoMap, List<String> keys,
                        List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPhotoMap = photoMap;
        mKeys = keys;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        List<CategoryPicture> photos = mPhotoMap.get(mKeys.get(position));
        return PictureCategoryBrowserFragment.newInstance(photos == null ? new ArrayList<CategoryPicture>() : photos);
    }

    @Override
    public int getCount() {
        return mKeys.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
