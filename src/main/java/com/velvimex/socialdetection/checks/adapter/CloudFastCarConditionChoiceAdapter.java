/*
 * Shows a checkable list of labels in a RecyclerView and keeps the chosen ones in a SparseArray
 * keyed by list position, seeded from each item's checked flag. Binding derives each checkbox from
 * that array, and tapping a row flips the checkbox and adds or removes its entry. Callers read the
 * result through getSelectedItems, which returns the live array rather than a copy.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CloudFastCarConditionChoiceAdapter extends RecyclerView.Adapter<CloudFastCarConditionChoiceAdapter.CarConditionChoiceItemValueVH> {

    private Context context;
    private List<GetConflictReportLableResponse.DataBean> dataList;

    /**
     * The constructor adds every item whose checked is not 0. Entries are removed only by clicks,
     * never by binding.
     */
    private SparseArray<GetConflictReportLableResponse.DataBean> selectedItems = new SparseArray<>();

    public CloudFastCarConditionChoiceAdapter(Context context, List<GetConflictReportLableResponse.DataBean> list) {
        this.context = context;
        dataList = list;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChecked() != 0) {
                    selectedItems.put(i, list.get(i));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is accepted and shows as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public List<GetConflictReportLableResponse.DataBean> getDataList() {
        return dataList;
    }

    public SparseArray<GetConflictReportLableResponse.DataBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public CarConditionChoiceItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_car_condition_tips_choice_item_value, parent, false);
        CarConditionChoiceItemValueVH holder = new CarConditionChoiceItemValueVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CarConditionChoiceItemValueVH holder, int position) {
        holder.contentText.setText(dataList.get(position).getLabelName());
        // The checkbox state comes from the array, not from the item's checked field, so after
        // construction only clicks change what is shown.
        holder.checkBox.setChecked(selectedItems.get(position) != null);
        // The position is stored as the view's tag on every bind and read back in the click
        // handler, so the handler acts on the position this holder was last bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body for click tracking and must
                // stay paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The current checkbox state decides the direction: a checked row is removed from
                // the array and an unchecked row is added. For example, tapping unchecked row 3
                // maps key 3 to dataList.get(3).
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    selectedItems.delete((int) holder.itemView.getTag());
                } else {
                    holder.checkBox.setChecked(true);
                    selectedItems.put((int) holder.itemView.getTag(), dataList.get((int) holder.itemView.getTag()));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public class CarConditionChoiceItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView contentText;

        public CarConditionChoiceItemValueVH(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.check_item_value);
            contentText = (TextView) view.findViewById(R.id.defect_tv_content);
        }
    }
}
