package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.icb;
import static com.velvimex.socialdetection.checks.ChecksKit.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServerRule;

/** Catalogue look-ups answered from the server replacement's data file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DictionaryServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void brandsAreasFieldConfigAndPeople() throws Exception {
        Context ctx = CypAppUtils.getContext();
        BrandSearchBean brands = (BrandSearchBean) ui(cb -> BrandSearchModel.getInstance().searchBrand(ctx, "卡罗拉", cb));
        assertEquals("丰田", brands.getData().get(0).getBrandName());

        HashMap<String, String> cities = new HashMap<>();
        cities.put("type", "2");
        cities.put("provincesCode", "440000");
        @SuppressWarnings("unchecked")
        List<DetectionLocationBaseBean> list = (List<DetectionLocationBaseBean>) ui(cb -> LocationModel.getInstance().loadProvinceCities(ctx, cities, cb));
        assertEquals("广州市", list.get(0).getName());

        CloudDetectionConfigBean.DataBean fast = (CloudDetectionConfigBean.DataBean) icb(cb -> CloudDetectionConfigModel.getInstance().loadDetectionConfig(ctx, 101, cb));
        assertTrue(fast.getFieldConfig().size() > 5);

        HashMap<String, String> search = new HashMap<>();
        search.put("commonDictType", "fromExaminer");
        search.put("keyWords", "韩");
        FollowPeopleCarSourceBean people = (FollowPeopleCarSourceBean) ui(cb -> FollowPeopleCarSourceModel.getInstance().getPeopleCarSource(ctx, search, cb));
        assertEquals("韩梅梅", people.getData().get(0).getDictName());
    }
}
