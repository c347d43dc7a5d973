package com.lanvitor.android.sdk.panoramiccamera.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.lanvitor.android.sdk.gray.videostab.JavaVideoStab;
import com.lanvitor.android.sdk.gray.videostab.VideoStab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** A panoramic recording goes through upload and the VR task service, and its pictures load back. */
@RunWith(RobolectricTestRunner.class)
public class PanoramicTaskServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void recordingBecomesATaskWhosePicturesLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PanoramicManager pm = PanoramicManager.getInstance();
        pm.attachCameraActivity(activity);
        pm.initInfo("cloudcheck", "U01");
        pm.initEnvironment(PanoramicManager.Environment.PRODUCTION);

        VideoStab stab = new JavaVideoStab();
        File recording = pm.getConfig().getRecordingFile();
        stab.startRecoding(recording.getPath(), 8, 4);
        byte[] nv21 = new byte[8 * 4 * 3 / 2];
        for (int frame = 0; frame < 3; frame++) {
            stab.transformFrame(stab.yuv420ToMat(nv21, nv21.length, 4, 8, VideoStab.COLOR_YUV2BGRA_NV21));
        }
        pm.getProcesser().setVideoStab(stab);

        AtomicReference<String> task = new AtomicReference<>();
        pm.registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
            @Override public void onStarting() { }
            @Override public void onCompleted(String taskId) { task.set(taskId); }
            @Override public void onDelete() { }
            @Override public void onFailed(int ret) { task.set("FAIL:" + ret); }
            @Override public void onProgress(int progress) { }
        });
        pm.getProcesser().process();
        StubServerRule.await(() -> task.get() != null);
        String taskId = task.get();
        assertEquals('V', taskId.charAt(0));

        AtomicReference<String> loaded = new AtomicReference<>();
        PanoramicLoadProcesser loader = pm.getLoadProcesser(taskId);
        loader.registerPanoramicLoadStateCallback(new IPanoramicManager.OnPanoramicLoadStateCallback() {
            @Override public void onProgress(int progress) { }
            @Override public void onFailed(int code) { loaded.set("FAIL:" + code); }
            @Override public void onCompleted() { loaded.set("done"); }
        });
        loader.load(taskId);
        StubServerRule.await(() -> loaded.get() != null);
        assertEquals("done", loaded.get());
        File dir = pm.getResultDir(taskId);
        assertNotNull(dir);
        assertEquals(3, dir.listFiles().length);
    }
}
