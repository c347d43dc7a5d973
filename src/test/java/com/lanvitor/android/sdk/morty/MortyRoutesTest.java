package com.lanvitor.android.sdk.morty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The su_* routes and the widget routes, each from a route call to its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MortyRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> replies = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            replies.add(result);
        }
    };

    private void call(Context context, String uri) {
        Router.parse(uri).call(context, collect);
    }

    private Map<String, Object> last() {
        return replies.get(replies.size() - 1);
    }

    private Object data(String key) {
        return ((Map) last().get("data")).get(key);
    }

    @Test
    public void memoryPutGetDelete() {
        call(app, "morty://put/su_memory?key=a&value=1");
        assertEquals(200, last().get("code"));
        call(app, "morty://get/su_memory?key=a");
        assertEquals("1", data("value"));
        call(app, "morty://delete/su_memory?key=a");
        assertEquals(200, last().get("code"));
        call(app, "morty://get/su_memory?key=a");
        assertEquals(2106, last().get("code"));
        call(app, "morty://put/su_memory?value=1");
        assertEquals(2102, last().get("code"));
    }

    @Test
    public void storageKeepsValuesInPreferences() {
        call(app, "morty://put/su_storage?key=s&value=kept");
        assertEquals("kept", app.getSharedPreferences("morty_storage", Context.MODE_PRIVATE).getString("s", null));
        call(app, "morty://get/su_storage?key=s");
        assertEquals("kept", data("value"));
        call(app, "morty://delete/su_storage?key=s");
        call(app, "morty://delete/su_storage?key=s");
        assertEquals(2106, last().get("code"));
    }

    @Test
    public void clipboardSaveAndGet() {
        call(app, "morty://get/su_clipboard");
        assertEquals(2106, last().get("code"));
        call(app, "morty://save/su_clipboard?content=hello");
        assertEquals(true, data("result"));
        assertEquals("hello", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        call(app, "morty://get/su_clipboard");
        assertEquals("hello", data("content"));
    }

    @Test
    public void deviceRoutes() {
        call(app, "morty://getUUID/su_device");
        String uuid = (String) data("UUID");
        assertNotNull(uuid);
        call(app, "morty://getUUID/su_device");
        assertEquals(uuid, data("UUID"));
        call(app, "morty://getNetworkState/su_device");
        assertNotNull(data("networkState"));
        call(app, "morty://getBattery/su_device");
        assertNotNull(data("batteryLevel"));
        call(app, "morty://getBatteryStatus/su_device");
        assertNotNull(data("batteryStatus"));
        call(app, "morty://getDeviceInfo/su_device");
        assertEquals(200, last().get("code"));
        assertEquals(uuid, data("UUID"));
        assertNotNull(data("model"));
    }

    @Test
    public void toastShowsText() {
        call(app, "morty://show/su_toast?text=hi&duration=3000");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(200, last().get("code"));
    }

    @Test
    public void alertAnswersTheButtonTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call(activity, "morty://show/su_alert?title=T&text=body&buttonArr[]=no&buttonArr[]=yes");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, data("index"));
        assertEquals("yes", data("text"));
    }

    @Test
    public void loadingShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call(activity, "morty://show/su_loading?text=wait");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        call(activity, "morty://hide/su_loading");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void datePickerAnswersThePickedDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call(activity, "morty://open/su_datePicker?format=yyyy-MM-dd&value=2020-05-06&minDate=2020-01-01&maxDate=2020-12-31"
                + "&rightText=OK&dateLabels=" + android.net.Uri.encode("[{\"date\":\"2020-05-06\",\"label\":\"today\"}]"));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-05-06", last().get("date"));
    }

    @Test
    public void contactsReadAndSaveAnswer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        call(app, "morty://get/su_contact");
        assertEquals("[]", last().get("data"));
        call(app, "morty://save/su_contact?contacts=" + android.net.Uri.encode("[{\"name\":\"A\",\"phone\":\"1\"},{\"name\":\"B\",\"phone\":\"2\"}]"));
        assertEquals(3, replies.size());
        assertTrue(((String) last().get("data")).contains("\"name\":\"B\""));
    }

    @Test
    public void contactsSaveOfNullIsAnsweredWithAnError() {
        call(app, "morty://save/su_contact?contacts=null");
        assertEquals(1, replies.size());
        assertNotNull(last().get("error"));
    }

    @Test
    public void contactsWithoutPermissionAnswerAnError() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        call(app, "morty://get/su_contact");
        assertTrue(((String) last().get("error")).contains("500"));
    }

    @Test
    public void guideOverlayAnswersWhenDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call(activity, "morty://show/su_guide?configs=" + android.net.Uri.encode(
                "[{\"topX\":10,\"topY\":20,\"width\":100,\"height\":40,\"title\":\"first\",\"buttonText\":\"next\"}]"));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        List<View> found = new ArrayList<>();
        layer.findViewsWithText((ArrayList<View>) (List) found, "next", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(replies.isEmpty());
        found.get(0).performClick();
        assertEquals(1, replies.size());
        assertTrue(last().isEmpty());
    }

    @Test
    public void locationWithoutPermissionIsRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        call(app, "morty://get/su_location?timeout=1000&accuracy=50");
        assertEquals(2101, last().get("code"));
        call(app, "morty://last/su_location");
        assertEquals(2103, last().get("code"));
    }

    @Test
    public void buriedPointReachesTheAnalyticsStandIn() {
        ShadowLog.clear();
        IntellijCall.create("DataEmbedding", "open").put("typeId", "JARVIS_BUNDLE").put("vals", "{}").call(app, collect);
        assertEquals("success", last().get("result"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataEmbedding")) {
            logged |= item.type == Log.INFO && item.msg.startsWith("JARVIS_BUNDLE");
        }
        assertTrue(logged);
    }
}
