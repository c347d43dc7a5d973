/*
 * Shows a car diagram made of fourteen part images, swaps one part's image to mark the area
 * already recorded, and opens a defect item route when a part is tapped. The fragment is created
 * through newInstance, which stores the optional appearance DataBean in the arguments.
 * onCreateView then binds the views, reads that bean together with the host AddDefectTagActivity's
 * defect data, and attaches the listeners. The same area code string, such as "A7" for
 * mFrontWindow, both picks the image that setCarImage swaps and is sent when that view is clicked.
 * The lifecycle overrides wrap each superclass call in NBS instrumentation calls.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean.DataBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @desc 外观缺陷
 */

public class DefectAppearanceFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    ImageView mFrontWindow;//前挡风玻璃
    ImageView mCarFrontLeft;//车左前部
    ImageView mFrontProtect;//前保险杠
    ImageView mCarFrontRight;//车右前部
    ImageView mCarBackLeft;//车左后部
    ImageView mCarBackRight;//车右后部
    ImageView mCarBottom;//车底部
    ImageView mBackProtect;//后保险杠
    ImageView mCarFront;//车前部
    TransNotClickImageView mCarDoorLeft;//车左门
    TransNotClickImageView mCarLeftBackDoor;//车左后门
    TransNotClickImageView mCarDoorRight;//车右门
    TransNotClickImageView mCarRightBackDoor;//车右后门
    ImageView mCarTop;//车顶部

    /**
     * Defect record taken from the host activity in loadAppearanceData. Its first appearance entry
     * picks the highlighted part, and the whole object is forwarded on every click. It stays null
     * until onCreateView has run.
     */
    private DataBean defectData;
    /**
     * Appearance bean read from the newInstance arguments, or null when newInstance received null.
     * It supplies the candidate area codes and is forwarded on clicks.
     */
    private DataBean appearanceData;

    /**
     * The bundle is attached even when dataBean is null, so getArguments() is non-null later for
     * fragments built here. In that case only the "appearance" key is left out, which makes
     * loadAppearanceData skip the highlight.
     */
    public static DefectAppearanceFragment newInstance(DataBean dataBean) {
        DefectAppearanceFragment fragment = new DefectAppearanceFragment();
        Bundle bundle = new Bundle();
        if (dataBean != null) {
            bundle.putSerializable("appearance", dataBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment", container);
        // Inflating with a null root means layout parameters declared on the layout's root element
        // are not resolved against container.
        View view = inflater.inflate(R.layout.check_fragment_defect_appearance, null);
        ARouter.getInstance().inject(this);
        // Binding must come before the next two calls, because both dereference the image fields
        // that the generated DefectAppearanceFragment_ViewBinding fills; calling them earlier
        // would hit null fields.
        ButterKnife.bind(this, view);
        loadAppearanceData();
        setClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        return view;
    }

    /**
     * 更新车外观图片显示
     */
    private void loadAppearanceData() {
        // getArguments() is assumed non-null here, which holds when the fragment came from
        // newInstance.
        appearanceData = (DataBean) getArguments().getSerializable("appearance");
        // The cast requires the host activity to be AddDefectTagActivity; any other host throws
        // ClassCastException.
        AddDefectTagActivity activity = (AddDefectTagActivity) getActivity();
        defectData = activity.getDefectData();
        // All four checks guard the get(0) below. With no appearance bean, no defect data, or an
        // empty appearance list, nothing is highlighted and every part keeps its layout image.
        if (appearanceData != null && defectData != null && defectData.getAppearance() != null && defectData.getAppearance().size() > 0) {
            for (DataBean.AppearanceBean bean : appearanceData.getAppearance()) {
                // Only the first entry of the defect's appearance list is compared. For example,
                // if that entry's code is "A13" and appearanceData holds an entry with "A13",
                // setCarImage("A13") replaces the image of mCarDoorRight; if no entry matches, no
                // image changes.
                if (bean.getPhotoAreaCode().equals(defectData.getAppearance().get(0).getPhotoAreaCode())) {
                    setCarImage(bean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Maps an area code to one part view and replaces that view's drawable with the matching
     * mipmap. A code with no case, such as "A9", falls through the switch and leaves every image
     * as it is.
     */
    private void setCarImage(String flag) {
        switch (flag) {
            case "A1":
                mCarFrontLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na1));
                break;
            case "A2":
                mCarDoorLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na2));
                break;
            case "A3":
                mCarLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na3));
                break;
            case "A4":
                mCarBackLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na4));
                break;
            case "A5":
                mFrontProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na5));
                break;
            case "A6":
                mCarFront.setImageDrawable(getResources().getDrawable(R.mipmap.na6));
                break;
            case "A7":
                mFrontWindow.setImageDrawable(getResources().getDrawable(R.mipmap.na7));
                break;
            case "A8":
                mCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.na8));
                break;
            case "A10":
                mCarBottom.setImageDrawable(getResources().getDrawable(R.mipmap.na10));
                break;
            case "A11":
                mBackProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na11));
                break;
            case "A12":
                mCarFrontRight.setImageDrawable(getResources().getDrawable(R.mipmap.na12));
                break;
            case "A13":
                mCarDoorRight.setImageDrawable(getResources().getDrawable(R.mipmap.na13));
                break;
            case "A14":
                mCarRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na14));
                break;
            case "A15":
                mCarBackRight.setImageDrawable(getResources().getDrawable(R.mipmap.na15));
                break;
        }
    }

    /**
     * 跳转缺陷部位列表
     */
    private void openDefectItem(String type) {
        // A tap is dropped, with no bundle built and no navigation, whenever
        // DisplayUtil.isFastDoubleClick() returns true.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The bundle carries the tapped area code and both beans under the keys "photoArea",
        // "defectInfo" and "mDataBean". Either bean may be null if loadAppearanceData found none,
        // and it is then stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", type);
        bundle.putSerializable("defectInfo", defectData);
        bundle.putSerializable("mDataBean", appearanceData);
        // The bundle and route path are handed to IntentUtil.aRouterIntent with the host activity
        // as context.
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    /**
     * 车辆部位点击事件监听
     */
    private void setClickListeners() {
        // Each listener sends the same code that setCarImage uses for its view, so a part's
        // highlight and its click refer to the same area. The NBSActionInstrumentation enter and
        // exit calls wrap every openDefectItem call.
        mFrontWindow.setOnClickListener(new View.OnClickListener() {//前挡风玻璃
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A7");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFrontProtect.setOnClickListener(new View.OnClickListener() {//前保险杠
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A5");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFront.setOnClickListener(new View.OnClickListener() {//车前部
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A6");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFrontRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A12");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A4");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFrontLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The four door views are TransNotClickImageView rather than ImageView, but they get
        // listeners in the same way as the other parts.
        mCarDoorLeft.setOnClickListener(new View.OnClickListener() {//左前门
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarLeftBackDoor.setOnClickListener(new View.OnClickListener() {//左后门
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A3");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarDoorRight.setOnClickListener(new View.OnClickListener() {//右前门
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A13");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarRightBackDoor.setOnClickListener(new View.OnClickListener() {//右后门
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A14");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A15");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A10");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackProtect.setOnClickListener(new View.OnClickListener() {//后保险杠
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A11");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarTop.setOnClickListener(new View.OnClickListener() {//车顶部
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("A8");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the superclass
        // work falls between the two calls.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
    @Override
    public void onPause() {
        // isVisible() is read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }
    @Override
    public void onStart() {
        // As in onCreate and onResume, the begin and end calls bracket the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
    }
}
