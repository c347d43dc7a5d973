package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionInitSavePhotoModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the channel-flow screen tests: start, follow and tap screens; reports on the server replacement. */
final class ChannelUi {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private ChannelUi() {
    }

    /**
     * The screen a test starts from. Permissions are granted (else every screen opens the permission screen) and the
     * diagnose manager singleton, which keeps the context of the screen that last used it, starts afresh.
     */
    static Activity host() {
        CheckUi.grantPermissions();
        try {
            CameraTestSupport.freshDiagnoseManager();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper, letting a few frames pass (lists lay out their rows on the next frame). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The screen the activity started last (ARouter hands the intent to the platform). */
    static Intent next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** Starts the screen that the intent names, as the platform would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** After a test: the screens it opened are closed, last first, as the user leaving them would. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException | Error ignored) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
        idle();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextView whose text is exactly text, or null. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    /** Taps the view showing text, or its nearest ancestor that takes taps. */
    static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the toolbar's back arrow (the base screen's R.id.toolbar). */
    static void toolbarBack(Activity activity) {
        ViewGroup toolbar = activity.findViewById(com.velvimex.socialdetection.R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** The shop and user profile the RN page stores for the shell's router routes. */
    static void profile() {
        for (String[] kv : new String[][]{{"xrzShopCode", "S1001"}, {"xrzShopName", "北京朝阳二手车店"}, {"xrzUserCode", "U01"},
                {"xrzUserName", "zhang"}, {"xrzRealName", "张伟"}, {"xrzUserPhone", "13800000000"}}) {
            SharedPrefersUtils.putValue(CypAppUtils.getContext(), kv[0], kv[1]);
        }
    }

    /** A new channel report of shop S1001's standard product, its vehicle form saved as a draft when filled. */
    static String report(boolean filled) throws Exception {
        Context ctx = CypAppUtils.getContext();
        String report = ChecksKit.channelReport(ctx);
        profile();
        if (!filled) {
            return report;
        }
        JSONArray values = new JSONArray();
        String[][] form = {{"vin", "LSVAU2180N2183294"}, {"license", "京A12345"}, {"modelId", "10101"},
                {"registerDate", "2021-05-20"}, {"mileage", "3.2"}, {"bodyColor", "1"}, {"useNature", "1"}};
        for (String[] kv : form) {
            values.put(new JSONObject().put("fieldCode", kv[0]).put("fieldValue", kv[1]));
        }
        JSONObject draft = new JSONObject().put("reportCode", report).put("draft", "1").put("detectFieldList", values);
        ChecksKit.ask(ICommonSocialCallBack.class, cb -> new SocialDetectionModel().saveCloudDraftInfoMode(ctx, draft, cb));
        return report;
    }

    /** Step 2's sheet of the report as the server keeps it. */
    static SocialDetectionPhotoBean.DataBean sheet(String report) throws Exception {
        return ((SocialDetectionPhotoBean) ChecksKit.ask(ICommonInitCallBack.class, cb ->
                new SocialDetectionInitSavePhotoModel().getInitCloudDetectionConfig(CypAppUtils.getContext(), report, cb))[1]).getData();
    }

    /** Whether the server counts the sheet's function (e.g. "Film") as done. */
    static boolean finished(String report, String function) throws Exception {
        for (SocialDetectionPhotoBean.DataBean.FunctionsBean f : sheet(report).getFunctions()) {
            if (function.equals(f.getFunctionCode())) {
                return f.isFinished();
            }
        }
        return false;
    }
}
