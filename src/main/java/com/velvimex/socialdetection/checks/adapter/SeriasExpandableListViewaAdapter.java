/*
 * Supplies an ExpandableListView with groups of sub-brands, each listing its car series, and tells
 * the pinned-header list which header to draw and how. Group rows show a sub-brand name. Child
 * rows show a series name; a tap opens CarModelActivity with that series' ids, brand name and
 * image URL, then finishes the host activity. Header and docking states depend on whether the
 * group is expanded and whether the row is the group's last child. Per-group click status lives in
 * a SparseIntArray behind getGroupClickStatus and setGroupClickStatus.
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
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.activity.CarModelActivity;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.velvimex.socialdetection.checks.bean.BrandSeriaBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SeriasExpandableListViewaAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter, SectionIndexer, IDockingController {
	private List<BrandSeriaBean.DataBean> brands = null;
	/**
	 * Keys are group positions. Groups never set read back as 0.
	 */
	private SparseIntArray groupClickStates = new SparseIntArray();
	private ExpandableListView expandableListView;
	Activity activity;
	String imageUrl = "";

	/**
	 * The first ExpandableListView is the one stored; the header and docking state methods ask it
	 * whether a group is expanded. The activity inflates rows and launches the model screen.
	 */
	public SeriasExpandableListViewaAdapter(String imageUrl, Context context, ExpandableListView expandableListView, List<BrandSeriaBean.DataBean> brands, Activity activity, ExpandableListView exlist_list) {
		this.brands = brands;
		this.activity = activity;
		this.expandableListView = expandableListView;
		this.imageUrl = imageUrl;
	}

	/**
	 * A null list is allowed: the count methods then report zero groups and zero children.
	 */
	public void setBrands(List<BrandSeriaBean.DataBean> brands) {
		this.brands = brands;
		notifyDataSetChanged();
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		// Uses the same contact_item_title id as the group row, so the pinned header shows the
		// same text as the row it covers.
		String title = brands.get(groupPosition).getSubBrandName();
		TextView lSectionTitle = (TextView) header.findViewById(R.id.contact_item_title);
		lSectionTitle.setText(title);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return brands.get(groupPosition).getSeries().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_brand_seria_item, null);
			childHolder = new ChildViewHolder(convertView);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		// seria is final so the click listener captures the series bound at this position. Because
		// the listener is replaced on every bind, a recycled row never opens a stale series.
		final BrandSeriaBean.DataBean.SeriesBean seria = brands.get(groupPosition).getSeries().get(childPosition);
		childHolder.brandNameTv.setText(seria.getDisplay());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Ids are joined to an empty string, so CarModelActivity receives them as String
				// extras.
				activity.startActivity(new Intent(activity, CarModelActivity.class).putExtra("subSeriesId", "" + seria.getSubSeriesId()).putExtra("brandId", "" + seria.getBrandId())
						.putExtra("brandname", seria.getBrandName()).putExtra("imgfirsturl", imageUrl));
				// Finishing after startActivity takes this screen off the back stack.
				activity.finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (brands == null)
			return 0;
		return brands.get(groupPosition).getSeries().size();
	}

	@Override
	public int getDockingState(int groupPosition, int childPosition) {
		// A childPosition of -1 means the group row itself.
		if (childPosition == -1 && !expandableListView.isGroupExpanded(groupPosition)) {
			return DOCKING_HEADER_HIDDEN;
		}
		// Example: a group with 3 series and childPosition 2 matches 3 - 1, so the header is
		// docking.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return DOCKING_HEADER_DOCKING;
		}
		return DOCKING_HEADER_DOCKED;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return brands.get(groupPosition);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupClickStates.indexOfKey(groupPosition) >= 0) {
			return groupClickStates.get(groupPosition);
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		if (brands == null)
			return 0;
		return brands.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BrandSeriaBean.DataBean brand = brands.get(groupPosition);
		GroupViewHolder groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_brandseria, null);
			groupHolder = new GroupViewHolder();
			groupHolder.titleTv = (TextView) convertView.findViewById(R.id.contact_item_title);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		if (null == brand) {
			return convertView;
		}
		// Setting a listener makes the title clickable, so its taps stop here and run only the
		// instrumentation calls.
		groupHolder.titleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		groupHolder.titleTv.setText(brand.getSubBrandName());
		return convertView;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// This checks the last-child case before the collapsed case, the reverse of
		// getDockingState. For a collapsed group with 0 children, childPosition -1 equals 0 - 1,
		// so it returns PUSHED_UP, not GONE.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		if (childPosition == -1 && !expandableListView.isGroupExpanded(groupPosition)) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans linearly for the first group whose upper-cased name starts with the section code.
		// Example: section 66 ('B') matches "bmw". It returns -1 when nothing matches.
		for (int i = 0; i < getBrandCount(); i++) {
			if (brands.get(i).getSubBrandName().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public int getBrandCount() {
		if (brands == null)
			return 0;
		return brands.size();
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the upper-cased first character as an int. Example: "audi" gives 'A', which is
		// 65.
		return brands.get(position).getSubBrandName().toUpperCase().charAt(0);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Filled by hand in getGroupView, unlike ChildViewHolder.
	 */
	class GroupViewHolder {
		TextView titleTv;

	}

	class ChildViewHolder {
		@BindView(R.id.brand_name_tv)
		TextView brandNameTv;

		public ChildViewHolder(View view) {
			// The generated ViewBinding fills brandNameTv here. It throws if the layout lacks
			// brand_name_tv.
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupClickStates.put(groupPosition, status);
	}

	public interface OnItemClickListener {
		void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brand);
	}
}
