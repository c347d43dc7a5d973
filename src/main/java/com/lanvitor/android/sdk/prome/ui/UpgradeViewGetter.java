package com.lanvitor.android.sdk.prome.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * Builds the upgrade dialog content; the prompt adds the returned view to its root.
 */
public interface UpgradeViewGetter {

    View getUpgradeView(Activity activity, ViewGroup parent, UpgradeInfo info,
                        View.OnClickListener upgradeListener, View.OnClickListener cancelListener);
}
