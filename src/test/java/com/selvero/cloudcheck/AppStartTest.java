package com.selvero.cloudcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.socialdetection.SocialMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    private static void print(String title, View root) {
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
