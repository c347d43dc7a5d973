/*
 * Renders one row per configuration item with a required star, its title and a summary of the
 * selected defect values, and opens a selection dialog on tap. convert rebuilds the summary from
 * the item's defect values on each bind. The dialog callback replaces those values on the item and
 * refreshes the whole list so the summary is rebuilt. While mode is "3", "6" or "7", taps open
 * nothing.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.utils.ConfigurationDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ConfigurationAndFaultSelectionAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean, BaseViewHolder> {
    /**
     * Read inside the click handler at tap time, so setMode also affects rows that are already
     * bound.
     */
    private String mode;

    public ConfigurationAndFaultSelectionAdapter(int layoutResId, List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> data) {
        super(layoutResId, data);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean item) {
        TextView star = helper.getView(R.id.configuration_item_title_star);
        TextView noValue = helper.getView(R.id.configuration_item_no_value);
        TextView valueText = helper.getView(R.id.configuration_item_value);
        // The star shows only for operateType "1".
        if ("1".equals(item.getOperateType())) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        helper.setText(R.id.configuration_item_title, item.getCheckItemName());

        String value = "";
        String faultValues = "";
        // Among selected values, each type "1" entry overwrites value, so the last one wins, while
        // each type "2" name is appended with a leading space. Example: selected A (type 1), B and
        // C (type 2) gives value "A" and faultValues " B C", shown as "A" followed by " B C" in
        // red.
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean subItem : item.getDefectValues()) {
            if (subItem.selected) {
                if ("1".equals(subItem.getValueType())) {
                    value = subItem.getDefectValueName();
                }
                if ("2".equals(subItem.getValueType())) {
                    faultValues = faultValues + " " + subItem.getDefectValueName();
                }
            }
        }
        // Selected values of any other type are left out of the summary.
        String valueString = value + " <font color='red'>" + faultValues + "</font>";
        Spanned text = Html.fromHtml(valueString);

        // When nothing selected has type 1 or 2, the placeholder view is shown instead of the
        // value text.
        if (TextUtils.isEmpty(value) && TextUtils.isEmpty(faultValues)) {
            noValue.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.GONE);
        } else {
            noValue.setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(text);
        }

        RelativeLayout itemLayout = helper.getView(R.id.configuration_item_layout);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rapid repeat taps return early, but only after closing the tracking bracket, so
                // enter and exit stay paired.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A null or empty mode counts as editable.
                if (TextUtils.isEmpty(mode) || !(mode.equals("3") || mode.equals("6") || mode.equals("7"))) {
                    ConfigurationDialogUtils configDialog = new ConfigurationDialogUtils();
                    configDialog.show(mContext, item.getDefectValues(), new ConfigurationDialogUtils.ConfigurationDialogCallBack() {
                        @Override
                        public void callBack(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> newValue) {
                            item.setDefectValues(newValue);
                            // Refreshes every row, not just this one, which reruns convert and
                            // rebuilds the summary from newValue.
                            notifyDataSetChanged();
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
