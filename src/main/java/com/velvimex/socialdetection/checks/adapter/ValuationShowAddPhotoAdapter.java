/*
 * Feeds a photo grid for the valuation report. Each cell shows one ImageInfosBean in one of three
 * states: a local image, a remote image, or the add-photo layout. Views are recycled through a
 * holder stored as the cell's tag. photoMode decides whether remote images also show their first
 * remark. The photos list comes from the caller and is not copied.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import java.util.List;

/**
 * 说明：
 * 估价报告照片展示 的adapter
 */

public class ValuationShowAddPhotoAdapter extends BaseAdapter {

    private final Context context;
    private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> photos;
    /**
     * Only the value "2" turns on the remark line. null or any other value hides it.
     */
    private String photoMode; //为"2"时显示图片备注


    public ValuationShowAddPhotoAdapter(Context context, List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * 外部显示什么图片，直接传递进来
     */
    public void setPhotoMode(String photoMode) {
        this.photoMode = photoMode;
    }

    @Override
    public int getCount() {
        // photos must be non-null, because the count, item lookup and getView all read it
        // directly.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the layout and caches its four views in a ViewHolder tag. A recycled
        // cell reuses that tag, so every branch below must set all visibilities again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
            holder.takePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.showPhotoIv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.photoInfoTv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_info_tv);
            holder.photoReasonTv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //显示拍摄标准
        holder.photoInfoTv.setText(photos.get(position).getPhotoDesc());
        String fullPhotoPath = photos.get(position).getPhotoPath();
        String localPhotoPath = photos.get(position).getLocalPhotoPath();
        //图片展示逻辑，先判断本地路径是否存在，如果本地存在图片，就用本地路径，反之，就使用网络图片
        if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.isImageFile(localPhotoPath)) {
            holder.takePhotoLayout.setVisibility(View.GONE);
            holder.photoReasonTv.setVisibility(View.GONE);
            holder.showPhotoIv.setVisibility(View.VISIBLE);

            Glide.with(context).load(localPhotoPath).into(holder.showPhotoIv);
        } else if (!TextUtils.isEmpty(fullPhotoPath) && CheckImageUtils.isImageFile(fullPhotoPath)) {

            holder.takePhotoLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(photoMode) && photoMode.equals("2")) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = photos.get(position).getImageRemarks();
                // Only the first remark is shown. An empty remark keeps the line visible with
                // blank text, while a null or empty remark list hides the line.
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    holder.photoReasonTv.setVisibility(View.VISIBLE);
                    String remark = imageRemarks.get(0).getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        holder.photoReasonTv.setText(remark);
                    } else {
                        holder.photoReasonTv.setText("");
                    }
                } else {
                    holder.photoReasonTv.setVisibility(View.GONE);
                }
            } else {
                holder.photoReasonTv.setVisibility(View.GONE);
            }
            holder.showPhotoIv.setVisibility(View.VISIBLE);
            //显示图片
            ImageHelper.getInstance().load(fullPhotoPath, holder.showPhotoIv);
        } else { //显示添加按钮

            // Neither path is a usable image, so the add-photo layout is shown in place of a
            // picture, along with the shooting description.
            holder.takePhotoLayout.setVisibility(View.VISIBLE);
            holder.photoReasonTv.setVisibility(View.GONE);
            holder.showPhotoIv.setVisibility(View.GONE);
            //拍摄标准
            holder.photoInfoTv.setText(photos.get(position).getPhotoDesc());

        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout takePhotoLayout;
        ImageView showPhotoIv;
        TextView photoInfoTv;
        TextView photoReasonTv;
    }

}
