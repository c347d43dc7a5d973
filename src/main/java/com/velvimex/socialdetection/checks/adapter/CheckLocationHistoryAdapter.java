/*
 * Lists previously used cities in a RecyclerView and reports taps through one registered listener.
 * Each bound row shows the bean's city name and gets a click handler that passes the position
 * captured at bind time. With no listener set, a tap only runs the instrumentation calls.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckLocationHistoryBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CheckLocationHistoryAdapter extends RecyclerView.Adapter<CheckLocationHistoryAdapter.DefaultLocationViewHolder> {

    private Context context;
    /**
     * May be null, which getItemCount reads as an empty list; binding still indexes it directly.
     */
    private List<CheckLocationHistoryBean> locationList;

    /**
     * Read at click time rather than bind time, so registering it after rows are bound still takes
     * effect.
     */
    private onLocHistoryClickLisener listener;  //事件点击监听器

    public CheckLocationHistoryAdapter(Context context, List<CheckLocationHistoryBean> locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @Override
    public int getItemCount() {
        return locationList == null ? 0 : locationList.size();
    }

    @Override
    public void onBindViewHolder(DefaultLocationViewHolder holder, final int position) {

        holder.tvName.setText(locationList.get(position).getCityName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for the instrumentation agent and
                // must stay paired around any logic added between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClickLis(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public DefaultLocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against the parent without attaching applies the row layout's own parameters
        // and leaves attachment to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.check_location_history_item, viewGroup, false);

        return new DefaultLocationViewHolder(itemView);
    }

    public void setOnLocHistoryClickListener(onLocHistoryClickLisener listener) {
        this.listener = listener;
    }

    public interface onLocHistoryClickLisener {
        void onClickLis(int position);
    }

    public class DefaultLocationViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public DefaultLocationViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.check_location_his_item_tv);
        }
    }
}
