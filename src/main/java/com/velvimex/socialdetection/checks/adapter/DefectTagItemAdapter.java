/*
 * Lists the check items of one photo area from dataBean, showing beside each how many values, and
 * which ones, are saved for it in defectDataBean, and highlights the last clicked item.
 * getItemCount finds the area, choosing appearance, interior or skeleton by letter, and loads the
 * defectItems and savedDefectItems lists that binding reads. A click sets the item's selected flag
 * on the shared beans and clears the previously clicked one. Unless DisplayUtil reports a fast
 * double click, it also passes a Bundle describing the item to the registered listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class DefectTagItemAdapter extends RecyclerView.Adapter<DefectTagItemAdapter.DefectItemHolder> {

    /**
     * Check item beans of the area inside dataBean; clicks change their selected flags in place.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItems;
    private CloudAddDefectDataBean.DataBean defectDataBean;
    private CloudAddDefectDataBean.DataBean dataBean;
    /**
     * Saved check items for the area, matched to defectItems by check item name; stays null when
     * nothing is saved.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> savedDefectItems;
    /**
     * Adapter position of the item this adapter last marked selected, or -1 before any click.
     */
    private int selectedPosition = -1;
    private String photoArea;


    public DefectTagItemAdapter(Context context, String photoArea, CloudAddDefectDataBean.DataBean defectDataBean, CloudAddDefectDataBean.DataBean dataBean) {

        this.photoArea = photoArea;
        this.defectDataBean = defectDataBean;
        this.dataBean = dataBean;

    }

    @Override
    public int getItemCount() {

        // Also loads the lists that binding uses, so rows are bound only after this has run. A
        // code with neither A nor B is looked up among skeleton areas, and no matching area gives
        // 0 items.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : dataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    defectItems = appearanceBean.getDefectItemInfos();
                    // The first saved appearance entry is used without checking its area code,
                    // while the interior and skeleton branches skip a saved entry whose area code
                    // is empty.
                    if (defectDataBean != null && defectDataBean.getAppearance() != null && defectDataBean.getAppearance().size() > 0) {
                        savedDefectItems = defectDataBean.getAppearance().get(0).getDefectItemInfos();
                    }
                    return appearanceBean.getDefectItemInfos().size();
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : dataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {
                    defectItems = interiorBean.getDefectItemInfos();
                    if (defectDataBean != null && defectDataBean.getInterior() != null && defectDataBean.getInterior().size() > 0 && !defectDataBean.getInterior().get(0).getPhotoAreaCode().equals("")) {
                        savedDefectItems = defectDataBean.getInterior().get(0).getDefectItemInfos();
                    }
                    return interiorBean.getDefectItemInfos().size();
                }
            }
        } else {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : dataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                    defectItems = skeletonBean.getDefectItemInfos();
                    if (defectDataBean != null && defectDataBean.getSkeleton() != null && defectDataBean.getSkeleton().size() > 0 && !defectDataBean.getSkeleton().get(0).getPhotoAreaCode().equals("")) {
                        savedDefectItems = defectDataBean.getSkeleton().get(0).getDefectItemInfos();
                    }
                    return skeletonBean.getDefectItemInfos().size();
                }
            }
        }
        return 0;
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.check_lv_item_defect_item,
                parent, false);
        return new DefectItemHolder(v);
    }


    @Override
    public void onBindViewHolder(final DefectItemHolder holder, final int position) {
        holder.contentText.setText(defectItems.get(position).getCheckItemName());

        holder.itemView.setTag(position);
        // Collects the confValues saved for this item, joined by a full-width comma with none
        // after the last. Example: saved values a and b give count 2 and the text a，b.
        StringBuffer stringBuffer = new StringBuffer();
        int count = 0;

        if (savedDefectItems != null && savedDefectItems.size() > 0) {
            // Every saved entry whose name matches adds to the count and text, so entries sharing
            // a name are summed.
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean savedDefectItem : savedDefectItems) {
                if (savedDefectItem.getCheckItemName().equals(defectItems.get(position).getCheckItemName())) {
                    if (savedDefectItem.getDValueList() != null && savedDefectItem.getDValueList().size() > 0) {
                        for (int i = 0; i < savedDefectItem.getDValueList().size(); i++) {

                            if (i == savedDefectItem.getDValueList().size() - 1) {
                                stringBuffer.append(savedDefectItem.getDValueList().get(i).getConfValue());
                            } else {
                                stringBuffer.append(savedDefectItem.getDValueList().get(i).getConfValue() + "，");
                            }
                            count = count + 1;
                        }
                    }
                }
            }
        }
        // Both texts are cleared when nothing is saved, because holders are recycled and may still
        // show another row's values.
        if (count > 0) {
            holder.countText.setText(count + "");
            holder.tipsText.setText(stringBuffer.toString());
        } else {
            holder.countText.setText("");
            holder.tipsText.setText("");
        }

        // The background is set on every bind from the item's selected flag, so a recycled row
        // never keeps another row's highlight.
        if (defectItems.get(position).isSelected()) {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#F2F3F8"));
        } else {

            holder.contentLayout.setBackgroundColor(Color.WHITE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The double-click guard only stops the callback; the selection below is updated
                // on every click.
                if (!DisplayUtil.isFastDoubleClick()) {
                    // The keys photoArea, checkItemValue, mDataBean and defectInfo carry the area
                    // code, the item name and both data beans to the listener.
                    Bundle bundle = new Bundle();
                    bundle.putString("photoArea", photoArea);
                    bundle.putString("checkItemValue", String.valueOf(defectItems.get((Integer) holder.itemView.getTag()).getCheckItemName()));
                    bundle.putSerializable("mDataBean", dataBean);
                    bundle.putSerializable("defectInfo", defectDataBean);


                    if (clickListener != null) {
                        clickListener.onClickLisener(bundle);

                    }
                }
                defectItems.get((Integer) holder.itemView.getTag()).setSelected(true);
                // Clicking the item that is already selected leaves it selected; otherwise the
                // previously clicked item is cleared.
                if (selectedPosition != -1 && selectedPosition != (Integer) holder.itemView.getTag()) {
                    defectItems.get(selectedPosition).setSelected(false);
                }
                selectedPosition = (Integer) holder.itemView.getTag();

                // Redraws every row so both the old and the new backgrounds update.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Holds the name, count, saved-value text and background layout of one row.
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView countText;
        TextView tipsText;
        RelativeLayout contentLayout;

        public DefectItemHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.select_tips);
            contentText = (TextView) itemView.findViewById(R.id.defectitem_tv_content);
            countText = (TextView) itemView.findViewById(R.id.check_select_count);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.check_select_item_content);

        }
    }

    /*添加回调*/
    public interface onCheckDefectItemClickLisentener {
        /**
         * 实现基本点击事件
         */
        void onClickLisener(Bundle bundle);

    }

    private onCheckDefectItemClickLisentener clickListener;

    /**
     * 实现供外部调用注册点击事件的接口
     */
    public void setOnItemClickListener(onCheckDefectItemClickLisentener onItemClickListener) {
        clickListener = onItemClickListener;
    }
}
