package com.velvimex.socialdetection.checks.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.CheckTestRoutes;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.ScrollViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The views: tag layouts, the drop-down list and the image that ignores taps on its transparent parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends View> T shown(T view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(1000, 600));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(View v, int x, int y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static int[] centre(View child) {
        return new int[]{(int) child.getX() + child.getWidth() / 2, (int) child.getY() + child.getHeight() / 2};
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void filmMarkersTakeTheRepairTypeChosenInThePopup() {
        List<ItemsBean> items = new Gson().fromJson("[{\"pointCode\":\"D\",\"pointNumber\":1,\"axisX\":0.2,\"axisY\":0.3,\"pointRepairType\":0},"
                + "{\"pointCode\":\"E\",\"pointNumber\":2,\"axisX\":0.6,\"axisY\":0.5,\"pointRepairType\":0}]", new TypeToken<List<ItemsBean>>() {
        }.getType());
        FilmTagLayout film = shown(new FilmTagLayout(activity, null));
        film.setFilmType("2");
        film.setSignSwitch(true);
        film.setCarSelecterListener(() -> true);
        film.showItems(items, 1000, 600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, film.getChildCount());
        View second = film.getChildAt(1);
        assertEquals(200, (int) film.getChildAt(0).getX());

        int[] at = centre(second);
        tap(film, at[0], at[1]);
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.item_mid_btn).performClick();
        assertFalse(popup().isShowing());
        assertEquals(1, items.get(1).getPointRepairType());
        assertEquals("#FEEB99", items.get(1).getPointColourValue());
        assertEquals(0, items.get(0).getPointRepairType());
    }

    @Test
    public void accidentMarkersOpenTheDefectCheckOfTheirPoint() throws Exception {
        CheckTestRoutes.start();
        ArrayList<AccidentPointInfosBean> points = new Gson().fromJson("[{\"pointCode\":\"A01\",\"axisX\":0.22,\"axisY\":0.18},"
                + "{\"pointCode\":\"A02\",\"axisX\":0.78,\"axisY\":0.18,\"messageCount\":1}]", new TypeToken<ArrayList<AccidentPointInfosBean>>() {
        }.getType());
        AccidentTagLayout layout = shown(new AccidentTagLayout(activity, null));
        layout.addAccidentPoints(points, 1000, 600, "R9001", "1", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        assertEquals(220, (int) layout.getChildAt(0).getX());
        assertEquals("A02", layout.getPoints().get(1).get("pointCode"));
        layout.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("R9001", started.getStringExtra("reportcode"));
        assertEquals("A02", started.getStringExtra("accent_position"));
    }

    @Test
    public void accidentMarkerWaitsOnlyForAnUploadOfItsOwnReport() throws Exception {
        CheckTestRoutes.start();
        AccidentDefecterBean.DataBean point = new Gson().fromJson("{\"pointCode\":\"A02\",\"questions\":[{\"question\":\"左前门\",\"isMust\":1,\"answers\":[]}]}",
                AccidentDefecterBean.DataBean.class);
        AccentUploadUtils uploads = AccentUploadUtils.getInstance();
        try {
            // Another report's A02 is uploading while this report's markers are built: this report's A02 opens.
            assertTrue(uploads.preparePoint("A02", "1", "R9002", point, null));
            uploads.getPointStatusMap().get("A02").setBigStatus(UploadStatus.UPLOADING);
            ArrayList<AccidentPointInfosBean> points = new Gson().fromJson("[{\"pointCode\":\"A02\",\"axisX\":0.78,\"axisY\":0.18}]",
                    new TypeToken<ArrayList<AccidentPointInfosBean>>() {
                    }.getType());
            AccidentTagLayout layout = shown(new AccidentTagLayout(activity, null));
            layout.addAccidentPoints(points, 1000, 600, "R9001", "1", "");
            layout.getChildAt(0).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull("blocked by another report's upload", started);
            assertEquals("A02", started.getStringExtra("accent_position"));

            // Then this report's A02 starts uploading: the same marker waits.
            assertTrue(uploads.preparePoint("A02", "1", "R9001", point, null));
            uploads.getPointStatusMap().get("A02").setBigStatus(UploadStatus.UPLOADING);
            layout.getChildAt(0).performClick();
            assertNull("opened while its photos upload", shadowOf(activity).getNextStartedActivity());
            assertEquals("照片上传中，请稍等", ShadowToast.getTextOfLatestToast());
        } finally {
            uploads.getPointStatusMap().remove("A02");
        }
    }

    @Test
    public void pictureTagsAreAddedByTapsUpToFiveAndFollowADrag() {
        PictureTagLayout tags = shown(new PictureTagLayout(activity, null));
        tap(tags, 100, 100);
        assertEquals("no tags while marking is off", 0, tags.getPoints().size());
        tags.setSignSwitch(true);
        for (int i = 0; i < 6; i++) {
            tap(tags, 100 + 150 * i, 100);
        }
        assertEquals(5, tags.getPoints().size());
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = centre(tags.getChildAt(0));
        touch(tags, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(tags, MotionEvent.ACTION_MOVE, at[0] + 40, at[1] + 60);
        touch(tags, MotionEvent.ACTION_UP, at[0] + 40, at[1] + 60);
        assertTrue(tags.isEditSign());
        assertEquals(5, tags.getPoints().size());
        tags.undo();
        assertEquals(4, tags.getPoints().size());
    }

    @Test
    public void dropDownListShowsTheChosenItem() {
        XCDropDownListView list = shown(new XCDropDownListView(activity));
        AtomicReference<String> chosen = new AtomicReference<>();
        list.setDropDownListInterface((text, position) -> chosen.set(position + " " + text));
        ArrayList<String> items = new ArrayList<>(java.util.Arrays.asList("标准漆膜", "增强漆膜"));
        list.setItemsData(items);
        list.performClick();
        ListView options = popup().getContentView().findViewById(R.id.listView);
        View row = options.getAdapter().getView(1, null, options);
        row.findViewById(R.id.film_select_layout).performClick();
        assertEquals("1 增强漆膜", chosen.get());
        assertEquals("增强漆膜", list.getDropDownListtextTv().getText().toString());
        assertFalse(popup().isShowing());
        assertEquals(1, XCDropDownListView.getSelectPosition());
        XCDropDownListView.setSelectPosition(-1);
    }

    @Test
    public void scrollViewWrapperBuiltFromALayoutShowsAndHidesItsBar() {
        ScrollViewWrapper scroll = new ScrollViewWrapper(activity, Robolectric.buildAttributeSet().build());
        View page = new View(activity);
        page.setMinimumHeight(3000);
        scroll.addView(page);
        shown(scroll);
        StringBuilder calls = new StringBuilder();
        scroll.setOnScrollChangedListener(new ScrollViewWrapper.IonScrollChangedListener() {
            public void onHide() { calls.append("hide "); }
            public void onShow() { calls.append("show "); }
        });
        for (int y : new int[]{10, 0, 30, 60}) {
            scroll.scrollTo(0, y);
        }
        assertEquals("show hide ", calls.toString());
    }
}
