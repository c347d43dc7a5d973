package com.velvimex.socialdetection.basecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.XrzCheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.baseactivitys.EcuWebActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvimex.socialdetection.checks.adapter.CheckUi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CheckUi.grantPermissions();
        ARouter.openDebug();
        ARouter.init(app);
        AlbumStandIn.paths.clear();
    }

    /** The device's photos as the album lists them; a listing waits while the test holds it. */
    public static final class AlbumStandIn extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        static volatile CountDownLatch hold = new CountDownLatch(0);

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            if (args == null) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                for (String path : paths) {
                    c.addRow(new Object[]{path, "Camera"});
                }
            }
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private CommonCloudBridgeActivity openReport() {
        Intent intent = new Intent(app, CommonCloudBridgeActivity.class)
                .putExtra("mReportCode", "R1")
                .putExtra("reportURL", "https://h5.example/report/R1")
                .putExtra("isToBeConfirmed", true)
                .putExtra("sourceType", "1")
                .putExtra("requestCode", 7);
        return Robolectric.buildActivity(CommonCloudBridgeActivity.class, intent).setup().get();
    }

    @Test
    public void reportPageLoadsTheReportAndShowsTheConfirmBar() throws Exception {
        CommonCloudBridgeActivity activity = openReport();
        assertEquals("报告详情页", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        BridgeWebView webView = activity.findViewById(R.id.JsBridgeWebView);
        assertEquals("https://h5.example/report/R1", shadowOf(webView).getLastLoadedUrl());
        // The copy-permission request has no server here; its failure still builds the bottom bar.
        long end = System.currentTimeMillis() + 15000;
        while (activity.findViewById(R.id.report_bottom_ll).getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            idleFor(50);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_bottom_ll).getVisibility());
    }

    @Test
    public void scanHandlerOpensTheOcrCameraAndAnswersThePage() throws Exception {
        CommonCloudBridgeActivity activity = openReport();
        BridgeWebView webView = activity.findViewById(R.id.JsBridgeWebView);
        JSONObject message = new JSONObject()
                .put("handlerName", "appCommFun")
                .put("data", "{\"type\":\"sm\"}")
                .put("callbackId", "cb_1");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://message/" + Uri.encode(message.toString()));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(6, camera.getIntExtra("nMainId", 0));

        Intent data = new Intent().putExtra("numPlate", "京A12345").putExtra("recogResult", "LSVAA4182E2123456")
                .putExtra("engineNum", "E1");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_1") && js.contains("京A12345") && js.contains("LSVAA4182E2123456"));
    }

    @Test
    public void sdkEntryRefusesAMissingAccessToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XrzCheckSDKUtils.cypCreateNewReport(activity, "null", "S1", "Shop", "0", "U1", "", "user", "", "C1", "1", 3);
        assertEquals("accessToken不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageDialogRunsTheRightButtonListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> clicked = new AtomicReference<>();
        DialogUtils.showMessageDialog(activity, "", "已确认报告信息？", "取消", "确认",
                v -> clicked.set("left"), v -> clicked.set("right"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已确认报告信息？",
                ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("right", clicked.get());
    }

    @Test
    public void photoPopupOffersCameraAndAlbum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> clicked = new AtomicReference<>();
        SelectPicPopupWindow popup = new SelectPicPopupWindow(activity, v -> clicked.set(v.getId()));
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.btn_take_photo).getVisibility());
        content.findViewById(R.id.btn_pick_photo).performClick();
        assertEquals(Integer.valueOf(R.id.btn_pick_photo), clicked.get());
    }

    @Test
    public void albumScreenOpensAndShowsItsFolders() throws Exception {
        Intent intent = new Intent(app, ImageGridActivity.class)
                .putExtra("list", new ArrayList<ImageItem>())
                .putExtra("photoNum", 3);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        idleFor(300);
        assertEquals("相册", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertNotNull(activity.findViewById(R.id.act_img_gridview));
        activity.findViewById(R.id.act_img_folder_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_img_view).getVisibility());
    }

    @Test
    public void albumScreenOpensWithoutAnEarlierSelection() throws Exception {
        Intent intent = new Intent(app, ImageGridActivity.class).putExtra("photoNum", 3);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        idleFor(300);
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.act_selected_count)).getText().toString());
    }

    /** The album screen, for up to three photos, over 30 photos on the device. */
    private ActivityController<ImageGridActivity> openAlbumOf30Photos() throws Exception {
        for (int i = 0; i < 30; i++) {
            File photo = new File(app.getCacheDir(), "album" + i + ".jpg");
            photo.createNewFile();
            AlbumStandIn.paths.add(photo.getAbsolutePath());
        }
        Robolectric.setupContentProvider(AlbumStandIn.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, ImageGridActivity.class)
                .putExtra("list", new ArrayList<ImageItem>())
                .putExtra("photoNum", 3);
        ActivityController<ImageGridActivity> album = Robolectric.buildActivity(ImageGridActivity.class, intent).setup();
        idleFor(300);
        return album;
    }

    @Test
    public void albumGridScrollsWhileItReloadsOnReturn() throws Exception {
        ActivityController<ImageGridActivity> album = openAlbumOf30Photos();
        GridView grid = album.get().findViewById(R.id.act_img_gridview);
        assertTrue(grid.getChildCount() > 0);
        // back from the editor: the album is read again, and the user scrolls before it is
        AlbumStandIn.hold = new CountDownLatch(1);
        try {
            album.pause().resume();
            grid.scrollListBy(grid.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AlbumStandIn.hold.countDown();
        }
        idleFor(300);
        assertEquals(30, grid.getCount());
    }

    @Test
    public void albumKeepsAPickScrolledOutOfViewOnReturnFromTheEditor() throws Exception {
        ActivityController<ImageGridActivity> album = openAlbumOf30Photos();
        GridView grid = album.get().findViewById(R.id.act_img_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.scrollListBy(grid.getHeight() * 3);
        shadowOf(Looper.getMainLooper()).idle();
        int last = grid.getLastVisiblePosition();
        grid.performItemClick(grid.getChildAt(last - grid.getFirstVisiblePosition()), last, last);
        View next = album.get().findViewById(R.id.act_selected_count);
        next.performClick();
        shadowOf(album.get()).getNextStartedActivityForResult();
        // back from the editor without a change: the album is read again
        album.pause().stop().restart().start().resume();
        idleFor(300);
        next.performClick();
        Intent editor = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        assertEquals(2, ((List<?>) editor.getSerializableExtra("list")).size());
    }

    @Test
    public void headerListPassesARowInsertOnBelowItsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GloriousRecyclerView list = new GloriousRecyclerView(activity);
        list.addHeaderView(new View(activity));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(activity)) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        };
        list.setAdapter(rows);
        AtomicReference<String> told = new AtomicReference<>();
        list.getGloriousAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told.set(start + "+" + count); }
        });
        rows.notifyItemInserted(2);
        assertEquals("3+1", told.get());
    }

    @Test
    public void ecuPageLoadsTheGivenUrlUnderItsTitle() {
        Intent intent = new Intent(app, EcuWebActivity.class)
                .putExtra("ecu_url", "https://h5.example/ecu")
                .putExtra("web_title", "电脑检测");
        EcuWebActivity activity = Robolectric.buildActivity(EcuWebActivity.class, intent).setup().get();
        assertEquals("电脑检测", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        BridgeWebView webView = activity.findViewById(R.id.ecu_webview);
        assertEquals("https://h5.example/ecu", shadowOf(webView).getLastLoadedUrl());
    }
}
