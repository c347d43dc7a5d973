package com.lanvitor.android.sdk.panoramiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.gray.imgproc.Mats;
import com.lanvitor.android.sdk.gray.videostab.JavaVideoStab;
import com.lanvitor.android.sdk.gray.videostab.VideoStab;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.ui.PanoramicCameraActivity;
import com.lanvitor.android.sdk.panoramiccamera.ui.PanoramicResultActivity;
import com.lanvitor.android.sdk.panoramiccamera.util.ZipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PanoramicTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void framesAreConvertedResizedAndRecorded() throws Exception {
        VideoStab stab = new JavaVideoStab();
        File raw = new File(app.getCacheDir(), "raw.zip");
        File out = new File(app.getCacheDir(), "out.zip");
        assertTrue(stab.startRecoding(raw.getPath(), 8, 4));
        int rows = 4;
        int cols = 8;
        byte[] nv21 = new byte[rows * cols * 3 / 2];
        for (int frame = 0; frame < 3; frame++) {
            long mat = stab.yuv420ToMat(nv21, nv21.length, rows, cols, VideoStab.COLOR_YUV2BGRA_NV21);
            assertNotEquals(0, mat);
            mat = ImgProc.resize(mat, 4, 2);
            assertEquals(4, Mats.get(mat).getWidth());
            stab.transformFrame(mat);
        }
        assertTrue(stab.stopRecoding(out.getPath(), raw.getPath()));
        File dir = new File(app.getCacheDir(), "frames");
        assertTrue(ZipUtils.unzip(out, dir));
        assertEquals(3, dir.listFiles().length);
    }

    @Test
    public void resultScreenShowsLoadedFramesAndDeleteTellsTheHost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PanoramicManager manager = PanoramicManager.getInstance();
        final boolean[] deleted = {false};
        manager.registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onCompleted(String taskId) {
            }

            @Override
            public void onDelete() {
                deleted[0] = true;
            }

            @Override
            public void onFailed(int ret) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        manager.showPanoramicResult(host, "T1", true);
        File dir = new File(manager.getConfig().getBaseFile(), "T1");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "f" + i + ".jpg"));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        }
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        PanoramicResultActivity result = Robolectric.buildActivity(PanoramicResultActivity.class, intent).setup().get();
        assertNotNull(((ImageView) result.findViewById(R.id.panoramic_result_image)).getDrawable());
        result.findViewById(R.id.panoramic_result_delete).performClick();
        assertTrue(deleted[0]);
        assertTrue(!dir.exists());
    }

    @Test
    public void cameraScreenStartsWithTheHelpPages() {
        PanoramicCameraActivity activity = Robolectric.buildActivity(PanoramicCameraActivity.class).setup().get();
        View help = activity.findViewById(R.id.panoramic_help_view);
        assertEquals(View.VISIBLE, help.getVisibility());
        activity.findViewById(R.id.panoramic_help_camera_btn).performClick();
        assertEquals(View.GONE, help.getVisibility());
    }
}
