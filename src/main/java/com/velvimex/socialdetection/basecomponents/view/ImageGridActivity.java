/*
 * Shows the device's photos in a thumbnail grid and lets the user tick up to photoNum of them,
 * then hands the ticked ones to MultiEditActivity. Each resume reloads images and folders on a
 * worker thread. The main-thread handler then runs updateView, which re-marks earlier picks passed
 * in the Intent and refreshes the grid. selectedImages is the shared pick list: taps and getView
 * add to it or remove from it, while the folder popup and the JsMyBackEvent handler swap or
 * re-flag album items that getView then syncs. Every real add or remove refreshes the next-step
 * button, and photoNum 1 switches on single-photo mode, where one tap opens the editor directly.
 */
package com.velvimex.socialdetection.basecomponents.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.AlbumHelper;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageBucket;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageFolderPop;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图页面
 */
@Route(path = "/cloudcheck/images")
public class ImageGridActivity extends BaseActivity implements View.OnClickListener, ImageFolderPop.PopCallback {

    public NBSTraceUnit _nbs_trace;

    private ImageGridAdapter adapter;

    private RelativeLayout topView, bottomView;
    private AlbumHelper albumHelper;

    private TextView submitView, folderNameView, nextStepView;
    private GridView gridView;
    /**
     * itemSize is the side length in px of each square thumbnail, computed once in initView from
     * the screen width.
     */
    private int screenWidth, itemSize;
    private View overlayView;
    /**
     * The most items that can be ticked, read from the Intent in initView; a value of exactly 1
     * makes updateView switch on single-photo mode.
     */
    int photoNum;
    /**
     * Size of selectedImages when updateView runs, taken before the pick list is rebuilt; only the
     * signUp limit check in the item click listener reads it.
     */
    private int initialSelectedCount = 1;

    private List<ImageBucket> folderList = null;

    /**
     * Only the value 1 makes updateView rebuild the pick list from the freshly loaded album.
     */
    private int loadMode = 1;

    /**
     * Both limit checks compare this against "signUp"; while it is empty, the plain photoNum limit
     * applies.
     */
    private String fromPage = "";
    /**
     * Set in updateView from photoNum == 1; it hides the check mark on unticked cells and sends a
     * single tick straight to the editor.
     */
    private boolean singlePhotoMode = false;
    /**
     * 最终选择的图片
     */
    private ArrayList<ImageItem> selectedImages; //完Intent中提取，然后添加
    /**
     * The images the grid shows: the whole album after loadAlbum, or one folder's list after
     * getFloder; the adapter reads this field directly on every call.
     */
    private ArrayList<ImageItem> albumImages;

    @Override
    protected int bindLayoutID() {
        return R.layout.act_image_grid;
    }

    @Override
    protected void init() {

    }

    /**
     * 选中一个相册，弹出pop调用
     *
     * @param bucket
     */
    @Override
    public void getFloder(ImageBucket bucket) {
        // The grid now shows this bucket's own list. Picks from other folders stay in
        // selectedImages, because getView only adds or removes the items it binds.
        albumImages = bucket.imageList;
        adapter.notifyDataSetChanged();
        folderNameView.setText(bucket.bucketName);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onClickToolbarLeft() {
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // One listener serves the next-step button, submit, back, the folder bar and every cell's
        // check mark; the id of the tapped view picks the branch.
        int flag = v.getId();
        if (flag == R.id.act_selected_count) {

            openMultiEdit();
        } else if (flag == R.id.act_img_submit) {

            // Submit only closes the screen; it does not open the editor.
            finish();

        } else if (flag == R.id.act_img_back_ll) {

            onBackPressed();

        } else if (flag == R.id.act_img_folder_layout) {

            // The dimming overlay stays visible while the folder popup is open, and the dismiss
            // listener below hides it again.
            overlayView.setVisibility(View.VISIBLE);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            ImageFolderPop imageFolderPop = new ImageFolderPop(folderList, this);
            imageFolderPop.setPopCallback(this);
            // Gravity 0 with screen coordinates puts the popup's bottom edge on the folder bar's
            // top: a bar at y 1700 and a popup 600 high give y = 1700 - 600 = 1100.
            imageFolderPop.showAtLocation(bottomView, 0, location[0], location[1] - imageFolderPop.getHeight());

            imageFolderPop.setDismissListener(new ImageFolderPop.DissmissListener() {
                @Override
                public void dissMiss() {
                    overlayView.setVisibility(View.GONE);
                }
            });

        } else if (flag == R.id.item_image_grid_isselected) {

            // getView stores the cell's ImageItem as the check mark's tag, so the tapped view
            // leads back to its item.
            ImageView imageView = (ImageView) v;
            ImageItem item = (ImageItem) v.getTag();
            if (item.isSelected) {
                imageView.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                item.isSelected = false;
                removeSelected(item);
            } else {
                //是否已经达到最大数量
                if (!TextUtils.isEmpty(fromPage) && "signUp".equals(fromPage)) {
                    // Both branches stop at exactly photoNum picks: with photoNum 9 and 9 items
                    // already ticked, a tenth tap returns without changing anything.
                    if (selectedImages.size() == photoNum) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                } else {
                    if (selectedImages.size() == photoNum) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }

                imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                addSelected(item);
                item.isSelected = true;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        LogComUtil.logErrorChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onCreate()");
        initView();


        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // The screen is held in portrait while it is shown; onStop switches the request back.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LogComUtil.logErrorChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");

        // The album is reloaded on every resume, so the old list is emptied first (and the grid
        // told, so it binds no cell of it) and filled again by loadAlbum on a worker thread.
        if (albumImages != null && albumImages.size() > 0) {
            albumImages.clear();
            adapter.notifyDataSetChanged();
        }
        loadAlbum();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

        // This mirrors onResume: once the screen stops, the requested orientation returns to
        // landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        LogComUtil.logErrorChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    @Override
    protected void statuEdit() {
        // The top bar is fixed at 50dp high and pushed down by the margin that calculheight()
        // returns.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, (float)(50)));
        params.setMargins(0, calculheight(), 0, 0);
        topView.setLayoutParams(params);

    }

    @Override
    protected void onDestroy() {
        LogComUtil.logErrorChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onDestroy()");
        // This pairs with the RxBus2 register call in initView, so the bus no longer delivers to a
        // destroyed screen.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    public void onEvent(JsMyBackEvent backEvent) {

        if (backEvent != null) {
            // Event 114 with an ImageItem payload: its isSelected flag is copied onto every album
            // item with the same imagePath, and the refresh then updates selectedImages through
            // getView. The editor's page-back event 114 carries only a position and is skipped.
            if (backEvent.code == 114 && backEvent.payload instanceof ImageItem) {
                ImageItem backImage = (ImageItem) backEvent.payload;
                for (int i = 0; i < albumImages.size(); i++) {
                    if (albumImages.get(i).imagePath.equals(backImage.imagePath)) {
                        albumImages.get(i).isSelected = backImage.isSelected;
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Caches a cell's thumbnail and check-mark views in the cell's tag, so recycled cells skip
     * findViewById.
     */
    class Holder {
        ImageView thumbView;
        ImageView checkView;
    }

    /**
     * 相册适配器
     */
    class ImageGridAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(ImageGridActivity.this);

        public ImageGridAdapter() {
        }

        @Override
        public int getCount() {
            // albumImages stays null until loadAlbum's result reaches updateView, so a count of
            // zero keeps the grid empty meanwhile.
            return albumImages != null ? albumImages.size() : 0;
        }

        @Override
        public ImageItem getItem(int position) {
            return albumImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new cell is inflated and its thumbnail resized to an itemSize square; a recycled
            // cell reuses the Holder kept in its tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.item_image_grid, null);
                // 调整高度

                holder.thumbView = (ImageView) convertView.findViewById(R.id.item_image_grid_img);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                holder.thumbView.setLayoutParams(layoutParams);
                holder.checkView = (ImageView) convertView.findViewById(R.id.item_image_grid_isselected);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageItem ii = getItem(position);
            Log.e("==从相册加载照片显示==", "imagePath===" + ii.imagePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri localUri = InsertImageUtils.getImageUri(ImageGridActivity.this, ii.imagePath);
                Glide.with(ImageGridActivity.this).load(localUri).into(holder.thumbView);
            } else {
                loadImage(ii.imagePath, holder.thumbView);
            }

            // Binding also syncs selectedImages with the item's flag, so items ticked or unticked
            // elsewhere (updateView, the editor event) join or leave the pick list once drawn.
            if (ii.isSelected) {

                holder.checkView.setBackgroundResource(R.mipmap.cloudchck_selected);
                addSelected(ii);
            } else {
                // In single-photo mode an unticked cell shows no check mark at all.
                if (singlePhotoMode) {
                    holder.checkView.setVisibility(View.GONE);
                    removeSelected(ii);
                } else {
                    holder.checkView.setVisibility(View.VISIBLE);
                    holder.checkView.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    removeSelected(ii);
                }
            }

            // onClick reads this tag to find the item behind a tapped check mark.
            holder.checkView.setTag(ii);
            return convertView;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // openEventBus comes from the base class, and the RxBus2 registration here is undone in
        // onDestroy.
        openEventBus();
        RxBus2.get().register(this);

        // Callers must supply extras, as both launch helpers do; without them setup stops before
        // the grid and adapter are created.
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        photoNum = getIntent().getExtras().getInt("photoNum");
        // These are the caller's earlier picks; the value may be null, and updateView then
        // replaces it with an empty list.
        selectedImages = (ArrayList<ImageItem>)getIntent().getExtras().getSerializable("list");
        screenWidth = SystemUtils.getScreenWidth(getApplicationContext());
        // Three cells per row with four 3dp gaps: on a 1080 px screen where 3dp is 9 px, (1080 - 9
        // × 4) / 3 = 348 px per side.
        itemSize = (screenWidth - SystemUtils.dip2px(getApplicationContext(), 3) * (3 + 1)) / 3; // 设置高度
        bottomView = (RelativeLayout) findViewById(R.id.act_img_bottomview);
        gridView = (GridView) findViewById(R.id.act_img_gridview);
        overlayView = findViewById(R.id.act_img_view);
        // A transparent selector removes the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        findViewById(R.id.act_img_folder_layout).setOnClickListener(this);
        findViewById(R.id.act_img_back_ll).setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.act_img_submit);
        folderNameView = (TextView) findViewById(R.id.act_img_folder);
        topView = (RelativeLayout) findViewById(R.id.act_img_topview);
        submitView.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_grid_isselected);

                ImageItem item = (ImageItem) parent.getAdapter().getItem(position);

                if (item.isSelected) {
                    imageView.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    item.isSelected = false;
                    removeSelected(item);
                } else {
                    // With fromPage "signUp", the picks passed in do not count toward the limit:
                    // with initialSelectedCount 2 and photoNum 3, further ticks are blocked once 5
                    // are selected.
                    if (!TextUtils.isEmpty(fromPage) && "signUp".equals(fromPage)) {
                        if (selectedImages.size() - initialSelectedCount == photoNum) {
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                    } else {
                        if (selectedImages.size() == photoNum) {
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                    }

                    imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                    addSelected(item);
                    item.isSelected = true;

                    // In single-photo mode the one tick goes straight to the editor.
                    if (singlePhotoMode) {//选择单张照片
                        openMultiEdit();
                    }
                }

                updateNextButton();

                NBSActionInstrumentation.onItemClickExit();

            }
        });
        nextStepView = (TextView) findViewById(R.id.act_selected_count);
        nextStepView.setOnClickListener(this);

        setToobarRightText("取消");

        setToolBarTitle("相册");
    }

    private void updateNextButton() {
        // Shows the pick count on the next-step button, so 2 picks give "下一步（2)"; with none the
        // button is dimmed and not clickable.
        int selectedCount = selectedImages.size();
        if (selectedCount > 0) {
            nextStepView.setClickable(true);
            nextStepView.setTextColor(getResources().getColor(R.color.white));
            nextStepView.setVisibility(View.VISIBLE);
            nextStepView.setText("下一步（" + String.valueOf(selectedCount) + ")");
        } else {
            nextStepView.setClickable(false);
            nextStepView.setTextColor(getResources().getColor(R.color.white_66));
            nextStepView.setText("下一步");
        }
    }

    /**
     * 加载相册
     */
    private void loadAlbum() {
        // Album queries run off the main thread, and the handler brings control back so that
        // updateView runs on the main thread.
        new Thread() {
            @Override
            public void run() {

                // AlbumHelper is a shared instance, initialised with the application context
                // rather than with this activity.
                albumHelper = AlbumHelper.getInstance();
                albumHelper.init(getApplicationContext());
                SharedPrefersUtils.getValue(ImageGridActivity.this, "PhotoAlbumImport", 0);
                if (photoNum == 1) {
                    albumImages = albumHelper.getAllImages(true);
                } else {
                    albumImages = albumHelper.getAllImages(true);
                }
                folderList = albumHelper.getImagesBucketList(false);

                // handleMessage ignores the message's content; any message triggers updateView.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * 更新视图
     */
    protected void updateView() {
        // A photoNum of 1 means single-photo mode, with the bottom bar hidden.
        if (photoNum == 1) {
            singlePhotoMode = true;
            bottomView.setVisibility(View.GONE);
        } else {
            singlePhotoMode = false;
            bottomView.setVisibility(View.VISIBLE);
        }

        if (selectedImages == null) selectedImages = new ArrayList<ImageItem>();

        updateNextButton();

        initialSelectedCount = selectedImages.size();

        // loadMode is 1 here, so the list is emptied and rebuilt from the items just loaded: every
        // one whose path is a pick still selected is flagged and added, bound on screen or not.
        // A single-photo pick is not kept, so another photo can be tapped on return.
        if (loadMode == 1) {
            ArrayList<ImageItem> picks = new ArrayList<ImageItem>();
            if (!singlePhotoMode) picks.addAll(selectedImages);
            selectedImages.clear();
            for (ImageItem pick : picks) {
                for (ImageItem ii : albumImages) {
                    if (pick.isSelected && ii.imagePath.equals(pick.imagePath)) {
                        ii.isSelected = true;
                        addSelected(ii);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * This field is built while the activity is constructed on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateView();
        }
    };

    public static void launchImages(
            Activity activity, ArrayList<ImageItem> selectedImages) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedImages);
        // A limit of 100 keeps multi-select mode, since only a value of 1 switches on single-photo
        // mode.
        bundle.putInt("photoNum", 100);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);
    }

    /**
     * 已选
     *
     * @param item
     */
    private void addSelected(ImageItem item) {
        // getView calls this on every bind, but contains keeps each item in the list at most once,
        // and the button is refreshed only on a real change.
        if (selectedImages != null && !selectedImages.contains(item)) {
            selectedImages.add(item);
            updateNextButton();
        }
    }

    private void removeSelected(ImageItem item) {
        // Items that are not in the list are skipped, so binding an unticked cell leaves the
        // button untouched.
        if (selectedImages != null && selectedImages.contains(item)) {
            selectedImages.remove(item);
            updateNextButton();
        }
    }

    /**
     * 初始化相册界面
     *
     * @param photoNum 限定最大数量
     */
    public static void launchImagesLimited(
            Activity activity, ArrayList<ImageItem> selectedImages, int photoNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedImages);

        // photoNum 1 makes the grid single-photo; larger values cap how many items can be ticked.
        bundle.putInt("photoNum", photoNum);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);
    }

    /**
     * 加载图片
     */
    public void loadImage(String path, ImageView imageView) {
        ImageHelper.getInstance().load("file://" + path, imageView, 0);
    }

    private void openMultiEdit() {
        // The editor receives the whole pick list under "list", with request code 8; an empty list
        // shows a toast instead.
        if (selectedImages != null && selectedImages.size() > 0) {
            Intent intent = new Intent(ImageGridActivity.this, MultiEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", selectedImages);
            intent.putExtras(bundle);
            startActivityForResult(intent, 8);
        } else {
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }

    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {

        if (event != null) {
            // A camera event with flag 31005 closes this screen; the Integer flag is null-checked
            // before it is unboxed.
            if (event.getFlag() != null) {
                if (31005 == event.getFlag().intValue()) {
                    finish();
                }
            }
        }
    }
}
