/*
 * Lets the user pick defect values from a RecyclerView of checkbox rows, and row clicks keep at
 * most three values selected. Selection lives in two structures kept in step: selectedPositions
 * holds the picked positions in pick order, and checkedStates maps each picked position to true. A
 * row click updates both and notifies the checkbox listener, and binding restores each box from
 * checkedStates. getSelectedValues builds fresh beans for the picked positions, while setValueList
 * and clearSelection reset the selection.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CheckSearchDefectValueAdapter extends RecyclerView.Adapter<CheckSearchDefectValueAdapter.SearchDefectItemValueVH> {

    private Context context;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> valueList;

    private DefectItemValueAdapter.onCheckBoxChangeListener checkBoxListener;

    /**
     * Oldest pick first, so index 0 is the pick evicted when a fourth value is chosen.
     */
    private ArrayList<Integer> selectedPositions;
    /**
     * Holds one true entry per element of selectedPositions; getSelectedValues relies on the two
     * having the same size.
     */
    private SparseBooleanArray checkedStates;

    public CheckSearchDefectValueAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> valueList) {
        selectedPositions = new ArrayList<>();
        checkedStates = new SparseBooleanArray();

        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getItemCount() {
        return valueList == null || valueList.size() == 0 ? 0 : valueList.size();
    }

    public void setValueList(List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> valueList) {
        this.valueList = valueList;
        // Old positions would point at the wrong rows of the new list, so the selection is dropped
        // along with the old list.
        selectedPositions.clear();
        checkedStates.clear();
    }

    public List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> getSelectedValues() {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> valueListBeans = new ArrayList<>();
        if (valueList != null && valueList.size() > 0) {
            // Walks selectedPositions in pick order, bounded by checkedStates.size(). Each result
            // is a new bean that copies the value's fields and is marked selected, so the source
            // list is left untouched. The method returns an empty list when nothing is selected or
            // the value list is null or empty.
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(selectedPositions.get(i))) {
                    CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean d = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
                    d.setConfValue(valueList.get(selectedPositions.get(i)).getConfValue());
                    d.setDefectCode(valueList.get(selectedPositions.get(i)).getDefectCode());
                    d.setDValueCode(valueList.get(selectedPositions.get(i)).getDValueCode());
                    d.setIsConfItem(valueList.get(selectedPositions.get(i)).isIsConfItem());
                    d.setIsSelected(true);
                    valueListBeans.add(d);
                }
            }
        }

        return valueListBeans;
    }

    @Override
    public SearchDefectItemValueVH onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.check_search_lv_item_defect_item_value, viewGroup, false);

        return new SearchDefectItemValueVH(itemView);
    }

    public void clearSelection() {
        if (selectedPositions != null) {
            selectedPositions.clear(); // 清空已选中的项目位置列表
        }
        if (checkedStates != null) {
            checkedStates.clear(); // 清空已选中项目状态的 SparseBooleanArray
        }
    }

    @Override
    public void onBindViewHolder(final SearchDefectItemValueVH holder, final int position) {
        holder.tvContent.setText(valueList.get(position).getConfValue());
        // The tag carries the row's position to the click handler below, which reads it in place
        // of the captured position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    // The cast to Integer makes this remove the element equal to the position, not
                    // the element at that index.
                    selectedPositions.remove((Integer) holder.itemView.getTag());
                    checkedStates.delete((Integer) holder.itemView.getTag());
                } else {


                    holder.checkBox.setChecked(true);
                    checkedStates.put((Integer) holder.itemView.getTag(), true);
                    selectedPositions.add((Integer) holder.itemView.getTag());
                    // Example: after picking rows 2, 5 and 7, picking row 9 makes four entries, so
                    // row 2 is dropped from both structures and the full refresh unchecks its box
                    // if it is visible.
                    if (checkedStates.size() > 3) {
                        checkedStates.delete(selectedPositions.get(0));
                        selectedPositions.remove(0);
                        notifyDataSetChanged();
                    }
                }

                if (checkBoxListener != null) {
                    checkBoxListener.checkBoxChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Restores the box from the stored state, so a recycled holder does not keep the check of
        // the row it showed before.
        holder.checkBox.setChecked(checkedStates.get(position, false));

    }

    public void setCheckBoxChangeListener(DefectItemValueAdapter.onCheckBoxChangeListener listener) {
        this.checkBoxListener = listener;
    }

    public class SearchDefectItemValueVH extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView tvContent;

        public SearchDefectItemValueVH(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_search_item_value);
            tvContent = itemView.findViewById(R.id.check_search_defect_tv_content);
        }
    }

    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }
}
