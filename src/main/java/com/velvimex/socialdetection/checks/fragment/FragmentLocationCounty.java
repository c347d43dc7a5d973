package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;

/**
 * County level of the location picker. Only its callback is used: LocationCarPointActivity
 * implements it.
 */
public class FragmentLocationCounty extends Fragment {

    /*通信接口*/
    public interface CallBackLocationCounty {
        /**
         * Reports the chosen county's name and code to the host.
         */
        void getCallBackLocationCounty(String areaName, String areaCode);
    }
}
