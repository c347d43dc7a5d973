/*
 * Backs an expandable brand list in which each group is one initial letter and its children are
 * the brands filed under it. Group rows show the letter. Child rows show a logo and a name, and a
 * tap opens the series screen for that brand and closes the current activity. The same data drives
 * a pinned header, whose letter configureHeader sets and whose state getHeaderState derives from
 * the child position and the group's expanded state in the given ExpandableListView. It also
 * drives a section index that maps between groups and letter codes. setBrands swaps the list and
 * refreshes the view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.activity.CarSeriasActivity;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;

import java.util.List;

public class HotAddressExpandableListViewaAdapter extends BaseExpandableListAdapter implements
        PinnedHeaderExpandableListView.HeaderAdapter, SectionIndexer {
    Activity activity;

    /**
     * Null until data arrives. The count methods treat null as empty, but the lookups by position
     * expect a list.
     */
    private List<BrandAllBean.DataBean.BrandListBean> brands = null;
    /**
     * Holds the click status of each group for the pinned-header list view; a group with no stored
     * status reads as 0.
     */
    private SparseIntArray groupClickStatuses = new SparseIntArray();
    private ExpandableListView expandableListView;

    public HotAddressExpandableListViewaAdapter(Context context, List<BrandAllBean.DataBean.BrandListBean>
            data, Activity activity, ExpandableListView expandableListView) {
        this.brands = data;
        this.activity = activity;
        this.expandableListView = expandableListView;
    }

    public void setBrands(List<BrandAllBean.DataBean.BrandListBean> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    public int getBrandGroupCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only the group matters here: childPosition and alpha are ignored, and the header shows
        // the group's letter.
        String contact = brands.get(groupPosition).getFirstByte();
        ((TextView) header.findViewById(R.id.contact_item_title)).setText(contact);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brands.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (brands == null) {
            return 0;
        }
        return brands.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final BrandAllBean.DataBean.BrandListBean brandListBean = brands.get(groupPosition);

        if (convertView == null) {
            // Views are inflated without a parent and reused through the holder kept in the tag,
            // so findViewById runs only on first inflation.
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_contact, null);
            holder = new GroupViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A null group entry keeps whatever text the reused view last held.
        if (brandListBean == null) {
            return convertView;
        }

        // The title gets a click handler that does nothing, so a tap on the letter is taken by the
        // title view instead of being passed on as a group click.
        holder.titleTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 消费标题点击，不做处理
            }
        });
        String value = brandListBean.getFirstByte();
        holder.titleTv.setText(value);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_addresses_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The group's getBrand() list must be non-null and hold childPosition; getChildrenCount
        // sizes the same list.
        final BrandAllBean.DataBean.BrandListBean.BrandBean brandBean = brands.get(groupPosition).getBrand().get
                (childPosition);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // brandId is passed as a string (id 12 becomes "12"), with the brand name and logo
                // URI as extras. Finishing afterwards closes the current screen.
                activity.startActivity(new Intent(activity, CarSeriasActivity.class)
                        .putExtra("brandId", brandBean.getBrandId() + "")
                        .putExtra("brandname", brandBean.getBrandName())
                        .putExtra("imgfirsturl", brandBean.getLogoImageUri()));
                activity.finish();
            }
        });
        ImageHelper.getInstance().load(brandBean.getLogoImageUri(), holder.brandImgImg);
        holder.brandNameTv.setText(brandBean.getBrandName());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return brands.get(groupPosition).getBrand().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (brands == null) {
            return 0;
        }
        brands.get(groupPosition).getBrand().size();
        return brands.get(groupPosition).getBrand().size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // The last-child test comes first and wins. For a group with no children the count minus
        // one is -1, so its header row (childPosition -1) gets PINNED_HEADER_PUSHED_UP.
        if (childPosition == (getChildrenCount(groupPosition) - 1)) {
            return PINNED_HEADER_PUSHED_UP; // 因为此时头已经滑出去了，要推上去
        } else if (childPosition == -1
                && !expandableListView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE; // 分组未展开，隐藏悬浮头
        } else {
            return PINNED_HEADER_VISIBLE; // 悬浮头需要显示
        }
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatuses.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey tells an unset group from one stored as 0, though both return 0.
        if (groupClickStatuses.indexOfKey(groupPosition) >= 0) {
            return groupClickStatuses.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public int getSectionForPosition(int position) {

        // The section is the character code of the group's upper-cased first letter; for example,
        // "B" or "b" gives 66. getFirstByte() must be non-empty.
        return brands.get(position).getFirstByte().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {

        // No section labels are supplied; callers get null.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the groups in order and returns the first whose upper-cased first letter has the
        // given code. With groups "A", "B", "C", section 67 returns 2. A letter absent from all
        // groups gives -1.
        for (int i = 0; i < getBrandGroupCount(); i++) {
            String l = brands.get(i).getFirstByte().toUpperCase();
            char firstChar = l.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class GroupViewHolder {
        TextView titleTv;

    }

    class ChildViewHolder {
        @BindView(R.id.brand_img_img)
        ImageView brandImgImg;
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;
        @BindView(R.id.contacts_layout_line)
        View contactsLayoutLine;
        @BindView(R.id.contact_child_isselect_layout)
        LinearLayout contactChildIsselectLayout;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brandBean);
    }
}
