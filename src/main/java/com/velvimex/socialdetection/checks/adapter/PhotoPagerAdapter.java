/*
 * Pages through camera photos full screen, building one PhotoView per page. Each page picks its
 * image in a fixed order: local signed photo, local photo, remote signed photo, remote photo, then
 * a default image. Tapping a page hides the soft keyboard. notifyDataSetChanged and
 * getItemPosition share pendingRefreshCount, so after a data change the pager rebuilds its pages
 * instead of keeping the old views.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    // --------------------信息，列表数据-----------------------
    private final Context context;
    /**
     * Read directly by getCount and instantiateItem. After changing it, callers must call
     * notifyDataSetChanged before the pager queries the count again.
     */
    public List<CameraBean> photos;

    /**
     * 正在等待view刷新时，该值大于0；notifyDataSetChanged时设为条目数，每次getItemPosition返回刷新就减一
     */
    private int pendingRefreshCount = 0;

    // --------------------信息，列表数据 end-----------------------

    @SuppressLint("UseSparseArrays")
    public PhotoPagerAdapter(Context context, List<CameraBean> dataCamera) {
        super();
        this.context = context;
        this.photos = dataCamera;
        new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // instantiateItem returns the page view itself, so the key object can be removed from the
        // container as a view.
        view.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //自己维护计数器在等待刷新，则需要根据计数器来设定刷新状态
        if (pendingRefreshCount > 0) {
            // Each call uses one unit. With 3 pages after a data change, the next 3 calls return
            // POSITION_NONE, so the pager destroys and re-instantiates those pages. Later calls
            // get the default answer, which keeps pages in place.
            pendingRefreshCount--;
            //返回-2，就刷新
            return PagerAdapter.POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        CameraBean cameraBean = photos.get(position);

        String signPhotoPath = cameraBean.getSignPhotoPath();
        String photoPath = cameraBean.getPhotoLocalPath();

        String signPhotoNetPath = cameraBean.getSignPhotoNetPath();
        String photoNetPath = cameraBean.getPhotoNetPath();


        // Only the first non-empty of the four paths is used, so a local signed photo wins even
        // when remote paths are also set.
        final PhotoView view = new PhotoView(container.getContext());
        //有无签名优先加载
        if (!TextUtils.isEmpty(signPhotoPath)) {
            //有图片
            view.setImageStringWithoutDiskCache(signPhotoPath);
        } else if (!TextUtils.isEmpty(photoPath)) {
            //有图片
            view.setImageString(photoPath);
        } else if (!TextUtils.isEmpty(signPhotoNetPath)) {
            //有图片
            view.setImageStringWithoutDiskCache(signPhotoNetPath);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
            //有图片
            view.setImageString(photoNetPath);
        } else {
            view.setImageResource(R.mipmap.default_image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyBoardUtils.hideKeyboard(context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The page must be added to the container here, because the pager only tracks the returned
        // object and isViewFromObject matches it to this view.
        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * 界面刷新
     */
    @Override
    public void notifyDataSetChanged() {
        //notifyDataSetChanged就需要刷新，pendingRefreshCount设为条目数，让每一页都刷新一次
        this.pendingRefreshCount = getCount();
        // The counter is set before calling super, because super's change notification is what
        // makes the pager call getItemPosition for its pages.
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem uses the page view itself as its key object.
        return view == object;
    }
}
