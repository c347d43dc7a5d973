/*
 * GroupListener variant that only redeclares getGroupView, adding no new methods.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener
{
    @Override
    View getGroupView(final int position);
}
