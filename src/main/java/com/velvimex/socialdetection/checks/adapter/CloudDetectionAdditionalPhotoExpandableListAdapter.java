/*
 * Shows each additional-photo type as a group of an expandable list with exactly one child row, a
 * grid of that type's photos filled by CloudDetectionAdditionalPhotoItemAdapter. A tap on a grid
 * cell passes the double-tap guard and goes to onPhotoClick, which opens PhotoSeeActivity when the
 * tapped photo has a local or network path and otherwise opens CameraImplActivity. Both launch
 * paths rebuild a list of CameraBean from every photo in the group, so the next screen can page
 * through the whole group. The adapter keeps dataBean and checkTypeCode as shared state, and
 * setCheckTypeCode must be called before any photo tap because both launch paths switch on that
 * string.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.DefectInstructionsActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 附加图片适配器
 */

public class CloudDetectionAdditionalPhotoExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows and to start activities; startPhotoSee and startCamera cast it to
     * Activity, so it has to be an Activity.
     */
    private Context context;
    /**
     * Every group, child and launch reads this bean, and setDataBean replaces it;
     * getAdditionalTypeList() must be non-null for the list to be drawn.
     */
    private CloudDetectionInfoBean.DataBean dataBean;//返回来的数据载体
    /**
     * Closed before the camera starts, when it is non-null.
     */
    private SelectPicPopupWindow popupWindow;


    //记录上次点击时间
    private long lastClickTime;
    //检测类型编码
    private String checkTypeCode;

    /**
     * Returns true when less than 1000 ms have passed since the previous call, and stores the
     * current time in both cases. For example, with taps at 0 ms, 500 ms and 1600 ms, the tap at
     * 500 ms is ignored and the tap at 1600 ms passes, since 1600 - 500 is at least 1000.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * checkTypeCode stays null until setCheckTypeCode is called.
     */
    public CloudDetectionAdditionalPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
    }


    @Override
    public int getGroupCount() {
        // One group for each additional-photo type in the current bean.
        return dataBean.getAdditionalTypeList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child, the grid that holds all photos of that type.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBean.getAdditionalTypeList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes the type's photo list; since getChildrenCount is 1, the list only
        // asks for index 0, the type's first photo.
        return dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolderFather();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            viewHolder.remarksLayout = (LinearLayout) convertView.findViewById(R.id.remarks_instructions_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderFather) convertView.getTag();
        }
        // The group title is the type name of this group's entry.
        viewHolder.titleText.setText(dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeName());

        // The remarks link is hidden on every group, so its listener below only matters if that
        // view is shown again.
        viewHolder.remarksLayout.setVisibility(View.GONE);
        //备注说明点击跳转
        viewHolder.remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DefectInstructionsActivity with this group's position under the key
                // "defect_instructions_index".
                Intent intent = new Intent(context, DefectInstructionsActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("defect_instructions_index", groupPosition);
                intent.putExtras(bun);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_additional_photo_lv_item_child_bgv, null);
            holder.gridView = (BaseGridView) convertView.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //备注类型下发到每个子项
        if (dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem()!=null&&dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().size() > 0) {
            for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean : dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem()) {
                additionalTypeListItemBean.remarkType = dataBean.getAdditionalTypeList().get(groupPosition).remarkType;
            }
        }


        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listImage = dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem();
        // A type with no photo list gets an empty list, so the item adapter never receives null.
        if (listImage == null) {
            listImage = new ArrayList<>();
        }
        // A new item adapter is made on each bind, so it picks up the checkTypeCode current at
        // that moment.
        CloudDetectionAdditionalPhotoItemAdapter mAdapter = new CloudDetectionAdditionalPhotoItemAdapter(context, checkTypeCode, listImage);
        //点击图片显示大图
        holder.gridView.setAdapter(mAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps less than a second after the previous one are dropped, so the preview or
                // camera cannot be opened twice.
                if (isFastClick()) {
                    return;
                }
                // isCamera is true here, so startCamera checks the camera permission before it
                // opens.
                onPhotoClick(groupPosition, position, true);
            }
        });

        holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no click or other handling follows
                // it.
                return true;
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, and the grid inside handles its own taps.
        return false;
    }


    /**
     * Adapter里添加的图片项的点击事件处理（预览或进入相机）
     *
     * @param groupPosition
     * @param position      点击的第几项
     * @param isCamera
     */
    private void onPhotoClick(int groupPosition, int position, boolean isCamera) {

        if (dataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> listBeen = dataBean.getAdditionalTypeList();
        if (listBeen != null && listBeen.size() > 0) {
            //需要判断position是否越界
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listImage = listBeen.get(groupPosition).getAdditionalTypeListItem();
            if (listImage != null && listImage.size() > position) {
                String anObject = listImage.get(position).getFullPhotoPath();
                String gso = listImage.get(position).getAdditionalPhotoLocalPath();
                int remarkType = listImage.get(position).remarkType;
                boolean isEquals = false;
                String fileNameThumbnail = "";
                if (!TextUtils.isEmpty(gso)) {
                    //有本地
                    fileNameThumbnail = gso.substring(gso.lastIndexOf("/") + 1, gso.length()).replace(".jpg", "");
                    isEquals = true;
                } else if (!TextUtils.isEmpty(anObject)) {
                    //本地没有传入网址
                    fileNameThumbnail = anObject.substring(anObject.lastIndexOf("/") + 1, anObject.length()).replace(".jpg", "");
                    isEquals = false;
                }
                // A local photo always wins, even when a network URL is also present.
                if (isEquals) {
                    startPhotoSee(groupPosition, position);
                    return;
                }
                //有网络图片则预览
                if (!TextUtils.isEmpty(anObject)) {
                    startPhotoSee(groupPosition, position);
                } else {
                    //判断是否要手机拍照
                    String upperCaseName = formatCurrentTime();
                    CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalImage = listBeen.get(groupPosition);
                    // cameraType is 0 when the group name contains any of three fixed substrings
                    // and 1 otherwise; startCamera passes it on unchanged to CameraImplActivity.
                    boolean cameraType = additionalImage.getAdditionalTypeName().contains("DAS") || additionalImage.getAdditionalTypeName().contains("维保记录")
                            || additionalImage.getAdditionalTypeName().contains("二手车检测");
                    startCamera(groupPosition, position, isCamera, cameraType ? 0 : 1);
                }
            } else {
                //手机拍照
                String upperCaseName = formatCurrentTime();
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalImage = listBeen.get(groupPosition);
                boolean cameraType = additionalImage.getAdditionalTypeName().contains("DAS") || additionalImage.getAdditionalTypeName().contains("维保记录")
                        || additionalImage.getAdditionalTypeName().contains("二手车检测");
                startCamera(groupPosition, position, isCamera, cameraType ? 0 : 1);
            }
        }
    }

    /**
     * Builds one CameraBean for each photo in the group and opens the preview at the tapped
     * position, so the viewer can page through the whole group. If the group index is out of
     * range, an empty list is passed.
     */
    private void startPhotoSee(int groupPosition, int position) {
        if (dataBean == null) {
            return;
        }
        int voiceTextRemarks = dataBean.getVoiceTextRemarks();
        String reportCode = dataBean.getReportCode();
        int isEnableSearchCheckItem = dataBean.getEnableSearchCheckItem();
        int isEnableSelectCheckItem = dataBean.getEnableSelectCheckItem();

        int screenWidth = DeviceUtils.getScreenWidth(context);
        // The height used for marking points is three quarters of the screen width, for example
        // 810 for a width of 1080.
        int screenHeight = (screenWidth * 3) / 4;
        List<CameraBean> cameraBeans = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> listBeen = dataBean.getAdditionalTypeList();
        if (listBeen != null && listBeen.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listImage = listBeen.get(groupPosition).getAdditionalTypeListItem();
            // The group's type code becomes the photo group code of every bean in the list.
            String additionalTypeCode = dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
            if (listImage != null && listImage.size() > 0) {
                for (int i = 0; i < listImage.size(); i++) {
                    String additionalPhotoLocalPath = listImage.get(i).getAdditionalPhotoLocalPath();//本地图片路径
                    String myDrawingLocalPath = listImage.get(i).getSamplePhotoUrl();//标准图片网络地址
                    String tipUrlLocalPath = listImage.get(i).getHelpPhotoUrl();//示例图片地址
                    String fullPhotoPath = listImage.get(i).getFullPhotoPath();//网络图片地址
                    String mFullPhotoLabelPath = listImage.get(i).getFullPhotoLabelPath();//网络标注图片地址
                    String remarksInfo = listImage.get(i).getPhotoDesc();//备注说明信息
                    String additionalTypeId = listImage.get(i).getPhotoCode();//附加项
                    String signPhotoPath = listImage.get(i).getSignPhotoPath();//签名图片
                    String mauPhotoCode = listImage.get(i).getRemark();
                    String photoCode=listImage.get(i).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean data = listImage.get(i).getPhotoDefect();//缺陷数据
                    String mRejectReason = "";
                    List<CameraBean.PointBean> pointBeansTemp = new ArrayList<>();
                    // Reject remarks and marked points are gathered only for check type codes "2",
                    // "3", "5" and "6". Any other code leaves an empty reject reason and no
                    // points.
                    switch (checkTypeCode) {

                        case "2":
                        case "3":
                        case "5":
                        case "6":
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> rejectReasonList = listImage.get(i).getImageRemarks();
                            if (rejectReasonList != null && rejectReasonList.size() > 0) {
                                // Joins the non-empty remarks, each followed by a space. For
                                // example, "blurry", "" and "dark" give "blurry dark ".
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int j = 0; j < rejectReasonList.size(); j++) {
                                    String imageRemark = rejectReasonList.get(j).getRemark();
                                    if (!TextUtils.isEmpty(imageRemark)) {
                                        stringBuilder.append(imageRemark).append(" ");
                                    }
                                }
                                mRejectReason = stringBuilder.toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisListBeen = listImage.get(i).getAxisList();
                            if (axisListBeen != null && axisListBeen.size() > 0) {
                                for (int k = 0; k < axisListBeen.size(); k++) {
                                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                    // Axis values are fractions of the view and are scaled to
                                    // pixels, then truncated. For example, 0.5 and 0.25 on a
                                    // 1080-wide screen give x 540 and y 202, since 0.25 × 810 is
                                    // 202.5.
                                    double mX = axisListBeen.get(k).getAxisX();
                                    double mY = axisListBeen.get(k).getAxisY();
                                    pointBean.setxPoint((int) (mX * screenWidth));
                                    pointBean.setyPoint((int) (mY * screenHeight));
                                    pointBeansTemp.add(pointBean);
                                }
                            }
                            break;

                    }
                    // Each bean carries the photo's local, sample, help, network, labelled and
                    // signature paths, its remarks and defect data, plus the report-wide flags
                    // read above.
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode(photoCode);
                    cameraBean.setPhotoGroupCode(additionalTypeCode);
                    cameraBean.setPhotoDesc(remarksInfo);
                    cameraBean.setPhotoLocalPath(additionalPhotoLocalPath);//本地图片
                    cameraBean.setExampleImageAddress(myDrawingLocalPath);//我的样图
                    cameraBean.setGuideAddress(tipUrlLocalPath);//示例图片地址
                    cameraBean.setPhotoNetPath(fullPhotoPath);//网络图片
                    cameraBean.setSignPhotoNetPath(mFullPhotoLabelPath);//网络标注图片
                    cameraBean.setSignPhotoPath(signPhotoPath);//签名图片地址
                    cameraBean.setRemarksInfo(mauPhotoCode);//备注
                    cameraBean.setRejectReason(mRejectReason);//驳回备注
                    cameraBean.setPointBeans(pointBeansTemp);
                    cameraBean.setAddDefectDataBean(data);
                    cameraBean.setVoiceTextRemarks(voiceTextRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSearchCheckItem(isEnableSearchCheckItem);
                    cameraBean.setEnableSelectCheckItem(isEnableSelectCheckItem);
                    cameraBeans.add(cameraBean);
                }
            }
        }
        //进入预览
        int modelType = 0;
        if (!TextUtils.isEmpty(checkTypeCode)) {
            switch (checkTypeCode) {
                case "2":
                    modelType = 31006;
                    break;
                case "3":
                    modelType = 31007;
                    break;
                case "5":
                    modelType = 31008;
                    break;
                case "6":
                    modelType = 31009;
                    break;
            }
        }
        // Passes the bean list, the start index, the fixed value 31002 and modelType to
        // PhotoSeeActivity.start.
        PhotoSeeActivity.start((Activity) context, cameraBeans, position, 31002, modelType);
    }

    /**
     * 进入相机
     *
     * @param groupPosition 父索引
     * @param position      子索引
     * @param isCamera      是否检查相机权限
     * @param cameraType    相机类型
     */
    private void startCamera(int groupPosition, int position, boolean isCamera, int cameraType) {
        if (dataBean == null) {
            return;
        }
        if (isCamera) {
            //没有相机权限就要提醒用户直接返回
            if (!PermissionUtils.isCameraAvailable()) {
                // Without camera permission the user only sees a toast and nothing is launched.
                DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
                return;
            }
        }
        //进入拍照activity
        dismissPopupWindow();
        //隐藏键盘
        KeyBoardUtils.hideKeyboard(context);
        int voiceTextRemarks = dataBean.getVoiceTextRemarks();
        String reportCode = dataBean.getReportCode();
        int isEnableSearchCheckItem = dataBean.getEnableSearchCheckItem();
        int isEnableSelectCheckItem = dataBean.getEnableSelectCheckItem();


        int screenWidth = DeviceUtils.getScreenWidth(context);
        int screenHeight = (screenWidth * 3) / 4;
        String cameraAdd;
        List<CameraBean> cameraBeans = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> listBeen = dataBean.getAdditionalTypeList();
        if (listBeen != null && listBeen.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listImage = listBeen.get(groupPosition).getAdditionalTypeListItem();
            // The group's type code is passed both as each bean's group code and as a separate
            // argument to the camera.
            cameraAdd = dataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
            if (listImage != null && listImage.size() > 0) {
                for (int i = 0; i < listImage.size(); i++) {
                    String additionalPhotoLocalPath = listImage.get(i).getAdditionalPhotoLocalPath();//本地图片路径
                    String myDrawingLocalPath = listImage.get(i).getSamplePhotoUrl();//标准图片网络地址
                    String tipUrlLocalPath = listImage.get(i).getHelpPhotoUrl();//示例图片地址
                    String fullPhotoPath = listImage.get(i).getFullPhotoPath();//网络图片地址
                    String mFullPhotoLabelPath = listImage.get(i).getFullPhotoLabelPath();//网络标注图片地址
                    String remarksInfo = listImage.get(i).getPhotoDesc();//备注说明信息
                    String additionalTypeId = listImage.get(i).getPhotoCode();//附加项
                    String signPhotoPath = listImage.get(i).getSignPhotoPath();//签名图片
                    String mauPhotoCode = listImage.get(i).getRemark();
                    String photoCode=listImage.get(i).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean data = listImage.get(i).getPhotoDefect();//缺陷数据

                    String mRejectReason = "";
                    List<CameraBean.PointBean> pointBeansTemp = new ArrayList<>();
                    // Only check type code "2" brings reject remarks and points into the camera
                    // list; other codes leave them empty.
                    switch (checkTypeCode) {

                        case "2":
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> rejectReasonList = listImage.get(i).getImageRemarks();
                            if (rejectReasonList != null && rejectReasonList.size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int j = 0; j < rejectReasonList.size(); j++) {
                                    String imageRemark = rejectReasonList.get(j).getRemark();
                                    if (!TextUtils.isEmpty(imageRemark)) {
                                        stringBuilder.append(imageRemark).append(" ");
                                    }
                                }
                                mRejectReason = stringBuilder.toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisListBeen = listImage.get(i).getAxisList();
                            if (axisListBeen != null && axisListBeen.size() > 0) {
                                for (int k = 0; k < axisListBeen.size(); k++) {
                                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                    double mX = axisListBeen.get(k).getAxisX();
                                    double mY = axisListBeen.get(k).getAxisY();
                                    pointBean.setxPoint((int) (mX * screenWidth));
                                    pointBean.setyPoint((int) (mY * screenHeight));
                                    pointBeansTemp.add(pointBean);
                                }
                            }
                            break;

                    }

                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode(photoCode);
                    cameraBean.setPhotoGroupCode(cameraAdd);
                    cameraBean.setPhotoDesc(remarksInfo);
                    cameraBean.setPhotoLocalPath(additionalPhotoLocalPath);//本地图片
                    cameraBean.setExampleImageAddress(myDrawingLocalPath);//我的样图
                    cameraBean.setGuideAddress(tipUrlLocalPath);//示例图片地址
                    cameraBean.setPhotoNetPath(fullPhotoPath);//网络图片
                    cameraBean.setSignPhotoNetPath(mFullPhotoLabelPath);//网络标注图片
                    cameraBean.setSignPhotoPath(signPhotoPath);//签名图片地址
                    cameraBean.setRemarksInfo(mauPhotoCode);//备注
                    cameraBean.setRejectReason(mRejectReason);//驳回备注
                    cameraBean.setPointBeans(pointBeansTemp);
                    cameraBean.setAddDefectDataBean(data);
                    cameraBean.setVoiceTextRemarks(voiceTextRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSearchCheckItem(isEnableSearchCheckItem);
                    cameraBean.setEnableSelectCheckItem(isEnableSelectCheckItem);
                    cameraBeans.add(cameraBean);
                }
            }
            //最后添加拍照按钮
            CameraBean cameraBean = new CameraBean();
            cameraBean.setPhotoGroupCode(cameraAdd);
            cameraBean.setVoiceTextRemarks(voiceTextRemarks);
            cameraBean.setEnableSearchCheckItem(isEnableSearchCheckItem);
            cameraBean.setEnableSelectCheckItem(isEnableSelectCheckItem);
            cameraBean.setReportCode(reportCode);
            cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
            cameraBeans.add(cameraBean);
        } else {
            // For an out-of-range group the camera gets an empty list and an empty group code.
            cameraAdd = "";
        }
        int modelType = 0;
        // Uses the same code to model type mapping as the preview path, with 0 for codes it does
        // not list.
        if (!TextUtils.isEmpty(checkTypeCode) && checkTypeCode.equals("2") || checkTypeCode.equals("3") || checkTypeCode.equals("5")
                || checkTypeCode.equals("6")) {
            switch (checkTypeCode) {
                case "2":
                    modelType = 31006;
                    break;
                case "3":
                    modelType = 31007;
                    break;
                case "5":
                    modelType = 31008;
                    break;
                case "6":
                    modelType = 31009;
                    break;
            }
        }
        // Starts the camera with the fixed value 31002, the beans, the group code, the tapped
        // position, modelType and cameraType.
        CameraImplActivity.startCameraActivity((Activity) context, 31002, cameraBeans, cameraAdd, position, modelType, cameraType);
    }


    public void onMediaView(MediaView mediaView) {}


    /**
     * 时间函数
     */
    private String formatCurrentTime() {
        // Formats the current time as two-digit month, day, hour, minute and second followed by
        // three-digit milliseconds, 13 characters in all.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }


    /**
     * Does not refresh the list; the new code reaches grids bound afterwards and all later taps.
     */
    public void setCheckTypeCode(String checkTypeCode) {
        this.checkTypeCode = checkTypeCode;
    }


    /**
     * Replaces the data and calls notifyDataSetChanged so groups and grids are rebuilt from the
     * new bean.
     */
    public void setDataBean(CloudDetectionInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }


    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Holder for a child row; it is kept in the row's tag so the grid is found only once.
     */
    private class ViewHolder {
        private BaseGridView gridView;
    }

    /**
     * Holder for a group row, with the title and the hidden remarks link.
     */
    private class ViewHolderFather {
        private TextView titleText;
        private LinearLayout remarksLayout;
    }
}
