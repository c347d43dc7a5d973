/*
 * Pages example images for a camera screen, one per CameraBean, each with a take-photo area. A
 * page loads the bean's example image address through Glide when that address is non-empty.
 * Tapping the take-photo area only acts when the context is a CameraImplActivity. It then hides
 * the activity's example panel, selects the same position in its photo list adapter, scrolls that
 * list to it, and stores is_example_image as true. Pages are keyed by their own view, as
 * isViewFromObject and destroyItem assume.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ExampleDiagramPhotoAdapter extends PagerAdapter {
    private final List<CameraBean> photos;
    private final Context context;

    /**
     * 构造函数接收照片列表
     */
    public ExampleDiagramPhotoAdapter(Context context, List<CameraBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        view = View.inflate(context, R.layout.check_vp_item_example_diagram, null);
        ImageView exampleIv = view.findViewById(R.id.example_diagram_iv);
        LinearLayout exampleTakePhotoLL = (LinearLayout) view.findViewById(R.id.example_diagram_take_photo_ll);
        CameraBean cameraBean = photos.get(position);
        // A null bean leaves the image empty, but the page and its take-photo area still appear.
        if (cameraBean!=null) {
            String exampleImageAddress = cameraBean.getExampleImageAddress();
            if (!TextUtils.isEmpty(exampleImageAddress)) {
                Glide.with(context).load(exampleImageAddress).into(exampleIv);
            }
        }
        exampleTakePhotoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (context != null) {
                    // With any other context type, a tap does nothing beyond the instrumentation
                    // calls.
                    if (context instanceof CameraImplActivity) {
                        ((CameraImplActivity) context).camera_impl_example_ll.setVisibility(View.GONE);
                        // Without the activity's adapter, selection and scrolling are skipped, but
                        // the panel is still hidden and the flag still saved.
                        if (((CameraImplActivity) context).adapter != null) {
                            ((CameraImplActivity) context).adapter.setSelectedPosition(position);
                            ((CameraImplActivity) context).camera_impl_image_lv.smoothScrollToPosition(position);
                        }
                        // The flag is only ever written as true here; this adapter never resets
                        // it.
                        SharedPrefersUtils.putValue(context, "is_example_image", true);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        container.addView(view);
        return view;
    }

}
