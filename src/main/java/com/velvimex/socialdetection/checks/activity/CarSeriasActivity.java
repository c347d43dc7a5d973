/*
 * Lists the sub-brands and series of one brand, whose id, name and image URL arrive as intent
 * extras. `init` builds the expandable list and its adapter first, then fetches
 * "OpenPlatform/QuerySubBrandAndSeries" for the brand id. The success callback passes the groups
 * to the adapter and expands every one of them. A docking header shows the sub-brand name of the
 * group at the top of the list, read from the shared `seriaList`. The lifecycle and key overrides
 * wrap their super calls with NBS instrumentation.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;
import com.velvimex.socialdetection.checks.adapter.SeriasExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandSeriaBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarSeriasActivity extends BaseActivity {

    @BindView(R.id.contact_child_isselect_layout)
    LinearLayout contactChildIsselectLayout;
    @BindView(R.id.contact_expandableListView)
    DockingExpandableListView contactExpandableListView;
    @BindView(R.id.app_activity_contacts_new_viewstub)
    ViewStub appActivityContactsNewViewstub;
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;
    //品牌ID
    private String brandId = "";
    //详细图片的地址
    private String brandImgUrl = "";
    //品牌名称
    private String brandName = "";
    //显示展开列表
    private DockingExpandableListView seriaListView;
    /**
     * Created in `initViews` while `seriaList` is still null, so it gets groups only through
     * `setBrands` in the load callback.
     */
    private SeriasExpandableListViewaAdapter seriaAdapter;
    //品牌图片
    @BindView(R.id.brand_img_img)
    ImageView brandImgImg;

    //品牌名称显示
    @BindView(R.id.brand_name_tv)
    TextView brandNameTv;

    /**
     * Set to an empty list in `initViews`, then replaced by the response data. The docking header
     * indexes it by group position.
     */
    List<BrandSeriaBean.DataBean> seriaList;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_serias;
    }

    @Override
    protected void init() {
        // `initViews` has to run before `loadSeries`, because the success callback uses
        // `seriaAdapter` and `seriaListView`, which it creates.
        this.initViews();
        loadSeries();
        // The base toolbar is hidden. The layout's own title bar with `contactTitleBack` handles
        // going back.
        setToolBarVisible(false);
    }

    private void loadSeries() {

        HashMap<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        // The loading indicator is switched off for this request. A null or empty `brandId` is
        // sent as it stands.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().executeGet("OpenPlatform/QuerySubBrandAndSeries", params, new CoreRetrofitClient.ResponseCallBack<BrandSeriaBean>() {

            @Override
            public void onSucceess(BrandSeriaBean response) {
                // A null response or null data leaves the list empty. Failures show a short
                // message instead.
                if (response == null || response.getData() == null) return;
                // `seriaList` and the adapter get the same list. For three groups, indexes 0, 1
                // and 2 are expanded, so every sub-brand starts open.
                List<BrandSeriaBean.DataBean> list = response.getData();
                seriaList = response.getData();
                seriaAdapter.setBrands(list);
                //设置展开的组
                int groupCount = list.size();
                for (int i = 0; i < groupCount; i++) {
                    seriaListView.expandGroup(i);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(CarSeriasActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void initViews() {
        // The keys are "brandId", "brandname" and "imgfirsturl". Any missing extra becomes null
        // and replaces the "" default.
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandname");
        brandImgUrl = getIntent().getStringExtra("imgfirsturl");

        seriaListView = (DockingExpandableListView) findViewById(R.id.contact_expandableListView);
        // A null group indicator removes the default expand arrows.
        seriaListView.setGroupIndicator(null);
        seriaListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ImageHelper.getInstance().load(brandImgUrl, brandImgImg);
        brandNameTv.setText(brandName);

        seriaAdapter = new SeriasExpandableListViewaAdapter(
                brandImgUrl, this, seriaListView, seriaList, this, seriaListView);

        seriaListView.setAdapter(seriaAdapter);

        // This keeps the header callback from seeing a null list before data arrives. Its size
        // check then skips the update while the list is empty.
        if (seriaList == null) {
            seriaList = new ArrayList<BrandSeriaBean.DataBean>();
        }

        // header view
        final View headerView = getLayoutInflater().inflate(
                R.layout.app_item_brandseria, seriaListView, false);
        seriaListView.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {

            //注意这里是要更新headerView中的内容，不要去更新position或者其他参数
            @Override
            public void onUpdate(View headerView, int pos, boolean isCollapsed) {
                final TextView contactchildName = (TextView) headerView.findViewById(R.id.contact_item_title);

                if (seriaList != null && seriaList.size() > 0) {
                    // `pos` is the group index supplied by the list. Only the header's title text
                    // is changed.
                    contactchildName.setText(seriaList.get(pos).getSubBrandName());
                }
            }
        });

        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the hot-brands screen with request code 111 and closes this one,
                // instead of just returning to the previous screen.
                Intent temp = new Intent(CarSeriasActivity.this, HotbrandsActivity.class);
                startActivityForResult(temp, 111);

                finish();
            }
        });

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    /**
     * Enter hides the soft keyboard if it is active and consumes the key. Any other key is left
     * for normal handling.
     */
    private View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;

            }
            return false;

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each override reports to NBS around its super call. Where there is a begin/end pair, the
        // measured span covers the super call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
