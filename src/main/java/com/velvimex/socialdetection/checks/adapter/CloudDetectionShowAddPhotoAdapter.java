/*
 * Binds a grid of photo slots, one per image-info record, into a recycled item layout. getView
 * first loads the record's sample image from the SDK small-image base path. If the record has a
 * local file, or else a network thumbnail, it then loads that into the same ImageView at 120 by
 * 90. A status label is chosen from which photo source exists, the stepType set through
 * setStepType, the first image remark and the require field. The take-photo overlay shows only
 * when neither photo path is present. stepType is read on each bind, so a change shows once the
 * grid is refreshed.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.List;

public class CloudDetectionShowAddPhotoAdapter extends BaseAdapter {

    /**
     * Held as given, not copied. getCount and getView read it directly, so it must be non-null,
     * and edits to it show on the next refresh.
     */
    private List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> photos;
    private final Context context;

    /**
     * Compared only as a string against "2", "3", "5-9" and "8". Null or empty takes the same path
     * as any value outside those.
     */
    private String stepType;

    public CloudDetectionShowAddPhotoAdapter(final Context context,
                                             final List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the list order, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating once per new row and caching the child views in the tag lets recycled rows
        // skip findViewById. Because of that, every view property a branch below changes must be
        // set again on each bind, since the view may still carry the previous row's state.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_gridview_item_detection_add_photo, null);
            viewHolder.takePhotoLayout = (RelativeLayout) convertView.
                    findViewById(R.id.open_plat_form_take_photo_layout);
            viewHolder.photoImage = (ImageView) convertView
                    .findViewById(R.id.open_plat_form_show_photo_iv);
            viewHolder.photoInfoText = (TextView) convertView
                    .findViewById(R.id.open_plat_form_photo_info_tv);
            viewHolder.photoReasonText = (TextView) convertView
                    .findViewById(R.id.open_plat_form_photo_reason_tv);
            // Captured once at inflate time so each bind can restore the layout's own label
            // colours, which the "选拍" branches override with orange or white.
            viewHolder.reasonTextColors = viewHolder.photoReasonText.getTextColors();
            viewHolder.photoDescText = (TextView) convertView
                    .findViewById(R.id.cloud_detection_photo_desc_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String photoDesc = photos.get(position).getPhotoDesc();
        String imageSmallPath = photos.get(position).getSmallPhotoPath();
        String localPhotoPath = photos.get(position).getLocalPhotoPath();
        String relativeUrl = photos.get(position).getHelpPhotoUrl();
        String helpPhotoRelativeUrl = photos.get(position).getHelpPhotoRelativeUrl();
        int require = photos.get(position).getRequire();
        viewHolder.photoInfoText.setText(photoDesc);
        viewHolder.photoDescText.setText(photos.get(position).getPhotoDesc());
        // Restores the colour before branching, because a recycled view may still hold an override
        // while the "已重拍", "已补拍", "重拍" and "补拍" branches set no text colour of their own.
        viewHolder.photoReasonText.setTextColor(viewHolder.reasonTextColors);
        //加载示例照片
        String imageUrl = CheckSDKUtils.getImageSmallPath() + helpPhotoRelativeUrl + "?w=240";
        // Runs on every bind. When a local or network photo exists, the later load into the same
        // ImageView replaces this sample, so it stays visible only in the no-photo branches.
        GlideUtils.getInstance().loadImage(context, imageUrl, viewHolder.photoImage);
        // A local photo takes precedence over the network thumbnail even when both paths are set.
        if (!TextUtils.isEmpty(localPhotoPath)){//本地有照片
            viewHolder.takePhotoLayout.setVisibility(View.GONE);
            viewHolder.photoImage.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImageWithSize(context, localPhotoPath, viewHolder.photoImage, 120, 90);
            // This set also accepts "3", unlike the two branches below. Example: stepType "2", a
            // local path, and a first remark with any text gives a visible green "已重拍". With no
            // remarks, require 1 gives green "已补拍" and require 2 gives "选拍" in orange on black.
            if (!TextUtils.isEmpty(stepType) && (stepType.equals("2") || stepType.equals("3") || stepType.equals("5-9") || stepType.equals("8"))) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = photos.get(position).getImageRemarks();
                if (null != imageRemarks && imageRemarks.size() > 0){
                    // Only the first remark is looked at; later entries do not affect the label.
                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())){//重拍理由
                        viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                        viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#FF33C548"));//绿色
                        viewHolder.photoReasonText.setText("已重拍");
                    }else {//无重拍理由
                        viewHolder.photoReasonText.setVisibility(View.GONE);
                    }
                }else {//无重拍记录
                    // Reached when the remark list is null or empty.
                    if (require == 2){//选拍
                        viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                        viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#000000"));//黑色
                        viewHolder.photoReasonText.setTextColor(Color.parseColor("#F5A623"));//字体色
                        viewHolder.photoReasonText.setText("选拍");
                    }else {
                        viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                        viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#FF33C548"));//绿色
                        viewHolder.photoReasonText.setText("已补拍");
                    }
                }
            }else {
                // With a local photo and any other stepType, the label shows only for require 2.
                if (require == 2){//选拍
                    viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                    viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#000000"));//黑色
                    viewHolder.photoReasonText.setTextColor(Color.parseColor("#F5A623"));//字体色
                    viewHolder.photoReasonText.setText("选拍");
                }else {
                    viewHolder.photoReasonText.setVisibility(View.GONE);
                }
            }
        }else if (!TextUtils.isEmpty(imageSmallPath)){//本地照片为空时,加载网络小图
            // Reached only with no local path. A non-empty first remark marks the slot with a red
            // "重拍"; otherwise the label is hidden.
            viewHolder.takePhotoLayout.setVisibility(View.GONE);
            viewHolder.photoImage.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImageWithSize(context, imageSmallPath, viewHolder.photoImage, 120, 90);
            // Unlike the local-photo branch, "3" is not in this set, so stepType "3" with only a
            // network thumbnail falls to the hidden label below.
            if (!TextUtils.isEmpty(stepType) && (stepType.equals("2") || stepType.equals("5-9") || stepType.equals("8"))) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = photos.get(position).getImageRemarks();
                if (null != imageRemarks && imageRemarks.size() > 0){
                    if (!TextUtils.isEmpty(imageRemarks.get(0).getRemark())){//重拍理由
                        viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                        viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#FFE53E3E"));//红色
                        viewHolder.photoReasonText.setText("重拍");
                    }else {//无重拍理由
                        viewHolder.photoReasonText.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.photoReasonText.setVisibility(View.GONE);
                }
            }else {
                viewHolder.photoReasonText.setVisibility(View.GONE);//不显示是否重拍的文字
            }
        }else if (!TextUtils.isEmpty(stepType) && (stepType.equals("2") || stepType.equals("5-9") || stepType.equals("8"))){//无照片
            // Neither path is set and the step is "2", "5-9" or "8". Both the take-photo overlay
            // and the sample image show, and the label is always visible: "选拍" in white on black
            // for require 2, and red "补拍" for any other value.
            viewHolder.takePhotoLayout.setVisibility(View.VISIBLE);
            viewHolder.photoImage.setVisibility(View.VISIBLE);
            if (require == 2){//选拍
                viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#000000"));//黑色
                viewHolder.photoReasonText.setTextColor(Color.parseColor("#FFFFFF"));//字体色
                viewHolder.photoReasonText.setText("选拍");
            }else {//提示补拍,显示红色
                viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#FFE53E3E"));//红色
                viewHolder.photoReasonText.setText("补拍");
            }
        }else {
            // Remaining case: no photo and any other step. Only require 2 gets a label, and the
            // overlay is shown once the label is settled.
            if (require == 2){//选拍
                viewHolder.photoReasonText.setVisibility(View.VISIBLE);
                viewHolder.photoReasonText.setBackgroundColor(Color.parseColor("#000000"));//黑色
                viewHolder.photoReasonText.setTextColor(Color.parseColor("#FFFFFF"));//字体色
                viewHolder.photoReasonText.setText("选拍");
            }else {
                viewHolder.photoReasonText.setVisibility(View.GONE);
            }
            viewHolder.takePhotoLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views plus the layout's original label colours; one instance is stored
     * as the tag of each inflated row.
     */
    private class ViewHolder {
        RelativeLayout takePhotoLayout;
        ImageView photoImage;
        TextView photoInfoText;
        TextView photoReasonText;
        TextView photoDescText;
        ColorStateList reasonTextColors;
    }
}
