package com.velvimex.socialdetection.basecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileHelper;
import com.velvimex.socialdetection.basecomponents.utils.file.Statistics;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CoreBaseComponentsTest {

    @Test
    public void draftTablesExistInTheCheckDatabase() throws Exception {
        CYPDBHelper helper = CYPDBHelper.getHelper(CypAppUtils.getContext());
        ContentValues values = new ContentValues();
        values.put("uu_id", "U1");
        values.put("vin", "LSVAA4182E2123456");
        values.put("memberCode", "M1");
        // The database outlives a test in this JVM (other tests keep drafts in it): only this draft's rows count.
        assertTrue(helper.insert(values, "tb_drivingLicense") > 0);
        ArrayList<HashMap<String, Object>> rows =
                helper.queryList("SELECT * FROM 'tb_drivingLicense' WHERE membercode = 'M1'");
        assertEquals(1, rows.size());
        assertEquals("LSVAA4182E2123456", rows.get(0).get("vin"));

        HashMap<String, String> key = new HashMap<>();
        key.put("key", "uu_id");
        key.put("keyValue", "U1");
        helper.deleteByKey(key, "tb_drivingLicense");
        assertEquals(0, helper.queryList("SELECT * FROM 'tb_drivingLicense' WHERE uu_id = 'U1'").size());
        // The remarks table exists (a failed query gives null).
        Cursor remarks = helper.rawQuery("SELECT * FROM 'tb_remarksInfo'");
        assertNotNull(remarks);
        remarks.close();
    }

    @Test
    public void saveValuationEntityKeepsItsFormFields() {
        HashMap<String, String> form = ParameterUtils.getInstance()
                .toParamMap(new URLBuilder.SaveValuationListURLEntity("{\"vin\":\"X\"}", "[]"));
        assertEquals("{\"vin\":\"X\"}", form.get("data"));
        assertEquals("[]", form.get("imgJson"));
    }

    @Test
    public void fileBodyWrittenAgainGoesToTheNewSink() throws Exception {
        File photo = new File(CypAppUtils.getContext().getCacheDir(), "upload.jpg");
        Files.write(photo.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
        RequestBody body = ParameterUtils.getInstance()
                .createFileParts("img", photo, new Handler(Looper.getMainLooper())).values().iterator().next();
        // as OkHttp does when it sends the request again (a retry or a 307 redirect)
        body.writeTo(new Buffer());
        Buffer again = new Buffer();
        body.writeTo(again);
        assertEquals("photo bytes", again.readUtf8());
    }

    @Test
    public void statisticsLogLivesInTheUploadCacheFolder() throws Exception {
        File log = FileHelper.getLogFile();
        assertTrue(FileHelper.isFileExists(FileHelper.getCacheDirPath(), "cyptemp"));
        List<Statistics> list = new ArrayList<>();
        Statistics statistics = new Statistics();
        statistics.setUserOpt("cloud_detection_confirm");
        list.add(statistics);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(log))) {
            out.writeObject(list);
        }
        assertEquals("cloud_detection_confirm", FileHelper.readStatistics().get(0).getUserOpt());
    }

    @Test
    public void inputChecks() {
        assertTrue(DisplayUtil.isVinFormat("LSVAA4182E2123456"));
        assertFalse(DisplayUtil.isVinFormat("LSVAA4182E212345O"));
        assertTrue(DisplayUtil.isPhoneNumber("13800138000"));
        assertTrue(DisplayUtil.isDateFormat("2015-03-02"));
        assertFalse(DisplayUtil.isDateFormat("2015-13-02"));
        assertTrue(DisplayUtil.containsChinese("张三"));
    }
}
