/*
 * Shows saved drafts from the local database as swipe rows and lets the user reopen or delete each
 * one. Each row is a HashMap in draftList, read by string keys such as vin, license and
 * createdate. getView builds a new row on every call, fills its text and image, and wires two
 * listeners. Tapping the content opens the detection entry screen with the row's uu_id and report
 * code. Tapping the slide view deletes the draft through deleteDraft, reloads draftList from the
 * tb_drivingLicense table and calls notifyDataSetChanged. Deletion needs a logged-in user with a
 * member code.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.library.SlideLayout;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DraftListAdapter extends BaseAdapter {
    /**
     * 草稿箱数据
     */
    public ArrayList<HashMap<String, Object>> draftList = new ArrayList<HashMap<String, Object>>();

    /**
     * Database helper from CYPDBHelper.getHelper. It is used both to delete a draft and to
     * re-query the list afterwards.
     */
    private CYPDBHelper dbHelper;
    /**
     * Must be an Activity, because the content click casts it to Activity when starting detection.
     */
    private Context context;
    public DraftListAdapter(Context context) {
        this.context=context;
        if (dbHelper==null) {
            dbHelper = CYPDBHelper.getHelper(context);
        }
    }

    @Override
    public int getCount() {
        return draftList.size();
    }
    @Override
    public HashMap getItem(int i) {
        return draftList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position doubles as its id, so ids are not stable across a reload.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // 每次都重新创建条目视图,不复用convertView
        final SlideLayout slideLayout = (SlideLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item_demo_draftlist, parent, false);
        // ButterKnife binding in the holder constructor fills every field below for this row
        // before any of them is used.
        final ViewHolder holder = new ViewHolder(slideLayout);
        slideLayout.setTag(holder);
        // Each value is cast to String. A non-String value under any of these keys would raise
        // ClassCastException here.
        HashMap<String, Object> items=draftList.get(position);
        String licensemodel = (String) items.get("licensemodel");
        String vin = (String) items.get("vin");
        String homepicture = (String) items.get("homepicture");
        String license = (String) items.get("license");
        String createdate = (String) items.get("createdate");
        // These are final so the click listeners created below capture this row's uu_id and report
        // code.
        final String uuId = (String) items.get("uu_id");
        final String reportCode = (String) items.get("reportcode");
        holder.rlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CloudDetectionEntryActivity.startDetection((Activity) context, uuId,reportCode,"4",102);//草稿箱进入点
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /**设置app上默认的车辆主目录提示图片*/
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.placeholder(R.color.ccp_attentoin_color);
        options.skipMemoryCache(true);
        options.fitCenter();
        // Loading through the application context ties the request to the application lifecycle
        // rather than the activity. The placeholder colour shows until homepicture has loaded.
        Glide.with(parent.getContext().getApplicationContext()).load(homepicture).apply(options).into(holder.ivDraftboxItemContentImg);
        // All four text fields follow the same rule: a non-empty value is shown with its prefix,
        // and a null or empty value sets empty text.
        if (licensemodel != null && !licensemodel.equals("")) {
            holder.tvDraftboxItemContentTitle.setText(licensemodel);
        }else{
            holder.tvDraftboxItemContentTitle.setText("");
        }

        if (vin != null && !vin.equals("")) {
            holder.tvDraftboxItemContentVin.setText("VIN: "+vin);
        }else {
            holder.tvDraftboxItemContentVin.setText("");
        }
        if (createdate != null && !createdate.equals("")) {
            // createdate must be numeric epoch milliseconds. Otherwise formatTime throws
            // NumberFormatException, which getView does not catch.
            holder.tvDraftboxItemContentLasttime.setText("最后修改: "+formatTime(createdate));
        }else {
            holder.tvDraftboxItemContentLasttime.setText("");
        }
        if (license != null && !license.equals("")) {
            holder.tvDraftboxItemContentBrandname.setText("车牌号: "+license);
        }else{
            holder.tvDraftboxItemContentBrandname.setText("");
        }
        holder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any exception from deleteDraft, including the not-logged-in case, skips the
                // success toast and the reload and shows the failure toast instead.
                try {
                    deleteDraft(uuId);//删除草稿记录
                    Toast.makeText(parent.getContext().getApplicationContext(),"删除成功",Toast.LENGTH_SHORT).show();
                    // After a deletion the list is replaced by at most the ten newest rows by _id.
                    // A list that held more than ten rows therefore shrinks to ten.
                    String sql = "SELECT  * FROM 'tb_drivingLicense'ORDER BY _id DESC LIMIT 10";//查询草稿箱,按_id降序取前10条
                    // Reassigning draftList swaps the adapter's data. notifyDataSetChanged then
                    // has the list call getView again for the visible rows.
                    draftList= dbHelper.queryList(sql);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(parent.getContext().getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return slideLayout;
    }

    /**
     * format 时间戳
     */
    private String formatTime(String createdate) {
        // A new formatter is created per call, using the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        String s;
        // String.valueOf turns a null createdate into the text "null", which parseLong rejects.
        // getView only calls this after checking for null or empty.
        d = new Date(Long.parseLong(String.valueOf(createdate)));
        s = simpleDateFormat.format(d);
        s=simpleDateFormat.format(d);
        return s;
    }
    /**
     * 删除草稿记录,未登录时不删除
     */
    private void deleteDraft(String uu_id) throws Exception {
        //用户id
        String mbCode = "";
        // Without a login bean or with an empty mbCode, the method throws and does not touch the
        // table.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (TextUtils.isEmpty(mbCode)) {
            throw new Exception("未登录");
        }
        try {
            // The map gives deleteByKey the column under "key" and the value to match under
            // "keyValue".
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "uu_id");
            map.put("keyValue", uu_id);
            dbHelper.deleteByKey(map, "tb_drivingLicense");
        } catch (Exception e) {
            // Rethrowing lets the delete click handler show the failure toast.
            throw e;
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_title)
        TextView tvDraftboxItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_lasttime)
        TextView tvDraftboxItemContentLasttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
