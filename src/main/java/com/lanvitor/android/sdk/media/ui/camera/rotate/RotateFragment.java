/*
 * Shows a picture in a PhotoView, lets the user turn it in quarter steps, then saves or discards
 * the result. onCreate takes the path from the "KEY_FILE_IN_PATH" argument. onViewCreated decodes
 * it into bitmap, loading network paths at screen size and local ones reduced. Each rotate tap
 * replaces bitmap with the result of rotating it. Finish pops the fragment, writes the current
 * bitmap through ImageUtils.savePicture and sends the saved path to the OnPictureEditListener,
 * which has to be set beforehand; cancel only pops.
 */
package com.lanvitor.android.sdk.media.ui.camera.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
* @brief 旋转界面
 * 在这里可以旋转图片
*/
public class RotateFragment extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
		
	private String mParam1;

    /**
     * Current image; each rotation feeds the previous result back in, so turns accumulate in the
     * bitmap itself.
     */
    private Bitmap bitmap;

    private PhotoView photoView;

    /**
     * Angle handed to roatePicture; reset to -90 on each tap rather than summed, because bitmap
     * already carries the earlier turns.
     */
    private int rotate;

    private OnPictureEditListener onPictureEditListener;
	
	private String path;

    public RotateFragment() {
        // Required empty public constructor
    }

    public static RotateFragment newInstance() {
        return new RotateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, path stays null and is passed on as null to the decode step in
        // onViewCreated.
        if (getArguments() != null) {
			path = getArguments().getString("KEY_FILE_IN_PATH");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment", container);
        View view = inflater.inflate(R.layout.fragment_rotate, container, false);

        // Click handlers are wired here in onCreateView, before onViewCreated loads the bitmap
        // into photoView.
        photoView = (PhotoView)view.findViewById(R.id.mark_image);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
		view.findViewById(R.id.mark_tv_finish).setOnClickListener(this);
		view.findViewById(R.id.mark_tv_cancel).setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(MimeType.isHttp(path)) {
            bitmap = ImageUtils.loadBitmap(path,getActivity(),dm.widthPixels,dm.heightPixels);
        }else {
            bitmap = BitmapUtils.getSmallBitmap(path, getActivity());
        }
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
	
	public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener){
		this.onPictureEditListener = onPictureEditListener;
	}

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.iv_rotate) {
            rotate();
        } else if (i == R.id.mark_tv_finish) {
            save();

        } else if (i == R.id.mark_tv_cancel) {
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Four taps at -90 each add up to -360, a full turn back to the starting orientation.
     */
    private void rotate() {
        rotate = -90;
        bitmap = ImageUtils.roatePicture(rotate, bitmap);
        photoView.setImageBitmap(bitmap);

    }

    private void cancel() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The back stack is popped before saving; savePicture gets false as its third argument, and
     * the Uri's path, not the Uri, goes to the listener.
     */
    private void save() {
        getActivity().getSupportFragmentManager().popBackStack();
        new ArrayList<>();
        Uri uri = ImageUtils.savePicture(getActivity(),bitmap,false);
        onPictureEditListener.onEditSucess(uri.getPath());
    }

    /**
     * Instrumentation calls bracket each lifecycle super call, keyed by this class name.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
    }

}
