package com.velvimex.socialdetection.basecomponents.utils.controller;

import android.view.View;

/**
 * Fills the pinned group header for a group.
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean expanded);
}
