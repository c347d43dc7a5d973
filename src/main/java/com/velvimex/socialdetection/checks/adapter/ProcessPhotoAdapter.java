/*
 * Shows one row per entry of processData.getPhotoes(), choosing for each row between a thumbnail
 * and a take-photo prompt, plus a status label, from processType, the upload status and the
 * entry's paths and remarks. A tap passes a one-second double-tap filter. handlePhotoClick then
 * turns every entry into a CameraBean list. It opens PhotoSeeActivity at the tapped index when
 * that entry has a local or full path, and CameraImplActivity otherwise. Both launches cast
 * context to Activity, so the adapter must be built with an Activity. processType is read when
 * rows are drawn and tapped, and setProcessData swaps the list and redraws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:工单拍照适配器
 **/
public class ProcessPhotoAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images and show toasts; when launching a screen it is cast to
     * Activity.
     */
    private Context context;
    /**
     * Every row and every tap reads getPhotoes() from this object at that moment, so a replaced
     * list shows only after notifyDataSetChanged, which setProcessData calls.
     */
    private ProcessPhotoBean.ProcessData processData;
    /**
     * Null until setProcessType is called; TextUtils.isEmpty treats null and "" alike, so both
     * skip the image and label logic in getView and give type 0 when a screen is launched.
     */
    private String processType;
    /**
     * Time in milliseconds of the last tap seen by isDoubleClick; it is shared by all rows, so a
     * tap on one row can block a tap on another within a second.
     */
    private long lastClickTime;

    public ProcessPhotoAdapter(Context context, ProcessPhotoBean.ProcessData processData) {
        this.context = context;
        this.processData = processData;
    }

    /**
     * The size test returns the same number either way, and an empty list gives 0.
     */
    @Override
    public int getCount() {
        return processData.getPhotoes().size() > 0 ? processData.getPhotoes().size() : 0;
    }

    /**
     * An empty list gives null; otherwise List.get returns the entry and checks the index bounds.
     */
    @Override
    public Object getItem(int position) {
        return processData.getPhotoes().size() > 0 ? processData.getPhotoes().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row reuses the ViewHolder stored in its tag, and any view not set on the branch
     * taken keeps the state from the row's earlier use.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.process_photo_list_item, null);
            holder.takePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            holder.goTakePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.go_take_photo_layout);
            holder.showPhotoView = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            holder.failIcon = (ImageView) convertView.findViewById(R.id.open_plat_form_photo_fail);
            holder.reasonText = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.process_photo_desc_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A network image is shown through its small path, while the full photoPath only decides
        // whether a network image exists.
        String photoSmallImgUrl = processData.getPhotoes().get(position).getSmallPhotoPath();
        String photoImgUrl = processData.getPhotoes().get(position).getPhotoPath();
        String localPhotoUrl = processData.getPhotoes().get(position).getLocalPhotoPath();
        String exampleImageAddress = processData.getPhotoes().get(position).getHelpPhotoUrl();
        int require = processData.getPhotoes().get(position).getRequire();
        //weight布局左边描述
        holder.descText.setText(processData.getPhotoes().get(position).getPhotoDesc());


        // The fail icon depends only on UploadStatus.FAIL and is set for every processType.
        if (processData.getPhotoes().get(position).getUploadStatus() == UploadStatus.FAIL) {
            holder.failIcon.setVisibility(View.VISIBLE);
        } else {
            holder.failIcon.setVisibility(View.GONE);
        }
        // When processType is empty, only the description and the fail icon are updated for this
        // row.
        if (!TextUtils.isEmpty(processType)) {
            // Types 1, 4 and 5 prefer the local file over the network copy, and the label depends
            // only on require. For example, an entry with both a local path and a photoPath shows
            // the local file.
            if (processType.equals("1") || processType.equals("4") || processType.equals("5")) {
                //本地
                if (!TextUtils.isEmpty(localPhotoUrl)) {
                    holder.goTakePhotoLayout.setVisibility(View.GONE);
                    holder.showPhotoView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(context, localPhotoUrl, holder.showPhotoView);
                    //网络
                } else if (!TextUtils.isEmpty(photoImgUrl)) {
                    holder.goTakePhotoLayout.setVisibility(View.GONE);
                    holder.showPhotoView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(context, photoSmallImgUrl, holder.showPhotoView);
                    //无图
                } else {
                    holder.goTakePhotoLayout.setVisibility(View.VISIBLE);
                    holder.showPhotoView.setVisibility(View.GONE);
                }
                //必拍或非必拍
                if (require == 2) {
                    holder.reasonText.setVisibility(View.VISIBLE);
                    holder.reasonText.setText("选拍");
                } else {
                    holder.reasonText.setVisibility(View.GONE);
                }

            }
            // Types 2, 3, 6 and 7 check the network copy first, so an entry with both paths shows
            // the network thumbnail. Remarks switch the label to 请重拍 for a network image and to
            // 已重拍 for a local one.
            if (processType.equals("2") || processType.equals("3") || processType.equals("6") || processType.equals("7")) {
                List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = processData.getPhotoes().get(position).getImageRemarks();
                //网络
                if (!TextUtils.isEmpty(photoImgUrl)) {
                    holder.goTakePhotoLayout.setVisibility(View.GONE);
                    holder.showPhotoView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(context, photoSmallImgUrl, holder.showPhotoView);
                    //有重拍
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.reasonText.setText("请重拍");
                        //必拍或非必拍
                    } else if (require == 2) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.reasonText.setText("选拍");
                    } else {
                        holder.reasonText.setVisibility(View.GONE);
                    }
                    //本地
                } else if (!TextUtils.isEmpty(localPhotoUrl)) {
                    holder.goTakePhotoLayout.setVisibility(View.GONE);
                    holder.showPhotoView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(context, localPhotoUrl, holder.showPhotoView);
                    //本地+有重拍
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.reasonText.setText("已重拍");
                        //本地+必拍选拍
                    } else if (require == 2) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.reasonText.setText("选拍");
                        //本地+其他
                    } else {
                        // Only type 2 hides the label here; types 3, 6 and 7 show 已补拍.
                        if (processType.equals("2")) {
                            holder.reasonText.setVisibility(View.GONE);
                        } else {
                            holder.reasonText.setVisibility(View.VISIBLE);
                            holder.reasonText.setText("已补拍");
                        }
                    }
                    //无图
                } else {
                    holder.goTakePhotoLayout.setVisibility(View.VISIBLE);
                    holder.showPhotoView.setVisibility(View.GONE);
                    //无图+选拍
                    if (require == 2) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.reasonText.setText("选拍");
                        //无图+其他
                    } else {
                        // With no image and require other than 2, type 2 shows no label while 3, 6
                        // and 7 show 请补拍.
                        if (processType.equals("2")) {
                            holder.reasonText.setVisibility(View.GONE);
                        } else {
                            holder.reasonText.setVisibility(View.VISIBLE);
                            holder.reasonText.setText("请补拍");
                        }
                    }

                }
            }

        }
        // The listener is replaced on every bind, so the position it captures matches this row's
        // current use.
        holder.takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // onClickEventExit runs before the early return so that each enter call is paired
                // with an exit.
                if (isDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The paths are read again when the row is tapped, not taken from the values used
                // to draw it.
                String localPhoto = processData.getPhotoes().get(position).getLocalPhotoPath();
                String photoImg = processData.getPhotoes().get(position).getPhotoPath();
                // Every processType branch applies the same rule. showDialog is false when the
                // local path, or failing that the network path, is non-empty and passes
                // CheckImageUtils.isImageFile. Otherwise it is true, so the camera permission is
                // checked first.
                if (TextUtils.isEmpty(processType)) {
                    if (!TextUtils.isEmpty(localPhoto) && CheckImageUtils.isImageFile(localPhoto)) {
                        handlePhotoClick(position, false);
                    } else if (!TextUtils.isEmpty(photoImg) && CheckImageUtils.isImageFile(photoImg)) {
                        handlePhotoClick(position, false);
                    } else {
                        handlePhotoClick(position, true);
                    }
                } else if (processType.equals("2") || processType.equals("3")) {
                    if (!TextUtils.isEmpty(localPhoto) && CheckImageUtils.isImageFile(localPhoto)) {
                        handlePhotoClick(position, false);
                    } else if (!TextUtils.isEmpty(photoImg) && CheckImageUtils.isImageFile(photoImg)) {
                        handlePhotoClick(position, false);
                    } else {
                        handlePhotoClick(position, true);
                    }

                } else {
                    if (!TextUtils.isEmpty(localPhoto) && CheckImageUtils.isImageFile(localPhoto)) {
                        handlePhotoClick(position, false);
                    } else if (!TextUtils.isEmpty(photoImg) && CheckImageUtils.isImageFile(photoImg)) {
                        handlePhotoClick(position, false);
                    } else {
                        handlePhotoClick(position, true);
                    }
                }


                // The keyboard is hidden only when the context is an Activity.
                if (context instanceof Activity) {
                    KeyBoardUtils.hideKeyboard(context);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }


    /**
     * 跳转拍照页面
     */
    private void startCameraActivity(List<CameraBean> cameraInfoBean, final int position) {
        // Request code 31001 is the same one openPhotoPreview uses. The camera type stays 0 for an
        // empty processType or one not listed, such as 1 or 4. For example, 5 maps to 31009, the
        // same value as 2.
        int requestCode = 31001;
        int cameraType = 0;
        if (!TextUtils.isEmpty(processType)) {
            switch (processType) {
                case "2":
                    cameraType = 31009;
                    break;
                case "3":
                    cameraType = 31007;
                    break;
                case "5":
                    cameraType = 31009;
                    break;
                case "6":
                    cameraType = 31006;
                    break;
                case "7":
                    cameraType = 31008;
                    break;
            }
        }
        // This cast makes an Activity context a precondition for starting the camera.
        CameraImplActivity.startCameraActivity((Activity) context, requestCode, cameraInfoBean, position, cameraType);
    }

    /**
     * Caches the row's view references in convertView's tag, so findViewById runs only when a row
     * is first inflated.
     */
    private class ViewHolder {
        RelativeLayout takePhotoLayout;
        RelativeLayout goTakePhotoLayout;
        ImageView showPhotoView;
        ImageView failIcon;
        TextView reasonText;
        TextView descText;
    }

    /**
     * This does not call notifyDataSetChanged, so rows already drawn keep the old type until they
     * are next bound.
     */
    public void setProcessType(String processType) {
        this.processType = processType;
    }

    /**
     * 有本地或网络照片时进入预览，否则进入拍照
     *
     * @param position
     * @param showDialog 为true时先检查相机权限
     */
    public void handlePhotoClick(int position, boolean showDialog) {
        // The permission check runs only when showDialog is true; a call with false goes straight
        // on, even if it ends up starting the camera.
        if (showDialog && !PermissionUtils.isCameraAvailable()) {
            DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
            return;
        }

        // Missing data ends the call without any message.
        if (processData == null || processData.getPhotoes() == null) {
            return;
        }
        //这里处理imageRemarks 需要的数据
        List<CameraBean> cameraInfo = new ArrayList<>();
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
        if (photoes != null && photoes.size() > 0) {
            for (int i = 0; i < photoes.size(); i++) {
                String fileTypeStr = photoes.get(i).getPhotoType();
                String photoLocalPath = photoes.get(i).getLocalPhotoPath();
                String photoNetHalfPath = photoes.get(i).getPhotoPath();
                String exampleImageAddress = photoes.get(i).getSamplePhotoUrl();
                String getGuideAddress = photoes.get(i).getHelpPhotoUrl();
                String photoNetPath = photoes.get(i).getFullPhotoPath();
                String smallPhotoPath = photoes.get(i).getSmallPhotoPath();
                String exemple = photoes.get(i).getPhotoDesc();
                String photoOnlyCode = photoes.get(i).getPhotoCode();
                Integer notFound = photoes.get(i).getNotFound();
                int require = photoes.get(i).getRequire();
                String reason = "";
                List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = processData.getPhotoes().get(i).getImageRemarks();
                // Non-empty remarks are joined, each followed by a space. For example, remarks
                // "A", "" and "B" give "A B ", and no remarks give "".
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    for (int j = 0; j < imageRemarks.size(); j++) {
                        String reasonTemp = imageRemarks.get(j).getRemark();
                        if (!TextUtils.isEmpty(reasonTemp)) {
                            reason = reason + reasonTemp + " ";
                        }

                    }
                }

                CameraBean info = new CameraBean();
                info.setPhotoType(fileTypeStr);
                info.setPhotoOnlyCode(photoOnlyCode);
                info.setPhotoDesc(exemple);
                info.setPhotoLocalPath(photoLocalPath);
                info.setPhotoNetHalfPath(photoNetHalfPath);
                info.setSmallPhotoPath(smallPhotoPath);
                info.setPhotoNetPath(photoNetPath);
                info.setExampleImageAddress(exampleImageAddress);
                info.setGuideAddress(getGuideAddress);
                info.setRejectReason(reason);
                info.setRequire(require);
                info.setNotFound(notFound);
                cameraInfo.add(info);
            }
        }
        // This step tests localPhotoPath and then getFullPhotoPath, while the tap test used
        // getPhotoPath and isImageFile. An entry whose photoPath passes but whose full path is
        // empty therefore starts the camera here.
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoList = processData.getPhotoes();
        String localPath1 = "";
        if (photoList != null && photoList.size() > 0) {
            localPath1 = photoList.get(position).getLocalPhotoPath();
            String iFromWhen = photoList.get(position).getFullPhotoPath();
            if (!TextUtils.isEmpty(localPath1)) {
                //编辑
                openPhotoPreview(cameraInfo, position);
            } else if (!TextUtils.isEmpty(iFromWhen)) {
                //编辑
                openPhotoPreview(cameraInfo, position);

            } else {
                //新拍
                startCameraActivity(cameraInfo, position);
            }

        }


    }

    /**
     * Uses the same request code and the same processType-to-number mapping as
     * startCameraActivity, and the Activity cast applies here too.
     */
    private void openPhotoPreview(List<CameraBean> cameraInfo, final int position) {
        int requestCode = 31001;
        int startPhotoType = 0;
        if (!TextUtils.isEmpty(processType)) {
            switch (processType) {
                case "2":
                    startPhotoType = 31009;
                    break;
                case "3":
                    startPhotoType = 31007;
                    break;
                case "5":
                    startPhotoType = 31009;
                    break;
                case "6":
                    startPhotoType = 31006;
                    break;
                case "7":
                    startPhotoType = 31008;
                    break;
            }
        }
        PhotoSeeActivity.start((Activity) context, cameraInfo, position, requestCode, startPhotoType);
    }

    /**
     * Each call records the current time, even when it rejects the tap. For example, taps at 0,
     * 600 and 1500 ms: the tap at 600 is rejected and moves lastClickTime to 600, so the tap at
     * 1500 is only 900 later and is rejected as well.
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * The adapter keeps this object by reference and redraws all rows from it.
     */
    public void setProcessData(ProcessPhotoBean.ProcessData processData) {
        this.processData = processData;
        notifyDataSetChanged();
    }
}
