/*
 * Fills a list with QueryLisPlateBean.DataBean records, one reused row per record. The title is
 * rank level plus rank description, and the creator and client lines are hidden when the value is
 * null. The auction time is parsed from a full date-time string and shown as the date only.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QueryLicensePlateDialogAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. A null list gives a count of 0, but getView reads the list without a null
     * check.
     */
    private List<QueryLisPlateBean.DataBean> dataList;

    public QueryLicensePlateDialogAdapter(Context context, List<QueryLisPlateBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_cloud_lv_query_license_plate_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.cloud_tv_one);
            holder.dateText = (TextView) convertView.findViewById(R.id.cloud_tv_two);
            holder.creatorText = (TextView) convertView.findViewById(R.id.cloud_tv_three);
            holder.clientText = (TextView) convertView.findViewById(R.id.cloud_tv_four);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Level and description are joined with no separator, in the same way as
        // QueryLicenseAdapter.
        holder.titleText.setText(dataList.get(position).getRankLevel()+dataList.get(position).getRankDesc());
        // Only null hides the line; an empty creator still shows the prefix 检测员：.
        if (dataList.get(position).getCreator() != null) {
            holder.creatorText.setVisibility(View.VISIBLE);
            holder.creatorText.setText("检测员：" + dataList.get(position).getCreator());
        } else {
            holder.creatorText.setVisibility(View.GONE);
        }
        // A fresh formatter per row first parses yyyy-MM-dd HH:mm:ss, then applyPattern switches
        // the same instance to yyyy-MM-dd for output. A value in the full form is cut to its date
        // part. A value that does not parse leaves dataTime as "", so the row shows only the 上拍时间：
        // prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataTime = "";
        try {
            Date date = sdf.parse(dataList.get(position).getAuctionDateTime());
            sdf.applyPattern("yyyy-MM-dd");
            dataTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateText.setText("上拍时间：" + dataTime);
        // A null client hides the line, while an empty string keeps it visible but blank.
        if (dataList.get(position).getImportClientCN() != null) {
            holder.clientText.setVisibility(View.VISIBLE);
            holder.clientText.setText(dataList.get(position).getImportClientCN());
        } else {
            holder.clientText.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        //车辆评级
        TextView titleText;
        //上拍时间
        TextView dateText;
        //检测员
        TextView creatorText;
        //产品类型
        TextView clientText;
    }


}
