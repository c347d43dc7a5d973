/*
 * A landscape camera screen for filling or editing a list of CameraBean photo slots that the
 * caller passes in the Intent. Each shot is saved to the device gallery and then routed by two
 * inherited mode values, pageIndex (31001 or 31002) and rowCount. Depending on those values the
 * shot replaces the selected slot, replaces it and moves on, or is inserted before the last slot.
 * The shared state is the inherited cameraBeans list and the adapter's selected position. Every
 * update method reads and writes both, and the adapter is refreshed with the same list object
 * after each change. The finished list goes back to the caller as an RxBus event on every onStop,
 * or to the SDK camera callback in onDestroy when one is set. Events with flag 31005 arriving over
 * RxBus can merge extra entries into the list.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.activity.CarPhotoActivity;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.activity.ProcessPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class CameraImplActivity extends CameraBaseActivity {
    private static final String TAG = CameraImplActivity.class.getSimpleName();
    /**
     * Epoch milliseconds of the last accepted tap on the not-visible button. It starts at 0, so
     * the first tap always passes isFastDoubleClick.
     */
    private long lastClickTime;
    /**
     * Only the finish text button sets this, just before finish(). For 31002 it travels in the
     * event posted from onStop, telling the receiver whether the screen was left through that
     * button.
     */
    private boolean backPressed = false;
    /**
     * Only updateSelectedPhoto and updateSelectedPhotoAndNext read and reset this flag. The
     * not-visible click handler sets it on the UI thread, and the background save resets it from
     * its worker thread when decoding or writing fails.
     */
    private boolean notFoundMarked = false;

    static {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
    }


    /**
     * Puts no mCameraCode, so title stays null and slots created later get no group code. lineshow
     * is fixed at 1, which picks the four-argument adapter. columnCount becomes the initially
     * selected position and type becomes rowCount. initIntentData casts the list back to
     * ArrayList, so the caller must pass an ArrayList.
     */
    public static void startCameraActivity(Activity from, int pageIndex, List<CameraBean> cameraBeanLists, int columnCount, int type) {
        Intent intent = new Intent(from, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", pageIndex);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanLists);
        bundle.putInt("mPhotoPosition", columnCount);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * Same bundle as the first overload, plus mCameraCode, which initIntentData reads into title.
     * That title becomes the group code of slots added by appendPhoto, insertPhoto and 31005
     * events.
     */
    public static void startCameraActivity(Activity from, int pageIndex, List<CameraBean> cameraBeanLists, String mCameraCode, int columnCount, int type) {
        Intent intent = new Intent(from, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", pageIndex);
        bundle.putString("mCameraCode", mCameraCode);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanLists);
        bundle.putInt("mPhotoPosition", columnCount);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * Only this overload lets the caller choose lineshow. A value of 0 makes initAdapter build the
     * adapter with the extra false argument; any other value uses the four-argument constructor.
     */
    public static void startCameraActivity(Activity from, int pageIndex, List<CameraBean> cameraBeanLists, String mCameraCode, int columnCount, int type, int lineshow) {
        Intent intent = new Intent(from, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", pageIndex);
        bundle.putString("mCameraCode", mCameraCode);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanLists);
        bundle.putInt("mPhotoPosition", columnCount);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", lineshow);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_impl;
    }


    /**
     * Runs the base setup and then hides the toolbar, so the camera preview is not covered by it.
     */
    @Override
    protected void init() {
        super.init();
        setToolBarVisible(false);
    }

    /**
     * Reports the key press to the monitoring agent before the default handling decides the
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * None of these view fields is assigned in this class. setClickListeners,
     * initFilmDetectionGuide and the update methods dereference them, so they must already be
     * bound when onCreate starts its setup calls.
     */
    public FocusView camera_impl_fv;
    public ImageView camera_impl_guide_iv;
    public TextView camera_impl_guide_info_tv;
    public ImageView camera_impl_down_iv;
    public TextView camera_impl_example_explain_tv;
    public ImageView camera_impl_example_close_iv;
    public LinearLayout camera_impl_example_ll;
    public HackyViewPager camera_impl_example_hvp;

    public FrameLayout camera_impl_back_fl;
    public TextView camera_impl_photo_complete_tv;
    public RelativeLayout camera_impl_photo_complete_layout;

    public RelativeLayout camera_see_big_img_layout;
    public PhotoView camera_see_big_img_pv;

    public ImageView camera_switch_iv;
    public ImageView camera_take_picture_iv;
    public FrameLayout camera_impl_album_fl;

    public RelativeLayout camera_impl_photo_layout;


    public CameraView camera_preview_new;
    public FrameLayout camera_preview;
    public ImageView camera_impl_up_iv;
    public LinearLayout camera_impl_up_iv_type;
    public Button camera_impl_up_iv_type_open;
    public Button camera_impl_up_iv_type_close;
    public Button camera_impl_up_iv_type_long;
    public ListView camera_impl_image_lv;
    public ImageView camera_impl_not_see_iv;
    public ImageView camera_edit_iv;
    public TextView camera_impl_back_tv;
    public ImageView camera_see_big_img_back_iv;
    public FrameLayout film_detection_flayout;
    public ImageView example_diagram_right_arrow_iv;
    public ImageView film_detection_one_iv;
    public ImageView film_detection_two_iv;
    public ImageView film_detection_three_iv;

    // 监听Home键广播
    private HomeReceiver homeReceiver = null;

    /**
     * Besides reading the extras, this registers the Home-key receiver and this object on RxBus.
     * onDestroy undoes both, so the registrations last for the whole life of the activity.
     */
    private void initIntentData() {
        PermissionsChecker checker = new PermissionsChecker(this);
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Key mapping: mCameraFlag goes to pageIndex, mCameraCode to title, mPhotoPosition to
            // columnCount (used as the starting selection), mType to rowCount, and lineshow to
            // step. A missing int key reads as 0.
            pageIndex = extras.getInt("mCameraFlag");
            title = extras.getString("mCameraCode");
            cameraBeans = (ArrayList<CameraBean>) extras.getSerializable("mCameraBeanLists");
            ArrayList<CameraBean> accidentphotoslist = (ArrayList<CameraBean>) extras.getSerializable("accidentphotoslist");
            columnCount = extras.getInt("mPhotoPosition");
            rowCount = extras.getInt("mType");
            step = extras.getInt("lineshow");
            // A null list is replaced by an empty one so later size checks do not dereference
            // null. This only happens when extras exist at all.
            if (cameraBeans == null) {
                cameraBeans = new ArrayList<>();
            }
        }
    }

    /**
     * Must run after initIntentData, because it reads cameraBeans, pageIndex, rowCount, step and
     * columnCount. The selection is set after setAdapter, and every later update method reads it
     * back through adapter.getSelectedPosition().
     */
    private void initAdapter() {
        if (step == 0) {
            adapter = new CameraBaseAdapter(this, cameraBeans, pageIndex, rowCount, false);
        } else {
            adapter = new CameraBaseAdapter(this, cameraBeans, pageIndex, rowCount);
        }
        camera_impl_image_lv.setAdapter(adapter);
        adapter.setSelectedPosition(columnCount);
    }

    /**
     * The listener fires once per successful capture with the saved file path. An empty path is
     * dropped before anything touches the gallery or the list.
     */
    private void initCameraCallback() {
        Camera2Utils2.instance.bindCameraView(this, camera_preview_new);
        Camera2Utils2.instance.setCameraListener(new Camera2Listener() {
            @Override
            public void onSuccess(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Log.e("==拍照后拿到图片路径:==", path + "");
                Log.e("==拍照后拿到闪光灯状态:==", camera_preview_new.getFlash() + "");
                // On API 29 and higher the file is registered through MediaStore, with the capture
                // time in milliseconds; older releases use the direct gallery insert.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    InsertImageUtils.saveImageToMediaStore(getContentResolver(),
                            path, System.currentTimeMillis(), path);
                } else {
                    InsertImageUtils.insertImageToGallery(path);
                }
                // Routing happens only after the gallery write, so every photo that reaches the
                // list has already been exposed to the gallery.
                CameraImplActivity.this.dispatchPhotoResult(path);
            }
        });
    }

    /**
     * Opens the examples panel only while the is_example_image preference is still false; the
     * close button writes it as true. showExamples gets the current selection, so the examples
     * match the selected slot.
     */
    private void showExampleGuide() {
        Boolean isExample = SharedPrefersUtils.getValue(this, "is_example_image", false);
        if (!isExample) {
            camera_impl_example_ll.setVisibility(View.VISIBLE);
            if (adapter != null) {
                int selectedPosition = adapter.getSelectedPosition();
                showExamples(cameraBeans, selectedPosition);
            }
        }
    }

    /**
     * With an SDK camera callback set, the edit button is hidden and neither guide is shown.
     * Otherwise 31001 shows the example guide and hides edit. Every other pageIndex shows the
     * film-detection guide and the edit button.
     */
    private void initCameraMode() {
        if (CheckSDKUtils.getCameraCallBack() != null) {
            camera_edit_iv.setVisibility(View.GONE);
        } else {
            if (pageIndex == 31001) {
                showExampleGuide();
                camera_edit_iv.setVisibility(View.GONE);
            } else {
                initFilmDetectionGuide();
                camera_edit_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing for an empty list. Under 31002, entries that have a code but neither a local
     * nor a net path are removed from the shared list before the preview opens. A selected
     * position past the list that is left (the trailing add slot) opens on the last photo.
     */
    private void submitPhotos() {
        // An empty or missing list, or a missing adapter, makes the edit button do nothing: no
        // preview opens and the camera stays open.
        if (adapter != null && cameraBeans != null && cameraBeans.size() > 0) {
            int selectedPosition = adapter.getSelectedPosition();
            if (pageIndex == 31002) {
                // 清除相机集合里未拍摄的空数据
                Iterator<CameraBean> iterator = cameraBeans.iterator();
                while (iterator.hasNext()) {
                    CameraBean next = iterator.next();
                    String mPhotoOnlyCode = next.getPhotoOnlyCode();
                    String mPhotoLocalPath = next.getPhotoLocalPath();
                    String netPath = next.getPhotoNetPath();
                    if (!TextUtils.isEmpty(mPhotoOnlyCode) && TextUtils.isEmpty(mPhotoLocalPath) && TextUtils.isEmpty(netPath)) {
                        iterator.remove();
                    }
                }
                // If pruning removed every entry, the screen closes without opening the preview.
                if (cameraBeans.isEmpty()) {
                    finish();
                    return;
                }
            }
            // Clamps the selection to the pruned list. For example, selection 4 on a list now of
            // size 3 opens index 2. The camera then finishes, so its onStop still posts the pruned
            // list.
            PhotoSeeActivity.start(CameraImplActivity.this, cameraBeans, Math.min(selectedPosition, cameraBeans.size() - 1), pageIndex, rowCount);
            finish();
        }
    }

    /**
     * Any tap less than 1000 ms after the previous tap is rejected, and it also refreshes the
     * timestamp. Taps at 0, 600 and 1500 ms give false, true, true, because 1500 − 600 = 900 is
     * still under 1000. Steady fast tapping therefore stays blocked.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Called from onResume. Selections 0 to 3 skip selectImage; only positions above 3 are passed
     * on.
     */
    private void scrollToSelected() {
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition > 3) {
                selectImage(selectedPosition);
            }
        }
    }

    /**
     * Every handler brackets its work with the agent's enter and exit calls. Each early return
     * calls onClickEventExit first, so the two calls stay paired.
     */
    private void setClickListeners() {
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The icon is chosen from the state read after the toggle, so it shows the
                // resulting flash state rather than the previous one.
                Camera2Utils2.instance.toggleFlash();
                boolean is_open = Camera2Utils2.instance.isFlashOn();
                if (is_open) {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_open_img);
                } else {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_close_img);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // As with the flash, the icon follows the camera facing read after the switch.
                Camera2Utils2.instance.switchCamera();
                boolean is_front = Camera2Utils2.instance.isFrontCamera();
                if (is_front) {
                    camera_switch_iv.setImageResource(R.mipmap.preposition_camera_icon);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.postposition_camera_icon);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitPhotos();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The user action is recorded before branching, so it is logged for every
                // pageIndex, including ones that change nothing on screen.
                CheckFilePutUtils.saveUserOpt("cloud_detection_examples_one");
                // Unlike showExampleGuide, this reopens the examples panel for 31001 even after
                // the preference has been set.
                if (pageIndex == 31001) {
                    camera_impl_example_ll.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        int selectedPosition = adapter.getSelectedPosition();
                        showExamples(cameraBeans, selectedPosition);
                    }
                } else if (pageIndex == 31002) {
                    IntentUtil.aRouterIntent(CameraImplActivity.this, "/additional/guide");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Returns at once; the photo path arrives later through the onSuccess listener
                // registered in initCameraCallback.
                Camera2Utils2.instance.takePicture();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.saveUserOpt("cloud_detection_album_one");

                // 31001 opens the picker limited to one image, 31002 opens it without that limit,
                // and any other pageIndex opens nothing after the log call.
                if (pageIndex == 31001) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    ImageGridActivity.launchImagesLimited(CameraImplActivity.this, images, 1);
                } else if (pageIndex == 31002) {
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    ImageGridActivity.launchImages(CameraImplActivity.this, imageItems);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                camera_impl_example_ll.setVisibility(View.GONE);
                // Persisting true keeps showExampleGuide from opening the panel automatically next
                // time; the down button can still show it.
                SharedPrefersUtils.putValue(CameraImplActivity.this, "is_example_image", true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides only the enlarged-photo overlay. The updates that run while it is visible
                // refresh its image from the list.
                camera_see_big_img_layout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_not_see_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.saveUserOpt("cloud_detection_not");

                // Set before the save starts so that the update method run after the save marks
                // the selected slot with notFound = 1 and then clears the flag. If decoding
                // or saving fails, the save clears the flag itself.
                notFoundMarked = true;
                saveNotSeePhoto();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("==传递相机==", "点击了完成");
                // backPressed has to be set before finish(), because the onStop that finish
                // triggers reads it into the 31002 event.
                backPressed = true;
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Decoding and writing run on the thread pool to keep file I/O off the UI thread. Only the
     * list update is posted back to the UI thread.
     */
    private void saveNotSeePhoto() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A null bitmap clears notFoundMarked and returns, so the next real shot does not
                // inherit the mark.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.not_image_photo);
                if (bitmap == null) {
                    notFoundMarked = false;
                    return;
                }
                // The attachment directory is created when absent. Each placeholder copy gets a
                // freshly generated name, so repeated taps write separate files.
                String file = PathManagerBase.photoDir + "/attachment/";
                File path = new File(file);
                if (!path.exists()) {
                    path.mkdirs();
                }
                String newFileName = Utils.generateFileName();
                final String newPath = file + newFileName + ".jpg";
                boolean b = Utils.saveBitmap(bitmap, 80, 0, newPath);
                // If the save fails, the list is not touched and the mark is cleared.
                if (b) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mode 31006 replaces the selected slot in place. Every other mode
                            // replaces it and then advances the selection, the same split
                            // dispatchPhotoResult uses for 31001.
                            if (rowCount == 31006) {
                                updateSelectedPhoto(newPath);
                            } else {
                                updateSelectedPhotoAndNext(newPath);
                            }
                        }
                    });
                } else {
                    notFoundMarked = false;
                }
            }
        });
    }


    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event != null && event.getFlag() != null) {
            if (event.getFlag().intValue() == 31005) {
                List<CameraBean> modelList = event.getCameraBeans();
                if (modelList != null && modelList.size() > 0) {
                    if (adapter != null) {
                        int selectedPosition = adapter.getSelectedPosition();
                        if (cameraBeans != null && cameraBeans.size() > selectedPosition) {
                            String photoOnlyCode = cameraBeans.get(selectedPosition).getPhotoOnlyCode();
                            // The code CAMERA_ADD_ICON marks the selected slot as the add slot. In
                            // that case every incoming entry is added instead of replacing
                            // anything.
                            if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                                for (int i = 0; i < modelList.size(); i++) {
                                    modelList.get(i).setPhotoGroupCode(title);
                                }
                                // Inserts before the last element, so the add slot must sit at the
                                // end. For example, [A, B, ADD] plus [X, Y] becomes [A, B, X, Y,
                                // ADD], and each new entry carries title as its group code.
                                cameraBeans.addAll(cameraBeans.size() - 1, modelList);
                            } else {
                                // For a normal slot, only the first incoming entry's local path is
                                // used; any further entries are ignored. The slot's sign, net,
                                // half-net and remark values are blanked, so the old server copy
                                // no longer applies.
                                cameraBeans.get(selectedPosition).setPhotoLocalPath(modelList.get(0).getPhotoLocalPath());
                                cameraBeans.get(selectedPosition).setSignPhotoPath("");
                                cameraBeans.get(selectedPosition).setPhotoNetPath("");
                                cameraBeans.get(selectedPosition).setPhotoNetHalfPath("");
                                cameraBeans.get(selectedPosition).setRemarksInfo("");
                                // The enlarged view is refreshed only while it is open; otherwise
                                // the next open reads the list anyway.
                                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                                    camera_see_big_img_pv.setImageString(cameraBeans.get(selectedPosition).getPhotoLocalPath());
                                }
                            }
                            if (adapter != null) {
                                adapter.updateData(cameraBeans);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Window features must be requested before the base onCreate adds content, which is why the
     * no-title and fullscreen flags come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onCreate()");
        //初始化宿主环境
        setHostActivity(this);
        // The order matters. Intent data must be read before the adapter is built from it, and the
        // adapter must exist before initCameraMode, setClickListeners handlers and
        // updateNotSeeVisibility read its selection.
        initCameraCallback();
        initIntentData();
        initAdapter();
        initCameraMode();
        setClickListeners();
        updateNotSeeVisibility();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * With an SDK callback set, the list is reported through callbackCameraList before the later
     * CheckSDKUtils reset. The bus and Home-key registrations made in initIntentData are released
     * here.
     */
    @Override
    protected void onDestroy() {
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onDestroy()");
        if (CheckSDKUtils.getCameraCallBack() != null) {
            callbackCameraList();
        }
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(this);
        // Clears Glide's cache for this context when the screen goes away.
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onResume()");
        // Landscape is requested on every resume; onStop switches back to portrait, so other
        // screens are not left in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        scrollToSelected();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onStop()");
        // Only a landscape request is reverted, so any other orientation the activity holds stays
        // as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Without an SDK callback, the list is posted on every stop, including when the screen is
        // merely hidden by the picker or the guide. The receiver may therefore get it several
        // times, always with isFinished false.
        if (CheckSDKUtils.getCameraCallBack() != null) {
            LogComUtil.logInfoChunked("cloudCheck", " -> RnCallBack");
        } else {
            Log.e("==传递相机==", "onStop方法");
            postCameraEvent(false);
        }
    }

    /**
     * The overlay shows until the addtion_picture preference becomes true. The click listeners are
     * attached even when the overlay starts hidden.
     */
    private void initFilmDetectionGuide() {
        Boolean isExample = SharedPrefersUtils.getValue(this, "addtion_picture", false);
        if (isExample) {
            film_detection_flayout.setVisibility(View.GONE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
        }

        // The first two images hide only themselves, revealing the next layer. Only the third
        // hides the whole overlay and stores the preference, so an overlay left partly seen
        // returns next time.
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                film_detection_one_iv.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        film_detection_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                film_detection_two_iv.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        film_detection_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(CameraImplActivity.this, "addtion_picture", true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * rowCount picks the action and pageIndex picks the variant. Any pageIndex other than 31001 or
     * 31002 leaves the list unchanged, even though the photo is already in the gallery.
     */
    private void dispatchPhotoResult(String path) {
        switch (rowCount) {
            // In these two modes a captured photo is saved to the gallery but never enters the
            // list.
            case 31007:
            case 31008:
                break;
            // 31006 replaces in place for 31001. For 31002 it inserts before the last slot, or
            // falls back to an in-place replace.
            case 31006:
                if (pageIndex == 31001) {
                    updateSelectedPhoto(path);
                } else if (pageIndex == 31002) {
                    insertPhoto(path);
                }
                break;
            // Every other rowCount, including 0, advances after a 31001 replace or appends for
            // 31002.
            default:
                if (pageIndex == 31001) {
                    updateSelectedPhotoAndNext(path);
                } else if (pageIndex == 31002) {
                    appendPhoto(path);
                }
                break;
        }
    }

    //手机端照片编辑增加新的照片
    private void appendPhoto(String newPath) {
        // The edit event is posted before any change and even when the list is then left
        // unchanged. If the last slot is selected, a new entry is inserted in front of it and the
        // selection follows the old last slot. Otherwise the shot replaces the selection and
        // advances through updateSelectedPhotoAndNext.
        if (adapter != null) {
            ChildSubmitToParentEvent parentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);//手机端照片编辑 的标记
            RxBus2.get().post(parentEvent);
            int selectedPosition = adapter.getSelectedPosition();
            // Example: size 3 with selection 2. The new entry takes index 2, the old last slot
            // moves to 3, and the selection becomes 3, so the trailing slot stays selected for
            // further shots.
            if (cameraBeans != null && cameraBeans.size() == selectedPosition + 1) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(newPath);
                // The new entry copies voice remarks, report code and both check-item flags from
                // the slot it is inserted before. Sign, remarks and defect data start blank.
                if (cameraBeans.get(selectedPosition) != null) {
                    int mOriginType = cameraBeans.get(selectedPosition).getVoiceTextRemarks();
                    String mPhotoReportCode = cameraBeans.get(selectedPosition).getReportCode();
                    int mEnableSelectCheckItem = cameraBeans.get(selectedPosition).getEnableSelectCheckItem();
                    int mEnableSearchCheckItem = cameraBeans.get(selectedPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(mOriginType);
                    cameraBean.setReportCode(mPhotoReportCode);
                    cameraBean.setEnableSelectCheckItem(mEnableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(mEnableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                if (!TextUtils.isEmpty(title)) {
                    cameraBean.setPhotoGroupCode(title);
                }
                if (cameraBeans != null) {
                    cameraBeans.add(selectedPosition, cameraBean);
                    if (adapter != null) {
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // posts it otherwise, so this works on any callback thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setSelectedPosition(selectedPosition + 1);
                                camera_impl_image_lv.smoothScrollToPosition(selectedPosition + 1);
                                adapter.updateData(cameraBeans);
                            }
                        });
                    }
                }
            } else {
                updateSelectedPhotoAndNext(newPath);
            }
        }
    }

    //替换当前选中的照片
    private void updateSelectedPhoto(String newPath) {

        // Does nothing when the selection is outside the list. The three values read first are
        // written back after the other fields are cleared, so the slot keeps its voice remarks and
        // check-item settings.
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && cameraBeans.size() > selectedPosition) {
                int mOriginType = cameraBeans.get(selectedPosition).getVoiceTextRemarks();
                int mEnableSelectCheckItem = cameraBeans.get(selectedPosition).getEnableSelectCheckItem();
                int mEnableSearchCheckItem = cameraBeans.get(selectedPosition).getEnableSearchCheckItem();
                // The not-visible mark is applied before the early returns below, so it lands even
                // on a slot whose path is not replaced.
                if (notFoundMarked) {
                    cameraBeans.get(selectedPosition).setNotFound(1);
                    notFoundMarked = false;
                }
                // Under 31001, only a slot with a reject reason gets the new path; any other slot
                // keeps its current photo.
                if (pageIndex == 31001 && TextUtils.isEmpty(cameraBeans.get(selectedPosition).getRejectReason())) {
                    return;
                }
                // Under 31002, a slot is skipped only when it has neither a reject reason nor a
                // local path. A slot that already holds a local photo can be replaced.
                if (pageIndex == 31002 && TextUtils.isEmpty(cameraBeans.get(selectedPosition).getRejectReason()) && TextUtils.isEmpty(cameraBeans.get(selectedPosition).getPhotoLocalPath())) {
                    return;
                }
                // The new local file becomes the slot's photo, and every server-side or derived
                // value is blanked so they cannot describe the previous image.
                cameraBeans.get(selectedPosition).setPhotoLocalPath(newPath);
                cameraBeans.get(selectedPosition).setVoiceTextRemarks(mOriginType);
                cameraBeans.get(selectedPosition).setSignPhotoPath("");
                cameraBeans.get(selectedPosition).setRemarksInfo("");
                cameraBeans.get(selectedPosition).setPhotoNetHalfPath("");
                cameraBeans.get(selectedPosition).setSmallPhotoPath("");
                cameraBeans.get(selectedPosition).setPhotoNetPath("");
                cameraBeans.get(selectedPosition).setAddDefectDataBean(null);
                cameraBeans.get(selectedPosition).setEnableSelectCheckItem(mEnableSelectCheckItem);
                cameraBeans.get(selectedPosition).setEnableSearchCheckItem(mEnableSearchCheckItem);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSelectedPosition(selectedPosition);
                        camera_impl_image_lv.smoothScrollToPosition(selectedPosition);
                        adapter.updateData(cameraBeans);
                    }
                });
            }
        }
    }


    /**
     * Does the same in-place reset as updateSelectedPhoto, without the pageIndex guards. It then
     * moves the selection one step on, unless the last slot was the one filled.
     */
    private void updateSelectedPhotoAndNext(String newPath) {
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && cameraBeans.size() > selectedPosition) {
                int mOriginType = cameraBeans.get(selectedPosition).getVoiceTextRemarks();
                int mEnableSelectCheckItem = cameraBeans.get(selectedPosition).getEnableSelectCheckItem();
                int mEnableSearchCheckItem = cameraBeans.get(selectedPosition).getEnableSearchCheckItem();
                if (notFoundMarked) {
                    cameraBeans.get(selectedPosition).setNotFound(1);
                    notFoundMarked = false;
                }
                cameraBeans.get(selectedPosition).setPhotoLocalPath(newPath);
                cameraBeans.get(selectedPosition).setVoiceTextRemarks(mOriginType);
                cameraBeans.get(selectedPosition).setSignPhotoPath("");
                cameraBeans.get(selectedPosition).setRemarksInfo("");
                cameraBeans.get(selectedPosition).setPhotoNetHalfPath("");
                cameraBeans.get(selectedPosition).setSmallPhotoPath("");
                cameraBeans.get(selectedPosition).setPhotoNetPath("");
                cameraBeans.get(selectedPosition).setAddDefectDataBean(null);
                cameraBeans.get(selectedPosition).setEnableSelectCheckItem(mEnableSelectCheckItem);
                cameraBeans.get(selectedPosition).setEnableSearchCheckItem(mEnableSearchCheckItem);
                // Also sets the panoramic field to 2 on every slot filled this way, unlike
                // updateSelectedPhoto.
                cameraBeans.get(selectedPosition).setFromPanoramicPhoto(2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last slot keeps the selection, so further shots overwrite it. For
                        // example, in a list of size 4, filling index 3 stays on 3 while filling
                        // index 1 moves to 2 and scrolls there.
                        if (cameraBeans.size() == selectedPosition + 1) {
                            adapter.setSelectedPosition(selectedPosition);
                        } else {
                            adapter.setSelectedPosition(selectedPosition + 1);
                            camera_impl_image_lv.smoothScrollToPosition(selectedPosition + 1);
                        }

                        // The enlarged view shows the slot just filled (the old selection), not
                        // the newly selected one.
                        if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                            camera_see_big_img_pv.setImageString(cameraBeans.get(selectedPosition).getPhotoLocalPath());
                        }
                        adapter.updateData(cameraBeans);
                        // Runs after the selection moves, so the not-visible button reflects the
                        // new slot's photo type.
                        updateNotSeeVisibility();
                    }
                });

                // hasAllLocalPaths is checked right after the update. Only 31001 shows the
                // complete layout; other pages hide it. If some path is still missing, the layout
                // is left as it is.
                if (hasAllLocalPaths(cameraBeans)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageIndex == 31001) {
                                camera_impl_photo_complete_layout.setVisibility(View.VISIBLE);
                            } else {
                                camera_impl_photo_complete_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Same insertion rule as appendPhoto, but it posts no edit event, and when the last slot is
     * not selected it falls back to updateSelectedPhoto, which does not advance.
     */
    private void insertPhoto(String newPath) {
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            // Only a selection on the last slot inserts. For example, size 2 with selection 1 puts
            // the new entry at 1 and moves the selection to 2, the old last slot.
            if (cameraBeans != null && cameraBeans.size() == selectedPosition + 1) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(newPath);
                if (cameraBeans.get(selectedPosition) != null) {
                    int mOriginType = cameraBeans.get(selectedPosition).getVoiceTextRemarks();
                    String mPhotoReportCode = cameraBeans.get(selectedPosition).getReportCode();
                    int mEnableSelectCheckItem = cameraBeans.get(selectedPosition).getEnableSelectCheckItem();
                    int mEnableSearchCheckItem = cameraBeans.get(selectedPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(mOriginType);
                    cameraBean.setReportCode(mPhotoReportCode);
                    cameraBean.setEnableSelectCheckItem(mEnableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(mEnableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                if (!TextUtils.isEmpty(title)) {
                    cameraBean.setPhotoGroupCode(title);
                }

                if (cameraBeans != null) {
                    cameraBeans.add(selectedPosition, cameraBean);
                    if (adapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setSelectedPosition(selectedPosition + 1);
                                camera_impl_image_lv.smoothScrollToPosition(selectedPosition + 1);
                                adapter.updateData(cameraBeans);
                            }
                        });
                    }
                }
            } else {
                // The fallback keeps updateSelectedPhoto's reject-reason guards, so under 31002 an
                // untaken slot without a reject reason is not filled.
                updateSelectedPhoto(newPath);
            }
        }
    }

    /**
     * 是否需要显示看不到的状态
     */
    public void updateNotSeeVisibility() {
        // Nothing changes when the selection is outside the list. The photo type is read on the
        // calling thread, and the visibility is applied on the UI thread.
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && cameraBeans.size() > selectedPosition) {
                String photoType = cameraBeans.get(selectedPosition).getPhotoType();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Modes 31006 to 31009 always hide the button. The checks below apply only
                        // to other modes.
                        switch (rowCount) {
                            case 31006:
                            case 31007:
                            case 31008:
                            case 31009:
                                camera_impl_not_see_iv.setVisibility(View.GONE);
                                break;
                            default:
                                String reportVersionCode = "";
                                // Scans the whole activity stack, so if several entry-photo
                                // screens are open, the copyFlag of the last one found wins.
                                Stack<FragmentActivity> mBaseApplicationStack = BaseApplication.getApplication().getActivityStack();
                                if (!mBaseApplicationStack.empty()) {
                                    for (int i = 0; i < mBaseApplicationStack.size(); i++) {
                                        FragmentActivity fragmentActivity = mBaseApplicationStack.get(i);
                                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                                            reportVersionCode = ((CloudDetectionEntryPhotoActivity) fragmentActivity).copyFlag;
                                        }
                                    }
                                }

                                // A copyFlag of "1" hides the button whatever the photo type.
                                // Otherwise only photo type PT01 shows it.
                                if (!TextUtils.isEmpty(reportVersionCode) && reportVersionCode.equals("1")) {
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                } else if (!TextUtils.isEmpty(photoType) && photoType.equals("PT01")) {
                                    camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                } else {
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Only pages 31001 and 31002 post. 31001 sends the list with isFinished; 31002 also carries
     * backPressed. The list object itself is posted, so receivers share it with this screen.
     */
    private void postCameraEvent(boolean isFinished) {

        LogComUtil.logInfoChunked("cloudCheck", " -> rxJavaSendCameraInfo()");
        Log.e("==传递相机==", "发送事件==" + backPressed);
        if (pageIndex == 31001) {
            RxBusCameraEvent event1 = new RxBusCameraEvent(Integer.valueOf(31001), cameraBeans, isFinished);
            RxBus2.get().post(event1);
        } else if (pageIndex == 31002) {
            RxBusCameraEvent event1 = new RxBusCameraEvent(Integer.valueOf(31002), cameraBeans, isFinished, backPressed);
            RxBus2.get().post(event1);
        }
    }


    /**
     * Calls the handler methods of matching activities on the stack directly instead of posting
     * through RxBus. Each match gets its own event object wrapping the same list.
     */
    public void broadcastCameraEvent(boolean isFinished) {
        Stack<FragmentActivity> mBaseApplicationStack = BaseApplication.getApplication().getActivityStack();
        if (pageIndex == 31001) {
            if (!mBaseApplicationStack.empty()) {
                for (int i = 0; i < mBaseApplicationStack.size(); i++) {
                    FragmentActivity fragmentActivity = mBaseApplicationStack.get(i);
                    if (fragmentActivity instanceof ProcessPhotoActivity) {
                        // For 31001, every ProcessPhotoActivity and CarPhotoActivity on the stack
                        // is notified; one activity could match both checks.
                        RxBusCameraEvent event1 = new RxBusCameraEvent(Integer.valueOf(31001), cameraBeans, isFinished);
                        ((ProcessPhotoActivity) fragmentActivity).handleCameraEvent(event1);
                    }
                    if (fragmentActivity instanceof CarPhotoActivity) {
                        RxBusCameraEvent event1 = new RxBusCameraEvent(Integer.valueOf(31001), cameraBeans, isFinished);
                        ((CarPhotoActivity) fragmentActivity).handleCameraEvent(event1);
                    }
                }
            }
        } else if (pageIndex == 31002) {
            if (!mBaseApplicationStack.empty()) {
                for (int i = 0; i < mBaseApplicationStack.size(); i++) {
                    FragmentActivity fragmentActivity = mBaseApplicationStack.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                        RxBusCameraEvent event1 = new RxBusCameraEvent(Integer.valueOf(31002), cameraBeans, isFinished);
                        ((CloudDetectionEntryPhotoActivity) fragmentActivity).onCameraEvent(event1);
                    }
                }
            }
        }
    }


    /**
     * Watches the close-system-dialogs broadcast and uses its reason extra to set the shared
     * CommonData.isHomeKey flag. This class only ever sets the flag to true.
     */
    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logInfoChunked("HomeReceiver", "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    LogComUtil.logInfoChunked("HomeReceiver", "reason: " + reason);

                    // Home, recent apps and assist all count as leaving through the Home key.
                    if ("homekey".equals(reason)) {
                        LogComUtil.logInfoChunked("HomeReceiver", "homekey");
                        CommonData.isHomeKey = true;
                    } else if ("recentapps".equals(reason)) {
                        LogComUtil.logInfoChunked("HomeReceiver", "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if ("lock".equals(reason)) {
                        LogComUtil.logInfoChunked("HomeReceiver", "lock");
                    } else if ("assist".equals(reason)) {
                        LogComUtil.logInfoChunked("HomeReceiver", "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }


    /**
     * The null check covers the case where registration never ran.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.logInfoChunked(TAG, "unregisterHomeKeyReceiver");
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }
    }


    /**
     * The second argument tells the callback which page the list came from: 1 for 31001 and 2 for
     * 31002. Other pages report nothing.
     */
    public void callbackCameraList() {
        LogComUtil.logInfoChunked("cloudCheck", " -> rnCallBackCameraInfo()");
        if (CheckSDKUtils.getCameraCallBack() != null) {
            if (pageIndex == 31001) {
                CheckSDKUtils.getCameraCallBack().onCameraList(cameraBeans, 1);
            } else if (pageIndex == 31002) {
                CheckSDKUtils.getCameraCallBack().onCameraList(cameraBeans, 2);
            }
        }
    }

    /**
     * 注册home键监听广播
     */
    private void registerHomeKeyReceiver(Context context) {
        LogComUtil.logInfoChunked(TAG, "registerHomeKeyReceiver");
        // Builds a new receiver on every call. It is called once, from initIntentData, so one
        // receiver is registered per activity instance.
        homeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, homeFilter);
    }

    public NBSTraceUnit _nbs_trace;
}
