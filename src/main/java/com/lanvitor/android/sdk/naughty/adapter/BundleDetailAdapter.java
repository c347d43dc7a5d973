/*
 * Lists the versions of one bundle and lets the user download a chosen version. Row 0 is a header
 * with "操作" and no action. Other rows show the model's status on the action button. Clicking the
 * button starts a FetchUpdateTask with the row's name, repository, branch, version and hosts. Its
 * callbacks write the new status back to the model, update the button while the holder still shows
 * that row, and on success ask the activity to refresh its info. On bind, the button can be
 * clicked only when the status is "下载" or "重试".
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.core.FetchUpdateTask;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页模块适配器
 */
public class BundleDetailAdapter extends RecyclerView.Adapter<BundleDetailAdapter.ViewHolder> {

    /**
     * Final, and updated in place by setItems, so callbacks of running tasks search the current
     * contents.
     */
    private final List<BundleDetailModel> mDetailModels = new ArrayList<>(50);
    private int gray1;
    private int gray2;
    /**
     * Kept so a finished download can call setInfo on the screen that shows this list.
     */
    private BundleDetailActivity mActivity;

    public BundleDetailAdapter(BundleDetailActivity context) {
        mActivity = context;
        gray1 = ContextCompat.getColor(context, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(context, R.color.naughty_item_gray2);
    }

    @Override
    public BundleDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.naughty_view_bundle_detail_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BundleDetailAdapter.ViewHolder holder, int position) {
        final BundleDetailModel detailModel = mDetailModels.get(position);
        holder.version.setText(detailModel.getVersion());
        holder.branch.setText(detailModel.getBranch());
        holder.date.setText(detailModel.getCreatedAt());
        holder.status.setText(detailModel.getState());
        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            holder.manager.setOnClickListener(null);
            // The header's button is also made unclickable, because a recycled holder may still
            // carry clickability from a data row.
            holder.manager.setClickable(false);
        } else {
            // Alternates the two grays, for example position 1 gets gray2 and position 2 gets
            // gray1.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }
            holder.manager.setClickable(true);
            // The button label is the model's status string, the same value that later decides
            // clickability.
            holder.manager.setText(detailModel.getStatus());
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // An empty repository, null or "", falls back to the mini repository.
                    String repository = detailModel.getRepository();
                    if (TextUtils.isEmpty(repository)) {
                        repository = detailModel.getMiniRepository();
                    }
                    // Callbacks write the status to the model, so a rebind after scrolling shows the
                    // same state, and to the view while the holder still shows this row.
                    FetchUpdateTask updateTask = new FetchUpdateTask(new UpdaterContext.Interface() {
                        @Override
                        public void updateStart() {
                            // Sets the view without a position check, unlike the finish and error
                            // callbacks below.
                            holder.manager.setText("下载中");
                            detailModel.setStatus("下载中");
                            // Disabling the button after the start callback keeps the same row
                            // from being tapped into a second task.
                            holder.manager.setClickable(false);
                        }

                        @Override
                        public void updateFinished(String version) {
                            //刷新界面状态
                            mActivity.setInfo();
                            // The model is updated first, so a later rebind shows "下载完成" and, by
                            // the status check on bind, leaves the button unclickable.
                            detailModel.setStatus("下载完成");
                            // Compares the holder's current position with the model's index, so a
                            // holder recycled to another row is left alone; for example a model at
                            // index 3 and a holder now at position 7 do not match.
                            if (holder.getAdapterPosition() == mDetailModels.indexOf(detailModel)) {
                                holder.manager.setText("下载完成");
                                holder.manager.setClickable(false);
                            }
                            // The version shown comes from the callback argument, which can differ
                            // from the version of the row.
                            Toast.makeText(v.getContext(), "下载完成：" + version, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void updateError() {
                            // Storing "重试" makes the button clickable again on later binds, so the
                            // user can start the download again.
                            detailModel.setStatus("重试");
                            if (holder.getAdapterPosition() == mDetailModels.indexOf(detailModel)) {
                                holder.manager.setText("重试");
                                holder.manager.setClickable(true);
                            }
                            Toast.makeText(v.getContext(), "下载失败，详细请查看日志", Toast.LENGTH_SHORT).show();
                        }
                    }, v.getContext(), detailModel.getName(), repository, detailModel.getBranch(), detailModel.getVersion(), detailModel.getHosts());
                    // A new task is built on every click; nothing here cancels it if the list
                    // changes or the activity closes.
                    updateTask.execute();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            //不是下载或重试状态不可点击（setOnClickListener会重置为可点击，需在其后设置）
            if (TextUtils.equals("下载", detailModel.getStatus()) || TextUtils.equals("重试", detailModel.getStatus())) {
                holder.manager.setClickable(true);
            } else {
                holder.manager.setClickable(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDetailModels.size();
    }

    public void setItems(List<BundleDetailModel> domainModels) {
        // Clears and refills the same list instead of assigning a new one, which keeps the final
        // field and the shared reference used by the callbacks.
        mDetailModels.clear();
        mDetailModels.addAll(domainModels);
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView version;
        TextView branch;
        TextView date;
        TextView status;
        TextView manager;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.naughty_detail_item_parent);
            version = itemView.findViewById(R.id.naughty_detail_item_version);
            branch = itemView.findViewById(R.id.naughty_detail_item_branch);
            date = itemView.findViewById(R.id.naughty_detail_item_date);
            status = itemView.findViewById(R.id.naughty_detail_item_status);
            manager = itemView.findViewById(R.id.naughty_detail_item_manager);
        }
    }
}
