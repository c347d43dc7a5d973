/*
 * Binds a list of defect photo items to grid cells; each cell shows a photo from a server URL or a
 * local path, an upload-failure marker, a title and a coloured label for the selected defect
 * value. getView maps the public status field to a type code. It combines that code with each
 * item's local file, server URL and reject remark to choose the label or a prompt, and
 * setDefectTips renders the plain case. A cell tap goes through a per-position listener to the
 * registered grid callback, then the whole list is redrawn. Rows are recycled, so every visible
 * state is set again on each bind.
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
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class WaterdefectPicAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must not be null, and the caller must call
     * notifyDataSetChanged after changing it.
     */
    public  ArrayList<WaterDefecterBean.DataBean> items;
    private final Context context;
    /**
     * Set from outside and never by the constructor, so it starts at 0; that maps to type 0, which
     * gives plain defect labels only.
     */
    public int status;
    /**
     * When false, photos are disabled and no tap listener is attached during a bind.
     */
    private boolean clickable = true;

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once, then cached in a
        // ViewHolder kept as the view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.defect_water_item_answer_item_pic_layout , null);
            holder = new ViewHolder();
            holder.tipText = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            holder.photoView = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);
            holder.reCameraView = (ImageView) convertView.findViewById(R.id.recamera);
            holder.titleText = (TextView) convertView.findViewById(R.id.defect_item_answer_item_title);
            holder.failStatusView = (ImageView) convertView.findViewById(R.id.photo_status_fail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageView photoView = holder.photoView;
        ImageView reCameraView = holder.reCameraView;
        TextView tipText = holder.tipText;
        TextView titleText = holder.titleText;


        ImageView failStatusView = holder.failStatusView;


        WaterDefecterBean.DataBean itemDetectionDataBean = items.get(position);
        // Only a non-null, empty server URL switches loading to the local file path; any other
        // value sends the server URL to the loader.
        if(itemDetectionDataBean.photoFullUrl!=null && itemDetectionDataBean.photoFullUrl.equals("")){
            GlideUtils.getInstance().loadImage(context, itemDetectionDataBean.photoLocalPath, photoView);
        }else {

            GlideUtils.getInstance().loadImage(context, itemDetectionDataBean.photoFullUrl, photoView);
        }



        // Both branches set visibility because a recycled row may still show the marker from an
        // earlier item.
        if (itemDetectionDataBean.getUploadStatus() == UploadStatus.FAIL) {
            failStatusView.setVisibility(View.VISIBLE);
        }else {
            failStatusView.setVisibility(View.GONE);
        }


        /**检测本地缓存图片*/
        String photoUrlPath = itemDetectionDataBean.photoLocalPath;
        /**检测服务器返回的图片*/
        String photoServer = itemDetectionDataBean.photoFullUrl;
        String rejectRemark = itemDetectionDataBean.rejectRemark;
        // Reset before the branches below, since only one path shows this icon and a recycled row
        // may still carry it.
        reCameraView.setVisibility(View.GONE);
        // 按状态取检测类型编码
        int type;
        // The int is turned into a string to switch on it; for example status 5 gives "5" and so
        // type 31009, while status 3 gives 31007, which skips the reject handling.
        switch (status+""){
            case "6":
                type = 31006;
                break;
            case "3":
                type = 31007;
                break;
            case "7":
                type = 31008;
                break;
            case "2":
            case "5":
                type = 31009;
                break;
            default:
                type = 0;
                break;
        }
        // Only status 6, 2 or 5 reach this block. A usable local image is checked first, then a
        // server URL, then a reject remark with rejectType 2; each path ends in either a
        // highlighted prompt or the defect label.
        if ( type == 31006 || type == 31009) {
            //拒单信息
            /**验证本地图片是图片是否使用*/
            if (!TextUtils.isEmpty(photoUrlPath) && CheckImageUtils.isImageFile(photoUrlPath)) {
                if(!TextUtils.isEmpty(rejectRemark)){
                    reCameraView.setVisibility(View.VISIBLE);
                    setDefectTips(itemDetectionDataBean,tipText);
                }else{
                    setDefectTips(itemDetectionDataBean,tipText);
                }
            }else if(!TextUtils.isEmpty(photoServer)){
                /**验证是否需要重拍*/
                if (!TextUtils.isEmpty(rejectRemark)) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setBackgroundColor(Color.parseColor("#FF4040"));
                    tipText.setText("请重拍");
                }else{
                    setDefectTips(itemDetectionDataBean,tipText);
                }
            }else if (!TextUtils.isEmpty(rejectRemark)&&itemDetectionDataBean.rejectType==2) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setBackgroundColor(Color.parseColor("#FF4040"));
                    tipText.setText("请补拍");
                }else{
                    setDefectTips(itemDetectionDataBean,tipText);
                }
        }else{
            setDefectTips(itemDetectionDataBean,tipText);
        }



        /***对应缺陷值*/
        for (WaterDefecterBean.DataBean.DefectValuesBean defectvalues : itemDetectionDataBean.defectValues) {
            if (defectvalues.selected) {
                String defectValueName=defectvalues.getDefectValueName();
            }
        }
        // The title shows checkItemName, but it is cleared whenever photoName is null.
        if (itemDetectionDataBean.photoName != null) {
            titleText.setText( "" + itemDetectionDataBean.checkItemName);
        } else {
            titleText.setText("");
        }


        // A disabled view does not fire clicks, so a listener left on a recycled row from an
        // earlier bind stays silent.
        if(!clickable){
            photoView.setEnabled(false);

        }else {

            photoView.setEnabled(true);
            // A fresh listener on each bind ties the tap to this row's current position rather
            // than to the old position of the recycled view.
            photoView.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }
    /**
     * Hides the label first, then walks all defect values; each selected one overwrites the text
     * and colour, so the last selected value wins. For values [A selected and normal, B selected
     * with a defect], the label shows B in the defect colour, and with none selected it stays
     * hidden. Expects defectValues to be non-null.
     */
    private void setDefectTips(WaterDefecterBean.DataBean itemDetectionDataBean, TextView tipText){
        //正常错误,显示出来的消息
        //先隐藏,有选中的缺陷值时再显示(视图会被复用)
        tipText.setVisibility(View.GONE);
        for (WaterDefecterBean.DataBean.DefectValuesBean defectvalues :  itemDetectionDataBean.defectValues) {
            //如果被选中
            if (defectvalues.selected) {
                tipText.setVisibility(View.VISIBLE);
                // 正常 true 错误 false
                if(defectvalues.isHasNormal()){
                    tipText.setBackgroundColor(Color.parseColor("#1DBF6E"));
                }else{
                    tipText.setBackgroundColor(Color.parseColor("#FF5833"));
                }
                tipText.setText(defectvalues.getDefectValueName());
            }
        }
    }
    /**
     * Keeps the context for inflation and image loading, the caller's own list without copying it,
     * and the click flag; status keeps its default.
     */
    public WaterdefectPicAdapter(Context context, ArrayList<WaterDefecterBean.DataBean>  items,boolean clickable) {
        this.context = context;
        this.items = items;
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Holds the position captured at bind time, so a tap reports the row it was bound to.
     */
    private class OnClickListener implements View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Without a registered callback a tap does nothing; with one, the list is redrawn
            // afterwards so that any state the callback changed shows up.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
                WaterdefectPicAdapter.this.notifyDataSetChanged();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }



    /**
     * Null until setItemClickListener is called; it is read at tap time, so it may be set after
     * the adapter is attached.
     */
    private OnGridItemClickListener itemClickListener;

    public void setItemClickListener(OnGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped photo view and its adapter position.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Caches the five child views of one row so findViewById runs only when a row is inflated.
     */
    private class ViewHolder{
        TextView tipText;
        TextView titleText;
        ImageView reCameraView;
        ImageView photoView;
        ImageView failStatusView;
    }

}
