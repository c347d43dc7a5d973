package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.CloudCheckRouterPath;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 车况标签选择页: loads the car-condition labels of a report, lets the user tick them, and hands
 * the ticked labels back to the detection screens as RxBusDefectEvent 50004.
 */
@Route(path = CloudCheckRouterPath.CLOUD_FAST_CAR_CONDITION_TIPS_ACTIVITY)
public class CloudFastCarConditionChoiceActivity extends BaseActivity {
    private ListView labelListView;
    private final List<GetConflictReportLableResponse.DataBean> labels = new ArrayList<>();
    private String reportCode;

    /**
     * 启动车况标签选择页
     */
    public static void launch(Activity activity, String reportCode) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        IntentUtil.aRouterIntent(activity, CloudCheckRouterPath.CLOUD_FAST_CAR_CONDITION_TIPS_ACTIVITY, bundle);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_fast_car_condition_choice;
    }

    @Override
    protected void init() {
        setToolBarTitle("车况标签");
        setRightViewStatus(false);
        reportCode = getIntent().getStringExtra("reportCode");
        labelListView = (ListView) findViewById(R.id.fast_car_condition_lv);
        labelListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button okButton = (Button) findViewById(R.id.fast_car_condition_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCheckedLabels();
            }
        });
        loadLabels();
    }

    private void loadLabels() {
        if (TextUtils.isEmpty(reportCode)) {
            DialogUtils.showToast(this, "报告号不能为空！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        params.put("labelType", "0");
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(getString(R.string.check_lable_get_conflict_report_lable_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            GetConflictReportLableResponse response = new Gson().fromJson(new String(responseBody.bytes()), GetConflictReportLableResponse.class);
                            if (response != null && "200".equals(response.getCode())) {
                                showLabels(response.getData());
                            } else if (response != null) {
                                DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, response.getMsg());
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
                    }
                });
    }

    private void showLabels(List<GetConflictReportLableResponse.DataBean> data) {
        labels.clear();
        if (data != null) {
            labels.addAll(data);
        }
        List<String> names = new ArrayList<>();
        for (GetConflictReportLableResponse.DataBean label : labels) {
            names.add(label.getLabelName());
        }
        labelListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < labels.size(); i++) {
            labelListView.setItemChecked(i, labels.get(i).getChecked() == 1);
        }
    }

    /**
     * An empty choice is posted as well, so the detection screens clear their label rows.
     */
    private void postCheckedLabels() {
        List<GetConflictReportLableResponse.DataBean> checked = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (labelListView.isItemChecked(i)) {
                checked.add(labels.get(i));
            }
        }
        RxBus2.get().post(new RxBusDefectEvent(50004, checked));
        finish();
    }
}
