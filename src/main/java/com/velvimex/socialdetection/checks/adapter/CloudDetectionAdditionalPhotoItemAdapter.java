/*
 * Feeds a grid of additional inspection photos. Each list entry becomes a photo cell, plus one
 * trailing add-photo cell until the list reaches 500 entries. getCount sizes the grid from the
 * shared photoItems list. getView binds each cell as either the add tile or a photo tile, loading
 * the image with Glide and toggling the upload marker and remark prompt. checkType is fixed at
 * construction and picks between two binding paths; only the second can show a retake label, and
 * only for types "2" and "6".
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.List;

public class CloudDetectionAdditionalPhotoItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Set once by the constructor and read on every bind. Null or empty sends binding down the
     * second path, the same as types "2", "3", "6" and "7".
     */
    private String checkType;

    /**
     * The caller's list, held by reference and indexed directly by getView. Changes show only
     * after the adapter is notified, as with any BaseAdapter.
     */
    public List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> photoItems;
    public CloudDetectionAdditionalPhotoItemAdapter(Context context,String checkType, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> photoItems) {
        this.context = context;
        this.photoItems = photoItems;
        this.checkType=checkType;
    }

    @Override
    public int getCount() {
        // The extra cell is the add-photo tile. For example, 3 items give 4 cells, with position 3
        // as the tile. At exactly 500 items the tile is dropped and positions 0 to 499 are all
        // photos.
        if (photoItems.size() == 500) {
            return 500;
        }else{
            return photoItems.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so the position must be below the list size.
        return photoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        View viewR = null;
        // Inflates only when there is no recycled view. Because cells are reused, every branch
        // below must set each widget's state itself instead of relying on layout defaults.
        if (view == null) {
            viewR = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        } else {
            viewR = view;
        }

        RelativeLayout photoLayout = (RelativeLayout) viewR.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = (RelativeLayout) viewR.findViewById(R.id.cloud_supplement_show_photo_layout);
        final ImageView showPhotoIv = (ImageView) viewR.findViewById(R.id.cloud_supplement_show_photo_iv);
        final ImageView cornerIv = (ImageView) viewR.findViewById(R.id.cloud_supplement_corner_iv);
        final TextView remarksTv = (TextView) viewR.findViewById(R.id.cloud_supplement_photo_remarks_tv);
        final TextView reasonTv = viewR.findViewById(R.id.cloud_supplement_photo_reason_tv);
        final ImageView uploadStatusIv=viewR.findViewById(R.id.upload_status);
        // The corner badge is hidden on every bind and never shown by this adapter.
        cornerIv.setVisibility(View.GONE);
        // This first path is for a non-empty checkType other than "2", "3", "6" and "7". It binds
        // photos the same way as the second path but never touches the reason label.
        if (!TextUtils.isEmpty(checkType)&&!checkType.equals("2")&&!checkType.equals("6")&&!checkType.equals("3")&&!checkType.equals("7")){
            if (photoItems.size() == position) {//判断当前是否达到照片拍摄数量
                photoLayout.setVisibility(View.VISIBLE);
                photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                showPhotoLayout.setVisibility(View.GONE);
                // Reachable only when the list holds more than 500 entries. For example, 501 items
                // give 502 cells, and position 501 equals the size, so the trailing tile hides
                // both layouts.
                if (position>=500){
                    photoLayout.setVisibility(View.GONE);
                    showPhotoLayout.setVisibility(View.GONE);
                }
            } else {
                String remark = photoItems.get(position).getRemark();
                String localPath = photoItems.get(position).getAdditionalPhotoLocalPath();
                String fullPhotoPath = photoItems.get(position).getFullPhotoPath();
                boolean isSubscript = photoItems.get(position).isSubscript();
                CloudAddDefectDataBean.DataBean photoDefect = photoItems.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                // Without defect data, all three lists stay null, and the remark check below
                // treats them as empty.
                if (photoDefect != null) {
                    appearance = photoDefect.getAppearance();
                    interior = photoDefect.getInterior();
                    skeleton = photoDefect.getSkeleton();
                }
                // The local path is preferred over the remote full path. With neither, the pending
                // Glide request and the drawable are cleared so a recycled cell does not keep the
                // previous photo.
                if (!TextUtils.isEmpty(localPath)) {
                    GlideUtils.getInstance().loadImage(context, localPath, showPhotoIv);
                } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                    GlideUtils.getInstance().loadImage(context, fullPhotoPath, showPhotoIv);
                } else {
                    Glide.with(context).clear(showPhotoIv);
                    showPhotoIv.setImageDrawable(null);
                }
                // Only status 0 shows the upload marker; any other value hides it.
                if (photoItems.get(position).getUploadStatus() == 0) {
                    uploadStatusIv.setVisibility(View.VISIBLE);
                } else {
                    uploadStatusIv.setVisibility(View.GONE);
                }
                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);

                // The remark prompt appears only when the item has no subscript flag, no remark
                // and no defect in any of the three lists. Even then, remarkType 1 suppresses it.
                if (isSubscript || !TextUtils.isEmpty(remark) || (appearance != null && appearance.size() > 0)||(interior != null && interior.size() > 0)||(skeleton != null && skeleton.size() > 0)) {
                    remarksTv.setVisibility(View.GONE);
                } else {
                    if (photoItems.get(position).remarkType==1){
                        remarksTv.setVisibility(View.GONE);
                    }else{
                        remarksTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            // Same add-tile handling as the first path, used when checkType is empty or one of
            // "2", "3", "6" or "7".
            if (photoItems.size() == position) {//判断当前是否达到照片拍摄数量
                photoLayout.setVisibility(View.VISIBLE);
                photoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
                showPhotoLayout.setVisibility(View.GONE);
                if (position>=500){
                    photoLayout.setVisibility(View.GONE);
                    showPhotoLayout.setVisibility(View.GONE);
                }
            } else {
                // Read up front because the retake label below uses this flag when no local photo
                // exists.
                final boolean editAdditionalPhoto= photoItems.get(position).isEditAdditionalPhoto();
                String remark = photoItems.get(position).getRemark();
                photoItems.get(position).getRepairRemark();
                photoItems.get(position).getAxisList();
                String localPath = photoItems.get(position).getAdditionalPhotoLocalPath();
                String fullPhotoPath = photoItems.get(position).getFullPhotoPath();
                boolean isSubscript = photoItems.get(position).isSubscript();
                CloudAddDefectDataBean.DataBean photoDefect = photoItems.get(position).getPhotoDefect();
                List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                if (photoDefect != null) {
                    appearance = photoDefect.getAppearance();
                    interior = photoDefect.getInterior();
                    skeleton = photoDefect.getSkeleton();
                }
                if (!TextUtils.isEmpty(localPath)) {
                    GlideUtils.getInstance().loadImage(context, localPath, showPhotoIv);
                } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                    GlideUtils.getInstance().loadImage(context, fullPhotoPath, showPhotoIv);
                } else {
                    Glide.with(context).clear(showPhotoIv);
                    showPhotoIv.setImageDrawable(null);
                }
                if (photoItems.get(position).getUploadStatus() == 0) {
                    uploadStatusIv.setVisibility(View.VISIBLE);
                } else {
                    uploadStatusIv.setVisibility(View.GONE);
                }
                photoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.VISIBLE);

                if (isSubscript || !TextUtils.isEmpty(remark) || (appearance != null && appearance.size() > 0)||(interior != null && interior.size() > 0)||(skeleton != null && skeleton.size() > 0)) {
                    remarksTv.setVisibility(View.GONE);
                } else {
                    if (photoItems.get(position).remarkType==1){
                        remarksTv.setVisibility(View.GONE);
                    }else{
                        remarksTv.setVisibility(View.VISIBLE);
                    }
                }
                // Only types "2" and "6" show the reason label. For "3", "7" or an empty type it
                // keeps whatever state the recycled view last had.
                if (!TextUtils.isEmpty(checkType)&&(checkType.equals("2")||checkType.equals("6"))){
                    List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarksBeans = photoItems.get(position).getImageRemarks();
                    // Any image remark marks the photo for a retake, so the label starts red. It
                    // turns green with the other text when a local photo exists or the item is
                    // flagged as edited. For example, remarks present with an empty localPath and
                    // editAdditionalPhoto false leaves it red.
                    if (imageRemarksBeans != null && imageRemarksBeans.size() > 0) {
                        reasonTv.setVisibility(View.VISIBLE);
                        reasonTv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                        reasonTv.setText("重拍");
                        if (!TextUtils.isEmpty(localPath)){
                            reasonTv.setVisibility(View.VISIBLE);
                            reasonTv.setBackgroundColor(Color.parseColor("#FF33C548"));
                            reasonTv.setText("已重拍");
                        }else{
                            if (editAdditionalPhoto){
                                reasonTv.setVisibility(View.VISIBLE);
                                reasonTv.setBackgroundColor(Color.parseColor("#FF33C548"));
                                reasonTv.setText("已重拍");
                            }
                        }
                    } else {
                        // With no image remarks, the label is hidden so a reused cell drops an
                        // earlier retake state.
                        reasonTv.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The same view instance is returned whether it was inflated or recycled.
        return viewR;
    }
}
