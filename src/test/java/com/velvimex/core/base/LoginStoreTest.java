package com.velvimex.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginStoreTest {

    @Test
    public void applicationSetsTheAppState() {
        assertEquals("190", CypAppUtils.getAppCode());
        assertEquals(BaseApplication.getApplication(), CypAppUtils.getContext());
    }

    @Test
    public void savedUserIsReadBackAndSharedWithBasecomponentsPrefs() {
        LoginUserBean.DataBean bean = new LoginUserBean.DataBean();
        bean.setUid("u1");
        bean.setMbCode("m1");
        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(), bean);
        assertEquals("u1", CypGlobalBaseInfo.getLoginUserDataBean().getUid());
        assertEquals("m1", CypGlobalBaseInfo.getLoginUserDataBean().getMbCode());
        assertNull(CypGlobalBaseInfo.getLoginUserDataBean().getStoreName());

        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(CypAppUtils.getContext(), "mbCode", "M9");
        assertEquals("M9", com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils
                .getValue(CypAppUtils.getContext(), "mbCode", ""));
    }
}
