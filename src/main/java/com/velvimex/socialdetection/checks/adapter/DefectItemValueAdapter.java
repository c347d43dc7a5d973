/*
 * Shows the selectable values of one check item in one photo area as a checkbox list, caps the
 * selection at three, and builds a result bean holding only that area, item and chosen values.
 * getItemCount does the setup: it finds the area in sourceDataBean, rebuilds resultDataBean's
 * entries, points dValueList at the source value beans and, once, restores checks from
 * savedDataBean. Clicks toggle isSelected on those shared beans and record the order of checks in
 * checkedPositions. isSelectionValid then copies the selected beans into resultDataBean for
 * getResultData, and an optional listener is told after every toggle.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class DefectItemValueAdapter extends RecyclerView.Adapter<DefectItemValueAdapter.DefectItemValueVH> {

    /**
     * Points at the value beans inside sourceDataBean rather than copies, so selection flags set
     * here are written into the source data; null until getItemCount finds the matching check
     * item.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueList;
    private CloudAddDefectDataBean.DataBean sourceDataBean;
    private CloudAddDefectDataBean.DataBean savedDataBean;
    private CloudAddDefectDataBean.DataBean resultDataBean;
    /**
     * Values of the matching check item in savedDataBean; when non-null, isSelectionValid also
     * accepts zero selections.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> savedDValueList;
    private Context context;
    /**
     * Checked flag per adapter position, read when binding rows; its size is the number of checked
     * values used by the three-value cap.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Stays -1 until isSelectionValid runs on a non-empty value list.
     */
    private int selectedCount = -1;
    private String photoAreaCode;
    private String checkItemName;
    /**
     * Checked positions in the order they were checked, oldest first, so the cap can drop index 0.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<>();
    /**
     * Set by the first restoreSelection so later getItemCount calls do not add the saved positions
     * again.
     */
    private boolean initialized = false;

    public DefectItemValueAdapter(Context context, String photoAreaCode, String checkItemName, CloudAddDefectDataBean.DataBean savedDataBean, CloudAddDefectDataBean.DataBean sourceDataBean) {
        this.context = context;
        this.photoAreaCode = photoAreaCode;
        this.checkItemName = checkItemName;
        this.savedDataBean = savedDataBean;
        this.resultDataBean = new CloudAddDefectDataBean.DataBean();
        this.sourceDataBean = sourceDataBean;
    }


    @Override
    public int getItemCount() {
        // RecyclerView calls this repeatedly, and each call rebuilds resultDataBean's area and
        // item entries, dropping any value list isSelectionValid had set; isSelectionValid has to
        // run after the last call for getResultData to include the chosen values.
        if (resultDataBean == null) {
            resultDataBean = new CloudAddDefectDataBean.DataBean();
        }

        List<CloudAddDefectDataBean.DataBean.AppearanceBean> tempList;
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defctItemList;
        List<CloudAddDefectDataBean.DataBean.InteriorBean> tempList1;
        List<CloudAddDefectDataBean.DataBean.SkeletonBean> tempList2;

        // Codes are routed by the first letter test that matches, in the order A, B, C. A code
        // with none of them, or with no matching area or check item, yields 0 items and leaves
        // dValueList unchanged.
        if (photoAreaCode.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : sourceDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoAreaCode)) {

                    // The result holds a single area entry carrying only the area code, with the
                    // defect item added below, so isSelectionValid reaches it with get(0).
                    tempList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean resultBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    resultBean.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                    tempList.add(resultBean);
                    resultDataBean.setAppearance(tempList);


                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean : appearanceBean.getDefectItemInfos()) {
                        if (checkItemName.equals(defectItemInfosBean.getCheckItemName())) {

                            defctItemList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemData = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemData.setCheckItemCode(defectItemInfosBean.getCheckItemCode());
                            defectItemData.setCheckItemName(checkItemName);
                            defctItemList.add(defectItemData);
                            resultDataBean.getAppearance().get(0).setDefectItemInfos(defctItemList);

                            dValueList = defectItemInfosBean.getDValueList();
                            // Only the first saved appearance entry is searched, and its area code
                            // is not compared with photoAreaCode.
                            if (savedDataBean != null && savedDataBean.getAppearance() != null && savedDataBean.getAppearance().size() > 0 && savedDataBean.getAppearance().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean savedDefectItemInfo : savedDataBean.getAppearance().get(0).getDefectItemInfos()) {
                                    if (savedDefectItemInfo.getCheckItemName().equals(checkItemName)) {
                                        savedDValueList = savedDefectItemInfo.getDValueList();
                                        if (savedDValueList != null) {
                                            restoreSelection();
                                        }
                                    }
                                }
                            }
                            // Returns the size of the list just stored in dValueList, so binding
                            // positions index it directly.
                            return defectItemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoAreaCode.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : sourceDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoAreaCode)) {

                    tempList1 = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.InteriorBean resultBean = new CloudAddDefectDataBean.DataBean.InteriorBean();
                    resultBean.setPhotoAreaCode(interiorBean.getPhotoAreaCode());
                    tempList1.add(resultBean);
                    resultDataBean.setInterior(tempList1);


                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean1 : interiorBean.getDefectItemInfos()) {
                        if (checkItemName.equals(defectItemInfosBean1.getCheckItemName())) {

                            defctItemList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemData = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemData.setCheckItemCode(defectItemInfosBean1.getCheckItemCode());
                            defectItemData.setCheckItemName(checkItemName);
                            defctItemList.add(defectItemData);
                            resultDataBean.getInterior().get(0).setDefectItemInfos(defctItemList);

                            dValueList = defectItemInfosBean1.getDValueList();

                            // Unlike the appearance branch, a saved interior entry with an empty
                            // area code is skipped.
                            if (savedDataBean != null && savedDataBean.getInterior() != null && savedDataBean.getInterior().size() > 0 && !savedDataBean.getInterior().get(0).getPhotoAreaCode().equals("") && savedDataBean.getInterior().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean savedDefectItemInfo : savedDataBean.getInterior().get(0).getDefectItemInfos()) {
                                    if (savedDefectItemInfo.getCheckItemName().equals(checkItemName)) {
                                        savedDValueList = savedDefectItemInfo.getDValueList();
                                        if (savedDValueList != null) {
                                            restoreSelection();
                                        }
                                    }
                                }
                            }
                            return defectItemInfosBean1.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoAreaCode.contains("C")) {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : sourceDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoAreaCode)) {

                    tempList2 = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.SkeletonBean resultBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                    resultBean.setPhotoAreaCode(skeletonBean.getPhotoAreaCode());
                    tempList2.add(resultBean);
                    resultDataBean.setSkeleton(tempList2);


                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean2 : skeletonBean.getDefectItemInfos()) {
                        if (checkItemName.equals(defectItemInfosBean2.getCheckItemName())) {

                            defctItemList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemData = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemData.setCheckItemCode(defectItemInfosBean2.getCheckItemCode());
                            defectItemData.setCheckItemName(checkItemName);
                            defctItemList.add(defectItemData);
                            resultDataBean.getSkeleton().get(0).setDefectItemInfos(defctItemList);

                            dValueList = defectItemInfosBean2.getDValueList();

                            if (savedDataBean != null && savedDataBean.getSkeleton() != null && savedDataBean.getSkeleton().size() > 0 && !savedDataBean.getSkeleton().get(0).getPhotoAreaCode().equals("") && savedDataBean.getSkeleton().get(0).getDefectItemInfos() != null) {
                                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean savedDefectItemInfo : savedDataBean.getSkeleton().get(0).getDefectItemInfos()) {
                                    if (savedDefectItemInfo.getCheckItemName().equals(checkItemName)) {
                                        savedDValueList = savedDefectItemInfo.getDValueList();
                                        if (savedDValueList != null) {
                                            restoreSelection();
                                        }
                                    }
                                }
                            }
                            return defectItemInfosBean2.getDValueList().size();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Marks every source value whose confValue equals a saved value's confValue. For example,
     * source values x, y, z and saved z give checkedStates {2: true} and checkedPositions [2], and
     * z takes the saved bean's isSelected. checkedStates is set even when that saved flag is
     * false.
     */
    private void restoreSelection() {
        if (!initialized) {
            initialized = true;
            for (int i = 0; i < dValueList.size(); i++) {
                for (int j = 0; j < savedDValueList.size(); j++) {
                    if (savedDValueList.get(j).getConfValue().equals(dValueList.get(i).getConfValue())) {
                        checkedStates.put(i, true);
                        checkedPositions.add(i);
                    }
                    if (dValueList.get(i).getConfValue().equals(savedDValueList.get(j).getConfValue())) {
                        dValueList.get(i).setIsSelected(savedDValueList.get(j).isIsSelected());
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final DefectItemValueVH holder, int position) {
        holder.contentText.setText(dValueList.get(position).getConfValue());
        // The click listener reads the position from the tag, which each bind overwrites with the
        // row's current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    checkedStates.delete((Integer) holder.itemView.getTag());
                    // getTag returns Object, so this calls remove(Object) and removes the first
                    // entry equal to the position, not the element at that index.
                    checkedPositions.remove(holder.itemView.getTag());
                    dValueList.get((Integer) holder.itemView.getTag()).setIsSelected(false);
                } else {
                    holder.checkBox.setChecked(true);
                    dValueList.get((Integer) holder.itemView.getTag()).setIsSelected(true);
                    checkedStates.put((Integer) holder.itemView.getTag(), true);
                    checkedPositions.add((Integer) holder.itemView.getTag());
                    // At most three values may be selected; drop the oldest selection
                    if (checkedStates.size() > 3) {
                        // Example: checking 0, 2 and 5, then 7, gives checkedPositions [0, 2, 5,
                        // 7]. Position 0 is unchecked and removed, leaving [2, 5, 7]. Here
                        // remove(0) takes an int and removes by index.
                        checkedStates.delete(checkedPositions.get(0));
                        dValueList.get(checkedPositions.get(0)).setIsSelected(false);
                        checkedPositions.remove(0);
                        // A full refresh is needed because the dropped row may still be on screen
                        // with its checkbox ticked.
                        notifyDataSetChanged();
                    }
                }
                // Runs after every toggle, including one that drops the oldest value.
                if (checkBoxListener != null) {
                    checkBoxListener.checkBoxChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Recycled holders keep the previous row's checkbox state, so it is reset from
        // checkedStates, defaulting to unchecked. The click handler decides the toggle from this
        // checkbox state.
        holder.checkBox.setChecked(checkedStates.get(position, false));
    }

    /**
     * Holds the chosen values only if isSelectionValid ran after the last getItemCount and found
     * one to three selections.
     */
    public CloudAddDefectDataBean.DataBean getResultData() {
        return resultDataBean;
    }

    private onCheckBoxChangeListener checkBoxListener;

    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }

    /**
     * Counts the selected beans in dValueList and stores the count in selectedCount. When the
     * count is one to three, it writes copies of those beans as the value list of resultDataBean's
     * single area and item entry. Returns false for a null or empty list. Example: with nothing
     * saved, 0 or 4 selections return false and 2 return true; with saved values, 0 also returns
     * true, so a saved selection can be cleared.
     */
    public boolean isSelectionValid() {
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> tempList = new ArrayList<>();
        int selectItemNumble = 0;

        if (dValueList != null && dValueList.size() > 0) {

            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean temp : dValueList) {
                if (temp.isIsSelected()) {
                    selectItemNumble = selectItemNumble + 1;
                    // The copies carry only these four fields and are new objects, so later
                    // toggles of the shown beans do not change the result.
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean tempBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                    tempBean.setConfValue(temp.getConfValue());
                    tempBean.setDefectCode(temp.getDefectCode());
                    tempBean.setDValueCode(temp.getDValueCode());
                    tempBean.setIsSelected(temp.isIsSelected());
                    tempList.add(tempBean);
                }
            }
            selectedCount = selectItemNumble;
            if (selectItemNumble <= 3 && selectItemNumble > 0) {
                if (resultDataBean == null) {
                    resultDataBean = new CloudAddDefectDataBean.DataBean();
                }

                if (photoAreaCode.contains("A")) {
                    resultDataBean.getAppearance().get(0).getDefectItemInfos().get(0).setDValueList(tempList);
                } else if (photoAreaCode.contains("B")) {
                    resultDataBean.getInterior().get(0).getDefectItemInfos().get(0).setDValueList(tempList);
                } else {
                    resultDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).setDValueList(tempList);
                }
            }

            if (savedDValueList == null) {

                if (selectItemNumble <= 3 && selectItemNumble > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {

                if (selectItemNumble == 0) {
                    return true;
                } else {
                    if (selectItemNumble <= 3) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }


    @Override
    public DefectItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context and not attached to the parent, because
        // RecyclerView attaches them itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.check_lv_item_defect_item_value, parent, false);
        return new DefectItemValueVH(itemView);
    }

    /**
     * Holds the checkbox and label of one value row.
     */
    public class DefectItemValueVH extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView contentText;
        RelativeLayout relativeLayout;

        public DefectItemValueVH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_item_value);
            contentText = (TextView) itemView.findViewById(R.id.defect_tv_content);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.check_defect_item_value_content);

        }
    }

    /**
     * 实现供外部调用注册点击事件的接口
     */
    public void setCheckBoxChangeListener(onCheckBoxChangeListener listener) {
        checkBoxListener = listener;
    }

    /**
     * 获取选定项数目
     *
     * @return 返回选定项数目
     */
    public int getSelectedCount() {
        // This is -1 until isSelectionValid has counted a non-empty list, and afterwards the count
        // from its last run; clicks alone do not update it.
        return selectedCount;
    }
}
