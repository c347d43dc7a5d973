/*
 * Shows the defect-check entry screen for one detection: three tag layouts (collision, appearance
 * and interior points) drawn over downloaded background images, plus fire, soak-water, other and
 * power rows that each carry a status label. Callers set photoBean and the three detection
 * identifiers before the view is created. onCreateView binds the views, sizes the tag layouts,
 * renders photoBean through updateDefectViews and wires the clicks that open each detail activity.
 * Child screens post ChildSubmitToParentEvent on RxBus2, and onChildSubmitToParentEvent changes
 * finished flags inside photoBean and then re-renders the whole screen. refreshUploadStatus then
 * lays the state of the three upload singletons over the row labels.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.FireDefectActivity;
import com.velvimex.socialdetection.checks.activity.OtherDefectActivity;
import com.velvimex.socialdetection.checks.activity.PowerActivity;
import com.velvimex.socialdetection.checks.activity.WaterFallDefectActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

public class DefectInSocialDetectphotosentryFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * The integer ids below are raw layout resource ids that ButterKnife.bind resolves in
     * onCreateView, so every bound field is null until that call has run.
     */
    @BindView(2131493064)
    RelativeLayout socialDefectWaterLayout;
    @BindView(2131493071)
    RelativeLayout socialDefectFireLayout;
    @BindView(2131493078)
    RelativeLayout socialDefectOtherLayout;
    /**
     * Unlike the fire, water and other rows, whose wrapping LinearLayouts are shown or hidden,
     * this layout is both the click target and the view whose visibility updateDefectViews
     * toggles.
     */
    @BindView(2131493092)
    RelativeLayout power_layout;
    /**
     * updateDefectViews hides this once all three point sections are GONE, and no code here makes
     * it visible again, so whether it shows at first depends on the layout.
     */
    @BindView(2131493062)
    TextView defect_accident_tip_num;
    /**
     * Holds the collision points; it is given filmWidth by filmHeight, and the same pair is handed
     * to addAccidentPoints so point positions match the size the view was actually given.
     */
    @BindView(2131493091)
    AccidentTagLayout film_detection_ftl;
    @BindView(2131492927)
    AccidentTagLayout appearance_point_layout;
    @BindView(2131492922)
    AccidentTagLayout interior_point_layout;
    @BindView(2131492919)
    LinearLayout accident_defect_ll;
    @BindView(2131492929)
    LinearLayout appearance_layout;
    @BindView(2131492924)
    LinearLayout interior_layout;
    @BindView(2131492932)
    LinearLayout social_defect_other_ll;
    @BindView(2131492933)
    LinearLayout social_defect_water_ll;
    @BindView(2131492934)
    LinearLayout social_defect_fire_ll;

    @BindView(2131493095)
    TextView socialDefectWaterText;
    /**
     * Besides showing status, this label's text works as the upload state: the click listener
     * compares it with "上传中" (uploading) to decide whether to open the fire-less water screen or
     * show a wait toast.
     */
    @BindView(2131493065)
    TextView socialDefectWaterTv;

    @BindView(2131493075)
    TextView socialDefectFireText;
    @BindView(2131493072)
    TextView socialDefectFireTv;

    @BindView(2131493081)
    TextView socialDefectAccedentText;
    @BindView(2131493079)
    TextView socialDefectOtherText;
    @BindView(2131493080)
    TextView socialDefectOtherTv;

    @BindView(2131493088)
    TextView power_status;

    @BindView(2131493067)
    ImageView socialDefectWaterIv;
    @BindView(2131493073)
    ImageView socialDefectFireIv;
    @BindView(2131493076)
    ImageView socialDefectOtherIv;

    /**
     * Filled by layoutPointViews and read by the setXxxPoints helpers; until layoutPointViews runs
     * they are zero.
     */
    private int filmWidth;
    private int filmHeight;

    private int appearanceWidth;
    private int appearanceHeight;

    private int interiorWidth;
    private int interiorHeight;

    /**
     * Set from outside before onCreateView; all three are forwarded to every launched activity and
     * tag layout, detectionNo is matched against the upload singletons' report code, and
     * detectionType must be non-null when an event arrives because the handler calls equals on it.
     */
    public String detectionNo;
    public String detectionType;
    public String detectionCode;

    /**
     * Shared mutable model: updateDefectViews only reads it, while onChildSubmitToParentEvent
     * flips finished flags on its point and function entries in place before re-rendering.
     */
    public SocialDetectionPhotoBean photoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment", container);
        // Inflating with a null root means the layout's root keeps no layout_ params from the
        // container; the view is attached by the fragment framework after return.
        View rootView = inflater.inflate(R.layout.social_check_photo_defect_fragment, null);
        // Order matters here: injection and view binding come before anything touches the bound
        // fields, and bus registration follows binding so an incoming event never sees unbound
        // views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroy, so events keep arriving for the whole fragment
        // lifetime, not just while the view exists.
        RxBus2.get().register(this);

        // Must precede bindDataIfAvailable, because updateDefectViews passes filmWidth,
        // appearanceWidth and interiorWidth and their heights to the tag layouts; reversed, every
        // point layout would be given zero size.
        layoutPointViews();
        bindDataIfAvailable();
        setClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        return rootView;
    }

    /**
     * With a null photoBean the views keep their layout defaults; the only other path that renders
     * is the event handler, which itself needs photoBean.
     */
    private void bindDataIfAvailable() {
        if (photoBean != null) {
            updateDefectViews();
        }
    }

    // Sizes the point layouts from the screen width, keeping the aspect ratio of their background images.
    private void layoutPointViews() {
        // Example: a 1080 px screen where dip2px turns 56 dp into 168 px gives filmWidth 912 and
        // filmHeight 912*270/638 = 385 after integer division, leaving 28 dp margins on each side.
        filmWidth = DeviceUtils.getScreenWidth(getActivity()) - SystemUtils.dip2px(getActivity(), 56.0F);
        filmHeight = filmWidth * 270 / 638;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(filmWidth, filmHeight);
        layoutParams.setMargins(SystemUtils.dip2px(getActivity(), 28.0F), SystemUtils.dip2px(getActivity(), 20.0F), SystemUtils.dip2px(getActivity(), 28.0F), SystemUtils.dip2px(getActivity(), 20.0F));
        film_detection_ftl.setLayoutParams(layoutParams);

        // Appearance uses the full screen width with no side margins: 1080 px wide gives
        // 1080*400/650 = 664 px high.
        appearanceWidth= DeviceUtils.getScreenWidth(getActivity());
        appearanceHeight= appearanceWidth * 400 / 650;
        LinearLayout.LayoutParams layoutParamsAppearance = new LinearLayout.LayoutParams(appearanceWidth, appearanceHeight);
        layoutParamsAppearance.setMargins(0, SystemUtils.dip2px(getActivity(), 20.0F), 0, SystemUtils.dip2px(getActivity(), 20.0F));
        appearance_point_layout.setLayoutParams(layoutParamsAppearance);

        // Interior uses the same inset width as the collision layout; 912 px wide gives
        // 912*480/650 = 673 px high, centred horizontally.
        interiorWidth=DeviceUtils.getScreenWidth(getActivity())-SystemUtils.dip2px(getActivity(), 56.0F);
        interiorHeight=interiorWidth*480/650;
        LinearLayout.LayoutParams layoutParamsInterior = new LinearLayout.LayoutParams(interiorWidth, interiorHeight);
        layoutParamsInterior.setMargins(SystemUtils.dip2px(getActivity(), 28.0F), SystemUtils.dip2px(getActivity(), 20.0F), SystemUtils.dip2px(getActivity(), 28.0F), SystemUtils.dip2px(getActivity(), 20.0F));
        layoutParamsInterior.gravity = Gravity.CENTER_HORIZONTAL;
        interior_point_layout.setLayoutParams(layoutParamsInterior);
    }

    /**
     * Each listener is wrapped in enter/exit tracing calls; the exit call runs after either branch
     * so every enter is matched.
     */
    private void setClickListeners() {
        socialDefectFireLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A row whose label reads "上传中" (uploading) shows a toast asking the user to wait
                // for the fire photos instead of opening FireDefectActivity; "上传失败" (upload
                // failed) does not block.
                if ("上传中".equals(socialDefectFireTv.getText().toString())) {
                    Toast.makeText(getActivity(), "火烧照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    FireDefectActivity.launch(getActivity(), detectionNo, detectionType, detectionCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        socialDefectWaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same guard as the fire row, keyed on the water label; the toast says the
                // soak-water photos are uploading.
                if ("上传中".equals(socialDefectWaterTv.getText().toString())) {
                    Toast.makeText(getActivity(), "泡水照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    WaterFallDefectActivity.start(getActivity(), detectionNo, detectionType, detectionCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This row has no upload guard; it always opens OtherDefectActivity and passes along the
        // value configured for M_Other_Photo.
        socialDefectOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Stays an empty string when photoBean, its data or its function list is missing
                // or empty, or when no function has the M_Other_Photo code.
                String otherValue="";
                if(photoBean!=null&&photoBean.getData()!=null&&photoBean.getData().getFunctions()!=null&&
                        photoBean.getData().getFunctions().size()!=0){
                    // Every entry is scanned without breaking, so with duplicate codes the last
                    // match wins; the empty concatenation turns the numeric value into text, for
                    // example 2 into "2".
                    for(int i=0;i<photoBean.getData().getFunctions().size();i++){
                        if(photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")){
                            otherValue=""+photoBean.getData().getFunctions().get(i).getFunctionValue();
                        }
                    }
                }
                OtherDefectActivity.start(getActivity(),detectionNo,detectionType,detectionCode,otherValue);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        power_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same guard as the fire row, keyed on power_status; the toast says the power
                // photos are uploading.
                if("上传中".equals(power_status.getText().toString())){
                    Toast.makeText(getActivity(),"动力照片上传中，请稍等",Toast.LENGTH_SHORT).show();
                }else{
                    PowerActivity.launch(getActivity(),detectionNo,detectionType,detectionCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Expects photoBean, its data and its function list to be non-null, which the for-each below
     * requires. Each point section is shown only when its list has entries, and each function row
     * is hidden when its value is 0.
     */
    private void updateDefectViews() {
        //碰撞点位
        if(photoBean.getData().accidentPointInfos!=null&&photoBean.getData().accidentPointInfos.size()>0){
            accident_defect_ll.setVisibility(View.VISIBLE);
            // loadBackgroundImage calls removeAllViews synchronously before its asynchronous
            // download, so it must run before setAccidentPoints adds the tags; in the other order
            // the newly added points would be wiped.
            loadBackgroundImage(getActivity(),R.mipmap.loading_default_img,photoBean.getData().accidentPointInfos.get(0).getImagePath(),film_detection_ftl);
            setAccidentPoints(photoBean.getData().accidentPointInfos,film_detection_ftl);
        }else{
            accident_defect_ll.setVisibility(View.GONE);
        }

        //外观
        if(photoBean.getData().getAppearancePointInfos()!=null&&photoBean.getData().getAppearancePointInfos().size()>0){
            appearance_layout.setVisibility(View.VISIBLE);
            // The first point's imagePath stands for the whole section's background; the other
            // points' image paths are not used here.
            loadBackgroundImage(getActivity(),R.mipmap.loading_default_img,photoBean.getData().getAppearancePointInfos().get(0).getImagePath(),appearance_point_layout);
            setAppearancePoints(photoBean.getData().getAppearancePointInfos(),appearance_point_layout);
        }else{
            appearance_layout.setVisibility(View.GONE);
        }

        //内饰
        if(photoBean.getData().getInnerPointInfos()!=null&&photoBean.getData().getInnerPointInfos().size()>0){
            interior_layout.setVisibility(View.VISIBLE);
            loadBackgroundImage(getActivity(),R.mipmap.loading_default_img,photoBean.getData().getInnerPointInfos().get(0).getImagePath(),interior_point_layout);
            setInteriorPoints(photoBean.getData().getInnerPointInfos(),interior_point_layout);
        }else{
            interior_layout.setVisibility(View.GONE);
        }

        // Checked after all three sections are resolved, so it sees this render's final
        // visibility.
        if(accident_defect_ll.getVisibility()==View.GONE&&appearance_layout.getVisibility()==View.GONE&&interior_layout.getVisibility()==View.GONE){
            defect_accident_tip_num.setVisibility(View.GONE);
        }

        // Codes not listed below are ignored; if a code repeats, the later entry's visibility and
        // label overwrite the earlier one's.
        for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
            if(bean.getFunctionCode().equals("M_Fire_Photo")){
                // Example: M_Fire_Photo with value 0 hides the fire row; value 1 with isFinished
                // true shows it as "已检测" (checked) in #5E5E66, and with isFinished false as "请检测"
                // (please check) in #FF5833.
                if(bean.getFunctionValue()==0){
                    social_defect_fire_ll.setVisibility(View.GONE);
                }else{
                    social_defect_fire_ll.setVisibility(View.VISIBLE);
                    if(bean.isFinished()){
                        socialDefectFireTv.setText("已检测");
                        socialDefectFireTv.setTextColor(Color.parseColor("#5E5E66"));
                    }else{
                        socialDefectFireTv.setText("请检测");
                        socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    }

                }
            }

            if(bean.getFunctionCode().equals("M_SoakWater_Photo")){
                if(bean.getFunctionValue()==0){
                    social_defect_water_ll.setVisibility(View.GONE);
                }else{
                    social_defect_water_ll.setVisibility(View.VISIBLE);
                    if(bean.isFinished()){
                        socialDefectWaterTv.setText("已检测");
                        socialDefectWaterTv.setTextColor(Color.parseColor("#5E5E66"));
                    }else{
                        socialDefectWaterTv.setText("请检测");
                        socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }

            if(bean.getFunctionCode().equals("M_Other_Photo")){
                if(bean.getFunctionValue()==0){
                    social_defect_other_ll.setVisibility(View.GONE);
                }else{
                    social_defect_other_ll.setVisibility(View.VISIBLE);

                    if(bean.isFinished()){
                        socialDefectOtherTv.setText("已检测");
                        socialDefectOtherTv.setTextColor(Color.parseColor("#5E5E66"));
                    }else{
                        socialDefectOtherTv.setText("请检测");
                        socialDefectOtherTv.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }

            if(bean.getFunctionCode().equals("M_Power_Photo")){
                if(bean.getFunctionValue()==0){
                    power_layout.setVisibility(View.GONE);
                }else{
                    power_layout.setVisibility(View.VISIBLE);
                    if(bean.isFinished()){
                        power_status.setText("已检测");
                        power_status.setTextColor(Color.parseColor("#5E5E66"));
                    }else{
                        power_status.setText("请检测");
                        power_status.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
        }
        // Runs last so that an upload in progress or failed for this detection overrides the
        // checked or please-check text just written.
        refreshUploadStatus();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery; only after this can the handler no longer touch photoBean and the
        // views.
        RxBus2.get().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The size check repeats the caller's, so these helpers are also safe to call with a null or
     * empty list.
     */
    private void setAccidentPoints(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> accidentPointsBean, AccidentTagLayout accidentTagLayout) {
        if (accidentPointsBean == null || accidentPointsBean.size() == 0) return;
        accidentTagLayout.addAccidentPoints(accidentPointsBean,filmWidth,filmHeight,detectionNo,detectionType,detectionCode);
    }

    private void setAppearancePoints(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> accidentPointsBean, AccidentTagLayout accidentTagLayout) {
        if (accidentPointsBean == null || accidentPointsBean.size() == 0) return;
        accidentTagLayout.addAppearancePoints(accidentPointsBean,appearanceWidth,appearanceHeight,detectionNo,detectionType,detectionCode);

    }

    private void setInteriorPoints(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> accidentPointsBean, AccidentTagLayout accidentTagLayout) {
        if (accidentPointsBean == null || accidentPointsBean.size() == 0) return;
        accidentTagLayout.addInteriorPoints(accidentPointsBean,interiorWidth,interiorHeight,detectionNo,detectionType,detectionCode);
    }


    /**
     * Skipping both the memory and disk caches forces a fresh fetch from url on every render.
     * Results go to the layout's background rather than an ImageView, and AccidentTagLayout is
     * passed in as a RelativeLayout.
     */
    public void loadBackgroundImage(Context context, int resourcesImg, String url, RelativeLayout relativeLayout) {
        // Returning early also skips removeAllViews, so a null layout is left without changes.
        if (relativeLayout == null) return;
        relativeLayout.removeAllViews();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(resourcesImg);
        requestOptions.skipMemoryCache(true);
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relativeLayout.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
                relativeLayout.setBackgroundDrawable(drawable);
            }
        });
    }


    /**
     * Dispatches on getPointId. The *_FINISHED_FLAG ids mark finished either the point whose
     * pointCode equals the event's remark or the function with the matching code. The
     * *_STATUS_FLAG ids set the matching row label for UPLOADING or FAIL. The *_EDIT ids clear
     * finished, but only for detectionType "1", "4" or "5". Whatever the id, the screen is then
     * fully re-rendered.
     */
    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent childSubmitToParentEvent) {
        if(childSubmitToParentEvent.getPointId().equals(FlagBase.ACCIDENT_FINISHED_FLAG)){
            if(childSubmitToParentEvent!=null){
                // Every point with a matching pointCode is marked, so duplicate codes are all
                // updated; no match changes nothing but still triggers the re-render below.
                for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().accidentPointInfos){
                    if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                        bean.setFinished(true);
                    }
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.APPEARANCE_FINISHED_FLAG)){
            if(childSubmitToParentEvent!=null){
                for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().getAppearancePointInfos()){
                    if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                        bean.setFinished(true);
                    }
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.INTERIOR_FINISHED_FLAG)){
            if(childSubmitToParentEvent!=null){
                for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().getInnerPointInfos()){
                    if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                        bean.setFinished(true);
                    }
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.FIRE_FINISHED_FLAG)){
            for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                if(bean.getFunctionCode().equals("M_Fire_Photo")){
                    bean.setFinished(true);
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.POWER_FINISHED_FLAG)){
            for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                if(bean.getFunctionCode().equals("M_Power_Photo")){
                    bean.setFinished(true);
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.SOAKWATER_FINISHED_FLAG)){
            for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                if(bean.getFunctionCode().equals("M_SoakWater_Photo")){
                    bean.setFinished(true);
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG)){
            for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                if(bean.getFunctionCode().equals("M_Other_Photo")){
                    bean.setFinished(true);
                }
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.SOAKWATER_STATUS_FLAG)){
            UploadStatus uploadStatus = childSubmitToParentEvent.getUploadStatus();
            // Only UPLOADING and FAIL change the label; any other status leaves it as it was. The
            // label written here is rewritten by updateDefectViews at the end and stays only if
            // refreshUploadStatus finds the same state in WaterUploadUtils for this detectionNo.
            switch (uploadStatus) {
                case UPLOADING:
                    socialDefectWaterTv.setText("上传中");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectWaterTv.setText("上传失败");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.FIRE_STATUS_FLAG)){
            UploadStatus uploadStatus = childSubmitToParentEvent.getUploadStatus();
            switch (uploadStatus) {
                case UPLOADING:
                    socialDefectFireTv.setText("上传中");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectFireTv.setText("上传失败");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.POWER_STATUS_FLAG)){
            UploadStatus uploadStatus = childSubmitToParentEvent.getUploadStatus();
            switch (uploadStatus) {
                case UPLOADING:
                    power_status.setText("上传中");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    power_status.setText("上传失败");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
            }
        }


        // For other detection types the *_EDIT ids fall through both chains and only the re-render
        // happens.
        if(detectionType.equals("1")||detectionType.equals("4")||detectionType.equals("5")){
            if(childSubmitToParentEvent.getPointId().equals(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT)){
                if(childSubmitToParentEvent!=null){
                    for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().accidentPointInfos){
                        if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                            // Clearing the flag makes the next render show this point's tag layout
                            // and status as unfinished again, mirroring the ACCIDENT_FINISHED_FLAG
                            // branch above.
                            bean.setFinished(false);
                        }
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT)){
                if(childSubmitToParentEvent!=null){
                    for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().getAppearancePointInfos()){
                        if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                            bean.setFinished(false);
                        }
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.INTERIOR_FINISHED_FLAG_EDIT)){
                if(childSubmitToParentEvent!=null){
                    for(SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean bean:photoBean.getData().getInnerPointInfos()){
                        if(bean.getPointCode().equals(childSubmitToParentEvent.remark)){
                            bean.setFinished(false);
                        }
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.FIRE_FINISHED_FLAG_EDIT)){
                for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                    if(bean.getFunctionCode().equals("M_Fire_Photo")){
                        bean.setFinished(false);
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.POWER_FINISHED_FLAG_EDIT)){
                for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                    if(bean.getFunctionCode().equals("M_Power_Photo")){
                        bean.setFinished(false);
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT)){
                for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                    if(bean.getFunctionCode().equals("M_SoakWater_Photo")){
                        bean.setFinished(false);
                    }
                }
            }else if(childSubmitToParentEvent.getPointId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT)){
                for(SocialDetectionPhotoBean.DataBean.FunctionsBean bean:photoBean.getData().getFunctions()){
                    if(bean.getFunctionCode().equals("M_Other_Photo")){
                        bean.setFinished(false);
                    }
                }
            }
        }
        // Rebuilds every section from photoBean: backgrounds are fetched again, tag layouts
        // cleared and refilled, row labels reset, and then upload status is applied again.
        updateDefectViews();
    }


    /**
     * Each of the three upload singletons holds one report code and one status; a label changes
     * only when that code equals this fragment's detectionNo. Example: WaterUploadUtils reporting
     * detectionNo with UPLOADING sets the water label to "上传中", which then makes the water click
     * show the wait toast. A different code, an empty code, a null status or any status other than
     * UPLOADING or FAIL leaves the label untouched. The other row has no upload singleton here.
     */
    public void refreshUploadStatus() {
        String uploadWaterDetectionNo = WaterUploadUtils.getInstance().getReportCode();
        UploadStatus status = WaterUploadUtils.getInstance().getUploadStatus();
        if (!TextUtils.isEmpty(uploadWaterDetectionNo) && status != null && uploadWaterDetectionNo.equals(detectionNo)) {
            if (UploadStatus.UPLOADING.equals(status)) {
                socialDefectWaterTv.setText("上传中");
                socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
            } else if (UploadStatus.FAIL.equals(status)) {
                socialDefectWaterTv.setText("上传失败");
                socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
            }
        }

        String uploadFireDetectionNo = FireUploadUtils.getInstance().getReportCode();
        UploadStatus fireStatus = FireUploadUtils.getInstance().getUploadStatus();
        if (!TextUtils.isEmpty(uploadFireDetectionNo) && fireStatus != null && uploadFireDetectionNo.equals(detectionNo)) {
            if (UploadStatus.UPLOADING.equals(fireStatus)) {
                socialDefectFireTv.setText("上传中");
                socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
            } else if (UploadStatus.FAIL.equals(fireStatus)) {
                socialDefectFireTv.setText("上传失败");
                socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
            }
        }

        String uploadPowerDetectionNo = PowerUploadUtils.getInstance().getReportCode();
        UploadStatus powerStatus = PowerUploadUtils.getInstance().getUploadStatus();
        if (!TextUtils.isEmpty(uploadPowerDetectionNo) && powerStatus != null && uploadPowerDetectionNo.equals(detectionNo)) {
            if (UploadStatus.UPLOADING.equals(powerStatus)) {
                power_status.setText("上传中");
                power_status.setTextColor(Color.parseColor("#FF5833"));
            } else if (UploadStatus.FAIL.equals(powerStatus)) {
                power_status.setText("上传失败");
                power_status.setTextColor(Color.parseColor("#FF5833"));
            }
        }

    }

    /**
     * The tracing calls bracket each lifecycle method: the begin call runs before super and the
     * end call after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
    }
}
