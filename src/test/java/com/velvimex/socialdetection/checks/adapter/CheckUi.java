package com.velvimex.socialdetection.checks.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/** Finds a shown text on a screen and taps it as a finger would: its button, row or cell. */
public final class CheckUi {
    private CheckUi() {
    }

    /** The shown TextView reading text (after laying the window out on a tall screen), or null. */
    public static TextView find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void tap(Activity activity, String text) throws Exception {
        tap(activity, activity.getWindow().getDecorView(), text);
    }

    /** Waits (answers arrive on the main looper) until text shows within a part of the screen, then taps it. */
    public static void tap(Activity activity, View within, String text) throws Exception {
        StubServerRule.await(() -> find(activity, text) != null && find(within, text) != null);
        for (View v = find(within, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** The user has granted what BaseActivity asks for on every resume. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
    }

    /** Step 1 of the cloud flow (the vehicle form, model 2021款 卡罗拉) handed to the server: the new report's code. */
    public static String newReport(String vin) throws Exception {
        JSONObject form = new JSONObject().put("vin", vin).put("modelId", "20101").put("modelCode", "Standard");
        return (String) ChecksKit.data(cb -> new CloudDetectionModel().saveCloudInfoMode(CypAppUtils.getContext(), form, cb));
    }

    /** Builds the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
}
