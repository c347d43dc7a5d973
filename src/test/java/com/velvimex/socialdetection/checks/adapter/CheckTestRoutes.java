package com.velvimex.socialdetection.checks.adapter;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * ARouter set-up for the checks tests: ARouter's own services and the checks/activity route tables,
 * which ARouter cannot find by scanning under Robolectric. The interceptor service is looked up again
 * once the services are known.
 */
public final class CheckTestRoutes {
    private CheckTestRoutes() {
    }

    public static void start() throws Exception {
        ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
        String[] groups = {
                "com.alibaba.android.arouter.routes.ARouter$$Group$$arouter",
                "com.velvimex.socialdetection.checks.activity.ARouter$$Group$$cloudcheck$$cloudflow",
                "com.velvimex.socialdetection.checks.activity.ARouter$$Group$$cloudcheck$$channelflow",
                "com.velvimex.socialdetection.checks.activity.ARouter$$Group$$socialdetection$$channelflow",
        };
        add(groups);
    }

    /** Registers the named route tables, then has ARouter look up its interceptor service again. */
    public static void add(String... groups) throws Exception {
        for (String group : groups) {
            ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName(group).newInstance());
        }
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}
