/*
 * Shows detection photo categories in an expandable list, where each group row carries a category
 * title and, for the PT01 category, a status checkbox, and each group has one child holding a grid
 * of that category's photo slots. Tapping a grid cell calls takePhoto, which flattens every image
 * of every group into one CameraBean list and opens either the photo viewer or the camera at the
 * tapped image's flat index. The data bean is shared state: the status checkbox writes the
 * procedure-photo-not-found flag into it and may fill empty PT01 image paths with a saved
 * placeholder image on a worker thread, then refresh on the UI thread. Call setDetectionType
 * before views bind, because group visibility, the grid adapter and the codes passed to the camera
 * and viewer all read detectionType.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudDetectionPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity for taps and the status fill to work, since the camera, viewer and
     * UI-thread refresh all cast it to Activity.
     */
    private Context context;
    /**
     * Backs every group and child; replaced through setData and changed in place by the status
     * listener and the background path fill.
     */
    private CloudDetectionInfoBean.DataBean data;
    /**
     * Stays null until setDetectionType is called; every check compares it against string codes
     * such as "1" or "4".
     */
    private String detectionType;

    public CloudDetectionPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the ListBean at that index, so an index past the list size throws rather than
        // returning null.
        return data.getList().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data.getList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions (see getGroupId and getChildId), so they are not reported as
        // stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather viewHolderFather = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolderFather = new ViewHolderFather();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            viewHolderFather.titleTextView = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            viewHolderFather.statusLayout = (LinearLayout) convertView.findViewById(R.id.procedures_status_ll);
            viewHolderFather.statusCheckBox = (CheckBox) convertView.findViewById(R.id.procedures_status_cb);
            convertView.setTag(viewHolderFather);
        } else {
            viewHolderFather = (ViewHolderFather) convertView.getTag();
        }

        String title = data.getList().get(groupPosition).getCategoryName();
        String categoryCode = data.getList().get(groupPosition).getCategoryCode();
        // The flag lives on the data bean rather than the view, so the checkbox state survives row
        // recycling and rebinding.
        boolean isProcedurePhotoNotFound = data.isProcedurePhotoNotFound();
        viewHolderFather.titleTextView.setText(title);
        // The status row appears only for the PT01 group, with detection type "1" or "4", and only
        // when the entry activity's copyFlag is not "1" (not a copied report). Every other case
        // hides it, so a recycled view never keeps a stale visible row.
        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals("PT01")){
            if(!TextUtils.isEmpty(detectionType) && (detectionType.equals("1") || detectionType.equals("4"))){
                if(context instanceof CloudDetectionEntryPhotoActivity &&
                        !TextUtils.isEmpty(((CloudDetectionEntryPhotoActivity) context).copyFlag) && ((CloudDetectionEntryPhotoActivity) context).copyFlag.equals("1")){
                    viewHolderFather.statusLayout.setVisibility(View.GONE);
                }else{
                    viewHolderFather.statusLayout.setVisibility(View.VISIBLE);
                    viewHolderFather.statusCheckBox.setChecked(isProcedurePhotoNotFound);
                }
            }else{
                viewHolderFather.statusLayout.setVisibility(View.GONE);
            }
        }else{
            viewHolderFather.statusLayout.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind, so a recycled row always toggles its current
        // checkbox and never one from an earlier position.
        viewHolderFather.statusLayout.setOnClickListener(new proceduresOnClickListener(viewHolderFather.statusCheckBox));
        return convertView;
    }

    //回填空拍照格子
    private void fillLocalPhotoPaths() {
        // Runs only after the box is ticked; the decode and file write happen off the UI thread.
        if (context == null) return;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.not_seen_img);

                // If the placeholder resource cannot be decoded, nothing is saved and no paths
                // change.
                if (mBitmap == null) return;

                String saveDir = PathManagerBase.photoDir + "/attachment/";
                File fileDir = new File(saveDir);
                if (!fileDir.exists()) fileDir.mkdirs();

                // One file name is created per call, so every empty slot filled in this pass
                // points to the same saved image.
                String saveFileName = saveDir + Utils.createFileName() + ".jpg";
                boolean isSaved = Utils.saveBitmap(mBitmap, 80, 0, saveFileName);

                // Paths are filled only when saving reports success and there is at least one
                // group.
                if(isSaved && data != null && data.getList() != null && data.getList().size() > 0){
                    for(int i = 0; i < data.getList().size(); i ++){ //第一层数据
                        String categoryCode = data.getList().get(i).getCategoryCode();
                        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals("PT01")){
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = data.getList().get(i).getImageInfos();
                            if (imageInfos != null && imageInfos.size() > 0) {
                                for (int j = 0; j < imageInfos.size(); j++) { //第二层数据
                                    String tempLocalPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                                    // Only slots with an empty local path are filled, so photos
                                    // already taken or chosen are kept.
                                    if(TextUtils.isEmpty(tempLocalPhotoPath)){
                                        imageInfos.get(j).setLocalPhotoPath(saveFileName);
                                    }
                                }
                            }
                        }
                    }

                    //刷新UI
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh must run on the UI thread because this code runs on a
                            // pool thread; the grid adapters hold the same image lists, so the new
                            // paths show on rebind.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    // false:正常               false:可以点击
    // true:连续快速点击         true:不允许点击
    private long lastClickTime = 0L;

    /**
     * Returns true when the previous call was under 1000 ms earlier; lastClickTime is updated even
     * on a rejected call, so taps at 4500, 5000 and 5800 ms are blocked after the first, and a
     * steady run of fast taps stays blocked.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1000L) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    /**
     * Handles clicks on the whole status row; the checkbox state is set by hand here instead of by
     * the checkbox's own click.
     */
    private class proceduresOnClickListener implements View.OnClickListener{
        private CheckBox checkBox;

        private proceduresOnClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Records the user action under a fixed key before the state changes.
            CheckFilePutUtils.saveUserOpt("cloud_detection_not_yet_seen");

            if(checkBox.isChecked()){
                checkBox.setChecked(false);
                // Unchecking only clears the flag; placeholder paths filled earlier stay on the
                // images.
                data.setProcedurePhotoNotFound(false);
            }else{
                checkBox.setChecked(true);
                data.setProcedurePhotoNotFound(true);
                // Checking sets the flag first, then starts the asynchronous fill of empty PT01
                // slots.
                fillLocalPhotoPaths();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the image by child position inside the group's image list.
        return data.getList().get(groupPosition).getImageInfos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row: the grid that shows all of the group's images.
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_child_bgv, null);
            viewHolder.gridView = (BaseGridView) convertView.findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        data.getList().get(groupPosition).getCategoryName();
        // A new grid adapter is built on every bind over the group's own image list, so changes to
        // those image beans appear in the grid.
        CloudDetectionShowAddPhotoAdapter adapter = new CloudDetectionShowAddPhotoAdapter(context, data.getList().get(groupPosition).getImageInfos());
        adapter.setStepType(this.detectionType);
        viewHolder.gridView.setAdapter(adapter);
        // groupPosition is final so the listener can map a grid position back to this group's
        // images.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Fast repeated taps return early; the exit hook still runs on that path so the
                // enter and exit calls stay paired.
                if (isRapidClick()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                String localPhotoPath = data.getList().get(groupPosition).getImageInfos().get(position).getLocalPhotoPath();
                String netPhotoPath = data.getList().get(groupPosition).getImageInfos().get(position).getPhotoPath();
                // In both branches isShowPopWindow is true only when neither the local path nor
                // the photo path passes the image-file check; otherwise it is false.
                if(!TextUtils.isEmpty(detectionType) && (detectionType.equals("2")
                        || detectionType.equals("3") || detectionType.equals("5-9"))){
                    if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.isImageFile(localPhotoPath)) {
                        takePhoto(groupPosition, position, false);
                    }else if(!TextUtils.isEmpty(netPhotoPath) && CheckImageUtils.isImageFile(netPhotoPath)){
                        takePhoto(groupPosition, position, false);
                    } else {
                        takePhoto(groupPosition, position, true);
                    }
                }else{
                    if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.isImageFile(localPhotoPath)) {
                        takePhoto(groupPosition, position, false);
                    }else if(!TextUtils.isEmpty(netPhotoPath) && CheckImageUtils.isImageFile(netPhotoPath)){
                        takePhoto(groupPosition, position, false);
                    } else {
                        takePhoto(groupPosition, position, true);
                    }
                }
                // Hides the soft keyboard after handing the tap on, but only when the context is
                // an Activity.
                if(context instanceof Activity){
                    KeyBoardUtils.hideKeyboard(context);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable because taps are handled by the grid's own item listener.
        return false;
    }

    private class ViewHolder {
        private BaseGridView gridView;
    }

    private class ViewHolderFather {
        private LinearLayout statusLayout;
        private CheckBox statusCheckBox;
        private TextView titleTextView;
    }

    public void setDetectionType(String type){
        // Does not refresh the list; rows already shown use the new type only when they are bound
        // again.
        this.detectionType = type;
    }

    public void setData(CloudDetectionInfoBean.DataBean data) {
        this.data = data;
        // Swaps the whole data bean and rebinds all rows so groups and grids reflect it.
        notifyDataSetChanged();
    }

    private void openCameraActivity(List<CameraBean> infos, int pos){

        // Detection types "2", "3", "5" and "6" each choose their own code; an empty or any other
        // type passes 0.
        int specialInterfaceCode = 0;
        if(!TextUtils.isEmpty(this.detectionType)){
            switch (this.detectionType){
                case "2":
                    specialInterfaceCode = 31006;
                    break;
                case "3":
                    specialInterfaceCode = 31007;
                    break;
                case "5":
                    specialInterfaceCode = 31008;
                    break;
                case "6":
                    specialInterfaceCode = 31009;
                    break;
            }
        }

        // Casts context to Activity and hands over the flattened list with the index of the tapped
        // image.
        CameraImplActivity.startCameraActivity((Activity) context, 31001, infos, pos, specialInterfaceCode);
    }

    public void takePhoto(int groupIndex, int imageIndex, boolean isShowPopWindow) {

        // Camera permission is checked only when the popup flag is set; a refused check shows a
        // toast and returns before any list is built.
        if(isShowPopWindow && !PermissionUtils.isCameraAvailable()){
            DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
            return;
        }

        if(data == null) return;

        // Flat index of the tapped image within cameraBeanList, counted across all groups.
        int currentPos = 0;
        List<CameraBean> cameraBeanList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.ListBean> dataList = data.getList();
        if(dataList != null && dataList.size() > 0){
            for(int i = 0; i < dataList.size(); i ++){
                //保存所有照片信息
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = dataList.get(i).getImageInfos();
                if(imageInfos != null && imageInfos.size() > 0){
                    for(int j = 0; j <imageInfos.size(); j ++){
                        String photoType = imageInfos.get(j).getPhotoType();
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath(); //本地照片路径
                        String samplePhotoUrl = imageInfos.get(j).getSamplePhotoUrl(); //示例图地址
                        String helpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl(); //拍摄指导地址
                        String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                        String photoDesc = imageInfos.get(j).getPhotoDesc(); //照片描述
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        int require = imageInfos.get(j).getRequire();
                        int fromPanoramicPhoto = imageInfos.get(j).getFromPanoramicPhoto();
                        // Non-empty remarks are joined, each followed by a space; remarks
                        // "blurred" and "dark" give "blurred dark ".
                        String rejectReason = "";

                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        if(imageRemarks != null && imageRemarks.size() > 0){
                            for(int k = 0; k < imageRemarks.size(); k ++){
                                String msg = imageRemarks.get(k).getRemark();
                                if(!TextUtils.isEmpty(msg)){
                                    rejectReason = rejectReason + msg + " ";
                                }
                            }
                        }

                        // One CameraBean is added per image, group by group and in image order, so
                        // a bean's list index equals its flat position.
                        CameraBean cameraBean = new CameraBean();
                        cameraBean.setPhotoType(photoType); //设置照片类型
                        cameraBean.setPhotoOnlyCode(photoCode);
                        cameraBean.setPhotoDesc(photoDesc);
                        cameraBean.setPhotoLocalPath(localPhotoPath);
                        cameraBean.setExampleImageAddress(samplePhotoUrl);
                        cameraBean.setGuideAddress(helpPhotoUrl);
                        cameraBean.setPhotoNetPath(fullPhotoPath);
                        cameraBean.setRejectReason(rejectReason);
                        cameraBean.setRequire(require);
                        cameraBean.setFromPanoramicPhoto(fromPanoramicPhoto);
                        cameraBeanList.add(cameraBean);
                    }
                }
            }

            // Example: with 3 images in group 0 and 2 in group 1, tapping image 1 of group 2 sums
            // 3 + 2 and gives position 6.
            if(groupIndex == 0){
                currentPos = imageIndex;
            }else{
                int tempCurrentNum = 0;
                // Walks the groups before groupIndex and adds up their image counts.
                for(int m = groupIndex - 1; m >= 0; m --){
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = dataList.get(m).getImageInfos();
                    tempCurrentNum = tempCurrentNum + imageInfos.size();
                }
                currentPos = tempCurrentNum + imageIndex;
            }

            // Guards the tapped indexes against the current list sizes; if either is out of range
            // nothing opens.
            if(dataList.size() > groupIndex){
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = dataList.get(groupIndex).getImageInfos();
                if(imageInfos != null && imageInfos.size() > imageIndex){
                    String localPhotoPath = imageInfos.get(imageIndex).getLocalPhotoPath();
                    String netPhotoPath = imageInfos.get(imageIndex).getFullPhotoPath();
                    // A local path opens the viewer first, then a full photo path does; if neither
                    // is present the camera opens at the same position.
                    if (!TextUtils.isEmpty(localPhotoPath)) { //当前照片有本地路径
                         openPhotoViewer(cameraBeanList, currentPos);
                    }else if (!TextUtils.isEmpty(netPhotoPath)) {
                        openPhotoViewer(cameraBeanList, currentPos);
                    }else {
                        openCameraActivity(cameraBeanList, currentPos);
                    }
                }
            }
        }
    }

    private void openPhotoViewer(List<CameraBean> infos, int pos){

        // Uses the same type-to-code mapping as openCameraActivity, so the viewer and camera
        // receive the same code for a given type.
        int specialInterfaceCode = 0;
        if(!TextUtils.isEmpty(this.detectionType)){
            switch (this.detectionType){
                case "2":
                    specialInterfaceCode = 31006;
                    break;
                case "3":
                    specialInterfaceCode = 31007;
                    break;
                case "5":
                    specialInterfaceCode = 31008;
                    break;
                case "6":
                    specialInterfaceCode = 31009;
                    break;
            }
        }

        // Context must be an Activity; the viewer gets the full flattened list so it can page
        // across every group's images.
        PhotoSeeActivity.start((Activity) context, infos, pos, 31001, specialInterfaceCode);
    }

    public void onDataBound(CloudDetectionInfoBean.DataBean nodeData) {

    }

    public void onMediaViewChanged(MediaView mediaView) {
    }

}
