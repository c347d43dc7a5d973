package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** 1.1 camera screens: the additional photo camera, the valuation camera and the guided camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = CheckCamerasTest.ShotCamera.class)
public class CheckCamerasTest {

    /** Test support: the camera device hands a real JPEG to the picture callback (Robolectric's hands none). */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
            jpg.onPictureTaken(jpeg, null);
        }
    }

    /**
     * Test support: the media store of a device running an app that targets API 28 (file paths in the
     * DATA column allowed; Robolectric's media provider refuses them, as for apps targeting API 29+).
     */
    public static class LegacyMedia extends ContentProvider {
        static String data;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            data = values.getAsString(MediaStore.Images.ImageColumns.DATA);
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    public static class Events {
        final List<RxBusTradingHallEvent> got = new ArrayList<>();

        @Subscribe
        public void on(RxBusTradingHallEvent e) {
            got.add(e);
        }
    }

    private final Events events = new Events();
    private Context app;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        ShotCamera.jpeg = out.toByteArray();
        RxBus2.get().register(events);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(events);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void tap(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ActivityController<SupplementaryPhotoActivity> additional(String folder, String fileName) {
        // as CloudDetectionEntryPhotoActivity's "take photo" starts it (request code 10063)
        Bundle bundle = new Bundle();
        bundle.putString("folderName", folder);
        bundle.putString("fileName", fileName);
        return Robolectric.buildActivity(SupplementaryPhotoActivity.class, new Intent(app, SupplementaryPhotoActivity.class).putExtras(bundle)).setup();
    }

    private static File[] photos(String folder) {
        File[] files = new File(PathManagerBase.attachmentDir + folder + "/").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void additionalPhotoIsShotMarkedAndRemarked() throws Exception {
        SharedPrefersUtils.putValue(app, "remarks_course", true);
        ActivityController<SupplementaryPhotoActivity> c = additional("R-add-1", "0101120000000");
        CameraAdditionalPhotoActivity a = c.get();
        a.camera_take_picture_iv.performClick();
        await(() -> "图片生成成功!".equals(ShadowToast.getTextOfLatestToast()));
        File[] shot = photos("R-add-1");
        assertEquals(1, shot.length);
        Bitmap saved = BitmapFactory.decodeFile(shot[0].getPath());
        assertEquals(1600, saved.getWidth());
        assertEquals(1200, saved.getHeight());
        assertEquals("重拍", a.camera_sure_remake_tv.getText().toString());

        // edit: one tag on the photo and a remark, then confirm
        a.camera_next_tv.performClick();
        assertEquals(View.VISIBLE, a.camera_edit_photo_layout.getVisibility());
        a.mark_remarks_ll.performClick();
        tap(a.camera_preview_ptl, 300, 200);
        assertEquals(1, a.camera_preview_ptl.getPoints().size());
        a.voice_remarks_edt.setText("左前门划痕");
        a.camera_header_edit_photo_sure_iv.performClick();
        assertTrue(a.isFinishing());
        String key = shot[0].getName().replace(".jpg", "");
        ArrayList<HashMap<String, Object>> rows = CYPDBHelper.getHelper(app).queryList("SELECT * FROM tb_remarksInfo WHERE key_id = '" + key + "'");
        assertEquals(1, rows.size());
        assertEquals("左前门划痕", rows.get(0).get("voice_remarks"));
        assertEquals("300", rows.get(0).get("x_point"));
        assertEquals("isEdit", rows.get(0).get("isedit"));

        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(40016), events.got.get(events.got.size() - 1).getId());
    }

    @Test
    public void backAfterAShotDiscardsItAndTheTutorialOpensFirstTime() throws Exception {
        ActivityController<SupplementaryPhotoActivity> c = additional("R-add-2", "0101120000001");
        Intent guide = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull("tutorial", guide);
        c.get().camera_take_picture_iv.performClick();
        await(() -> "图片生成成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, photos("R-add-2").length);
        c.get().camera_back_tv.performClick();
        assertTrue(c.get().isFinishing());
        assertEquals(0, photos("R-add-2").length);
    }

    private ValuationInfoBean.DataBean valuation() {
        return new Gson().fromJson("{\"evaluationNo\":\"E1\",\"imageCategories\":[{\"categoryCode\":\"C1\",\"imageInfos\":["
                + "{\"photoCode\":\"P1\",\"photoDesc\":\"左前45度\",\"imageRemarks\":[{\"remark\":\"反光\"},{\"remark\":\"模糊\"}]},"
                + "{\"photoCode\":\"P2\",\"photoDesc\":\"正后方\"}]}]}", ValuationInfoBean.DataBean.class);
    }

    @Test
    public void valuationPhotosAreShotInTurnAndHandedBackOnExit() throws Exception {
        // as ValuationExpandableListAdapter.startCamera starts it for the first slot (flag 40012)
        Bundle bundle = new Bundle();
        bundle.putSerializable("valuationInfo", valuation());
        bundle.putInt("valuationGroupPos", 0);
        bundle.putInt("valuationPos", 0);
        bundle.putString("valuationPicPath", "");
        bundle.putInt("valuationFlag", 40012);
        ActivityController<ValuationCameraActivity> c = Robolectric.buildActivity(ValuationCameraActivity.class,
                new Intent(app, ValuationCameraActivity.class).putExtras(bundle)).setup();
        Activity a = c.get();
        TextView desc = a.findViewById(R.id.camera_photo_desc_tv);
        assertEquals("左前45度", desc.getText().toString());
        assertEquals("反光,模糊", ((TextView) a.findViewById(R.id.camera_remake_reason_tv)).getText().toString());

        a.findViewById(R.id.camera_take_picture_iv).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功"));
        View next = a.findViewById(R.id.camera_next_tv);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("正后方", desc.getText().toString());

        a.findViewById(R.id.camera_carry_out_iv).performClick();
        assertTrue(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        RxBusTradingHallEvent event = events.got.get(events.got.size() - 1);
        assertEquals(Integer.valueOf(40012), event.getId());
        String path = event.getmValuationInfoBean().getImageCategories().get(0).getImageInfos().get(0).getLocalPhotoPath();
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(600, saved.getWidth());
        assertEquals(800, saved.getHeight());
        c.pause().stop().destroy();
    }

    @Test
    public void guidedCameraSavesTheShotAndCyclesTheGuides() throws Exception {
        ShadowContentResolver.registerProviderInternal("media", new LegacyMedia());
        ActivityController<CameraLevelActivity> c = Robolectric.buildActivity(CameraLevelActivity.class).setup();
        CameraLevelActivity a = c.get();
        TextView guide = a.findViewById(R.id.camera_line_text_tv);
        assertEquals("车顶", guide.getText().toString());
        a.findViewById(R.id.camera_next_tv).performClick();
        assertEquals("车顶棚(天窗)", guide.getText().toString());

        CameraPreview preview = a.findViewById(R.id.cameraPreview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
            cb.surfaceChanged(preview.getHolder(), 0, 1600, 1200);
        }
        ViewGroup take = a.findViewById(R.id.take_photo_layout);
        for (int i = 0; i < take.getChildCount(); i++) {
            if (take.getChildAt(i) instanceof ImageView && take.getChildAt(i).getId() == View.NO_ID) {
                take.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.remark_layout).getVisibility());
        File[] saved = new File(CameraLevelActivity.mediaSaveDir).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), LegacyMedia.data);
        assertNotNull(((ImageView) a.findViewById(R.id.camera_show_image)).getDrawable());
        a.findViewById(R.id.camera_remark_btn).performClick();
        assertEquals(View.VISIBLE, take.getVisibility());
        assertFalse(a.isFinishing());
        c.pause().stop().destroy();
    }
}
