package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/** The photo browser and editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoSeeActivityTest {

    private ArrayList<CameraBean> beans;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.start();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("test");
        beans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CameraBean bean = CameraTestSupport.slot("附加" + i, "PT02");
            bean.setPhotoLocalPath(CameraTestSupport.jpegFile(dir, "p" + i + ".jpg").getPath());
            bean.setVoiceTextRemarks(1);
            bean.setEnableSelectCheckItem(1);
            bean.setReportCode("R100");
            bean.setPhotoGroupCode("G1");
            beans.add(bean);
        }
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PhotoSeeActivity open() {
        PhotoSeeActivity.start(from, beans, 0, 31002, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoSeeActivity.class, intent).setup().get();
    }

    @Test
    public void remarkAndDefectAreStoredAndPostedOnBack() throws Exception {
        PhotoSeeActivity activity = open();
        assertEquals("1/2", activity.photo_see_current_page_tv.getText().toString());
        assertEquals(View.VISIBLE, activity.photo_see_bottom_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.photo_see_add_defect_btn.getVisibility());

        activity.photo_see_input_edt.setText("前门有划痕");
        assertEquals(View.VISIBLE, activity.photo_see_upload_tv.getVisibility());
        activity.photo_see_upload_tv.performClick();
        assertEquals("前门有划痕", beans.get(0).getRemarksInfo());
        assertEquals(View.VISIBLE, activity.photo_see_input_content_ll.getVisibility());

        CloudAddDefectDataBean.DataBean defect = new Gson().fromJson("{\"appearance\":[{\"photoAreaCode\":\"A1\","
                + "\"defectItemInfos\":[{\"checkItemCode\":\"C1\",\"checkItemName\":\"左前门\",\"dValueList\":"
                + "[{\"confValue\":\"划痕\",\"dValueCode\":\"V1\"}]}]}]}", CloudAddDefectDataBean.DataBean.class);
        RxBus2.get().post(new RxBusDefectEvent(50001, defect));
        assertEquals("左前门划痕", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.check_defect_container.getVisibility());

        CameraTestSupport.CameraEvents events = new CameraTestSupport.CameraEvents();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RxBusCameraEvent event = events.last(31002);
        events.close();
        assertNotNull(event);
        assertEquals("前门有划痕", event.getCameraBeans().get(0).getRemarksInfo());
        assertTrue(event.getCameraBeans().get(0).getAddDefectDataBean() != null);
    }

    @Test
    public void dictationIsAddedToTheTypedRemark() throws Exception {
        PhotoSeeActivity activity = open();
        activity.photo_see_input_edt.setText("前门有划痕");
        activity.photo_see_upload_tv.performClick();

        java.lang.reflect.Field field = PhotoSeeActivity.class.getDeclaredField("dialogListener");
        field.setAccessible(true);
        RecognizerDialogListener listener = (RecognizerDialogListener) field.get(activity);
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"左后门\"}]}]}"), false);
        listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"凹陷\"}]}]}"), true);
        assertEquals("前门有划痕 左后门凹陷", beans.get(0).getRemarksInfo());
        assertEquals("前门有划痕 左后门凹陷", activity.photo_see_input_content_tv.getText().toString());
    }

    @Test
    public void retakeOpensTheCameraOnTheCurrentPhoto() {
        PhotoSeeActivity activity = open();
        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(31002, camera.getIntExtra("mCameraFlag", 0));
        ArrayList<?> list = (ArrayList<?>) camera.getSerializableExtra("mCameraBeanLists");
        assertEquals(3, list.size());
        assertEquals("CAMERA_ADD_ICON", ((CameraBean) list.get(2)).getPhotoOnlyCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void markPointsOpensTheSignScreenForThePhotoFile() {
        PhotoSeeActivity activity = open();
        activity.photo_add_defect_img_btn.performClick();
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignRemarksActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("p0", sign.getStringExtra("mFileName"));
    }

    @Test
    public void voiceInputOpensTheDictationDialog() {
        PhotoSeeActivity activity = open();
        activity.photo_see_voice_iv.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The speech stand-in hears nothing and reports it.
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("没有说话"));
    }
}
