package com.renvenix.technician.diagnose.sdk.network.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.technician.diagnose.sdk.RenvTestBase;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyListener;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyObservable;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DiagnoseLogic;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DownLoadBinLogic;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** The diagnose SDK against the server replacement: config table, login, SOAP software list, firmware. */
public class DiagnoseServerTest extends RenvTestBase {

    private static Object[] event(PropertyObservable logic, int what, Runnable request) throws Exception {
        AtomicReference<Object[]> got = new AtomicReference<>();
        PropertyListener listener = new PropertyListener() {
            @Override
            public void onMessageReceive(Object sender, int id, Object... args) {
                got.set(args);
            }
        };
        logic.addListener(listener, what);
        request.run();
        StubServerRule.await(() -> got.get() != null);
        logic.removeListener(listener);
        return got.get();
    }

    @Test
    public void configLoginSoftwareListAndFirmware() throws Exception {
        // The SDK's database outlives a test in this JVM: start from an empty software list, so this server's is counted.
        GreenDaoManager.getInstance().getDiagSoftBaseInfoDTODao().deleteAll();
        assertTrue(GreenDaoManager.getInstance().queryConfigUrlByKey(InterfaceConfig.GET_CAR_LIST_DATA).startsWith("http://base.api.config.example/"));

        LoginLogic login = new LoginLogic(app);
        Map<String, String> params = new HashMap<>();
        params.put("login_key", "tech01");
        params.put("password", MD5Util.MD5("secret"));
        params.put("app_id", ApplicationConfig.APP_ID);
        Object[] logged = event(login, LoginLogic.LOGIN, () -> login.login(params));
        assertEquals("0", logged[0]);
        assertFalse(ApplicationConfig.getToken().isEmpty());

        DiagnoseLogic diagnose = new DiagnoseLogic(app);
        Object[] list = event(diagnose, DiagnoseLogic.GET_CAR_LIST_DATA, () -> diagnose.getCarListByProSerialNo("98649000001"));
        assertEquals("0", list[0]);
        @SuppressWarnings("unchecked")
        List<DiagSoftBaseInfoDTO> softs = (List<DiagSoftBaseInfoDTO>) list[1];
        assertEquals(6, softs.size());
        assertEquals(6, GreenDaoManager.getInstance().queryAllSoftList().size());

        DownLoadBinLogic bin = new DownLoadBinLogic(app);
        Object[] version = event(bin, DownLoadBinLogic.GET_NET_VERSION, () -> bin.getDownloadBinNetVersion("98649000001"));
        assertEquals("0", version[0]);
        DiagSoftBaseInfoDTO firmware = (DiagSoftBaseInfoDTO) version[1];
        assertEquals("V11.52", firmware.getVersionNo());
        Object[] download = event(bin, DownLoadBinLogic.DOWNLOAD_BIN, () -> bin.downloadBinFile(firmware));
        assertEquals("0", download[0]);
        Object[] local = event(bin, DownLoadBinLogic.READ_LOCAL_VERSION, () -> bin.readLoaclBinVersion("98649000001"));
        assertNotNull(local[0]);
        assertEquals("11.52", local[0]);
    }
}
