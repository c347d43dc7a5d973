/*
 * Shows a car interior as thirteen tappable image areas, each tied to a photo area code from B1 to
 * B13, and opens the add-defect screen for the tapped area. On view creation it binds the image
 * views and reads the interior data from its arguments and the defect data held by the host
 * activity. It then highlights the area of an already selected interior defect. Both data objects
 * are kept in fields and forwarded with every tap. onCreate, onStart, onResume and onPause wrap
 * their superclass calls in NBS session timing calls.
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
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class DefectInterTrimFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * These are filled by DefectInterTrimFragment_ViewBinding, which writes them directly from the
     * same package, so they must not become private. They are null before binding and after
     * unbind.
     */
    ImageView mInstrumentDesk;
    ImageView mStall;
    ImageView mLeftFrontSeat;
    ImageView mRightFrontSeat;
    ImageView mLeftFrontDoor;
    ImageView mLeftBackDoor;
    ImageView mRightFrontDoor;
    ImageView mRightBackDoor;
    ImageView mTrimCarTop;
    ImageView mInterTrimTrunk;
    ImageView mBackSeatLeft;
    ImageView mBackSeatRight;
    ImageView mBackSeatThird;
    /**
     * Interior data taken from the arguments; it is null when newInstance was given null, and it
     * is forwarded unchanged on every tap.
     */
    private CloudAddDefectDataBean.DataBean dataBean;
    /**
     * Defect data read from the host activity in initData; its first interior entry decides which
     * area is highlighted.
     */
    private CloudAddDefectDataBean.DataBean defectInfo;

    /**
     * This must run after binding, because every listener is attached to a bound view. The code
     * given to each view matches the case that highlights that same view in setPhotoAreaImage, so
     * both must change together; for example mLeftBackDoor opens B9 and is highlighted by case B9.
     */
    private void initClickListeners() {
        mInstrumentDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener brackets its work with the NBS enter and exit calls so the click
                // is traced.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mStall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B3");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B9");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B4");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B8");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B10");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B11");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTrimCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B12");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mInterTrimTrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B13");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B5");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B6");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDefectItem("B7");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment", container);
        // With a null root the layout is not attached here and the root element's layout_
        // attributes are not applied; the returned view is attached by the framework.
        View view = inflater.inflate(R.layout.check_fragment_defect_inter_trim, null);

        // Binding fills the image views that initData may redraw and that initClickListeners
        // attaches to, so both calls must come after it.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        initData();
        initClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        return view;
    }

    /**
     * Arguments are always set, even for null data, so initData finds a bundle. The interior key
     * is only present when data was given; otherwise it reads back as null.
     */
    public static DefectInterTrimFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        Bundle args = new Bundle();
        DefectInterTrimFragment fragment = new DefectInterTrimFragment();
        if (dataBean != null) {
            args.putSerializable("interior", dataBean);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the interior data and highlights the area of an already chosen defect.
     */
    private void initData() {
        dataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("interior");
        // The host must be AddDefectTagActivity; any other host makes this cast throw
        // ClassCastException.
        defectInfo = ((AddDefectTagActivity) getActivity()).getDefectData();
        // If the selected defect already has appearance entries, the interior selection is blanked
        // instead of highlighted. The loop body ignores its variable and clears the first interior
        // entry's area code, which happens only if the interior data has at least one entry.
        if (defectInfo != null && defectInfo.getAppearance() != null && defectInfo.getAppearance().size() > 0) {
            if (dataBean != null && defectInfo.getInterior() != null && defectInfo.getInterior().size() > 0) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : dataBean.getInterior()) {
                    defectInfo.getInterior().get(0).setPhotoAreaCode("");
                }
            }
        } else if (dataBean != null && defectInfo != null && defectInfo.getInterior() != null && defectInfo.getInterior().size() > 0) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : dataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(defectInfo.getInterior().get(0).getPhotoAreaCode())) {
                    setPhotoAreaImage(interiorBean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Swaps one area's image for its highlighted drawable. An unknown code matches no case and
     * changes nothing, while a null code makes the string switch throw NullPointerException.
     * Nothing here resets other areas, so earlier highlights stay.
     */
    public void setPhotoAreaImage(String photoAreaCode) {
        switch (photoAreaCode) {
            case "B1":
                mInstrumentDesk.setImageDrawable(getResources().getDrawable(R.mipmap.nb1));
                break;
            case "B2":
                mStall.setImageDrawable(getResources().getDrawable(R.mipmap.nb2));
                break;
            case "B3":
                mLeftFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb3));
                break;
            case "B4":
                mRightFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb4));
                break;
            case "B5":
                mBackSeatLeft.setImageDrawable(getResources().getDrawable(R.mipmap.nb5));
                break;
            case "B6":
                mBackSeatRight.setImageDrawable(getResources().getDrawable(R.mipmap.nb6));
                break;
            case "B7":
                mBackSeatThird.setImageDrawable(getResources().getDrawable(R.mipmap.nb7));
                break;
            case "B8":
                mLeftFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb8));
                break;
            case "B9":
                mLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb9));
                break;
            case "B10":
                mRightFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb10));
                break;
            case "B11":
                mRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb11));
                break;
            case "B12":
                mTrimCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.nb12));
                break;
            case "B13":
                mInterTrimTrunk.setImageDrawable(getResources().getDrawable(R.mipmap.nb13));
                break;
        }
    }

    /**
     * Opens the add-defect screen for the given photo area.
     */
    private void openDefectItem(String photoArea) {
        // Taps that isFastDoubleClick reports as too quick are dropped, so a double tap opens only
        // one screen.
        if (DisplayUtil.isFastDoubleClick())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        // Both data objects go under fixed keys that the add-defect screen must read by the same
        // names; dataBean may be null here.
        bundle.putSerializable("mDataBean", dataBean);
        bundle.putSerializable("defectInfo", defectInfo);
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end call follows it, so the whole creation
        // falls inside the measured span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported together with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume; onStart below follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
    }
}
