/*
 * Shows one picture in a BlurView for mosaic editing, with undo and redo arrows, cancel and
 * finish. onViewCreated reads the image path from the "KEY_FILE_IN_PATH" argument and decodes it:
 * network paths are loaded at screen size and local paths as a reduced bitmap. It then hands the
 * bitmap to the view. The arrow buttons call lastStep and nextStep on the view, and the boolean
 * each returns enables or greys out the matching arrow; the view calls back through lastOrNext to
 * refresh both. Finish pops this fragment, saves the edited picture and reports its path to the
 * OnPictureEditListener, which must be set before then.
 */
package com.lanvitor.android.sdk.media.ui.camera.paint;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.media.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.camera.blur.BlurView;

/**
 * 说明：压马赛克编辑界面
 */

public class BlurFragment extends Fragment implements View.OnClickListener, LastOrNextStepListener {

    public NBSTraceUnit _nbs_trace;
    private OnPictureEditListener onPictureEditListener;
    private ImageView iv_pre;
    private ImageView iv_next;
    private BlurView blurView;
    private TextView tvCancel;
    private TextView tvFinish;
    /**
     * Decoded source image; in this class it is used only to hand to blurView, which does the
     * drawing and saving.
     */
    private Bitmap mBitmap;

    public BlurFragment() {
        // Required empty public constructor
    }

    /**
     * Callers must attach a Bundle holding "KEY_FILE_IN_PATH" with setArguments, since
     * onViewCreated reads it from getArguments() directly.
     */
    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blur, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String strMainPicture = getArguments().getString("KEY_FILE_IN_PATH");
        blurView = (BlurView)view.findViewById(R.id.mark_bv_blur);
        iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tvFinish = (TextView)view.findViewById(R.id.mark_tv_finish);
        tvCancel = (TextView)view.findViewById(R.id.mark_tv_cancel);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Remote paths are decoded bounded by the screen's width and height in pixels; any other
        // path goes through getSmallBitmap as a local file.
        if(MimeType.isHttp(strMainPicture)) {
            mBitmap = ImageUtils.loadBitmap(strMainPicture,getActivity(),dm.widthPixels,dm.heightPixels);
        }else {
            mBitmap = BitmapUtils.getSmallBitmap(strMainPicture, getActivity());
        }

        blurView.setImage(mBitmap);

        addListener();
    }

    private void addListener() {
        blurView.setLastOrNextStepListener(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        // Both arrows start disabled with grey icons until next or last enables them from what
        // blurView reports.
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.phoenix_next_inval);
        iv_pre.setImageResource(R.drawable.phoenix_pre_grey);
        iv_pre.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        // Undo arrow: edit mode is switched on, lastStep is called with true, then the redo arrow
        // is re-evaluated with nextStep(false).
        if (i == R.id.iv_pre) {
            blurView.setEditMode(true);
            last(true);
            next(false);
        } else if (i == R.id.iv_next) {
            blurView.setEditMode(true);
            next(true);
            last(false);
        } else if (i == R.id.mark_tv_finish) {
            // Finish is disabled first so a second tap cannot pop the fragment and save again.
            tvFinish.setClickable(false);
            getActivity().getSupportFragmentManager().popBackStack();
            Uri uri = blurView.savePicture(getActivity());
            // When savePicture returns null nothing is reported, but the fragment has already been
            // popped.
            if (uri != null) {
                onPictureEditListener.onEditSucess(uri.getPath());
            }

        } else if (i == R.id.mark_tv_cancel) {
            getActivity().getSupportFragmentManager().popBackStack();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void lastOrNext() {
        last(false);
        next(false);
    }

    /**
     * Enables the redo arrow with the white icon when blurView.nextStep returns true, otherwise
     * disables it with the invalid icon; the flag is passed through unchanged, true from an arrow
     * tap and false for a plain refresh.
     */
    public void next(boolean isFirst) {
        if (blurView.nextStep(isFirst)) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.phoenix_next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.phoenix_next_inval);
        }
    }

    /**
     * Same pattern for the undo arrow, driven by blurView.lastStep.
     */
    public void last(boolean isFirst) {

        if (blurView.lastStep(isFirst)) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.phoenix_pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.phoenix_pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * The instrumentation calls around each lifecycle super call mark its begin and end under this
     * class name.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
    }
}
