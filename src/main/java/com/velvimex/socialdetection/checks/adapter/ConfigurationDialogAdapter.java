/*
 * Drives the two lists of a configuration dialog: a master instance is single-choice and a
 * non-master instance is multi-choice, and each toggles the selected flag on its defect values. A
 * master linked through setLinkedAdapter controls its partner. Choosing the master's "无" entry
 * clears the partner's selections and disables its rows, while choosing any other master entry, or
 * unchecking "无", enables them again. Row views are collected as they are bound, so
 * setItemsEnabled can reach them without a rebind.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationDialogAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean
        .ConfigItemsBean.DefectValuesBean, BaseViewHolder> {

    private boolean master;//是否为主adapter
    /**
     * Read only when master is true; a non-master points it at itself.
     */
    private ConfigurationDialogAdapter linkedAdapter;

    /**
     * Each distinct row view is added once and never removed, so recycled views are not
     * duplicated.
     */
    private List<View> itemViews;

    /**
     * Together with selectedCheckBox, holds the master's current choice. It is filled by convert
     * from the model and by clicks, and the previous row is cleared before a new one is selected.
     */
    private ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean selectedValue;//单选项相关数据缓存
    private CheckBox selectedCheckBox;

    public ConfigurationDialogAdapter(boolean master) {
        super(R.layout.dialog_configuration_and_fault_selection_item);
        this.master = master;
        itemViews = new ArrayList<>();
    }

    /**
     * 设置关联的adapter
     */
    public void setLinkedAdapter(ConfigurationDialogAdapter adapter) {
        // The partner only matters for a master. Set it before the master's rows are bound so the
        // "无" check in convert can reach it.
        if (master) {
            linkedAdapter = adapter;
        } else {
            linkedAdapter = this;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean
            .ConfigItemsBean.DefectValuesBean item) {
        final CheckBox checkBox = helper.getView(R.id.config_dialog_checkbox);
        checkBox.setChecked(item.isSelected());
        helper.setText(R.id.config_dialog_title, item.getDefectValueName());
        // If more than one item arrives selected, the last one bound becomes the cached choice.
        if (master && item.isSelected()) {
            selectedValue = item;
            selectedCheckBox = checkBox;
        }
        if (!itemViews.contains(helper.itemView)) {
            itemViews.add(helper.itemView);
        }
        checkBox.setClickable(false);//防止checkbox在布局上自己消耗点击事件

        //单选一致性
        if (master && checkBox.isChecked() && "无".equals(item.getDefectValueName())) {
            //master中选中"无"时,清除关联adapter的选择并禁用其选项
            if (linkedAdapter != null) {
                // Binding a master row that is already "无" applies the same lock as a click, so a
                // list built with "无" preselected starts with the partner cleared and disabled.
                linkedAdapter.clearSelection();
                linkedAdapter.setItemsEnabled(false);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The checkbox, not the model, decides which way the tap goes.
                boolean checked = checkBox.isChecked();
                if (master) {//单选
                    if (!checked) {
                        //选中"无"时linkedAdapter中的所有选项都不可用,选中其他项时恢复可用
                        if ("无".equals(item.getDefectValueName())) {
                            if (linkedAdapter != null) {
                                linkedAdapter.clearSelection();
                                linkedAdapter.setItemsEnabled(false);
                            }
                        } else {
                            if (linkedAdapter != null) {
                                linkedAdapter.setItemsEnabled(true);
                            }
                        }
                        // Deselects the previous choice in both model and view. Example: with "无"
                        // chosen and "A" tapped, the partner is enabled, "无" is unchecked, and "A"
                        // becomes the cached selection.
                        if (selectedValue != null && selectedCheckBox != null && selectedValue.isSelected()) {
                            selectedValue.setSelected(false);
                            selectedCheckBox.setChecked(false);
                        }
                        item.setSelected(true);
                        selectedValue = item;
                        selectedCheckBox = checkBox;
                        checkBox.setChecked(true);
                    } else {
                        if ("无".equals(item.getDefectValueName())) {
                            if (linkedAdapter != null) {
                                linkedAdapter.setItemsEnabled(true);
                            }
                        }
                        // Unchecking relies on the cache pointing at this row, since the tapped
                        // item's own flag is cleared only through selectedValue.
                        if (selectedValue != null && selectedCheckBox != null) {
                            selectedValue.setSelected(false);
                            selectedCheckBox.setChecked(false);
                        }
                        checkBox.setChecked(false);
                    }
                } else {//多选
                    // Multi-choice rows flip independently, with no effect on other rows.
                    item.setSelected(!checked);
                    checkBox.setChecked(!checked);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 清除已选的选择
     */
    public void clearSelection() {
        // Does nothing on a master. On a non-master it clears every flag and rebinds so the
        // checkboxes follow.
        if (!master) {
            for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean item : mData) {
                item.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    public void setItemsEnabled(boolean enable) {
        for (View view : itemViews) {
            // A disabled row does not run its click listener, so the partner's options cannot be
            // toggled while locked. Only views already collected are changed.
            view.setClickable(enable);
            view.setEnabled(enable);
        }
    }
}
