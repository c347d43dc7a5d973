package com.lanvitor.android.sdk.media.ui.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one category in a pager; page changes, and the current photo when the category becomes
 * current, are reported to the hosting activity.
 */
public class PictureCategoryBrowserFragment extends BaseFragment {

    private static final String ARG_PHOTOS = "ARG_PHOTOS";

    private List<CategoryPicture> mPhotos = new ArrayList<>();
    private OnPhotoSlideListener mListener;

    public static PictureCategoryBrowserFragment newInstance(List<CategoryPicture> photos) {
        PictureCategoryBrowserFragment fragment = new PictureCategoryBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PHOTOS, new ArrayList<>(photos));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnPhotoSlideListener) {
            mListener = (OnPhotoSlideListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            List<CategoryPicture> photos = getArguments().getParcelableArrayList(ARG_PHOTOS);
            if (photos != null) {
                mPhotos = photos;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_category_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.picture_browser_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
                return v == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(photoView).load(mPhotos.get(position).getPhotoUrl()).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.onPhotoSlide(mPhotos, position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the current category's fragment, so its photo is now the visible one.
        if (mListener != null) {
            mListener.onPhotoSlide(mPhotos, ((ViewPager) getView().findViewById(R.id.picture_browser_vp)).getCurrentItem());
        }
    }

    /**
     * Reported when the visible photo changes.
     */
    public interface OnPhotoSlideListener {
        void onPhotoSlide(List<CategoryPicture> photoList, int currentPage);
    }
}
