package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** Step 2's paint film: body form and car series, then the gauge over Bluetooth (the stand-in finds none). */
public class ChannelFilmTest extends ChannelScreenTest {

    @Test
    public void bodyFormSeriesThenTheGaugeIsLookedFor() throws Exception {
        String report = ChannelUi.report(true);
        FilmDetectionActivity.start(host, "LSJW24G30AS056228", report, "4", 0);
        FilmDetectionActivity film = ChannelUi.open(ChannelUi.next(host));
        View root = ChannelUi.root(film);
        StubServerRule.await(() -> film.findViewById(R.id.social_filmdetect_cartype_cl).hasOnClickListeners());

        film.findViewById(R.id.film_pre_btn).performClick();
        assertEquals("请选择车身规格", ShadowToast.getTextOfLatestToast());
        film.findViewById(R.id.social_filmdetect_cartype_cl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_finish).performClick();
        String form = ((TextView) film.findViewById(R.id.social_filmdetect_cartype_et)).getText().toString();
        assertFalse(form.isEmpty() || "请选择".equals(form));

        // another series through the brand picker (its series list answers the film screen); for a known gauge
        // the film picture is made again for the series, and its answer goes to the chosen body form
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        film.findViewById(R.id.social_filmdetect_carmodel_cl).performClick();
        Activity brand = ChannelUi.open(ChannelUi.next(film));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(brand), "大众"));
        ChannelUi.tap(ChannelUi.root(brand), "大众");
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(brand), "速腾"));
        ChannelUi.tap(ChannelUi.root(brand), "速腾");
        assertTrue(brand.isFinishing());
        assertEquals("大众速腾", ((TextView) film.findViewById(R.id.social_filmdetect_carmodel_et)).getText().toString());
        Dialog uploading = ShadowDialog.getLatestDialog();
        StubServerRule.await(() -> !uploading.isShowing());
        ChannelUi.idle();
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(String.valueOf(crashes), crashes.isEmpty());

        film.findViewById(R.id.film_pre_btn).performClick();
        assertEquals(View.GONE, film.findViewById(R.id.film_detect_prelayout).getVisibility());

        // Bluetooth on, DF5000 chosen: the gauge driver finds no gauge in reach
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        film.findViewById(R.id.btn_film_connect).performClick();
        Dialog devices = ShadowDialog.getLatestDialog();
        devices.findViewById(R.id.df_layout).performClick();
        devices.findViewById(R.id.dialog_tv_right).performClick();
        ChannelUi.idle();
        assertEquals("蓝牙设备未找到", ShadowToast.getTextOfLatestToast());

        // the film picture made for the series is handed in
        film.findViewById(R.id.film_upload_btn).performClick();
        StubServerRule.await(film::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        for (SocialDetectionPhotoBean.DataBean.FunctionsBean f : ChannelUi.sheet(report).getFunctions()) {
            if ("Film".equals(f.getFunctionCode())) {
                assertTrue(f.isFinished());
            }
        }
    }
}
