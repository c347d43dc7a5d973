/*
 * Binds SocialDetectionConfigBean function entries to RecyclerView cards. Each card shows photoUrl
 * if set, otherwise licsenimg, otherwise an empty take-photo layout. setItemsEnabled acts as a
 * switch: when it is on, a tap checks camera permission and routes to the OCR licence camera with
 * the card's position. When it is off, the views are disabled and the tap listener is cleared.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ScanLicenseAdapter extends RecyclerView.Adapter<ScanLicenseAdapter.ScanLicenseHolder> {

    private Context context;
    private List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> dataList;
    /**
     * Defaults to false, so cards are disabled and ignore taps until setItemsEnabled(true) is
     * called.
     */
    private boolean itemsEnabled; // 设置item是否可点击

    public ScanLicenseAdapter(Context context, List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ScanLicenseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.social_include_scan_info_pic_item, parent, false);
        return new ScanLicenseHolder(view);
    }

    /**
     * This does not notify the adapter, so the flag takes effect only when cards are next bound.
     */
    public void setItemsEnabled(boolean itemsEnabled) {
        this.itemsEnabled = itemsEnabled;
    }

    @Override
    public void onBindViewHolder(ScanLicenseHolder holder, final int position) {
        holder.descText.setText(dataList.get(position).getDescText());

        // The enabled state is set on both branches, so a recycled holder never keeps the state
        // from an earlier bind.
        if(itemsEnabled){
            holder.layout.setEnabled(true);
            holder.photoView.setEnabled(true);
            holder.retakeText.setEnabled(true);
        }else{
            holder.layout.setEnabled(false);
            holder.photoView.setEnabled(false);
            holder.retakeText.setEnabled(false);
        }



        // The network photo takes priority over the OCR image. With neither present, the
        // take-photo layout is shown and the retake text is hidden.
        String photoNetPath = dataList.get(position).getPhotoUrl();
        String photoOcrPath = dataList.get(position).getLicsenimg();
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.layout.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.retakeText.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImage(context, photoNetPath, holder.photoView);
        } else if (!TextUtils.isEmpty(photoOcrPath)) {
            holder.layout.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.retakeText.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImage(context, photoOcrPath, holder.photoView);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            holder.retakeText.setVisibility(View.GONE);
        }

        // When disabled, the listener is cleared so that a recycled holder does not keep a click
        // handler from an earlier enabled bind.
        if(itemsEnabled){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PermissionUtils.isCameraAvailable()) {
                        openOcrCamera(position);
                    } else {
                        DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * The position goes into the bundle as a decimal string under photo_position, so position 3 is
     * sent as "3".
     */
    private void openOcrCamera(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_position",""+position);
        IntentUtil.aRouterIntent(context, "/camera/ocr/licence", bundle);
    }

    /**
     * Looks up the four views once per created holder, for onBindViewHolder to fill.
     */
    public class ScanLicenseHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private TextView descText, retakeText;
        private RelativeLayout layout;

        public ScanLicenseHolder(View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.cloud_scan_license_layout);
            descText = (TextView) itemView.findViewById(R.id.cloud_take_photo_text);
            photoView = (ImageView) itemView.findViewById(R.id.cloud_show_license_img);
            retakeText = (TextView) itemView.findViewById(R.id.cloud_show_license_take_again);
        }
    }
}
