/*
 * Grid adapter of rounded, selectable items built from WangbaoquanModel.DataBean.InandOutstockDate
 * or SignChannelBean entries, with at most one item highlighted. getView reuses rows through a
 * ViewHolder kept in the view tag, paints the selected position blue and the rest grey, and takes
 * the text from whichever of the two types the item is. A click stores its position as selected
 * and forwards the view, the position and the row's arrow view to the registered
 * OnGridItemClickListener. The adapter never calls notifyDataSetChanged itself, so a new highlight
 * appears only once the grid redraws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SignChannelBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class BuySaleWayBaseAdapter<E> extends BaseAdapter {

    private final Context context;
    private final ArrayList<E> items;
    /**
     * -1 matches no position, so nothing is highlighted until a click.
     */
    private int selectedPosition = -1;
    /**
     * When true, the arrow is shown on the last item only while that item is selected.
     */
    private boolean showLastArrow = false;

    public BuySaleWayBaseAdapter(Context context, ArrayList<E> items,boolean showLastArrow) {
        this.context = context;
        this.items = items;
        this.showLastArrow = showLastArrow;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item_buy_sale_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            viewHolder.arrowIv = convertView.findViewById(R.id.data_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The arrow is hidden first because a recycled view may still show it from the position it
        // held before.
        viewHolder.arrowIv.setVisibility(View.INVISIBLE);

        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_538eeb));
            viewHolder.layout.setBackgroundResource(R.drawable.bg_round_blue_538eeb_contentempty);

            //根据传值 显示箭头
            if (selectedPosition == items.size() - 1 && showLastArrow) {
                viewHolder.arrowIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrowIv.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            viewHolder.layout.setBackgroundResource(R.drawable.bg_round_white_e4e4e4_0);
        }

        // The text comes only from these two item types, InandOutstockDate by its name and
        // SignChannelBean by its channel name.
        if (this.items.get(position) instanceof WangbaoquanModel.DataBean.InandOutstockDate) {
            WangbaoquanModel.DataBean.InandOutstockDate data = (WangbaoquanModel.DataBean.InandOutstockDate) this.items.get(position);
            viewHolder.textView.setText(data.name);
        } else if (this.items.get(position) instanceof SignChannelBean) {
            SignChannelBean data = (SignChannelBean) this.items.get(position);
            viewHolder.textView.setText(data.getChannelName());
        }

        // A new listener is made on each bind and carries the current position, so a recycled view
        // reports the position it now shows.
        viewHolder.layout.setOnClickListener(new OnClickListener(position, viewHolder.arrowIv));

        return convertView;
    }

    private OnGridItemClickListener itemClickListener;

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position, ImageView arrowView);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class ViewHolder {
        TextView textView;
        RelativeLayout layout;
        ImageView arrowIv;
    }

    private class OnClickListener implements View.OnClickListener {

        int position;
        ImageView arrowView;

        private OnClickListener(int position, ImageView arrowView) {
            this.position = position;
            this.arrowView = arrowView;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The selection is stored before the callback runs, so a listener that refreshes the
            // grid draws the new highlight.
            selectedPosition = position;
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, position, arrowView);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
