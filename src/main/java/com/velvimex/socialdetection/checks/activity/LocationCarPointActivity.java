/*
 * Hosts one of three location pages, chosen by the int "flag" in the launching Intent: a header
 * fragment goes into main_fl_header and a content fragment into main_fl_content, and both are
 * added only on first creation. On the location-selection page, choosing a province hides the
 * province list and adds a city list on the back stack. Back depends on the page: the
 * location-point page steps its level down or closes, and the others pop the fragment back stack
 * unless a fragment has registered through setCallBackFragmentBack. Lifecycle and key callbacks
 * wrap their super calls in tracing hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.fragment.FragmentBackBase;
import com.velvimex.socialdetection.checks.fragment.FragmentCarPoint;
import com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationCity;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationCounty;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationProv;
import com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class LocationCarPointActivity extends BaseActivity implements FragmentLocationProv.CallBackLocationProv,
        FragmentLocationCity.CallBackLocationCity,
        FragmentLocationCounty.CallBackLocationCounty,
        FragmentCarPoint.CallBackCarPoint,
        InterfaceManage.CallBackFragmentBack{

    public NBSTraceUnit _nbs_trace;

    /**
     * Each fragment below is created on first use, then kept and reused.
     */
    private FragmentLocationProv provFragment=null;
    private FragmentLocationCity cityFragment=null;
    private FragmentCarPoint carPointFragment=null;
    private FragmentLocationPoint locationPointFragment=null;
    private FragmentMycypHeader mycypHeaderFragment=null;
    private FragmentGrayHeader grayHeaderFragment=null;

    /**
     * Set by fragments through setCallBackFragmentBack; while it is non-null, onBackPressed does
     * nothing on the 10080 and 10081 pages.
     */
    private FragmentBackBase currentBackFragment;
    //页面类型：10080-选择位置；10081-附近车点；10082-位置点
    private int flag;
    /**
     * Filled only on the 10081 page, from the extras key "CantCode", and passed on to the car
     * point fragment as an argument with the same key.
     */
    private String cantCode=null;

    @Override
    protected void init() {

    }



    /**
     * 添加灰色标题栏
     */
    private void showGrayHeader(){
        if(grayHeaderFragment==null){
            grayHeaderFragment=new FragmentGrayHeader();
        }
        FragmentTransaction transaction= getFragmentManager().beginTransaction();
        transaction.add(R.id.main_fl_header,grayHeaderFragment);
        transaction.commit();
    }

    /**
     * 添加标题栏
     * @param pageType 页面类型
     */
    private void showMycypHeader(int pageType){
        // The page type is used only when the header is first built; a later call with another
        // type reuses the first instance.
        if(mycypHeaderFragment==null){
            mycypHeaderFragment=new FragmentMycypHeader(pageType);
        }
        FragmentTransaction transaction= getFragmentManager().beginTransaction();
        transaction.add(R.id.main_fl_header,mycypHeaderFragment);
        transaction.commit();
    }

    /**
     * Assumes showGrayHeader has already run, which happens only on the 10082 page; on other pages
     * the field is still null.
     */
    public void setGrayHeaderTitle(int titleId){
        grayHeaderFragment.setTitle(titleId);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_location_carpoint;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolBarVisible(false);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The Intent must carry extras; a missing "flag" key reads as 0, no branch below matches,
        // and the content area stays empty.
        flag=bundle.getInt("flag");

        // After recreation the FragmentManager restores the fragments it held, so adding them
        // again here would stack duplicates.
        if(null==savedInstanceState){
            if(flag== 10080){
                showMycypHeader(10080);
                mycypHeaderFragment.setTitle(R.string.location_select);
                if(provFragment==null){
                    provFragment=new FragmentLocationProv();
                }
                FragmentTransaction transaction= getFragmentManager().beginTransaction();
                transaction.add(R.id.main_fl_content,provFragment);
                transaction.commit();
            }else if(flag==10081){
                showMycypHeader(10081);
                mycypHeaderFragment.setTitle(R.string.nearby_car_point);
                cantCode=bundle.getString("CantCode");
                if(carPointFragment==null){
                    carPointFragment=new FragmentCarPoint();
                }
                Bundle carPointBundle=new Bundle();
                carPointBundle.putString("CantCode",cantCode);
                carPointFragment.setArguments(carPointBundle);
                FragmentTransaction transaction= getFragmentManager().beginTransaction();
                transaction.add(R.id.main_fl_content,carPointFragment,"fcPoint");
                transaction.commit();
            }else if(flag==10082){
                showGrayHeader();
                grayHeaderFragment.setTitle(R.string.location_select);
                if(locationPointFragment==null){
                    locationPointFragment=new FragmentLocationPoint();
                }
                FragmentTransaction transaction= getFragmentManager().beginTransaction();
                transaction.add(R.id.main_fl_content,locationPointFragment);
                transaction.commit();
            }
        }
    }



    @Override
    public void getCallBackLocationProv(String cantNamePro, String code) {
        if(cityFragment==null){
            cityFragment=new FragmentLocationCity();
        }
        Bundle bundle=new Bundle();
        bundle.putString("CantNamePro",cantNamePro);
        bundle.putString("CantCode",code);
        cityFragment.setArguments(bundle);
        FragmentTransaction transaction= getFragmentManager().beginTransaction();
        // Hiding keeps the province list alive instead of replacing it, and the back-stack entry
        // lets Back undo both the hide and the add, so the provinces show again.
        transaction.hide(provFragment);
        transaction.add(R.id.main_fl_content,cityFragment,"flCity");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void getCallBackLocationCity(String cantCode, String cantNamePro) {

    }

    @Override
    public void getCallBackLocationCounty(String cantCode, String cantNamePro) {

    }

    @Override
    public void getCallBackCarPoint(String cantCode, String cantNamePro) {

    }


    /**
     * Driven by the location point level when Back is pressed: at level 3 Back moves to level 2,
     * at level 2 it moves to level 1, and at level 1 it closes the activity; level 0 or any other
     * value changes nothing.
     */
    public void handleFragmentAction(int isHome){
        //isHome=1时关闭页面,为2、3时设置位置点层级
        if(isHome == 1){
            finish();
        }else if(isHome == 2){
            setLocationPointState(1);
        }else if(isHome == 3){
            setLocationPointState(2);
        }
    }

    @Override
    public void onBackPressed() {
        // The location point page ignores the fragment back stack and steps through its levels
        // with handleFragmentAction instead.
        if(flag==10082){
            handleFragmentAction(getLocationPointState());
        }else if(currentBackFragment==null){
            // With no fragment registered, an empty back stack falls through to the default Back,
            // which closes the activity; otherwise the top transaction, such as the city list, is
            // popped.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setCallBackFragmentBack(FragmentBackBase fragmentBack) {
        currentBackFragment=fragmentBack;
    }

    /**
     * 获取位置点层级
     * @return 层级，无位置点页面时为0
     */
    public  int getLocationPointState(){
        // Returns 0 when the location point page was never built, and handleFragmentAction takes
        // no action for 0.
        if(locationPointFragment!=null){
            return locationPointFragment.getLevel();
        }
        return 0;
    }

    public void setLocationPointState(int level){
        if(locationPointFragment!=null){
            locationPointFragment.setLevel(level);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured, and the end
        // marker follows it; the other lifecycle methods use the same begin, super, end order.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume  ()  {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onRestart () {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop runs, and no end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
