package com.velvimex.socialdetection.checks.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/**
 * The cloud detection flow against the server replacement: the vehicle form saved in step 1 comes back as report
 * info, the photo sheet of step 2 takes uploaded photos (served at their URL) and hands the report in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudDetectionServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    static String[] upload(Context ctx, File photo) throws Exception {
        AtomicReference<String[]> got = new AtomicReference<>();
        SocialDetectionPhotoModel.uploadImage(ctx, photo, (relative, absolute) -> got.set(new String[]{relative, absolute}), false);
        StubServerRule.await(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void savedFormShowsInReportInfoAndPhotosHandTheReportIn() throws Exception {
        Context ctx = CypAppUtils.getContext();
        JSONObject form = new JSONObject();
        form.put("memberCode", "M1001");
        form.put("memberName", "北京朝阳二手车店");
        form.put("vin", "LSVAU2180N2183294");
        form.put("license", "京A12345");
        form.put("modelId", "10101");
        form.put("engineNo", "EA211-778899");
        form.put("mileage", "3.2");
        form.put("carRegDate", "2021-05-20");
        form.put("carLocationCity", "北京市");
        form.put("modelCode", "Standard");
        String reportCode = (String) ChecksKit.data(cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb));
        assertFalse(reportCode.startsWith("FAIL"));

        ShowCloudDetectionInfoBean.DataBean data = (ShowCloudDetectionInfoBean.DataBean) ChecksKit.ask(InterfaceManage.CallBackReportInfo.class, cb ->
                new CloudDetectionPhotoModel().getReportInfoModel(ctx, reportCode, cb))[1];
        assertEquals("LSVAU2180N2183294", data.getVin());
        assertEquals("京A12345", data.getLicense());
        assertEquals("大众", data.getBrandName());
        assertEquals("2021款 1.5L 自动舒适版", data.getModelName());

        CloudDetectionInfoBean.DataBean photos = (CloudDetectionInfoBean.DataBean) ChecksKit.data(cb -> new CloudDetectionPhotoModel().initCloudInfoMode(ctx, reportCode, cb));
        assertFalse(photos.getList().isEmpty());

        File photo = CameraTestSupport.jpegFile(ctx.getCacheDir(), "photo.jpg");
        String[] paths = upload(ctx, photo);
        HttpURLConnection c = (HttpURLConnection) new URL(paths[1]).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        String handedIn = ChecksKit.handIn(ctx, reportCode, photos, paths[0]);
        assertTrue(handedIn, handedIn.startsWith("E"));
    }
}
