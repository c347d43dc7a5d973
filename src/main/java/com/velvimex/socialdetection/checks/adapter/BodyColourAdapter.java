/*
 * Lists body colours as tappable text rows inside an Activity that another screen started for a
 * result. Tapping a row puts the chosen BodyColourBean.DataBean into a bundle under "dataBean",
 * sets it as the Activity's result with code 200 and finishes the Activity, so the caller reads
 * the choice in its result callback. The click handler is wrapped in NBSActionInstrumentation
 * enter and exit calls.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BodyColourAdapter extends RecyclerView.Adapter<BodyColourAdapter.VH> {

    private Activity activity;
    private List<BodyColourBean.DataBean> dataList;//颜色数据

    public BodyColourAdapter(Activity activity, List<BodyColourBean.DataBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // dataList must not be null; its size is used directly.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BodyColourBean.DataBean bean = dataList.get(position);
        String name = bean.getValueDesc();
        // Appending an empty string turns a null description into the text "null" instead of
        // passing null to setText.
        name += "";
        holder.colourTv.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit calls bracket the handler, so the handler's own work goes between
                // them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击
                finishWithSelection(bean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_include_body_colour_layout, parent, false);
        return new VH(v);
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final TextView colourTv;

        public VH(View itemView) {
            super(itemView);
            colourTv = itemView.findViewById(R.id.body_colour_tv);
        }
    }

    /**
     * 点击条目
     *
     * @param bean
     */
    private void finishWithSelection(BodyColourBean.DataBean bean) {
        Intent intent = new Intent();
        // The target class is set, but the intent only serves as result data handed back through
        // setResult.
        intent.setClass(activity, CloudDetectionEntryActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", bean);

        intent.putExtras(bundle);

        // The result code is 200 and the Activity closes at once, so the caller must check for 200
        // and read "dataBean" from the extras.
        activity.setResult(200, intent);
        activity.finish();
    }
}
