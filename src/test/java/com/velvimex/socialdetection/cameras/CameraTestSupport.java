package com.velvimex.socialdetection.cameras;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.archives.activity.ARouter$$Group$$archive$$cameras;
import com.velvimex.socialdetection.archives.activity.ARouter$$Group$$archives$$cameras;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CheckTestRoutes;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the cameras module's tests. */
public final class CameraTestSupport {
    private CameraTestSupport() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ARouter.openDebug();
        ARouter.init(app);
        return app;
    }

    /**
     * Registers ARouter's own services and the cameras module's route tables. ARouter finds neither by
     * scanning under Robolectric, and its interceptor service is looked up again once the
     * services are known.
     */
    public static void routes() throws Exception {
        CheckTestRoutes.add("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter",
                ARouter$$Group$$cloudcheck$$cameras.class.getName(), ARouter$$Group$$camera$$cameras.class.getName(),
                ARouter$$Group$$archive$$cameras.class.getName(), ARouter$$Group$$archives$$cameras.class.getName());
    }

    /**
     * A fresh diagnose manager: the singleton outlives a test in this JVM, with the ECU folder of the first
     * Application and the receiver of an earlier test's screen.
     */
    public static void freshDiagnoseManager() throws ReflectiveOperationException {
        Field instance = CheckDiagnoseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static File jpegFile(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(400, 300));
        }
        return file;
    }

    public static CameraBean slot(String desc, String type) {
        CameraBean bean = new CameraBean();
        bean.setPhotoDesc(desc);
        bean.setPhotoType(type);
        bean.setPhotoOnlyCode(desc);
        return bean;
    }

    /** Lets the click throttles' one-second windows (on the wall clock) pass. */
    public static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the camera events posted on RxBus2. */
    public static final class CameraEvents {
        public final List<RxBusCameraEvent> events = new ArrayList<>();

        public CameraEvents() {
            RxBus2.get().register(this);
        }

        @Subscribe
        public void onEvent(RxBusCameraEvent event) {
            events.add(event);
        }

        public RxBusCameraEvent last(int flag) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).getFlag() == flag) {
                    return events.get(i);
                }
            }
            return null;
        }

        public void close() {
            RxBus2.get().unregister(this);
        }
    }
}
