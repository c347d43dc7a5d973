/*
 * Multi-select grid of dictionary options. Each tap toggles a cell, and the selection is mirrored
 * in a position-to-boolean map and in each item's selected field. The constructor seeds the map
 * from selected == 1. A tap flips one entry, redraws if notifyOnChange is set, then passes the
 * listener the codes of every selected item in position order. Built with clickable false, cells
 * are disabled and get no listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialDefectBaseAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dictList;
	/**
	 * Holds a key for each position 0 to size-1, created in the constructor. getView unboxes the
	 * value, so each position must have an entry.
	 */
	private HashMap<Integer, Boolean> checkedStates;
	/**
	 * Replaced by setOnGridItemClickListener. When false, the caller must refresh the grid after a
	 * toggle.
	 */
	private boolean notifyOnChange = true;
	private boolean clickable = true;

	public SocialDefectBaseAdapter(Context context, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dictList, boolean clickable) {
		this.context = context;
		this.dictList = dictList;
		checkedStates = new HashMap<>();
		this.clickable = clickable;
		for (int i = 0; i < this.dictList.size(); i++) {
			if (this.dictList.get(i).selected == 1) {
				checkedStates.put(i, true);
			} else
				checkedStates.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return dictList.size();
	}

	@Override
	public Object getItem(int position) {
		return dictList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_use_nature_layout, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (checkedStates.get(position)) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.cloudcheck_yellow));
			holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.black_1b1c33));
			holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
		}

		holder.textView.setText(dictList.get(position).getFieldDictName());
		// 绑定监听器
		if (!clickable) {
			holder.layout.setEnabled(false);
		} else {
			holder.layout.setEnabled(true);
			holder.layout.setOnClickListener(new OnClickListener(position));
		}
		return convertView;
	}

	private class OnClickListener implements android.view.View.OnClickListener {
		int position;

		private OnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			// The toggle runs first, so the codes reflect the state after this tap. Example: B and
			// C selected, tap A, codes are [A, B, C].
			List<String> strConfigCodes = new ArrayList<>();
			toggleSelection(position);
			if (null != SocialDefectBaseAdapter.this.checkedStates && SocialDefectBaseAdapter.this.checkedStates.size() > 0) {
				for (int i = 0; i < SocialDefectBaseAdapter.this.checkedStates.size(); i++) {
					if (SocialDefectBaseAdapter.this.checkedStates.get(i)) {
						// Codes are added only while the map and list sizes agree. Items added to
						// the list after construction make this list empty.
						if (null != dictList && dictList.size() > 0 && SocialDefectBaseAdapter.this.checkedStates.size() == dictList.size())
							strConfigCodes.add(dictList.get(i).getFieldDictCode());
					}
				}
			}
			if (itemClickListener != null)
				itemClickListener.onItemClick(v, position, strConfigCodes);
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	/**
	 * The loop acts only where i equals position, so it is a single flip. Out-of-range positions
	 * change nothing, but the redraw still runs. Example: position 1 selected becomes false, and
	 * its selected field becomes 0.
	 */
	public void toggleSelection(int position) {
		if (null != checkedStates && checkedStates.size() > 0) {
			for (int i = 0; i < checkedStates.size(); i++) {
				if (position < checkedStates.size()) {
					if (position == i) {
						if (checkedStates.get(position))
							{checkedStates.put(position, false);dictList.get(position).selected=0;}
						else
							{checkedStates.put(position, true);dictList.get(position).selected=1;}
					}
				}
			}
		}
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	private OnGridItemClickListener itemClickListener;

	/**
	 * Also sets whether toggles redraw the grid. Pass false only if the caller refreshes the grid
	 * itself.
	 */
	public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener, boolean notifyOnChange) {
		this.itemClickListener = itemClickListener;
		this.notifyOnChange = notifyOnChange;
	}

	public interface OnGridItemClickListener {
		void onItemClick(View view, int position, List<String> strConfigCodes);
	}

	private class ViewHolder {
		TextView textView;
		RelativeLayout layout;
	}
}
