package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The SDK's application context and a main-thread handler, for code that runs without a screen.
 */
public class SocialDetectionSdkInit {
    private static volatile SocialDetectionSdkInit instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SocialDetectionSdkInit() {
    }

    public static SocialDetectionSdkInit getInstance() {
        if (instance == null) {
            synchronized (SocialDetectionSdkInit.class) {
                if (instance == null) {
                    instance = new SocialDetectionSdkInit();
                }
            }
        }
        return instance;
    }

    public Application getContext() {
        return (Application) CypAppUtils.getContext();
    }

    public Handler getHandler() {
        return handler;
    }
}
