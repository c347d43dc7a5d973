package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardCameraPluginFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> replies = new ArrayList<>();

    private AndroidSdkCameraActivity open(String uri) {
        Router.parse(uri).call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                replies.add(result);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AndroidSdkCameraActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
    }

    @Test
    public void takePictureRouteRepliesWithTheSavedPhoto() {
        DefaultCameraSdk.initRecognizeBaseUrl("http://127.0.0.1:1/", null);
        AndroidSdkCameraActivity activity = open("scheme://open/Kirin?plug[]=takePicture&takePicture[tools][]=flash");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_take_picture).getVisibility());
        CameraContext context = ReflectionHelpers.getField(activity, "mCameraContext");
        CameraPlugin plugin = ReflectionHelpers.getField(activity, "mCurCameraPlugin");
        assertEquals("takePicture", plugin.getPluginId());
        assertEquals(1, plugin.getToolsPluginArray().size());

        plugin.takePicture(context, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        Map data = (Map) replies.get(0).get("data");
        assertTrue(new File((String) data.get("imagePath")).isFile());
        assertEquals("takePicture", replies.get(0).get("plug"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idCardPictureIsRecognisedByTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ocr/idCard", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"success\":true,\"data\":{\"name\":\"张三\"}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            DefaultCameraSdk.initRecognizeBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/", null);
            AndroidSdkCameraActivity activity = open("scheme://open/Kirin?plug[]=idCard");
            CameraContext context = ReflectionHelpers.getField(activity, "mCameraContext");
            CameraPlugin plugin = new IDCardCameraPluginFactory().newInstance(context);
            File picture = new File(app.getCacheDir(), "card.jpg");
            FileOutputStream out = new FileOutputStream(picture);
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            plugin.receiveImagePath(context, picture.getAbsolutePath());
            StubServerRule.await(() -> !replies.isEmpty());
            assertEquals(1, replies.size());
            assertEquals("张三", ((Map) replies.get(0).get("data")).get("name"));
            assertNotNull(replies.get(0).get("imagePath"));
        } finally {
            server.stop(0);
        }
    }
}
