/*
 * Shows a car brand picker: a header with a grid of popular-brand tiles above an expandable list
 * of all brands, with a letter sidebar for fast scrolling. init builds the views before it starts
 * the network request, because the request callback writes to the adapter, the list and the header
 * layouts that initViews creates. Brand data is requested once, and on success the full list goes
 * to the adapter and the popular brands become tiles. Tapping a tile opens the series screen for
 * that brand and closes this one. The lifecycle overrides wrap the platform calls with tracing
 * calls.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.CharacterParser;
import com.velvimex.socialdetection.basecomponents.utils.PinyinComparator2;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.FlowLayout;
import com.velvimex.socialdetection.basecomponents.view.SideBar;
import com.velvimex.socialdetection.checks.adapter.HotAddressExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotbrandsActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Flow container inside the list header that holds one tile per popular brand; showHotBrands
     * empties and refills it.
     */
    private FlowLayout hotCityFlow;
    private TextView dialogView;
    /**
     * Letter index along the list edge; a touched letter scrolls the list through the adapter's
     * section lookup.
     */
    private SideBar sideBar;
    RelativeLayout header;
    private ExpandableListView expandableListView;
    /**
     * Created in initViews and filled later by the request callback, so initViews must run before
     * loadBrands.
     */
    private HotAddressExpandableListViewaAdapter adapter;
    private List<BrandAllBean.DataBean.BrandListBean> brandList;
    List<BrandAllBean.DataBean.HotBrandsBean> hotBrandList;
    LinearLayout contactTitleBack;
    private RelativeLayout titleLayout;
    /**
     * Popular-brand section inside contentLayout; it is removed from contentLayout when the server
     * sends no popular brands.
     */
    private RelativeLayout hotBrandsLayout;
    private RelativeLayout contentLayout;

    public HotbrandsActivity() {
        // Listener that hides the soft keyboard on Enter; it is created but never attached
        new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                switch (i) {
                    case KeyEvent.KEYCODE_ENTER:
                        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        return true;
                }
                return false;
            }
        };
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_hotadress;
    }

    @Override
    protected void init() {
        // Order matters: the loadBrands callback uses the adapter, the list and the header
        // layouts, which exist only after initViews.
        initViews();
        loadBrands();
        setToolBarVisible(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void statuEdit() {
        // The title bar is fixed at 50 dp high and pushed down from the top of its parent by
        // calculheight() pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50f));
        params.setMargins(0, calculheight(), 0, 0);
        titleLayout.setLayoutParams(params);
    }

    private void loadBrands() {
        // Requests every brand with an empty parameter map, passing false to setRetrofitLoading;
        // the response is parsed into BrandAllBean.
        RetrofitClinetImpl.getInstance(this)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .executeGet("OpenPlatform/QueryAllBrand", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<BrandAllBean>() {
            @Override
            public void onSucceess(BrandAllBean brandAllBean) {
                // Nothing on screen changes unless both the body and its data part are present.
                if (brandAllBean != null && brandAllBean.getData() != null) {

                    List<BrandAllBean.DataBean.BrandListBean> brandList = brandAllBean.getData().getBrandList();
                    List<BrandAllBean.DataBean.HotBrandsBean> hotBrandList = brandAllBean.getData().getHotBrands();
                    adapter.setBrands(brandList);
                    showHotBrands(hotBrandList);
                    // Groups 0 through brandList.size() - 1 are expanded, so the whole list shows
                    // open without any taps.
                    for (int i = 0;
                         i < brandList.size();
                         i++) {
                        expandableListView.expandGroup(i);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    protected void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        titleLayout = (RelativeLayout) findViewById(R.id.contacts_title_rl);
        // This local header is the inflated list header holding the popular-brand section; it
        // shadows the bound header field.
        View header = getLayoutInflater().inflate(R.layout.hotaddress_headview, null);
        //hot brand flow layout
        hotCityFlow = (FlowLayout) header.findViewById(R.id.fl_hotcitys);
        contentLayout = (RelativeLayout) header.findViewById(R.id.hot_brands_content_rl);
        hotBrandsLayout = (RelativeLayout) header.findViewById(R.id.hot_brands_rl);

        dialogView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogView);

        expandableListView = (ExpandableListView) findViewById(R.id.contact_expandableListView);
        // brandList holds whatever the field held at this point; the list's real data arrives
        // later through setBrands in the request callback.
        adapter = new HotAddressExpandableListViewaAdapter(HotbrandsActivity.this, brandList, this, expandableListView);
        // addHeaderView is called before setAdapter, the order older ListView versions require for
        // header views.
        expandableListView.addHeaderView(header);
        expandableListView.setAdapter(adapter);

        if (brandList == null) {
            brandList = new ArrayList<>();
        }
        if (hotBrandList == null) {
            hotBrandList = new ArrayList<>();
        }
        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    expandableListView.setSelection(position);
                }
            }
        });
        //实例化汉字转拼音类
        CharacterParser.getInstance();
        new PinyinComparator2();
        // The title back control closes this screen, with instrumentation calls bracketing the
        // finish.
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void showHotBrands(List<BrandAllBean.DataBean.HotBrandsBean> hotBrands) {
        // With a null or empty list, the whole popular section is taken out of the header and no
        // tiles are built.
        if (hotBrands == null || hotBrands.size() == 0) {
            contentLayout.removeView(hotBrandsLayout);
            return;
        }
        // Clearing first keeps a repeated call from stacking a second set of tiles.
        hotCityFlow.removeAllViews();
        for (BrandAllBean.DataBean.HotBrandsBean brand : hotBrands) {


            // Each tile is 74 dp square with 14 dp side margins and an 8 dp top margin, converted
            // to pixels by dip2px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(this, 74), SystemUtils.dip2px(this, 74));
            layoutParams .setMargins(SystemUtils.dip2px(this, 14), SystemUtils.dip2px(this, 8), SystemUtils.dip2px(this, 14), 0);
            LinearLayout hotView = (LinearLayout) getLayoutInflater().inflate(R.layout.brand_hot_item, null);
            hotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // brandId becomes a String by concatenation with "", so all three extras are
                    // strings; this screen then finishes, so Back from the series screen skips it.
                    startActivity(new Intent(HotbrandsActivity.this, CarSeriasActivity.class).putExtra("brandId", brand.getBrandId() + "").putExtra("brandname", brand.getBrandName()).putExtra("imgfirsturl", brand.getLogoImageUri()));
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            hotView.setLayoutParams(layoutParams);
            ImageView icon = (ImageView) hotView.findViewById(R.id.iv_hot_brand_item_img);
            TextView text = (TextView) hotView.findViewById(R.id.tv_hot_brand_item_name);

            // The logo is loaded from the brand's image URI through the shared ImageHelper.
            ImageHelper.getInstance().load(brand.getLogoImageUri(), icon);
            text.setText(brand.getBrandName());
            hotCityFlow.addView(hotView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for tracing, then leaves all handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket the super call, so the trace measures just this lifecycle
        // step; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the state monitor before the platform calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
