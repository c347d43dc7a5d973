/*
 * Shows one photo of a multi-photo edit flow in a crop view, with a counter title, a selection
 * toggle, rotate, previous and next/done controls. The view is built in initView from the fragment
 * arguments, and the host activity receives selection and navigation through the MultiEditObserver
 * callbacks. loadImage feeds the crop view, first shrinking files over 5 MB on a worker thread,
 * and runs again on resume and on matching bus events. On next, sendNextStep saves and compresses
 * the cropped bitmap off the main thread and only then tells the observer to advance, blocking the
 * buttons behind a progress overlay meanwhile.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import net.bither.util.NativeUtil;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoEditFragment extends Fragment implements MultiPhotoChangeListener {
    /**
     * Number of photos in the flow, read from the "total" argument; with position it drives the
     * "n/total" title and whether the done button acts as finish.
     */
    public int totalCount = 0;
    /**
     * Zero-based index of this photo, from the "position" argument; also matched against bus
     * events to decide whether to reload.
     */
    public int position = 0;
    LinearLayout llBack;
    TextView tvTitle;
    ImageView ivImage1;
    LinearLayout llRightPop;
    TextView commomGrayHeaderRightTv;
    RelativeLayout headerLayoutTopChild;
    CropView cropView;
    TextView cancelBtn;
    TextView doneBtn;
    LinearLayout btnlay;
    RelativeLayout cropRela;
    /**
     * Item shown here; its imagePath and filePath are rewritten when the image is shrunk or
     * cropped, so the host sees the latest file through the same object.
     */
    public ImageItem currentItem;
    /**
     * Host activity cast to MultiEditObserver in initView; updateDoneButton further casts it to
     * MultiEditActivity.
     */
    MultiEditObserver observer;
    ProgressBar myProgressBar;
    RelativeLayout llMyProgressBar;
    LinearLayout photoEditRotate;
    ImageView ivMycypBack;
    private CYPLoadingDialog loadingDialog;
    /**
     * Mode value handed to CropView.initialize on every load.
     */
    private int cropMode = 1;

    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Trace hooks bracket the view creation; initView inflates the layout, binds views, reads
        // arguments and starts the first image load.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment", container);
        initView(inflater);
        ButterKnife.bind(this, rootView);
        View root = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.logInfoChunked("cropview", "ondestory:       ");
        // Dropping the crop view lets a pending load runnable see null and return without touching
        // it.
        if (cropView != null) {
            cropView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so a destroyed view no longer receives
        // JsMyBackEvent.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    View rootView;

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the platform Fragment's private child fragment manager field by reflection;
            // if the field or access is missing the error is rethrown as RuntimeException, failing
            // the detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * EventBus delivery method; only code 114 is handled, and only the fragment whose position
     * equals the event value reloads its image.
     */
    public void onEvent(JsMyBackEvent event) {
        switch (event.code) {
            case 114:
                if (event.value == position) {
                    loadImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        super.onResume();
        // Reloads on every resume, so returning to this page re-applies the crop source from the
        // current imagePath.
        loadImage();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
    }

    @Override
    public void select(boolean select, ImageItem item) {
        observer.Onselect(select, position, item);
        JsMyBackEvent jsMyBackEvent = new JsMyBackEvent(114, item);
        EventBus.getDefault().post(jsMyBackEvent);
        updateDoneButton();

    }

    @Override
    public void sendLastStep(int last, int now, ImageItem item) {
        observer.OnsendLastStep(last, now, item);
    }

    @Override
    public void sendNextStep(final int next, final int now, final ImageItem item) {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                // Runs on the io scheduler; a null crop output completes the stream without
                // advancing, leaving the user on this page.
                Bitmap bitmap = cropView.getOutput();
                String path = UUID.randomUUID().toString() + ".jpg";
                if (bitmap == null) {
                    emitter.onComplete();
                    return;
                }
                String filePath;
                try {
                    // The bitmap is written under PathManagerBase.imagesDir with a random name;
                    // the file's existence is the success check before compression.
                    new BitmapUtil().saveBitmap(getActivity(), path, bitmap);
                    filePath = PathManagerBase.imagesDir + path;
                    item.filePath =  filePath;
                    File file = new File(filePath);
                    if (file.exists()) {
                        // The full-size bitmap is released once saved, since only the file is used
                        // from here on.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        LogComUtil.logInfoChunked("cropview", "recycle:   RotateBitmap");

                        // Luban compresses into the external cache with an ignoreBy threshold of
                        // 2048; on success item.filePath is switched to the compressed copy.
                        Luban.with(getActivity())
                                .load(filePath)
                                .ignoreBy(2048)
                                .setTargetDir(getActivity().getExternalCacheDir().getPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        item.filePath = file.getAbsolutePath();
                                        emitter.onNext(file.getAbsolutePath()) ;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A compression failure still advances, keeping the
                                        // uncompressed saved path already stored in item.filePath.
                                        emitter.onNext(filePath);


                                    }

                                }).launch();

                    } else {
                        // A missing saved file or any thrown exception reports failure, so the
                        // subscriber shows the failure toast instead of advancing.
                        emitter.onError(new Throwable());
                    }

                } catch (Exception e) {
                    emitter.onError(new Throwable());

                }

            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Passing false shows the progress overlay and makes done and cancel
                        // unclickable, so a second tap cannot start another crop.
                        setProgressVisible(false);

                        s.request(1);

                    }

                    @Override
                    public void onNext(String s) {

                        // Delivered on the main thread; the host navigates, then the buttons are
                        // unblocked.
                        observer.OnsendNextStep(next, now, item);
                        setProgressVisible(true);



                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastHelper.getInstance().showToast("剪裁失败");
                        setProgressVisible(true);
                    }

                    @Override
                    public void onComplete() {
                        setProgressVisible(true);

                    }
                });


    }

    private void refreshViews() {
        // Position 2 of 5 gives the title "3/5".
        String titleCounter = position + 1 + "/" + totalCount;
        tvTitle.setText(titleCounter);

        // The first photo has no previous step, so the back-step button is hidden.
        if (position == 0)
            cancelBtn.setVisibility(View.GONE);
        else
            cancelBtn.setVisibility(View.VISIBLE);

        // With a single photo the selection control container is hidden.
        if (totalCount == 1) {
            cancelBtn.setText("");
            llRightPop.setVisibility(View.GONE);
        } else {

            llRightPop.setVisibility(View.VISIBLE);
        }


        // 显示判断当前图片是否选中
        if (currentItem.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }

    }

    private void updateDoneButton() {


        // On the last photo the button finishes and is enabled only if at least one item in the
        // host's selectedItems map is selected; on earlier photos only the label changes to next.
        if (position == totalCount - 1) {
            doneBtn.setText("完成");
            boolean hasSelected = false;
            for (ImageItem item : ((MultiEditActivity) observer).selectedItems.values()) {
                if (item.isSelected) {
                    hasSelected = true;
                }
            }

            if (hasSelected) {
                doneBtn.setTextColor(getResources().getColor(R.color.color_538eeb));

                doneBtn.setEnabled(true);
            } else {
                doneBtn.setTextColor(getResources().getColor(R.color.gray_808080));
                doneBtn.setEnabled(false);
            }

        } else {
            doneBtn.setText("下一张");
        }
    }

    private void toggleSelection() {
        // Flips the item's own flag and icon; the host is told separately by the caller through
        // select.
        currentItem.isSelected = !currentItem.isSelected;
        if (currentItem.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }

    }

    private void bindClickListeners() {

        // Rotation is applied inside the crop view only; it reaches the file when sendNextStep
        // takes the crop output.
        photoEditRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cropView.rotateBy270();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 完成按钮——点击
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Done and next share this path: crop, save, then ask the observer to go to
                // position + 1.
                sendNextStep(position + 1, position, currentItem);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        // 取消按钮——点击
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendLastStep(position - 1, position, currentItem);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        //选中判断
        ivImage1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles first so select receives the new state.
                toggleSelection();
                select(currentItem.isSelected, currentItem);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                observer.onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void initView(LayoutInflater layoutInflater) {
        // Inflated without a parent; the binder is kept so onDestroyView can clear the view
        // fields.
        rootView = layoutInflater.inflate(R.layout.app_activity_multiedit_pic, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments must carry "position", "total" and a serializable "item"; a missing item fails
        // at the next line.
        position = getArguments().getInt("position");
        totalCount = getArguments().getInt("total");
        this.currentItem = (ImageItem) getArguments().getSerializable("item");
        // rotate_image_path starts as the original imagePath.
        currentItem.rotate_image_path = currentItem.imagePath;
        // The host activity must implement MultiEditObserver, or this cast throws.
        setObserver((MultiEditObserver) getActivity());
        EventBus.getDefault().register(this);
        // The loading dialog opens here and is dismissed by whichever branch of loadImage finishes
        // the crop view setup.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "正在生成...");

        loadImage();
        bindClickListeners();

    }

    public void setObserver(MultiEditObserver observer) {
        this.observer = observer;

    }


    public void loadImage() {
        File file = new File(currentItem.imagePath);
        // Files over 5,242,880 bytes are downsampled and recompressed off the main thread before
        // cropping; smaller files go straight to the crop view.
        if (file.length() > 1024 * 1024 * 5) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String path = UUID.randomUUID().toString() + ".jpg";
                    String filePath = PathManagerBase.imagesDir + path;
                    // Downsampled decode, written as a new file under imagesDir; the item then
                    // points to this file, so later loads check the new file's size.
                    Bitmap decodeSampledBitmap = decodeSampledBitmap(file.getAbsolutePath());
                    NativeUtil.compressBitmap90(decodeSampledBitmap, filePath);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    currentItem.imagePath = filePath;
                    currentItem.filePath = filePath;
                    final Activity activity = getActivity();
                    // Only hands the image to the crop view if the fragment is still attached; the
                    // UI runnable re-checks because the fragment can be detached or destroyed
                    // while it is queued.
                    if (activity != null && currentItem.imagePath != null && !currentItem.imagePath.equals("")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cropView == null || getActivity() == null) {
                                    return;
                                }
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Uri sourceUri;
                                // From Android Q on the source is a content URI from
                                // InsertImageUtils; earlier versions use a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                     sourceUri = InsertImageUtils.getImageUri(getContext(), currentItem.imagePath);
                                }else {
                                    sourceUri = Uri.fromFile(new File(currentItem.imagePath));
                                }
                                // The crop frame is fixed at a 16:12 ratio.
                                cropView.setSourceUri(sourceUri).setAspectRatio(16, 12).initialize(getActivity(), cropMode, false);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });

        } else {
            Uri sourceUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sourceUri = InsertImageUtils.getImageUri(getContext(), currentItem.imagePath);
            }else {
                sourceUri = Uri.fromFile(new File(currentItem.imagePath));
            }
            cropView.setSourceUri(sourceUri).setAspectRatio(16, 12).initialize(getActivity(), cropMode, false);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // Runs right away in both branches, so title and buttons update even while a large image
        // is still being prepared.
        refreshViews();
        updateDoneButton();

    }

    private Bitmap decodeSampledBitmap(String imgPath) {
        // Reads the bounds first without decoding pixels, then picks a sample size from the longer
        // side against the screen.
        int height = 0;
        int width = 0;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imgPath, opts);
        // Default sample size is 2 when the longer side already fits the screen.
        opts.inSampleSize = 2;
        height = opts.outHeight;
        width = opts.outWidth;
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int ww = display.getWidth();//屏幕宽度
        int hh = display.getHeight();//屏幕高度

        if (width > height) {
            if (width > ww) {
                // Example: a 4000x3000 image on a 1080-wide screen gives 4000 / 1080 = 3.
                opts.inSampleSize = width / ww;
            }
        } else {
            if (height > hh) {
                opts.inSampleSize = height / hh;
            }
        }
        // The second decode returns the actual sampled pixels.
        opts.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(imgPath, opts);
    }

    /**
     * 设置按钮是否可点击；不可点击时显示进度条
     */
    private void setProgressVisible(boolean isVisible) {

        // Does nothing before the views are bound or after they are cleared.
        if (doneBtn != null && cancelBtn != null && llMyProgressBar != null) {
            if (isVisible) {
                doneBtn.setClickable(true);
                cancelBtn.setClickable(true);
                llMyProgressBar.setVisibility(View.GONE);
            } else {
                llMyProgressBar.setVisibility(View.VISIBLE);
                doneBtn.setClickable(false);
                cancelBtn.setClickable(false);
            }
        }

    }
    /**
     * Trace unit field used by the instrumentation library.
     */
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle trace hooks wrap the default behaviour here and in onStart and onPause.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();

    }

}
