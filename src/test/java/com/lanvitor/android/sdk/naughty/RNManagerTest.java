package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactActivity;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.core.FetchUploadTask;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.util.QueryString;
import com.lanvitor.android.sdk.naughty.verdor.Api;
import com.selvero.cloudcheck.CloudCheckApplication;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class RNManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void initReportsBundlesToTheServerKeepsADownloadedOneAndOpensAModule() throws Exception {
        // The Application's RNManager.init ran before this test (the first init in this JVM counts): the host's
        // constants and the default bundle host.
        assertTrue(RNManager.getApplication() instanceof CloudCheckApplication);
        assertEquals("prod", RNManager.getEnv());
        assertEquals("https://rn-bundle.example/api/bundle/check", Api.HOST_BUNDLE);
        File dir = new File(RNManager.getApplication().getDir("N3JSBundle", Context.MODE_PRIVATE), "home");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "index.android.jsbundle"));
        out.write("// bundle".getBytes("UTF-8"));
        out.close();
        // A downloaded bundle that no asset ships, with a newer version on the server.
        UpdaterContext.storeBranchVersion(RNManager.getApplication(), "home", "master", "1.0.0", "");
        // The bundle report init starts (on init's application), run again now that the server is up: the server
        // takes it and answers.
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        new FetchUploadTask(RNManager.getApplication(), true, null) {
            @Override
            protected void onPostExecute(JSONObject object) {
                answer.set(object);
                super.onPostExecute(object);
            }
        }.execute();
        StubServerRule.await(() -> answer.get() != null);
        assertTrue(answer.get().getBoolean("success"));
        assertTrue(new File(dir, "index.android.jsbundle").isFile());

        Map<String, Object> props = new HashMap<>();
        props.put("carId", "C1");
        RNManager.getInstance().setComponentName("home").setProps(props).setCallBackId(5).startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SCRNActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra(ReactActivity.STATE_MODULE));
        assertTrue(intent.getStringExtra(ReactActivity.STATE_PROPS).contains("C1"));
        assertEquals(5, intent.getIntExtra(RNManager.KEY_CALLBACK_ID, 0));

        SCRNActivity activity = Robolectric.buildActivity(SCRNActivity.class, intent).setup().get();
        assertEquals("home", activity.getModule());
    }

    @Test
    public void queryStringNestsListsAndMaps() {
        Map<String, Object> map = new HashMap<>();
        map.put("plug", new String[]{"QRCode"});
        assertEquals("plug[]=QRCode", QueryString.toFormString(map, null));
    }

    @Test
    public void aDownloadEndingAfterItsRowScrolledAwayLeavesTheRowNowInItsHolder() throws Exception {
        BundleDetailActivity activity = Robolectric.buildActivity(BundleDetailActivity.class, new Intent(app, BundleDetailActivity.class)
                .putExtra(BundleDetailActivity.EXTRA_BUNDLE_NAME, "home")).setup().get();
        RecyclerView list = activity.findViewById(R.id.naughty_detail_list);
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        List<BundleDetailModel> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            BundleDetailModel model = new BundleDetailModel();
            model.setName("home");
            model.setBranch("master");
            model.setVersion("1.0." + i);
            model.setRepository("https://rn-bundle.example/bundles/home/1.0.1/index.android.jsbundle");
            items.add(model);
        }
        ((BundleDetailAdapter) list.getAdapter()).setItems(items);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        TextView manager = holder.itemView.findViewById(R.id.naughty_detail_item_manager);
        manager.performClick();
        // The list scrolls on while 1.0.1 downloads: the row's holder is rebound to a later version.
        list.scrollBy(0, list.getHeight() * 2);
        StubServerRule.await(() -> "下载完成".equals(items.get(1).getStatus()));
        assertTrue(holder.getAdapterPosition() > 1);
        assertEquals("下载", manager.getText().toString());
        assertTrue(manager.isClickable());
    }
}
