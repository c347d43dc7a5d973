package com.velvimex.socialdetection.basecomponents.baseactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.SocialMainActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/** What every screen gets from BaseActivity: the permission screen on resume and the error view with retry. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO};

    @After
    public void tearDown() {
        ServerMain.stop();
    }

    private static File serverWithReport() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        Files.write(new File(dir, "state.json").toPath(), ("{\"reports\":{\"R500\":{\"reportCode\":\"R500\",\"kind\":\"cloud\","
                + "\"status\":\"draft\",\"createTime\":\"2024-05-01 10:00:00\",\"entry\":{\"vin\":\"LSVAA4182E2123456\","
                + "\"license\":\"京A12345\"}}}}").getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Runs the permission screen as the system would, answering its request with the given result. */
    private static int permissionScreen(Intent intent, int grant) {
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant);
        if (grant == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void missingPermissionsOpenThePermissionScreen() throws Exception {
        // refused: the screen says so and closes
        SocialMainActivity main = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(0, asked.requestCode);
        int refused = permissionScreen(asked.intent, PackageManager.PERMISSION_DENIED);
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, refused);
        shadowOf(main).receiveResult(asked.intent, refused, null);
        assertEquals("缺少相关权限", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // granted: the screen stays and fetches the area list from the server
        ServerMain.start(Files.createTempDirectory("stubserver").toFile());
        SocialMainActivity again = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        asked = shadowOf(again).getNextStartedActivityForResult();
        int granted = permissionScreen(asked.intent, PackageManager.PERMISSION_GRANTED);
        shadowOf(again).receiveResult(asked.intent, granted, null);
        assertFalse(again.isFinishing());
        StubServerRule.await(() -> SharedPreferencesUtils.getString("car", again, "address_json_data", "").contains("北京"));
    }

    @Test
    public void errorViewRetriesTheRequest() throws Exception {
        ServerMain.stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArchivesCarDetailActivity.navigateToGarageDetail(from, "R500", "", "", "8", "", "LSVAA4182E2123456");
        StubServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        ArchivesCarDetailActivity detail = Robolectric.buildActivity(ArchivesCarDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup other = detail.findViewById(R.id.content_other);
        View normal = detail.findViewById(R.id.content_normal);
        // no server yet: the request fails and the error view replaces the content
        StubServerRule.await(() -> other.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, normal.getVisibility());
        assertEquals("加载失败，点击重试", ((TextView) ((ViewGroup) other.getChildAt(0)).getChildAt(0)).getText().toString());

        ServerMain.start(serverWithReport());
        other.performClick();
        assertEquals(View.VISIBLE, normal.getVisibility());
        assertEquals(View.GONE, other.getVisibility());
        TextView vin = detail.findViewById(R.id.car_details_vin_tv);
        StubServerRule.await(() -> "LSVAA4182E2123456".equals(vin.getText().toString()));
    }
}
