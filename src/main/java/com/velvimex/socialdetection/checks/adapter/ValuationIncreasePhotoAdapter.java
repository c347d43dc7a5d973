/*
 * Shows up to three extra photos in a grid, each one decoded from its image info's local path,
 * followed by one add cell while fewer than three exist. getView first resets a possibly recycled
 * cell. It then shows either the add layout at position == size or, for a local path ending in
 * "jpg", the decoded bitmap. For example, 2 infos give 3 cells, and position 2 is the add cell.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import java.util.List;

public class ValuationIncreasePhotoAdapter extends BaseAdapter {

    private final Context context;

    private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos;

    public ValuationIncreasePhotoAdapter(Context context, List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
    }

    @Override
    public int getCount() {
        // With exactly 3 infos the add cell is dropped and the count stays at 3; otherwise the
        // count is one more than the number of infos.
        if (imageInfos != null && imageInfos.size() == 3) {
            return 3;
        } else {
            return imageInfos.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
        }


        RelativeLayout open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
        ImageView open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
        // A recycled cell may still show an earlier bitmap or a hidden layout, so both are reset
        // before this position is bound.
        open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
        open_plat_form_show_photo_iv.setImageBitmap(null);

        if (imageInfos.size() == position) {
            open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            open_plat_form_take_photo_layout.setBackgroundResource(R.drawable.dotted_line_rectangle);
            // The add cell's layout is hidden once its position reaches 3 or more.
            if (position >= 3) {
                open_plat_form_take_photo_layout.setVisibility(View.GONE);
                open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            }
        } else {
            String localPhotoPath = imageInfos.get(position).getLocalPhotoPath();
            // Only a local path ending in "jpg" is decoded; any other path leaves the add layout
            // visible and the image empty.
            if (!TextUtils.isEmpty(localPhotoPath) && localPhotoPath.endsWith("jpg")) {
                open_plat_form_take_photo_layout.setVisibility(View.GONE);
                // The file is decoded on each bind, inside getView.
                open_plat_form_show_photo_iv.setImageBitmap(BitmapUtil.decodeSampledFile(localPhotoPath));
            }
        }

        return convertView;
    }
}
