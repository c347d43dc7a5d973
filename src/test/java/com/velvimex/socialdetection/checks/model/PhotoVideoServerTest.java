package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.icb;
import static com.velvimex.socialdetection.checks.ChecksKit.ui;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** Car photos and detection videos of a report: uploaded, saved, and read back from the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoVideoServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static HashMap<String, String> report(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", code);
        return map;
    }

    @Test
    public void carPhotosAndVideosAreStoredAndServed() throws Exception {
        Context ctx = CypAppUtils.getContext();
        String code = (String) icb(cb -> SocialDetectionConfigModel.getInstance().loadReport(ctx, "S1003", "P02", cb));

        ProcessPhotoBean photos = (ProcessPhotoBean) ui(cb -> CarPhotoModel.getInstance().loadCarPhoto(ctx, report(code), cb));
        String[] uploaded = CloudDetectionServerTest.upload(ctx, CameraTestSupport.jpegFile(ctx.getCacheDir(), "front.jpg"));
        photos.getData().getPhotoes().get(0).setPhotoPath(uploaded[1]);
        Object ok = ui(cb -> CarPhotoModel.getInstance().submitCarPhoto(ctx, new Gson().toJson(photos.getData()), cb));
        assertTrue(ok instanceof com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean);
        ProcessPhotoBean again = (ProcessPhotoBean) ui(cb -> CarPhotoModel.getInstance().loadCarPhoto(ctx, report(code), cb));
        assertEquals(uploaded[1], again.getData().getPhotoes().get(0).getPhotoPath());

        GetNewVideoConfigBean config = (GetNewVideoConfigBean) ui(cb -> VideoRecordModel.getNewVideoConfig(ctx, report(code), cb));
        HashMap<String, String> ask = report(code);
        ask.put("fileName", "socialdetectionvideo/" + System.currentTimeMillis() + ".mp4");
        VideoUploadAddressAndAuthBean auth = (VideoUploadAddressAndAuthBean) ui(cb -> VideoRecordModel.getVideoUploadAddress(ctx, ask, cb));

        File video = new File(ctx.getCacheDir(), "walkaround.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4});
        AtomicReference<Object> done = new AtomicReference<>();
        VODUploadClientImpl client = new VODUploadClientImpl(ctx);
        client.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                client.setUploadAuthAndAddress(info, auth.getData().getUploadAuth(), auth.getData().getUploadAddress());
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                done.set(info);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String c, String message) {
                done.set("FAIL:" + c + " " + message);
            }
        });
        VodInfo vodInfo = new VodInfo();
        vodInfo.setUserData(auth.getData().getVideoId());
        client.addFile(video.getPath(), vodInfo);
        client.start();
        StubServerRule.await(() -> done.get() != null);
        String address = config.getData().getVodAddress() + ((UploadFileInfo) done.get()).getObject();
        for (GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos v : config.getData().getVideoIds()) {
            v.setVideoAddress(address);
        }
        assertNotNull(ui(cb -> VideoRecordModel.saveVideos(ctx, new Gson().toJson(config.getData()), cb)));
        GetNewVideoConfigBean saved = (GetNewVideoConfigBean) ui(cb -> VideoRecordModel.getNewVideoConfig(ctx, report(code), cb));
        assertEquals(address, saved.getData().getVideoIds().get(0).getVideoAddress());
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }
}
