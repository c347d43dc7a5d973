package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.technician.diagnose.sdk.ui.base.BaseFragmentPagerAdapter;
import com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment;

/**
 * 车型区域页: the tabs China, America, Euro, Asia, each a CarListFragment of one applicable area
 * (1 EUROPE, 2 CHINA, 3 USA, 4 ASIA).
 */
public class MyCarTypeAdapter implements BaseFragmentPagerAdapter {

    private static final int[] AREA_IDS = {2, 3, 1, 4};
    private static final String[] AREA_NAMES = {"CHINA", "USA", "EUROPE", "ASIA"};

    @Override
    public Fragment getItem(int position) {
        CarListFragment fragment = new CarListFragment();
        Bundle args = new Bundle();
        args.putInt("dataType", AREA_IDS[position]);
        args.putString("areaName", AREA_NAMES[position]);
        fragment.setArguments(args);
        return fragment;
    }
}
