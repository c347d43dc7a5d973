/*
 * Builds an expandable list in which each group is one image category of valuationInfo and each
 * group has exactly one child, a grid of that category's images. The grid adapter depends on the
 * category name: a name containing the marker text uses ValuationIncreasePhotoAdapter with request
 * code 40012, and any other name uses ValuationShowAddPhotoAdapter with code 40013. Tapping a grid
 * cell either opens CameraHorizontalActivity directly, when a photo path exists, or opens
 * SelectPicPopupWindow. In that popup, take-photo starts the camera for the same code, and
 * pick-photo hands the positions to mediaView. Before views are built, setPhotoSource must be
 * called and the context must be an Activity; setMediaView must be called before pick-photo is
 * used.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.camera.CameraHorizontalActivity;

import java.util.List;

public class ValuationExpandableListAdapter extends BaseExpandableListAdapter {

    private MediaView mediaView;
    private Context context;
    private SelectPicPopupWindow popupWindow;

    private ValuationInfoBean.DataBean valuationInfo;
    private String photoSource;

    public ValuationExpandableListAdapter(Context context, ValuationInfoBean.DataBean valuationInfo) {
        this.context = context;
        this.valuationInfo = valuationInfo;
    }


    @Override
    public int getGroupCount() {
        return valuationInfo.getImageCategories().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every category has one child row, the grid that holds all of its images.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return valuationInfo.getImageCategories().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because the only child position is 0, this returns the category's first image info, not
        // the grid.
        return valuationInfo.getImageCategories().get(groupPosition).getImageInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever setValuationInfo replaces the
        // categories.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather holderFather;
        // A new row stores its title view in a holder through setTag, so a recycled row reuses it
        // without another findViewById.
        if (convertView == null) {
            holderFather = new ViewHolderFather();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            holderFather.titleView = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            convertView.setTag(holderFather);
        } else {
            holderFather = (ViewHolderFather) convertView.getTag();
        }
        String categoryName = valuationInfo.getImageCategories().get(groupPosition).getCategoryName();
        holderFather.titleView.setText(categoryName);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_child_bgv, null);
            viewHolder.gridView = (BaseGridView) convertView.findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String categoryName = valuationInfo.getImageCategories().get(groupPosition).getCategoryName();
        // TextUtils.isEmpty guards against a null name before contains is called; only names
        // containing the marker get the capped extra-photo grid.
        if (!TextUtils.isEmpty(categoryName) && categoryName.contains("附加")) {
            // A new grid adapter is built on each bind from the bean's current image list, so the
            // grid always reflects the latest valuationInfo.
            ValuationIncreasePhotoAdapter increasePhotoAdapter = new ValuationIncreasePhotoAdapter(context, valuationInfo.getImageCategories().get(groupPosition).getImageInfos());
            viewHolder.gridView.setAdapter(increasePhotoAdapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfo.getImageCategories().get(groupPosition).getImageInfos();
                    String localPhotoPath = "";
                    // The extra-photo grid has an add cell at position == size, which has no image
                    // info. For example, with 2 images, tapping position 2 leaves the path empty
                    // and opens the popup with code 40012.
                    if (imageInfos != null && imageInfos.size() > 0 && position < imageInfos.size()) {
                        localPhotoPath = imageInfos.get(position).getLocalPhotoPath();
                    }
                    // When an existing extra photo is tapped, the camera opens directly with its
                    // local path, and no popup appears.
                    if (!TextUtils.isEmpty(localPhotoPath)) {
                        startCamera(groupPosition, position);
                    } else {
                        showPhotoPopup(view, 40012, groupPosition, position);
                    }
                }
            });
        } else {
            ValuationShowAddPhotoAdapter showAddPhotoAdapter = new ValuationShowAddPhotoAdapter(context, valuationInfo.getImageCategories().get(groupPosition).getImageInfos());
            showAddPhotoAdapter.setPhotoMode(photoSource);
            viewHolder.gridView.setAdapter(showAddPhotoAdapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 1. 如果本次启动查勘没有这个图片修改；
                    // 2. 有修改，但是也没有修改后返回的照片
                    // 3. 以上都没有的，就是去拍照
                    String localPhotoPath = valuationInfo.getImageCategories().get(groupPosition).getImageInfos().get(position).getLocalPhotoPath();
                    String photoPath = valuationInfo.getImageCategories().get(groupPosition).getImageInfos().get(position).getPhotoPath();
                    // The local path is checked first and then the photo path; either one, if it
                    // is an image file, opens the camera in edit mode, which sends both paths.
                    // Only when neither qualifies is the popup shown with code 40013.
                    if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.isImageFile(localPhotoPath)) {
                        startCameraForEdit(groupPosition, position, false);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.isImageFile(photoPath)) {
                        startCameraForEdit(groupPosition, position, false);
                    } else {
                        showPhotoPopup(view, 40013, groupPosition, position);
                    }
                    // The keyboard is hidden on every tap, whichever branch ran.
                    KeyBoardUtils.hideKeyboard(context);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Only read when a non-marker grid is bound, so a new value reaches grids built after this
     * call.
     */
    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setValuationInfo(ValuationInfoBean.DataBean valuationInfo) {
        this.valuationInfo = valuationInfo;
        // Triggers a rebind, so every group and grid adapter is rebuilt from the new bean.
        notifyDataSetChanged();
    }

    /**
     * 展示拍照和打开相册的弹出框
     *
     * @param view
     */
    public void showPhotoPopup(View view, int requestCode, int groupPos, int childPos) {
        // The context must be an Activity for this cast. Each call replaces popupWindow, so
        // dismissPopup closes only the most recent popup.
        popupWindow = new SelectPicPopupWindow((Activity) context, new BtnOnClickListener(requestCode, groupPos, childPos));
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Holds the request code and positions from when the popup was opened, so the button press
     * acts on the cell that was tapped.
     */
    private class BtnOnClickListener implements View.OnClickListener {
        private int requestCode;
        private int groupPos;
        private int childPos;

        // 40012 --> 云估价补拍附加图片拍照
        // 40013 --> 云估价补拍展示添加拍照
        private BtnOnClickListener(int requestCode, int groupPos, int childPos) {
            this.requestCode = requestCode;
            this.groupPos = groupPos;
            this.childPos = childPos;
        }

        @Override
        public void onClick(View v) {
            // Both buttons dismiss the popup before acting; a request code other than 40012 or
            // 40013 only dismisses it.
            if (v.getId() == R.id.btn_take_photo) {
                dismissPopup();
                switch (requestCode) {
                    case 40012:
                        startCamera(groupPos, childPos);
                        break;
                    case 40013:
                        // Taking a photo from the popup counts as an add, so isAdd is true and no
                        // existing paths are sent.
                        startCameraForEdit(groupPos, childPos, true);
                        break;
                }

            } else if (v.getId() == R.id.btn_pick_photo) {
                dismissPopup();
                // The group and child positions travel in mediaView's request-code and result-code
                // fields. mediaView must have been set through setMediaView before this runs.
                mediaView.setRequestCode(groupPos);
                mediaView.setResultCode(childPos);
                mediaView.pickImage(context);
            }
        }
    }

    private void startCamera(int groupPosition, int childPosition) {
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfo.getImageCategories().get(groupPosition).getImageInfos();
        String localPhotoPath = "";
        // Same guard as the click handler: for the add cell, or an empty list, the path stays an
        // empty string.
        if (imageInfos != null && imageInfos.size() > 0 && childPosition < imageInfos.size()) {
            localPhotoPath = imageInfos.get(childPosition).getLocalPhotoPath();
        }
        Intent intent = new Intent(context, CameraHorizontalActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean is passed to the camera screen, along with the group index, child index,
        // path and flag keys below.
        bundle.putSerializable("valuationInfo", valuationInfo);
        // 这个是哪一类照片，附加照片的groupPosition
        bundle.putInt("valuationGroupPos", groupPosition);
        // 以及对应第几张照片
        bundle.putInt("valuationPos", childPosition);
        // 附加照片的图片路径
        bundle.putString("valuationPicPath", localPhotoPath);
        // The flag carries the same value as the popup request code for the extra-photo path.
        bundle.putInt("valuationFlag", 40012);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void startCameraForEdit(int groupPosition, int childPosition, boolean isAdd) {
        Intent intent = new Intent(context, CameraHorizontalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("valuationInfo", valuationInfo);
        // 这个是哪一类照片，那一类照片的groupPosition
        bundle.putInt("valuationGroupPos", groupPosition);
        // 以及对应第几张照片
        bundle.putInt("valuationPos", childPosition);

        // For an edit, both the local and the remote path of the chosen image are sent; for an
        // add, neither key is put into the bundle.
        if (!isAdd) {
            bundle.putString("valuationPicPath",
                    valuationInfo.getImageCategories().get(groupPosition).getImageInfos().get(childPosition).getLocalPhotoPath());
            bundle.putString("valuationPhotoPath",
                    valuationInfo.getImageCategories().get(groupPosition).getImageInfos().get(childPosition).getPhotoPath());
        }

        // The flag carries the same value as the popup request code for the show/add path.
        bundle.putInt("valuationFlag", 40013);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Caches a group row's title view through setTag.
     */
    private class ViewHolderFather {
        private TextView titleView;
    }

    /**
     * Caches a child row's grid through setTag, so a recycled row gets a new adapter but keeps the
     * same grid view.
     */
    private class ViewHolder {
        private BaseGridView gridView;
    }
}
