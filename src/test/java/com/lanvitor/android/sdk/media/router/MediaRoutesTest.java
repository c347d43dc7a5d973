package com.lanvitor.android.sdk.media.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * The media routes (crop, save, browse, select) from a route call to their answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> replies = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            replies.add(result);
        }
    };

    private File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "source-" + width + "x" + height + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Lets the media worker thread finish and runs what it posted to the main thread.
     */
    private void settle(int expectedReplies) throws Exception {
        StubServerRule.await(() -> replies.size() >= expectedReplies);
    }

    private Object data(String key) {
        return ((Map) replies.get(replies.size() - 1).get("data")).get(key);
    }

    @Test
    public void cutImageCropsToTheAskedSize() throws Exception {
        File source = picture(400, 200);
        Router.parse("morty://open/su_image_cut?width=100&height=100&imageUrl=" + android.net.Uri.encode(source.getAbsolutePath())).call(app, collect);
        settle(1);
        assertEquals(200, replies.get(0).get("code"));
        FileInputStream in = new FileInputStream((String) data("path"));
        Bitmap cut = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
    }

    @Test
    public void cutImageFailureIsAnswered() throws Exception {
        Router.parse("morty://open/su_image_cut?width=100&height=100&imageUrl=/no/such/file.png").call(app, collect);
        settle(1);
        assertEquals(2103, replies.get(0).get("code"));
    }

    @Test
    public void saveImageIsAnswered() throws Exception {
        File source = picture(20, 20);
        Router.parse("morty://save/su_image_save?url=" + android.net.Uri.encode(source.getAbsolutePath())).call(app, collect);
        settle(1);
        assertEquals(1, replies.size());
        int code = (Integer) replies.get(0).get("code");
        assertTrue(code == 200 || code == 2103);
    }

    @Test
    public void browserAnswersWithWhatIsLeftWhenClosed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("morty://open/su_media_browser?index=1&enableDelete=true&medias="
                + android.net.Uri.encode("[\"a.jpg\",{\"url\":\"b.jpg\"}]")).call(caller, collect);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MediaBrowserActivity.class.getName(), started.getComponent().getClassName());
        MediaBrowserActivity browser = Robolectric.buildActivity(MediaBrowserActivity.class, started).setup().get();
        assertTrue(replies.isEmpty());
        browser.finish();
        assertEquals(200, replies.get(0).get("code"));
        Map result = (Map) replies.get(0).get("data");
        assertEquals(2, ((List) result.get("medias")).size());
        assertEquals(1, result.get("index"));
    }

    @Test
    public void browserKeepsADeletionWhenRecreated() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("morty://open/su_media_browser?enableDelete=true&medias="
                + android.net.Uri.encode("[\"a.jpg\",\"b.jpg\"]")).call(caller, collect);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<MediaBrowserActivity> controller = Robolectric.buildActivity(MediaBrowserActivity.class, started).setup();
        ArrayList<View> delete = new ArrayList<>();
        controller.get().getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        controller.recreate();
        controller.get().finish();
        Map result = (Map) replies.get(0).get("data");
        assertEquals(Arrays.asList("b.jpg"), result.get("medias"));
        assertEquals(Arrays.asList("a.jpg"), result.get("deleted"));
    }

    @Test
    public void selectMediaFromAlbumAnswersTheFiles() throws Exception {
        File source = picture(30, 20);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("morty://open/selectMedia?pickerType=album&maxPicCount=3&waterMark=W").call(caller, collect);
        Intent started = shadowOf(caller).getNextStartedActivity();
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, started).setup().get();
        Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(pick).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(source)));
        settle(1);
        List medias = (List) replies.get(0).get("medias");
        assertEquals(1, medias.size());
        assertTrue(new File((String) ((Map) medias.get(0)).get("path")).isFile());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void pickUploadCancelledIsAnswered() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("morty://pickupload/su_media_pickupload?pickerType=album").call(caller, collect);
        Intent started = shadowOf(caller).getNextStartedActivity();
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, started).setup().get();
        Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertFalse(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(pick).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertEquals(200, replies.get(0).get("code"));
        assertEquals(true, data("cancel"));
    }

    @Test
    public void cameraWritesToASharedFileAndAFailedShotIsAnswered() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("morty://open/capturePic?pickerType=camera").call(caller, collect);
        Intent started = shadowOf(caller).getNextStartedActivity();
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, started).setup().get();
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".router.fileprovider", output.getAuthority());
        // the camera wrote nothing to the file
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        settle(1);
        assertTrue(replies.get(0).get("error") != null);
    }
}
