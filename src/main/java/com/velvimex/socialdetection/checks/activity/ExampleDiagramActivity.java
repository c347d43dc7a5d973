/*
 * Shows a swipeable set of photo pages built from the detection data passed in the launching
 * intent, and keeps a group index and an item index in step with the page on screen. onCreate
 * reads the extras, flattens every group's image entries into one BannerBean list, gives it to the
 * adapter, jumps to the page for the incoming groupPos/indexPos and titles the toolbar from that
 * page's description. Only after that are listeners registered. Each later page selection compares
 * the new page with lastPosition to step groupPos/indexPos forward or back, then retitles the
 * toolbar.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramAdapter;
import com.velvimex.socialdetection.checks.bean.BannerBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class ExampleDiagramActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled in by ExampleDiagramActivity_ViewBinding from the layout; initListeners calls methods
     * on both, so they must be bound before it runs.
     */
    public ViewPager example_diagram_banner_vp;
    public Button example_diagram_btn;

    /**
     * Page index seen at the last selection or at the initial jump; onPageChanged compares the new
     * page with it to tell swipe direction, and it starts at 0.
     */
    private int lastPosition;
    private ExampleDiagramAdapter adapter;

    private List<BannerBean> bannerList;

    private CloudDetectionInfoBean.DataBean detectionData;
    /**
     * Both start from the extras and are then stepped by moveToNext/moveToPrevious on every swipe,
     * so they follow the page shown rather than the one first tapped.
     */
    private int groupPos;//点击拍摄要领的条目组索引；
    private int indexPos;//点击拍摄要领的对应条目子索引；
    /**
     * Read from the "vType" extra; when it equals "2", entries with a local path or with no photo
     * path get the retake note.
     */
    private String photoType;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_example_diagram;
    }

    @Override
    protected void init() {
        setToobarRightText("关闭提示");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside it;
        // activityCreateEndIns closes it once all setup below is done.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initData must run first because buildBannerList reads detectionData and photoType.
        // showBanners runs before initListeners, so the setCurrentItem jump fires no
        // onPageSelected and cannot step groupPos/indexPos away from the values it was computed
        // from.
        initData();
        buildBannerList();
        showBanners(bannerList);
        initListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        bannerList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        detectionData = (CloudDetectionInfoBean.DataBean)bundle.getSerializable("dataBean");
        CloudDetectionInfoBean.DataBean otherModelBean = (CloudDetectionInfoBean.DataBean)bundle.getSerializable("otherModelDataBean");
        // Bundle.getInt gives 0 for an absent key, so missing indices open the first page of the
        // first group.
        groupPos=bundle.getInt("groupPos");
        indexPos=bundle.getInt("indexPos");
        photoType = bundle.getString("vType");
    }

    private void initListeners() {
        //按钮点击事件
        example_diagram_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //viewPager监听
        example_diagram_banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                LogComUtil.logInfoChunked("page_pos",""+position);
                onPageChanged();
                updateTitle();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**更新标题*/
    private void updateTitle() {
        int currentPosition = example_diagram_banner_vp.getCurrentItem();
        // With an empty list the title is left as it was.
        if(bannerList!=null && bannerList.size()>0) {
            String pos = (currentPosition + 1) + "/" + bannerList.size();
            setToolBarTitle(bannerList.get(currentPosition).getPhotoDesc());
        }
    }

    private void onPageChanged() {
        int currentPosition = example_diagram_banner_vp.getCurrentItem();

        // Example: lastPosition 4 and current page 5 step forward once; an equal page steps
        // neither way.
        if(currentPosition > lastPosition){
            //向右滑
            moveToNext(detectionData);
        }else if(currentPosition < lastPosition){
            //向左滑
            moveToPrevious(detectionData);
        }

        // Stored after stepping so the next selection is compared with this page.
        lastPosition = currentPosition;
    }

    /**
     * 构建bannerList列表
     */
    private void buildBannerList() {
        String fullPhotoPath;
        String localPhotoPath;
        String photoDesc;
        String samplePhotoUrl;
        String helpPhotoUrl;
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks;

        // With no data the list created in initData stays empty, and showBanners then returns
        // without setting an adapter.
        if(detectionData==null) return;
        //遍历多组分类信息的集合
        List<CloudDetectionInfoBean.DataBean.ListBean> imageList = detectionData.getList();
        if(imageList!=null && imageList.size()>0){
            // Entries are flattened group by group in list order, so a page index equals the entry
            // count of earlier groups plus the entry index; groups with a null or empty image list
            // add no pages.
            for (int i = 0; i < imageList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = imageList.get(i).getImageInfos();
                if(imageInfos!=null && imageInfos.size()>0){
                    for (int j = 0; j < imageInfos.size(); j++) {
                        fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                        localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        photoDesc = imageInfos.get(j).getPhotoDesc();
                        samplePhotoUrl = imageInfos.get(j).getSamplePhotoUrl();
                        helpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl();

                        BannerBean bannerBean = new BannerBean();
                        // A local path wins over a full path, and only the local-path and no-path
                        // cases add the retake note. Example: empty local path and non-empty full
                        // path take the second branch, with no note even when photoType is "2".
                        if(!TextUtils.isEmpty(localPhotoPath))
                        {
                            bannerBean.setLocalPhotoPath(localPhotoPath);
                            bannerBean.setPhotoDesc(photoDesc);
                            if(!TextUtils.isEmpty(photoType)&&photoType.equals("2")) bannerBean.setRemake("原因:补拍");
                        }
                        else if ( !TextUtils.isEmpty(fullPhotoPath) ) {
                            bannerBean.setFullPhotoPath(fullPhotoPath);
                            bannerBean.setPhotoDesc(photoDesc);
                        }
                        else {
                            bannerBean.setPhotoDesc(photoDesc);
                            if(!TextUtils.isEmpty(photoType)&&photoType.equals("2")) bannerBean.setRemake("原因:补拍");
                        }
                        // The help URL, not the sample URL, goes into the bean's sample URL, and
                        // is left unset when empty.
                        if(!TextUtils.isEmpty(helpPhotoUrl)) bannerBean.setSamplePhotoUrl(helpPhotoUrl);

                        imageRemarks = imageInfos.get(j).getImageRemarks();
                        if(imageRemarks!=null && imageRemarks.size()>0){
                            // Every remark is passed in order to both setters after the retake
                            // note was set, so with assigning setters the last remark replaces
                            // that note.
                            for (int k = 0; k < imageRemarks.size(); k++) {
                                String remark = imageRemarks.get(k).getRemark();
                                bannerBean.setImageRemarks(remark);
                                bannerBean.setRemake(remark);
                            }
                        }

                        bannerList.add(bannerBean);

                    }
                }
            }
        }


    }

    /**
     * 页面启动时，定位到当前页
     */
    private void setCurrentPosition() {
        // Example: group sizes [3, 2, 4], groupPos 2, indexPos 1 gives 1 + 3 + 2 = 6, the seventh
        // page. A negative groupPos returns without moving.
        int targetPosition=0;
        if(groupPos==0){
            targetPosition = indexPos;
        }else if(groupPos > 0){
            //需要的页索引 = indexPos + indexGroup[i].length
            targetPosition = indexPos;
            if(detectionData==null) return;
            List<CloudDetectionInfoBean.DataBean.ListBean> imageInfoBeans = detectionData.getList();
            if(imageInfoBeans!=null && imageInfoBeans.size()>0){
                // Sums only groups before groupPos and skips empty ones, matching how
                // buildBannerList numbers pages.
                for (int i = 0; i < groupPos; i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = imageInfoBeans.get(i).getImageInfos();
                    if(imageInfos!=null && imageInfos.size()>0){
                        targetPosition = targetPosition + imageInfos.size();
                    }
                }
            }

        }else {
            return;
        }
        example_diagram_banner_vp.setCurrentItem(targetPosition);
        // Without this the first swipe would be compared with 0 instead of the page actually
        // shown.
        lastPosition = targetPosition;
    }

    public void showBanners(List<BannerBean> bannerBeans) {
        if (bannerBeans == null || bannerBeans.size() == 0) {
            return;
        }
        // The adapter must be set first: ViewPager ignores setCurrentItem without an adapter and
        // clamps the index to its page count.
        setupAdapter(bannerBeans);
        //定位到当前页
        setCurrentPosition();

        updateTitle();
    }


    private void setupAdapter(List<BannerBean> bannerBeans) {
        adapter = new ExampleDiagramAdapter(bannerBeans, this);
        example_diagram_banner_vp.setAdapter(adapter);
    }



    /**
     * Example with group sizes [3, 2]: at group 0 item 2, 3 is not below 3, so groupPos becomes 1
     * and indexPos -1; the recursive call then raises indexPos to 0, the first item of group 1.
     */
    private void moveToNext(CloudDetectionInfoBean.DataBean detectionData) {
        if(detectionData.getList()!=null && detectionData.getList().size()>0 && groupPos <=detectionData.getList().size()-1
                && detectionData.getList().get(groupPos).getImageInfos()!=null && detectionData.getList().get(groupPos).getImageInfos().size()>0
                && indexPos+1 < detectionData.getList().get(groupPos).getImageInfos().size()){
            indexPos++;
        }else {
            groupPos++;
            // -1 lets the recursive call land on index 0 of the next group. Empty groups fail the
            // check again, so recursion moves past them; past the last group, groupPos ends at the
            // list size with indexPos -1.
            indexPos=-1;
            if(groupPos<= detectionData.getList().size()-1) moveToNext(detectionData);
        }
    }

    /**
     * Example with group sizes [3, 2]: at group 1 item 0 the first test fails, groupPos becomes 0
     * and indexPos 3, and the recursive call lowers it to 2, the last item of group 0.
     */
    private void moveToPrevious(CloudDetectionInfoBean.DataBean detectionData) {
        if(groupPos>=0 && indexPos>0 && detectionData.getList()!=null && detectionData.getList().size()>0 && groupPos <=detectionData.getList().size()-1
                && detectionData.getList().get(groupPos).getImageInfos()!=null && detectionData.getList().get(groupPos).getImageInfos().size()>0
                && indexPos <= detectionData.getList().get(groupPos).getImageInfos().size()){
            indexPos--;
        }else {
            if(groupPos>0) groupPos--;
            if(detectionData.getList()!=null && detectionData.getList().size()>0 && groupPos <=detectionData.getList().size()-1){
                if(detectionData.getList().get(groupPos).getImageInfos()!=null && detectionData.getList().get(groupPos).getImageInfos().size()>0){
                    // One past the last item, so the recursive call lands on the last item; an
                    // empty group leaves indexPos unchanged and recursion keeps moving back.
                    indexPos = detectionData.getList().get(groupPos).getImageInfos().size();
                }
            }
            moveToPrevious(this.detectionData);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key before delegating; the base class's return value is passed on unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super, so the measured time covers the base class's
        // restart work; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told of the start before super runs, and start-end is reported after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
