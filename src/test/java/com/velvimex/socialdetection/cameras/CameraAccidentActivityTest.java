package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.otaliastudios.cameraview.CameraShots;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServerRule;

/** The defect cameras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraAccidentActivityTest {

    @Before
    public void setUp() {
        CameraTestSupport.start();
    }

    private static ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defects() {
        return new Gson().fromJson("[{\"defectValueCode\":\"D1\",\"defectValueName\":\"划痕\",\"photoLimit\":2},"
                        + "{\"defectValueCode\":\"D2\",\"defectValueName\":\"凹陷\",\"photoLimit\":1}]",
                new TypeToken<ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean>>() {
                }.getType());
    }

    @Test
    public void eachAccidentPhotoNeedsADefectAndTheListGoesBackOnStop() throws Exception {
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(new CameraBean());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CameraAccidentActivity.startAccident(from, beans, defects(), 0, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<CameraAccidentActivity> controller = Robolectric.buildActivity(CameraAccidentActivity.class, intent).setup();
        final CameraAccidentActivity activity = controller.get();

        CameraShots.deliver(activity.camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
        StubServerRule.await(() -> activity.cameraBeans.get(0).getPhotoLocalPath() != null);
        assertEquals(View.VISIBLE, activity.camera_see_big_img_layout.getVisibility());

        // Leaving is refused while the photo has no defect.
        activity.camera_impl_back_fl.performClick();
        assertEquals("第1张照片请先选择缺陷项", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Choosing the first defect stores it and opens the next slot.
        View item = activity.cloud_defect_item_type_bgv.getAdapter().getView(0, null, activity.cloud_defect_item_type_bgv);
        item.findViewById(R.id.use_nature_grid_item_layout).performClick();
        assertEquals("D1", activity.cameraBeans.get(0).getPhotoDesc());
        assertEquals("划痕", activity.cameraBeans.get(0).getPhotoTypeDesc());
        StubServerRule.await(() -> activity.cameraBeans.size() == 2);
        assertEquals(1, activity.adapter.getSelectedPosition());

        CameraTestSupport.CameraEvents events = new CameraTestSupport.CameraEvents();
        activity.camera_impl_back_fl.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        RxBusCameraEvent event = events.last(31004);
        events.close();
        assertNotNull(event);
        assertEquals("D1", event.getCameraBeans().get(0).getPhotoDesc());
    }
}
