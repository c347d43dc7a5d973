/*
 * Supplies a group's name and its view for a given position.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

import android.view.View;

public interface GroupListener
{
    String getGroupName(final int position);
    View getGroupView(final int position);
}
