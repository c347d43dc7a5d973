package com.renvenix.technician.diagnose.sdk.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Supplies TabBaseActivity's pages: one fragment per tab title.
 */
public interface BaseFragmentPagerAdapter {

    Fragment getItem(int position);
}
