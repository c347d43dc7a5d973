package com.renvenix.technician.diagnose.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.technician.diagnose.sdk.init.DiagnoseSdkManager;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity;
import com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServerRule;

/**
 * The diagnose SDK as the host starts it: DiagnoseSdkManager.init, then the entry screen with its three extras, against
 * the server replacement (its config table names every other address).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RenvTestBase {

    @Rule
    public StubServerRule server = new StubServerRule();

    protected Application app;

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The database and stored table version outlive a test in this JVM: each test loads the config table anew.
        if (GreenDaoManager.getInstance().getConfigBeanDao() != null) {
            GreenDaoManager.getInstance().getConfigBeanDao().deleteAll();
            SharedPreferencesUtils.setConfigVersion(0);
        }
        DiagnoseSdkManager.getInstance().init(app);
        waitFor(() -> GreenDaoManager.getInstance().queryConfigUrlByKey("login") != null);
    }

    /** What the server replacement has saved (its state.json), empty before it saved anything. */
    protected JsonObject serverState() throws Exception {
        File file = new File(server.dir(), "state.json");
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject() : new JsonObject();
    }

    /** Pumps the main looper while background calls answer. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected DiagnoseMainActivity startEntry(String serial, String account, String pwd) {
        return entryController(serial, account, pwd).setup().get();
    }

    protected ActivityController<DiagnoseMainActivity> entryController(String serial, String account, String pwd) {
        Intent intent = new Intent(app, DiagnoseMainActivity.class);
        intent.putExtra("serial_num", serial);
        intent.putExtra("login_account", account);
        intent.putExtra("login_pwd", pwd);
        return Robolectric.buildActivity(DiagnoseMainActivity.class, intent);
    }

    /** One area-2 row of a serial, as the car list pull stores it. */
    protected static DiagSoftBaseInfoDTO saveChinaRow(String serial, String localPath, int downloadable) {
        DiagSoftBaseInfoDTO dto = new DiagSoftBaseInfoDTO();
        dto.setSoftId("1");
        dto.setSoftName("长安");
        dto.setSoftPackageId("CHANGAN");
        dto.setSoftApplicableAreaId("2");
        dto.setLanId("1002");
        dto.setVersionNo("V1.0");
        dto.setVersionDetailId("v1");
        dto.setSerialNo(serial);
        dto.setLocalPath(localPath);
        dto.setIsDownloadable(downloadable);
        GreenDaoManager.getInstance().saveDiagSoftBaseInfoDTOList(Collections.singletonList(dto));
        return dto;
    }

    /** Taps the first entry of the China tab. */
    protected static void tapFirstChinaEntry(DiagnoseMainActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarListFragment && f.getArguments().getInt("dataType") == 2) {
                RecyclerView list = f.getView().findViewById(R.id.carlist_recycleview);
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no China tab");
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's texts (title, content, buttons), joined by newlines. */
    protected static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out, null);
        return out.toString();
    }

    /** Clicks the dialog's button with this label. */
    protected static void press(Dialog dialog, String label) {
        StringBuilder ignored = new StringBuilder();
        View[] found = new View[1];
        collect(dialog.getWindow().getDecorView(), ignored, v -> {
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) found[0] = v;
        });
        assertTrue("no button " + label, found[0] != null);
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, StringBuilder out, java.util.function.Consumer<View> each) {
        if (each != null) each.accept(view);
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, each);
        }
    }

    protected static TextView findText(View view, int id, int position) {
        RecyclerView list = (RecyclerView) view;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(id);
    }
}
