package com.velvimex.socialdetection.checks.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;

import java.util.List;

/**
 * 按检测配置显示/隐藏录入页的可配置行：configValue 为 true 时显示该行，configValueInt 为 1 时
 * 该项必填（标题前加橙色 *，录入页提交时据此校验）。未出现在配置中的行保持原样。
 */
public class ViewStatusUtil {

    private static final ViewStatusUtil instance = new ViewStatusUtil();

    public static ViewStatusUtil getInstance() {
        return instance;
    }

    private ViewStatusUtil() {
    }

    public void applyConfig(CloudDetectionEntryActivity activity, CloudDetectionConfigBean.DataBean config) {
        if (activity == null || config == null) {
            return;
        }
        List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = config.getFieldConfig();
        if (fieldConfig == null) {
            return;
        }
        for (CloudDetectionConfigBean.DataBean.FieldConfigBean field : fieldConfig) {
            String name = field.getConfigName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            View row = null;
            TextView title = null;
            switch (name) {
                case "License":
                    row = activity.cloud_license_plate_ll;
                    title = activity.cloud_license_plate_text;
                    break;
                case "EngineNo":
                    row = activity.cloud_engine_num_ll;
                    title = activity.cloud_engine_num_text;
                    break;
                case "CarSourceLabel":
                    row = activity.cloud_car_source_label_ll;
                    title = activity.cloud_car_source_label_text;
                    break;
                case "FactoryDate":
                    row = activity.cloud_out_factory_time_ll;
                    title = activity.cloud_out_factory_time_text;
                    break;
                case "InspectionDate":
                    row = activity.cloud_year_check_expire_ll;
                    title = activity.cloud_year_check_expire_text;
                    break;
                case "InsureExpired":
                    row = activity.cloud_strong_danger_expire_ll;
                    title = activity.cloud_strong_danger_expire_text;
                    break;
                case "CommercialInsurance":
                    row = activity.cloud_business_insurance_expire_ll;
                    title = activity.cloud_business_insurance_expire_text;
                    break;
                case "CarOwerPhoneNo":
                    row = activity.cloud_phone_ll;
                    title = activity.cloud_phone_text;
                    break;
                case "BodyColor":
                    row = activity.cloud_body_colour_ll;
                    title = activity.cloud_body_colour_text;
                    break;
                default:
                    break;
            }
            if (row == null) {
                continue;
            }
            row.setVisibility(field.isConfigValue() ? View.VISIBLE : View.GONE);
            if (title != null && title.getText() != null) {
                String text = title.getText().toString();
                boolean must = field.getConfigValueInt() == 1;
                if (must && !text.startsWith("*")) {
                    title.setText(SpannableUtil.highlightRequiredMark("*" + text));
                } else if (!must && text.startsWith("*")) {
                    title.setText(text.substring(1));
                }
            }
        }
    }
}
