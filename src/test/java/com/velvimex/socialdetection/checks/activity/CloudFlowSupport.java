package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Shared steps of the cloud flow screen tests: the signed-in user, following a started screen, dialog picks. */
final class CloudFlowSupport {
    private CloudFlowSupport() {
    }

    /** Permissions granted, and the host app's sign-in (the SDK user call). */
    static void login() {
        CheckUi.grantPermissions();
        CheckSDKUtils.saveCheckUserInfo("U1001", "M1001", "张三", "13800000000", "S2001");
    }

    /** Creates the screen that `from` started last (by its intent and extras) and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps row `row` of the latest list dialog, then its confirm button. */
    static void chooseInDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_content_lv);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.findViewById(R.id.dialog_tv_right).performClick();
    }

    static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** A form saved and its photo sheet handed in (steps 1 and 2 through the models); returns the report code. */
    static String handIn(String vin, String plate) throws Exception {
        Context ctx = CypAppUtils.getContext();
        String code = ChecksKit.cloudReport(ctx, vin, plate);
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean)
                ChecksKit.data(cb -> new CloudDetectionPhotoModel().initCloudInfoMode(ctx, code, cb));
        ChecksKit.handIn(ctx, code, sheet, "detect/photo.jpg");
        return code;
    }
}
