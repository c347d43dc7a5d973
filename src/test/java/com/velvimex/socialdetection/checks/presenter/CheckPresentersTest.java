package com.velvimex.socialdetection.checks.presenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.contract.*;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.ypy.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

import stubserver.StubServerRule;

/** The presenters, each attached to a view that records what it is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckPresentersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object[]> told = Collections.synchronizedList(new ArrayList<>());

    public static class TabEvents {
        final List<CloudCheckBackTabEvent> got = new ArrayList<>();

        public void onEvent(CloudCheckBackTabEvent e) {
            got.add(e);
        }
    }

    private <T> T view(Class<T> type) {
        return ChecksKit.recorder(type, told);
    }

    private Object[] awaitTold(String method) throws Exception {
        return ChecksKit.awaitCall(told, method);
    }

    private String jpeg(String name) throws Exception {
        return CameraTestSupport.jpegFile(activity.getCacheDir(), name).getPath();
    }

    @Test
    public void cloudPhotoPresenterUploadsEachLocalPhotoThenAsksForTheForm() throws Exception {
        CloudDetectionPhotoPresenter presenter = new CloudDetectionPhotoPresenter(activity);
        presenter.attachView(view(CloudDetectionPhotoContract.View.class));
        CloudDetectionInfoBean.DataBean sheet = new Gson().fromJson("{\"list\":[{\"categoryCode\":\"BASE\",\"imageInfos\":["
                + "{\"photoCode\":\"F1\",\"photoDesc\":\"左前45度\",\"require\":1},"
                + "{\"photoCode\":\"R1\",\"photoDesc\":\"正后方\",\"require\":1}]}]}", CloudDetectionInfoBean.DataBean.class);
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> images = sheet.getList().get(0).getImageInfos();
        images.get(0).setLocalPhotoPath(jpeg("front.jpg"));
        presenter.upLoadPhoto(sheet);
        assertEquals("请添加正后方!", ShadowToast.getTextOfLatestToast());
        assertNull(images.get(0).getPhotoPath());

        images.get(1).setLocalPhotoPath(jpeg("back.jpg"));
        presenter.upLoadPhoto(sheet);
        awaitTold("upLoadForm");
        assertEquals("2张图片上传成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(images.get(0).getPhotoPath().endsWith(".jpg"));
        assertFalse(images.get(0).getPhotoPath().equals(images.get(1).getPhotoPath()));

        // a second hand-in starts counting again
        told.clear();
        images.get(1).setLocalPhotoPath(jpeg("back2.jpg"));
        presenter.upLoadPhoto(sheet);
        awaitTold("upLoadForm");
    }

    @Test
    public void cloudPhotoPresenterUploadsARemarkedPhotoOnceWhenReHandingIn() throws Exception {
        CloudDetectionPhotoPresenter presenter = new CloudDetectionPhotoPresenter(activity);
        presenter.attachView(view(CloudDetectionPhotoContract.View.class));
        CloudDetectionInfoBean.DataBean sheet = new Gson().fromJson("{\"list\":[{\"categoryCode\":\"BASE\",\"imageInfos\":["
                + "{\"photoCode\":\"F1\",\"photoDesc\":\"左前45度\",\"require\":1,"
                + "\"imageRemarks\":[{\"code\":\"R01\",\"remark\":\"划痕\",\"isSelected\":true}]}]}]}",
                CloudDetectionInfoBean.DataBean.class);
        sheet.getList().get(0).getImageInfos().get(0).setLocalPhotoPath(jpeg("remarked.jpg"));
        presenter.upLoadSpecify(sheet);
        awaitTold("upLoadForm");
        assertEquals("1张图片上传成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudPresenterHandsAnswersToTheViewAndItsDialogsLeaveTheFlow() throws Exception {
        CloudDetectionPresenter presenter = new CloudDetectionPresenter(activity);
        presenter.attachView(view(CloudDetectionContract.View.class));
        presenter.loadCarSourceLabelPresenter(activity, "Standard");
        assertFalse(((List<?>) awaitTold("showCarSourceLabelSuccess")[1]).isEmpty());
        presenter.loadFollowPeoplePresenter(activity, "U01");
        assertFalse(((List<?>) awaitTold("showFollowPeopleSuccess")[1]).isEmpty());
        presenter.showCloudInfoPresenter(activity, "NO-SUCH-REPORT");
        awaitTold("showCloudInfoFailuer");
        File tag = new File(jpeg("tag.jpg"));
        Object[] uploaded = ChecksKit.ask(InterfaceManage.CallBackUpdateImageResult.class, cb ->
                presenter.uploadImage(activity, "EasyUploadCarPicture", "10", "", tag, cb));
        assertTrue(((String) uploaded[2]).startsWith("http"));

        int flag = CloudDetectionEntryActivity.sFlagBack;
        try {
            TabEvents subscriber = new TabEvents();
            List<CloudCheckBackTabEvent> tabs = subscriber.got;
            EventBus.getDefault().register(subscriber);
            CloudDetectionEntryActivity.sFlagBack = 101;
            presenter.showBackStopDialog();
            Dialog stop = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.cloud_detection_back_stop),
                    ((TextView) stop.findViewById(R.id.dialog_tv_message)).getText().toString());
            stop.findViewById(R.id.dialog_tv_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EventBus.getDefault().unregister(subscriber);
            assertEquals(1, tabs.size());
            assertTrue(activity.isFinishing());
        } finally {
            CloudDetectionEntryActivity.sFlagBack = flag;
        }
    }

    @Test
    public void valuationPresenterUploadsThePhotosAndRunsItsDialogs() throws Exception {
        ValuationListPresenter presenter = new ValuationListPresenter(activity);
        presenter.attachView(view(ValuationListContract.View.class));
        ValuationInfoBean.DataBean order = new Gson().fromJson("{\"imageCategories\":[{\"imageInfos\":["
                + "{\"photoCode\":\"V1\",\"photoDesc\":\"行驶证\"},{\"photoCode\":\"V2\",\"photoDesc\":\"铭牌\"}]}]}",
                ValuationInfoBean.DataBean.class);
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> images = order.getImageCategories().get(0).getImageInfos();
        assertFalse(presenter.checkPhotoStatus(order));
        images.get(0).setLocalPhotoPath(jpeg("licence.jpg"));
        images.get(1).setLocalPhotoPath(jpeg("plate.jpg"));
        assertTrue(presenter.checkPhotoStatus(order));
        presenter.upLoadPhoto(order);
        awaitTold("upLoadForm");
        assertNotNull(images.get(0).getPhotoPath());
        assertNotNull(images.get(1).getPhotoPath());

        presenter.showDrivingLicenseDialog(images.get(0).getLocalPhotoPath());
        Dialog licence = ShadowDialog.getLatestDialog();
        licence.findViewById(R.id.open_plat_form_driving_scan_tv).performClick();
        awaitTold("scanDirvingLicense");
        assertFalse(licence.isShowing());

        TextView date = new TextView(activity);
        presenter.showDatePicker(date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2021, 4, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2021-05-20", date.getText().toString());
    }
}
