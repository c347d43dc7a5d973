package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import stubserver.StubServerRule;

/** Penalty points on a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SignRemarksActivityTest {

    @Before
    public void setUp() {
        CameraTestSupport.start();
    }

    @Test
    public void pointsAreDrawnIntoTheSignedPhotoStoredAndPosted() throws Exception {
        File photo = CameraTestSupport.jpegFile(RuntimeEnvironment.getApplication().getExternalFilesDir("test"), "door1.jpg");
        ArrayList<CameraBean> beans = new ArrayList<>();
        CameraBean bean = CameraTestSupport.slot("左前门", "PT02");
        bean.setPhotoLocalPath(photo.getPath());
        beans.add(bean);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SignRemarksActivity.launch(from, "door1", beans, 0, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        final SignRemarksActivity activity = Robolectric.buildActivity(SignRemarksActivity.class, intent).setup().get();

        activity.sign_remarks_ptl.addTag(120, 90);
        activity.sign_remarks_ptl.addTag(300, 200);
        assertEquals(2, activity.sign_remarks_ptl.getPoints().size());
        CameraTestSupport.CameraEvents events = new CameraTestSupport.CameraEvents();
        activity.findViewById(com.velvimex.socialdetection.R.id.check_sign_save).performClick();
        StubServerRule.await(activity::isFinishing);
        RxBusCameraEvent event = events.last(31003);
        events.close();

        assertNotNull(event);
        CameraBean signed = event.getCameraBeans().get(0);
        assertEquals(2, signed.getPointBeans().size());
        assertEquals(120, signed.getPointBeans().get(0).getxPoint());
        File signedFile = new File(signed.getSignPhotoPath());
        assertTrue(signedFile.getPath(), signedFile.isFile() && signedFile.getPath().endsWith("/Sign/door1.jpg"));
        ArrayList<HashMap<String, Object>> rows = CYPDBHelper.getHelper(RuntimeEnvironment.getApplication())
                .queryList("SELECT * FROM 'tb_remarksInfo' WHERE key_id = 'door1'");
        assertEquals(2, rows.size());
        assertEquals("300", rows.get(1).get("x_point").toString());
    }
}
