package com.velvimex.socialdetection.checks.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** A garage tab lists the report handed in before, from the server replacement's store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudGarageServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    static Object await(java.util.function.Consumer<ICommonDataCallBack> request) throws Exception {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { ref.set(result); }
            @Override public void onFailure(String msg, Exception e) { ref.set("FAIL:" + msg); }
        });
        StubServerRule.await(() -> ref.get() != null);
        return ref.get();
    }

    /** Step 1 and step 2 of the cloud flow: the form, then the photo sheet with its required photos. */
    static String handIn(Context ctx, String vin, String plate) throws Exception {
        JSONObject form = new JSONObject();
        form.put("vin", vin);
        form.put("license", plate);
        form.put("modelId", "20101");
        form.put("modelCode", "Standard");
        String code = (String) await(cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb));
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean) await(cb -> new CloudDetectionPhotoModel().initCloudInfoMode(ctx, code, cb));
        for (CloudDetectionInfoBean.DataBean.ListBean group : sheet.getList()) {
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image : group.getImageInfos()) {
                image.setPhotoPath("detect/photo-" + image.getPhotoCode() + ".jpg");
            }
        }
        JSONObject submit = new JSONObject();
        submit.put("reportNo", code);
        submit.put("jsonObject", new Gson().toJson(sheet));
        AtomicReference<String> no = new AtomicReference<>();
        new CloudDetectionPhotoModel().saveCloudDetectionModel(ctx, submit, new InterfaceManage.CallBackSaveCloudDetection() {
            @Override public void onFailure(String message) { no.set("FAIL:" + message); }
            @Override public void onCallBackSaveCloudDetection(String evaluationNo) { no.set(evaluationNo); }
        });
        StubServerRule.await(() -> no.get() != null);
        return code;
    }

    @Test
    public void pendingTabListsTheHandedInReport() throws Exception {
        Context ctx = CypAppUtils.getContext();
        String code = handIn(ctx, "LFMAP86C0L0123456", "沪B67890");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudGarageFragment pending = new CloudGarageFragment();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        pending.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pending).commitNow();
        pending.setUserVisibleHint(true); // as the garage's pager does for the page it shows
        StubServerRule.await(() -> pending.adapter != null && pending.adapter.dataList.size() > 0);
        ValueGarageListItems.DataBean.ListBean row = (ValueGarageListItems.DataBean.ListBean) pending.adapter.dataList.get(0);
        assertEquals(code, row.getReportNo());
        assertEquals("LFMAP86C0L0123456", row.getVin());
        assertEquals("1", row.getJgbEvaluationStatus());
    }
}
