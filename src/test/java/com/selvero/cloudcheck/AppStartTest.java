package com.selvero.cloudcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.media.router.MediaPickActivity;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.velvimex.socialdetection.SocialMainActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its manifest says and prints what each screen shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void privacyDialogThenAgreeOpensTheDetectionEntryScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CloudCheckApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        print("privacy dialog", dialog.getWindow().getDecorView());

        dialog.findViewById(R.id.pop_warm_ensure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SocialMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(SocialMainActivity.class, next).setup().get();
        print("detection entry screen", main.getWindow().getDecorView());
        TextView check = main.findViewById(com.velvimex.socialdetection.R.id.check_cloud_tv);
        assertNotNull(check);
        assertTrue(check.getText().length() > 0);
    }

    /** A route call as the React Native side sends it: two album pictures, uploaded, reach the caller with path and URL. */
    @Test
    public void pickUploadAnswersTheReactNativeCallerWithBothPictures() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WritableMap params = Arguments.createMap();
        params.putString("pickerType", "album");
        params.putInt("maxPicCount", 2);
        AtomicReference<ReadableMap> answer = new AtomicReference<>();
        RNManager.mergeProtocolData(caller, "cloudcheck://pickupload/su_media_pickupload", params, args -> answer.set((ReadableMap) args[0]));
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ClipData clip = ClipData.newRawUri("", picture("a"));
        clip.addItem(new ClipData.Item(picture("b")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        StubServerRule.await(() -> answer.get() != null);
        ReadableArray medias = answer.get().getMap("data").getArray("medias");
        assertEquals(2, medias.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(new File(medias.getMap(i).getString("path")).isFile());
            assertTrue(medias.getMap(i).getString("url").startsWith("https://img.example/"));
        }
    }

    private static Uri picture(String name) throws Exception {
        return Uri.fromFile(CameraTestSupport.jpegFile(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg"));
    }

    public static void print(String title, View root) {
        System.out.println("== " + title);
        printViews(root, "");
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }
}
