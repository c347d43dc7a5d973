/*
 * Shows QueryLicenseBean.Data records as list rows: creator, rank level with rank description,
 * client name and auction date-time, each shown as given. Rows are reused through a ViewHolder
 * kept in the view tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;

import java.util.List;

public class QueryLicenseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. A null list makes getCount return 0, so no rows are requested, but
     * getView itself reads the list without a null check.
     */
    private List<QueryLicenseBean.Data> dataList;

    public QueryLicenseAdapter(Context context, List<QueryLicenseBean.Data> dataList) {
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
        // A new row is inflated and its four TextViews are cached once; a recycled row takes them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_query_license_item, null);
            holder = new ViewHolder();
            holder.personText = convertView.findViewById(R.id.query_license_person);
            holder.gradeText = convertView.findViewById(R.id.query_license_car_grade);
            holder.productText = convertView.findViewById(R.id.query_license_product);
            holder.timeText = convertView.findViewById(R.id.query_license_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.personText.setText(dataList.get(position).getCreator());
        // Level and description are joined with no separator, so "A" and "x" show as "Ax".
        holder.gradeText.setText(dataList.get(position).getRankLevel()+dataList.get(position).getRankDesc());
        holder.productText.setText(dataList.get(position).getImportClientCN());
        holder.timeText.setText(dataList.get(position).getAuctionDateTime());


        return convertView;
    }

    /**
     * Holds the row's four text views so that findViewById is not repeated on recycled rows.
     */
    private class ViewHolder {
        //检测人
        TextView personText;
        //车辆评级
        TextView gradeText;
        //产品类型
        TextView productText;
        //上拍时间
        TextView timeText;
    }
}
