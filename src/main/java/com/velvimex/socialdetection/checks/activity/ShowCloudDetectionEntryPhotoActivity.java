/*
 * Shows one work order's detection photos as a swipeable pager and offers a retake for the photo
 * on screen. The intent extras carry the order data, a starting group and photo position, and a
 * vType status. getListData flattens every group's image list into one banner list, in group
 * order, so each pager page maps to one photo. jumpToSavedPosition turns the group and photo
 * position into a page index. As pages change, updatePhotoPosition moves groupPos and indexPos one
 * photo forward or back, so the retake button reopens the camera for the photo currently shown.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.adapter.ViewPagerBannerAdapter;
import com.velvimex.socialdetection.checks.bean.BannerBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.camera.CloudDetectionCameraActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单单项检测结果查看页面
 */

public class ShowCloudDetectionEntryPhotoActivity extends Activity {
    /**
     * Public field read by the NBS tracing classes, which this activity calls at each lifecycle
     * step.
     */
    public NBSTraceUnit _nbs_trace;
    private ImageView titleBackImage;//返回
    private TextView titleText;
    private TextView contentText;
    private ViewPager bannerPager;
    private Button retakeButton;//补拍
    private LinearLayout dotLayout;
    private LinearLayout reasonLayout;//原因
    private TextView reasonText;
    private RelativeLayout contentLayout;
    private CloudDetectionInfoBean.DataBean dataBean;//数据集合
    private CloudDetectionInfoBean.DataBean otherModelDataBean;//其他车型数据集合
    /**
     * Index into dataBean.getList(); the pager listener changes it as the user swipes.
     */
    private int groupPos;//哪个模块
    /**
     * Index of the photo inside its group. It can briefly be -1 or equal to the group size while
     * moveToNextPhoto and moveToPreviousPhoto recurse.
     */
    private int indexPos;//哪一张图
    /**
     * One entry per pager page, holding every group's photos in group order; page i shows
     * banners.get(i).
     */
    private List<BannerBean> banners;//虚拟数据源
    private ViewPagerBannerAdapter pagerAdapter;
    private String vType;//1:全部完成;2:本单有退回，但模块内有新照片可提交;3:工单退回,需重拍;4:工单已完成;5:本单已完成
    /**
     * Page index seen last, used only to tell whether a swipe went forward or back;
     * jumpToSavedPosition sets it because no page listener is attached yet at that point.
     */
    private int lastPage;


    /**
     * The steps must run in this order: views are looked up before showUIByVType touches them, and
     * vType must be read before getListData uses it to mark retake entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_vp_cloud_photo);
        //获取控件
        initViews();
        //获取数据
        getData();
        //根据工单的状态，适配UI界面
        showUIByVType();
        //创建数据集合
        getListData();
        // With no photos no adapter is set, so the title, dots and texts keep their layout
        // defaults.
        if (banners.size() != 0) {
            setBanners(banners);
        }
        //绑定事件
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取控件
     */
    private void initViews() {
        titleBackImage = (ImageView) findViewById(R.id.banner_title_back_iv);
        titleText = (TextView) findViewById(R.id.banner_title_tv);
        bannerPager = (ViewPager) findViewById(R.id.banner_vp);
        contentText = (TextView) findViewById(R.id.banner_tv_content);
        dotLayout = (LinearLayout) findViewById(R.id.dot_ll_layout);
        reasonLayout = (LinearLayout) findViewById(R.id.cloud_detection_photo_banner_reason_ll);
        reasonText = (TextView) findViewById(R.id.cloud_detection_photo_banner_reason_tv);
        retakeButton = (Button) findViewById(R.id.cloud_detection_photo_retake_btn);
        contentLayout = (RelativeLayout) findViewById(R.id.banner_content_layout);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Created here so getListData and the size check in onCreate have a list even when
        // dataBean is null.
        banners = new ArrayList<>();
        //获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        dataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
        otherModelDataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("otherModelDataBean");
        groupPos = bundle.getInt("groupPos");
        indexPos = bundle.getInt("indexPos");
        String localPhotoPath = bundle.getString("localPhotoPath");
        String photoPath = bundle.getString("photoPath");
        int cloudFlag = bundle.getInt("cloudFlag");
        vType = bundle.getString("vType");
    }

    /**
     * 创建数据集合
     */
    private void getListData() {
        // A missing dataBean leaves banners empty, so onCreate skips building the pager.
        if (dataBean == null) {
            //返回
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();//照片路径
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoDesc = imageInfos.get(j).getPhotoDesc();//照片描述
                        BannerBean banner = new BannerBean();
                        // A local path wins over the server path. Only local or pathless photos
                        // get the retake reason when vType is "2".
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            banner.setLocalPhotoPath(localPhotoPath);
                            banner.setPhotoDesc(photoDesc);
                            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                banner.setRemake("原因:补拍");
                            }
                        } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                            banner.setFullPhotoPath(fullPhotoPath);
                            banner.setPhotoDesc(photoDesc);
                        } else {
                            banner.setPhotoDesc(photoDesc);
                            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                banner.setRemake("原因:补拍");
                            }
                        }
                        //获取且设置图片备注
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        // All remarks are joined with no separator, for example "A" and "B" give
                        // "AB". The joined text replaces any retake reason set above.
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            String remarkText = "";
                            for (int k = 0; k < imageRemarks.size(); k++) {
                                remarkText = remarkText + imageRemarks.get(k).getRemark();
                                banner.setImageRemarks(remarkText);
                                banner.setRemake(remarkText);
                            }
                        }
                        banners.add(banner);
                    }
                }
            }

        }
    }

    /**
     * 根据不同的工单类型，适配UI界面
     */
    private void showUIByVType() {
        // Status "2" and "3" start with the reason row and retake button hidden;
        // updateRemarkVisibility later shows them again for a page whose banner has a remake.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            //退图原因
            reasonLayout.setVisibility(View.GONE);
            //补拍按钮
            retakeButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            //退图原因
            reasonLayout.setVisibility(View.GONE);
            //补拍按钮
            retakeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定事件
     */
    private void initListener() {
        //返回
        titleBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //滑动页面,圆圈滚动
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is attached after setBanners, so the first page jump in setBanners
                // does not reach this method or change groupPos.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                LogComUtil.logInfoChunked("page_pos", position + "");
                updateIndicator();
                //照片描述显示
                updateRemarkVisibility();
                //上一页和 下一页切换
                updatePhotoPosition();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //补拍
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Passes the positions updatePhotoPosition keeps in step with the current page.
                // With reshoot true no photo paths are added.
                openCameraActivity(groupPos, indexPos, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置BannerLayout数据
     */
    public void setBanners(List<BannerBean> banners) {
        // Guards direct calls as well; onCreate already skips an empty list.
        if (banners == null || banners.size() == 0) {
            return;
        }
        //设置数据
        setDatas(banners);
        //圆点布局
        buildDots();
        // The adapter must be set before setCurrentItem, since ViewPager ignores the position
        // while it has no pages.
        pagerAdapter = new ViewPagerBannerAdapter(banners, this);
        bannerPager.setAdapter(pagerAdapter);
        jumpToSavedPosition();

        // Reads getCurrentItem, so it runs after the first jump to show the title and description
        // of the starting photo.
        updateIndicator();
        updateRemarkVisibility();
        jumpToSavedPosition();
    }

    /**
     * 设置数据
     */
    private void setDatas(List<BannerBean> banners) {
        if (banners != null && banners.size() > 1) {
            this.banners = banners;
        } else {
            this.banners = banners;
        }
    }

    /**
     * 圆圈
     */
    private void buildDots() {
        if (dotLayout != null) {
            // Clears old dots so a second call does not add a second row.
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(this);
            // Dots are 15 by 15 pixels, each after the first with a 15 pixel gap.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                linearParams.leftMargin = 15;
            }
            //首尾两个指示点隐藏
            if (i == 0 || i == banners.size() - 1) {
                // Dot index equals page index, so on the first or last page the enabled dot is a
                // hidden one. With four photos only dots 1 and 2 can be seen.
                dot.setVisibility(View.GONE);
            } else {
                dot.setVisibility(View.VISIBLE);
            }
            dot.setLayoutParams(linearParams);
            dot.setBackgroundResource(R.drawable.vp_selector_dot);
            dotLayout.addView(dot);
        }
    }

    /**
     * 更新点的状态
     */
    private void updateIndicator() {
        // The title shows a one-based count: page 2 of 5 reads "3/5".
        int pagerPos = bannerPager.getCurrentItem();
        //设置标题点
        if (banners != null && banners.size() > 0) {
            contentText.setText(banners.get(pagerPos).getPhotoDesc());
            titleText.setText((pagerPos + 1) + "/" + banners.size());
        }
        //设置点状态,设置红点
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // The dot background is a selector, so enabled marks the current dot.
            boolean enable = i == pagerPos;
            dotLayout.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 更新图片描述的布局
     */
    private void updateRemarkVisibility() {
        int pos = bannerPager.getCurrentItem();
        if (banners != null && banners.size() > 0) {
            String imageRemarks = banners.get(pos).getImageRemarks();
            String remake = banners.get(pos).getRemake();
            // Only banners with a remake, from a returned photo or from image remarks, show the
            // reason and retake button. The remarks text is shown first and the retake reason if
            // there are no remarks.
            if (!TextUtils.isEmpty(remake)) {
                reasonLayout.setVisibility(View.VISIBLE);
                retakeButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageRemarks)) {
                    reasonText.setText(imageRemarks);
                } else {
                    reasonText.setText(remake);
                }
            } else {
                contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                reasonLayout.setVisibility(View.GONE);
                //补拍按钮
                retakeButton.setVisibility(View.GONE);
            }
        }
        //1:全部完成;2:本单有退回，但模块内有新照片可提交;3:工单退回,需重拍;4:工单已完成;5:本单已完成
        if (!TextUtils.isEmpty(vType) && vType.equals("5")) {
            // For status "5" the retake button stays hidden whatever the banner holds, while the
            // reason row keeps the visibility set above.
            contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            //补拍按钮
            retakeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 照片展示切换上一张和下一张照片
     */
    private void updatePhotoPosition() {
        int currentPage = bannerPager.getCurrentItem();
        // Moves the group and photo position by exactly one photo whatever the page gap, so it
        // stays in step only while each page change is one page.
        if (currentPage > lastPage) {//下一页
            moveToNextPhoto(dataBean);
        } else if (currentPage < lastPage) {//上一页
            moveToPreviousPhoto(dataBean);
        }
        lastPage = currentPage;
    }

    /**
     * 跳转相机页面前时，判断后一张照片属于的模块和位置
     */
    private void moveToNextPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        // Steps inside the current group while a next photo exists.
        if (dataBean.getList() != null && dataBean.getList().size() > 0 && groupPos <= dataBean.getList().size() - 1
                && dataBean.getList().get(groupPos).getImageInfos() != null && dataBean.getList().get(groupPos).getImageInfos().size() > 0 &&
                indexPos + 1 < dataBean.getList().get(groupPos).getImageInfos().size()) {
            indexPos++;
        } else {
            // Otherwise the next group is entered with indexPos at -1, so the recursive call moves
            // it to 0. Groups with no images are passed over, just as getListData adds no pages
            // for them. With group sizes [2,3], position (0,1) becomes (1,0).
            groupPos++;
            indexPos = -1;
            if (groupPos <= dataBean.getList().size() - 1) {
                moveToNextPhoto(dataBean);
            }
        }
    }

    /**
     * 跳转相机页面前时，判断前一张照片属于的模块和位置
     */
    private void moveToPreviousPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        // The upper bound allows indexPos to equal the group size, the value set just below when
        // coming from the next group.
        if (groupPos >= 0 && indexPos > 0 && dataBean.getList() != null && dataBean.getList().size() > 0 && groupPos <= dataBean.getList().size() - 1
                && dataBean.getList().get(groupPos).getImageInfos() != null && dataBean.getList().get(groupPos).getImageInfos().size() > 0 &&
                indexPos <= dataBean.getList().get(groupPos).getImageInfos().size()) {
            indexPos--;
        } else {
            // groupPos never goes below 0.
            if (groupPos > 0) {
                groupPos--;
            }
            if (dataBean.getList() != null && dataBean.getList().size() > 0 && groupPos <= dataBean.getList().size() - 1
                    && dataBean.getList().get(groupPos).getImageInfos() != null && dataBean.getList().get(groupPos).getImageInfos().size() > 0) {
                // Sets indexPos one past the last photo so the recursive call steps it back to the
                // last. With sizes [2,3], (1,0) becomes 0 and 2, then (0,1).
                indexPos = dataBean.getList().get(groupPos).getImageInfos().size();
            }
            moveToPreviousPhoto(this.dataBean);
        }
    }

    /**
     * 跳转相机页面
     */
    public void openCameraActivity(int groupPos, int indexPos, boolean reshoot) {
        // Hands the same order data on to the camera screen with the chosen position.
        Intent intent = new Intent(this, CloudDetectionCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("otherModelDataBean", otherModelDataBean);
        bundle.putInt("groupPos", groupPos);
        bundle.putInt("indexPos", indexPos);
        // With reshoot false, the stored local and server paths of the photo at that position are
        // passed on, which needs both indexes to be valid.
        if (!reshoot) {
            bundle.putString("localPhotoPath", dataBean.getList().get(groupPos).getImageInfos().get(indexPos).getLocalPhotoPath());
            bundle.putString("fullPhotoPath", dataBean.getList().get(groupPos).getImageInfos().get(indexPos).getFullPhotoPath());
        }
        bundle.putInt("cloudFlag", 40016);
        intent.putExtras(bundle);
        startActivity(intent);
        // Closing this screen removes it from the back stack, so leaving the camera does not
        // return here.
        finish();
    }


    /**
     * Reports the key press to NBS, then keeps the default handling, so Back still closes the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到保存的位置
     */
    private void jumpToSavedPosition() {
        // In the first group the page index is the photo index.
        if (groupPos == 0) {
            bannerPager.setCurrentItem(indexPos);
            lastPage = indexPos;
        } else if (groupPos > 0) {
            // Starts from the photo index and adds the sizes of all earlier groups, giving the
            // flat page index.
            int size = indexPos;

            if (dataBean == null) {
                return;
            }
            List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
            if (list != null && list.size() > 0) {
                //累加前面各模块的照片数
                for (int i = 0; i < groupPos; i++) {
                    // Groups without images add nothing, as they have no pages. With sizes [2,3],
                    // group 1 photo 2 is page 4.
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                    if (imageInfos != null && imageInfos.size() > 0) {
                        size = size + imageInfos.size();
                    }
                }
            }
            // setCurrentItem clamps an index past the end to the last page, while lastPage keeps
            // the unclamped value.
            bannerPager.setCurrentItem(size);
            lastPage = size;
        }
    }

    /**
     * Each lifecycle override wraps the super call in NBS begin and end calls and changes no
     * screen state.
     */
    @Override
    protected void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
