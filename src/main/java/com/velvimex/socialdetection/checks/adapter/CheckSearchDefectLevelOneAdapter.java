/*
 * Shows first-level defect check items in a RecyclerView, each row holding the item name and an AI
 * marker. The marker is visible only when the bean is flagged as AI data. Tapping a row forwards
 * its bound position to the registered selection listener. The list can be swapped through
 * setDataList, and the caller then has to trigger a refresh.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CheckSearchDefectLevelOneAdapter extends RecyclerView.Adapter<CheckSearchDefectLevelOneAdapter.DefectItemHolder> {
    private Context context;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean> dataList;

    private onSearchLevelOneSelecterLisen listener;  //事件点击监听器

    public CheckSearchDefectLevelOneAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards or the visible rows keep
     * showing the old data.
     */
    public void setDataList(List<CheckGetPhotoDefectFullInfoBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.check_search_lv_item_defect_item, viewGroup, false);

        return new DefectItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DefectItemHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getCheckItemName());
        // Both branches are needed because holders are recycled; without the GONE branch, a reused
        // row would keep the marker of an earlier AI item.
        if (dataList.get(position).isAiData()) {
            holder.ivAiTip.setVisibility(View.VISIBLE);
        } else {
            holder.ivAiTip.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // The position is the one captured at bind time, so it indexes the list as it
                    // was when the row was bound.
                    listener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnSelecterListener(onSearchLevelOneSelecterLisen listener) {
        this.listener = listener;
    }

    public class DefectItemHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivAiTip;

        public DefectItemHolder(View itemView) {
            super(itemView);
            TextView textView = itemView.findViewById(R.id.check_search_select_tips);

            tvName = itemView.findViewById(R.id.check_search_defectitem_tv_content);
            ivAiTip = itemView.findViewById(R.id.ai_tip);
        }

    }

    public interface onSearchLevelOneSelecterLisen {
        void onItemClick(int position);
    }
}
