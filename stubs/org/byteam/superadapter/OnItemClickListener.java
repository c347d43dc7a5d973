// Stand-in for SuperAdapter's item click listener (SuperAdapter is not served).
package org.byteam.superadapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
