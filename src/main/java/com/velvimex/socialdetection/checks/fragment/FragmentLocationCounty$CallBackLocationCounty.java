package com.velvimex.socialdetection.checks.fragment;

/*通信接口*/
public interface FragmentLocationCounty$CallBackLocationCounty {
    /**
     * Reports the chosen county's name and code to the host.
     */
    void getCallBackLocationCounty(String areaName, String areaCode);
}
