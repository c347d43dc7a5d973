package com.selvero.cloudcheck.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.selvero.cloudcheck.bean.GetAccessTokenBean;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.ChecksKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/** The shell's access-token request against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GetAccessTokenModelServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static GetAccessTokenBean.DataBean token(String carId) throws Exception {
        return (GetAccessTokenBean.DataBean) ChecksKit.ui(cb ->
                GetAccessTokenModel.getAccessToken(CypAppUtils.getContext(), "SN001", carId, cb));
    }

    @Test
    public void tokenForTheCarAndANewCarForACopy() throws Exception {
        GetAccessTokenBean.DataBean t = token("C100");
        assertFalse(t.getAccess_token().isEmpty());
        assertEquals("C100", t.getCarId());
        GetAccessTokenBean.DataBean copy = token("c_C100");
        assertNotEquals("c_C100", copy.getCarId());
        assertNotEquals(t.getAccess_token(), copy.getAccess_token());
    }
}
