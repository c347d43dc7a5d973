/*
 * Feeds an expandable list whose groups are labelled by their annual-model text and hold car
 * models. It also answers the pinned-header and docking state queries that the custom list view
 * makes while it scrolls. Tapping a child returns that model's brand, series and model ids to the
 * calling activity as a result, posts the model on EventBus and finishes the activity. Section
 * lookups key on the character code of the upper-cased first character of each group's
 * annual-model text.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ModleExpandableListViewaAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter, SectionIndexer, IDockingController {
    /**
     * May be null. The count methods return 0 for null, while getGroup, getChild and
     * configureHeader index into it directly.
     */
    private List<BrandModleBean.DataBean> groups = null;
    private ExpandableListView listView;
    /**
     * Holds the click status per group position for the pinned-header view. Groups that were never
     * set read as 0.
     */
    private SparseIntArray groupClickStatuses = new SparseIntArray();


    Activity activity;

    /**
     * listView is kept to ask whether a group is expanded when the docking and header states are
     * worked out. activity inflates the rows and receives the result on a child tap.
     */
    public ModleExpandableListViewaAdapter(Context context, ExpandableListView listView, List<BrandModleBean.DataBean> brandModleBeans,  Activity activity, ExpandableListView listView1) {
        this.groups = brandModleBeans;
        this.activity=activity;
        this.listView = listView;
    }

    public void setGroups(List<BrandModleBean.DataBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        String annualModel = groups.get(groupPosition).getAnnualModel();

        ((TextView) header.findViewById(R.id.contact_item_title)).setText(annualModel);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCarModelList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    class ChildViewHolder {
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the row's root are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_brand_seria_item,null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final BrandModleBean.DataBean.CarModelListBean carModel = groups.get(groupPosition).getCarModelList().get(childPosition);
        childViewHolder.brandNameTv.setText(carModel.getDisplay());
        // The listener is attached again on every bind, so a recycled row always captures the car
        // model it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent().putExtra("BrandName", carModel.getBrandName()).putExtra("BrandId", carModel.getBrandId())
                        .putExtra("SeriesId", carModel.getSeriesId()).putExtra("SeriesName", carModel.getSubSeriesName()).putExtra("ModelId", carModel.getModelId());
                // Result code 113 and the five extras are what the calling screen receives.
                // EventBus also gets the full model object.
                activity.setResult(113, intent);
                //第一个参数111为事件标识
                EventBus.getDefault().post(new JsMyBackEvent(111, carModel));
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }
    class GroupViewHolder {
        TextView titleTv;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(null==groups)return 0;
        return groups.get(groupPosition).getCarModelList().size();
    }

    /**
     * A collapsed group seen at its header position (-1) hides the docking header, and the last
     * child of a group pushes it. For example, in a group of 3 children, child 2 returns DOCKING
     * and child 0 returns DOCKED.
     */
    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // 没有标题头的子项
        if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return DOCKING_HEADER_HIDDEN;
            // 最后一个子项
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return DOCKING_HEADER_DOCKING;
        }
        return DOCKING_HEADER_DOCKED;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Checking for the key first tells an unset group apart from a stored value. Both an unset
        // group and a stored 0 return 0.
        if (this.groupClickStatuses.indexOfKey(groupPosition) >= 0) {
            return this.groupClickStatuses.get(groupPosition);
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if(null==groups)return 0;
        return groups.size();
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder=null;
        BrandModleBean.DataBean brandSeriaGroup=groups.get(groupPosition);
        if (convertView == null) {
            convertView =LayoutInflater.from(activity).inflate(R.layout.app_item_brandseria, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.titleTv = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // A null group returns the view without setting its text or listener.
        if(null==brandSeriaGroup){
            return convertView;
        }
        // The title listener only makes the instrumentation enter and exit calls and does nothing
        // else.
        groupViewHolder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        groupViewHolder.titleTv.setText(brandSeriaGroup.getAnnualModel());

        return convertView;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        // The last-child test runs before the collapsed test. In a group with no children,
        // position -1 equals childCount - 1, so it returns PUSHED_UP even while collapsed.
        if (childPosition == childCount - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first group whose upper-cased first character code equals
        // sectionIndex. For example, 66 matches the first group starting with "b" or "B", and -1
        // means no group matches.
        for (int i = 0; i < getDataSize(); i++) {
            if (groups.get(i).getAnnualModel().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int groupPosition) {
        // Upper-cased like getPositionForSection, so every group maps back to its own section.
        return groups.get(groupPosition).getAnnualModel().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied. Callers use only the index and position mappings.
        return null;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        this.groupClickStatuses.put(groupPosition, status);

    }

    /**
     * Gives the same count as getGroupCount and bounds the section scan.
     */
    public int getDataSize() {
        if(null==groups)return 0;
        return groups.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean ModleBeanList);
    }

}
