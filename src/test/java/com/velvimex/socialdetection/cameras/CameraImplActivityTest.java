package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.otaliastudios.cameraview.CameraShots;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.cameras.bean.CameraBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServerRule;

/** The basic and additional photo camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraImplActivityTest {

    @Before
    public void setUp() {
        CameraTestSupport.start();
    }

    private ActivityController<CameraImplActivity> open(int pageIndex, ArrayList<CameraBean> beans, int type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CameraImplActivity.startCameraActivity(from, pageIndex, beans, "G1", 0, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraImplActivity.class, intent).setup();
    }

    @Test
    public void shutterFillsTheSelectedBasicSlotAndPostsTheListOnStop() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(CameraTestSupport.slot("左前45度", "PT01"));
        beans.add(CameraTestSupport.slot("正后", "PT01"));
        ActivityController<CameraImplActivity> controller = open(31001, beans, 0);
        final CameraImplActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.camera_impl_not_see_iv.getVisibility());

        activity.camera_take_picture_iv.performClick();
        CameraShots.deliver(activity.camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
        StubServerRule.await(() -> activity.cameraBeans.get(0).getPhotoLocalPath() != null);
        File photo = new File(activity.cameraBeans.get(0).getPhotoLocalPath());
        assertTrue(photo.getPath(), photo.isFile() && photo.length() > 0);
        assertEquals(1, activity.adapter.getSelectedPosition());

        CameraTestSupport.CameraEvents events = new CameraTestSupport.CameraEvents();
        controller.pause().stop();
        RxBusCameraEvent event = events.last(31001);
        events.close();
        assertNotNull(event);
        assertEquals(photo.getPath(), event.getCameraBeans().get(0).getPhotoLocalPath());
    }

    @Test
    public void additionalPhotoGoesBeforeTheAddSlot() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        CameraBean add = new CameraBean();
        add.setPhotoOnlyCode("CAMERA_ADD_ICON");
        beans.add(add);
        ActivityController<CameraImplActivity> controller = open(31002, beans, 0);
        final CameraImplActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.camera_edit_iv.getVisibility());

        CameraShots.deliver(activity.camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
        StubServerRule.await(() -> activity.cameraBeans.size() == 2);
        assertEquals("G1", activity.cameraBeans.get(0).getPhotoGroupCode());
        assertTrue(new File(activity.cameraBeans.get(0).getPhotoLocalPath()).isFile());
        assertEquals("CAMERA_ADD_ICON", activity.cameraBeans.get(1).getPhotoOnlyCode());
        assertEquals(1, activity.adapter.getSelectedPosition());
    }

    @Test
    public void editAfterTwoShotsOpensTheViewerOnTheLastPhoto() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        CameraBean add = new CameraBean();
        add.setPhotoOnlyCode("CAMERA_ADD_ICON");
        beans.add(add);
        final CameraImplActivity activity = open(31002, beans, 0).get();
        for (int i = 2; i <= 3; i++) {
            final int size = i;
            CameraShots.deliver(activity.camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
            StubServerRule.await(() -> activity.cameraBeans.size() == size);
        }

        activity.camera_edit_iv.performClick();
        Intent see = shadowOf(activity).getNextStartedActivity();
        PhotoSeeActivity viewer = Robolectric.buildActivity(PhotoSeeActivity.class, see).setup().get();
        assertEquals("2/2", viewer.photo_see_current_page_tv.getText().toString());
        viewer.photo_see_input_edt.setText("后门凹陷");
        viewer.photo_see_upload_tv.performClick();
        assertEquals("后门凹陷", activity.cameraBeans.get(1).getRemarksInfo());
        viewer.photo_add_defect_img_btn.performClick();
        assertEquals(SignRemarksActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editWithoutShotsClosesTheCameraWithoutTheViewer() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        CameraBean add = new CameraBean();
        add.setPhotoOnlyCode("CAMERA_ADD_ICON");
        beans.add(add);
        final CameraImplActivity activity = open(31002, beans, 0).get();
        shadowOf(activity).clearNextStartedActivities();

        activity.camera_edit_iv.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cannotSeeStoresThePlaceholderAndMarksTheSlot() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(CameraTestSupport.slot("发动机舱", "PT01"));
        beans.add(CameraTestSupport.slot("后备箱", "PT01"));
        final CameraImplActivity activity = open(31001, beans, 0).get();

        activity.camera_impl_not_see_iv.performClick();
        StubServerRule.await(() -> activity.cameraBeans.get(0).getPhotoLocalPath() != null);
        CameraBean slot = activity.cameraBeans.get(0);
        assertEquals(Integer.valueOf(1), slot.getNotFound());
        assertTrue(slot.getPhotoLocalPath(), slot.getPhotoLocalPath().contains("/CypPhoto/attachment/"));
        assertTrue(new File(slot.getPhotoLocalPath()).length() > 0);
    }

    @Test
    public void flashAndFacingFollowTheCamera() {
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(CameraTestSupport.slot("左前45度", "PT02"));
        CameraImplActivity activity = open(31001, beans, 0).get();
        assertEquals(View.GONE, activity.camera_impl_not_see_iv.getVisibility());

        activity.camera_impl_up_iv.performClick();
        assertTrue(Camera2Utils2.instance.isFlashOn());
        activity.camera_switch_iv.performClick();
        assertTrue(Camera2Utils2.instance.isFrontCamera());
    }
}
