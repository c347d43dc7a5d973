package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.ask;
import static com.velvimex.socialdetection.checks.ChecksKit.ui;
import static com.velvimex.socialdetection.checks.ChecksKit.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServerRule;

/** Configuration choices, a paint-film measurement and the maintenance-record look-up of one report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckItemsServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void configurationFilmAndMaintenance() throws Exception {
        Context ctx = CypAppUtils.getContext();
        JSONObject form = new JSONObject().put("vin", "LSVAU2180N2183294").put("modelId", "10101").put("modelCode", "Standard");
        String code = (String) data(cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb));
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", code);

        // configuration: the first value of every item
        ConfigurationAndFaultSelectionModel configuration = ConfigurationAndFaultSelectionModel.getInstance();
        ConfigrationAndFaultSelectionBean items = (ConfigrationAndFaultSelectionBean) ui(cb -> configuration.getConfigurationInfo(ctx, params, cb));
        JSONArray chosen = new JSONArray();
        for (List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> group : java.util.Arrays.asList(
                items.getData().getConfigItems(), items.getData().getDefectItems())) {
            for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean item : group) {
                ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean first = item.getDefectValues().get(0);
                chosen.put(new JSONObject().put("checkItemCode", item.getCheckItemCode()).put("checkItemName", item.getCheckItemName())
                        .put("defectValues", new JSONArray().put(new JSONObject().put("defectValueCode", first.getDefectValueCode())
                                .put("defectValueName", first.getDefectValueName()))));
            }
        }
        JSONObject submit = new JSONObject().put("reportCode", code).put("draft", "0").put("checkItems", chosen);
        assertTrue(ui(cb -> configuration.submitConfigurationInfo(ctx, submit.toString(), cb)) != "null");
        ConfigrationAndFaultSelectionBean back = (ConfigrationAndFaultSelectionBean) ui(cb -> configuration.getConfigurationInfo(ctx, params, cb));
        assertTrue(back.getData().getConfigItems().get(0).getDefectValues().get(0).isSelected());

        // paint film: every point normal, the left front door repaired
        FilmDetectionModel film = FilmDetectionModel.getInstance();
        FilmDetectionInfoBean.DataBean forms = (FilmDetectionInfoBean.DataBean) data(cb -> film.requestFilmDetection(ctx, film.buildVinParams("LSVAU2180N2183294", code), cb));
        assertEquals("朗逸", forms.getSeriesNameCH());
        FilmDetectionInfoBean.DataBean.DataListBean sedan = forms.getDataList().get(0);
        for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean point : sedan.getItems()) {
            point.setPointRepairType("E".equals(point.getPointCode()) ? 1 : 0);
        }
        FilmDetectionUpLoadResultBean.DataBean picture = (FilmDetectionUpLoadResultBean.DataBean) data(cb ->
                film.uploadFilmData(ctx, film.buildUploadParams(code, sedan.getBodyForm(), sedan.getItems()), cb));
        try (InputStream in = new URL(picture.getPhotoPath()).openStream()) {
            assertEquals((byte) 0x89, in.readAllBytes()[0]);
        }
        FilmPointDataBean.DataBean measured = (FilmPointDataBean.DataBean) ask(InterfaceManage.ICallBackResult.class, cb ->
                film.queryFilmPointData(ctx, code, cb))[1];
        assertEquals(1, measured.getDeviceData().getCustomize().getE());
        assertEquals(0, measured.getDeviceData().getCustomize().getD());

        // maintenance records of the VIN
        MaintenanceStatusBean status = (MaintenanceStatusBean) ui(cb -> MaintenanceStatusModel.getInstance().getMaintenanceStatus(ctx, params, "init", cb));
        assertEquals(1, status.getData().getResultStatus());
        try (InputStream in = new URL(status.getData().getMaintenanceUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("首保"));
        }
    }
}
