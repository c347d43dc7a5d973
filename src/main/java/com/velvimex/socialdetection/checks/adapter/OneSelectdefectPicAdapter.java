/*
 * Shows the photos attached to a defect answer as thumbnail cells. Each cell has a caption, an
 * upload-failure marker and, in one case, a retake icon. Images are loaded through GlideUtils from
 * either the photo's remote URL or its local path. Outside check modes 31006 and 31009 the caption
 * is always the defect name. In those two modes, the local file, the remote URL and the reject
 * remark decide between the defect name, a retake prompt and a supplementary-shot prompt. Clicks
 * on an enabled thumbnail go to the registered listener, and the list is then redrawn.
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
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class OneSelectdefectPicAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photos;
    private boolean enabled = true;//是否可点击
    /**
     * Only compared against 31006 and 31009 in getView; any other value takes the name-only path.
     */
    private int checkMode;

    public OneSelectdefectPicAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photos, boolean enabled, int checkMode) {
        this.context = context;
        this.photos = photos;
        this.enabled = enabled;
        this.checkMode = checkMode;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.defect_item_answer_item_pic_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            holder.photoView = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);
            holder.retakeIcon = (ImageView) convertView.findViewById(R.id.recamera);
            holder.failIcon = (ImageView) convertView.findViewById(R.id.accent_photo_status_fail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = photos.get(position);
        // The local path is loaded only when photoFullURL is present but empty; otherwise the URL
        // value itself goes to Glide.
        if (null != photo.photoFullURL && photo.photoFullURL.equals("")) {
            GlideUtils.getInstance().loadImage(context, photo.photoLocalPath, holder.photoView);
        } else {
            GlideUtils.getInstance().loadImage(context, photo.photoFullURL, holder.photoView);
        }
        //上传图片本地失败显示
        if (photo.getUploadStatus() == UploadStatus.FAIL) {
            // Both branches set failIcon explicitly because a recycled cell would otherwise keep
            // the previous photo's marker.
            holder.failIcon.setVisibility(View.VISIBLE);
        } else {
            holder.failIcon.setVisibility(View.GONE);
        }
        String photoLocalPath = photo.photoLocalPath;
        String photoNetPath = photo.photoFullURL;
        String rejectRemark = photo.rejectRemark;

        // Reset first because recycled cells may still show it. Only the local-image branch with a
        // reject remark turns it back on.
        holder.retakeIcon.setVisibility(View.GONE);
        // Every path below ends either in bindDefectName or in setting the caption's background,
        // text and visibility together, so a reused cell never keeps another photo's prompt.
        if (checkMode != 31006 && checkMode != 31009) {
            //其他模式只显示缺陷项的名称
            bindDefectName(photo, holder);
        } else {
            //本地判断顺序排在第一位，网络次之
            if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.isImageFile(photoLocalPath)) {
                //本地地址有图
                if (!TextUtils.isEmpty(rejectRemark)) {
                    //退单备注不为空，则显示重拍提示图标，并使用缺陷项的名称
                    holder.retakeIcon.setVisibility(View.VISIBLE);
                    bindDefectName(photo, holder);

                } else {
                    //退单备注为空，则显示缺陷项的名称
                    bindDefectName(photo, holder);

                }
            } else if (!TextUtils.isEmpty(photoNetPath)) {
                //网络地址有图
                if (!TextUtils.isEmpty(rejectRemark)) {
                    //退单备注不为空，则提示重拍
                    holder.textView.setBackgroundColor(Color.parseColor("#FF4040"));
                    // Unlike the local-image case, a remote image with a remark replaces the name
                    // with this prompt and leaves the retake icon hidden.
                    holder.textView.setText("请重拍");
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    //退单备注为空，则显示缺陷项的名称
                    bindDefectName(photo, holder);
                }
            } else {
                //无图，请补拍
                if (!TextUtils.isEmpty(rejectRemark) && photo.rejectType == 2) {
                    // Needs both a non-empty remark and rejectType 2. A remark with rejectType 1,
                    // for instance, falls through to the defect name.
                    holder.textView.setBackgroundColor(Color.parseColor("#FF4040"));
                    holder.textView.setText("请补拍");
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    bindDefectName(photo, holder);
                }
            }

        }

        if (!enabled) {
            holder.photoView.setEnabled(false);
        } else {
            holder.photoView.setEnabled(true);
            // A new listener per bind keeps the position right when cells are recycled.
            holder.photoView.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    /**
     * A non-empty name shows the caption with its own background colour. A null or empty name
     * hides the caption entirely, leaving that cell with no text at all.
     */
    private void bindDefectName(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo, ViewHolder holder) {
        if (null != photo.defectValueName && !photo.defectValueName.equals("")) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setBackgroundColor(Color.parseColor("#FF5833"));
            holder.textView.setText(photo.defectValueName);
        } else {
            holder.textView.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        TextView textView;
        ImageView photoView;
        ImageView retakeIcon;
        ImageView failIcon;
    }

    private OnGridItemClickListener itemClickListener;

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 点击监听
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }

    private class OnClickListener implements View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            {
                if (itemClickListener != null) {
                    // Nothing is recorded here. The redraw after the callback shows whatever photo
                    // fields the listener changed, such as a new local path or upload status.
                    itemClickListener.onItemClick(view, position);
                    notifyDataSetChanged();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
