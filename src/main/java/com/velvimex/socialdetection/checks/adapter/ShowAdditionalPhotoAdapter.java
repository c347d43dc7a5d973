/*
 * Shows a grid of additional inspection photos. Each cell shows either a locally retaken photo or
 * the server photo, with a retake badge and a corner marker. A local file matches a photo when its
 * name without ".jpg" equals the last path segment of the photo's full path without ".jpg". Call
 * setPhotoDir and setPhotoStates before the grid draws. The directory decides which local files
 * are searched. The states set the corner marker only when a photo has no remark, repair remark or
 * axis data.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowAdditionalPhotoAdapter extends BaseAdapter {

    private final Context context;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> photos;
    /**
     * Joined straight to file names at load time, so it must end with a path separator.
     */
    private String photoDir;
    /**
     * Read by adapter position. Only the "isCorner" key is used; the value "show" turns the corner
     * marker on.
     */
    private ArrayList<HashMap<String, Object>> photoStates;

    public ShowAdditionalPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * 读取已拍摄的照片文件
     */
    private ArrayList<File> loadPhotoFiles(String PhotoDir) {
        // A null or empty directory returns null, which getView treats as "no local photos". A
        // missing directory is created first, so the listing always runs on a folder that exists.
        if (TextUtils.isEmpty(PhotoDir))
            return null;
        File file = new File(PhotoDir);
        if (!file.exists())
            file.mkdirs();
        return FileUtils.listFiles(PhotoDir);
    }

    public void setPhotoStates(ArrayList<HashMap<String, Object>> photoStates) {
        this.photoStates = photoStates;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up on every call; no holder is cached on the recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout std_layout, show_photo_layout;
        ImageView std_corner, show_photo_iv;
        TextView reason_tv;
        std_layout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        show_photo_layout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        show_photo_iv = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        reason_tv = (TextView) convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        std_corner = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);
        std_layout.setVisibility(View.GONE);
        show_photo_layout.setVisibility(View.VISIBLE);
        String photoPath = photos.get(position).getFullPhotoPath();
        // Example: ".../photos/12.jpg" gives "12.jpg", then "12". A path with no slash gives
        // lastIndexOf -1, so the whole string is kept.
        String index1 = photoPath.substring(photoPath.lastIndexOf("/")+1);
        String index = index1.replace(".jpg", "");
        String remark = photos.get(position).getRemark();
        String repairRemark = photos.get(position).getRepairRemark();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axis_list = photos.get(position).getAxisList();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> image_remarks = photos.get(position).getImageRemarks();
        // Any image remark marks the photo for retaking with a red "重拍" badge. A matching local
        // file may later turn it green.
        if (image_remarks != null && image_remarks.size() > 0) {
            reason_tv.setVisibility(View.VISIBLE);
            reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
            reason_tv.setText("重拍");
        } else {
            reason_tv.setVisibility(View.GONE);
        }
        // A remark, repair remark or non-empty axis list always shows the corner. Otherwise
        // photoStates decides, and a position past its end hides the corner.
        if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(repairRemark) && (axis_list == null || axis_list.size() <= 0)) {
            if (photoStates == null || photoStates.size() <= 0) {
                std_corner.setVisibility(View.GONE);
            } else {
                if (photoStates.size() > position) {
                    if (!TextUtils.isEmpty(photoStates.get(position).get("isCorner").toString()) && photoStates.get(position).get("isCorner").toString().equals("show")) {
                        std_corner.setVisibility(View.VISIBLE);
                    } else std_corner.setVisibility(View.GONE);
                } else std_corner.setVisibility(View.GONE);
            }
        } else {
            std_corner.setVisibility(View.VISIBLE);
        }
        // Each non-matching file loads the server photo. An empty listing loads no image into the
        // cell.
        ArrayList<File> files = loadPhotoFiles(photoDir);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                String fileName = files.get(i).getName();
                String name = fileName.replace(".jpg", "");
//                比对照片名称是否对应，如果对应，就显示拍摄的照片，不然就显示默认大图
                if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(name)) {
                    if (index.equals(name)) {
                        // Once the retaken file exists, the badge turns green and reads "已重拍".
                        if (image_remarks != null && image_remarks.size() > 0) {
                            reason_tv.setVisibility(View.VISIBLE);
                            reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                            reason_tv.setText("已重拍");
                        }
                        // Disk and memory caches are both skipped, so a retaken file that keeps
                        // the same name shows its new content.
                        RequestOptions cloudSupplementOptions = new RequestOptions();
                        cloudSupplementOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        cloudSupplementOptions.placeholder(R.color.ccp_attentoin_color);
                        cloudSupplementOptions.skipMemoryCache(true);
                        cloudSupplementOptions.fitCenter();
                        Glide.with(context)
                                .load(photoDir + fileName)
                                .apply(cloudSupplementOptions)
                                .into(show_photo_iv);
                        // Returning here stops the loop, so later non-matching files cannot
                        // replace the local photo with the server one.
                        return convertView;
                    } else {
                        ImageHelper.getInstance().load(photos.get(position).getFullPhotoPath(),
                                show_photo_iv, 0);
                    }
                } else {
                    ImageHelper.getInstance().load(photos.get(position).getFullPhotoPath(), show_photo_iv, 0);
                }
            }
        } else {
            ImageHelper.getInstance().load(photos.get(position).getFullPhotoPath(), show_photo_iv, 0);
        }
        return convertView;
    }

    public void setPhotoDir(String PhotoDir) {
        this.photoDir = PhotoDir;
    }

}
