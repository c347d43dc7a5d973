/*
 * Callback that receives the tapped grid cell's view and its position.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;

public interface SingleSelectBaseAdapter$OnGridItemClickListener {
	public void onItemClick(View view, int position);
}
