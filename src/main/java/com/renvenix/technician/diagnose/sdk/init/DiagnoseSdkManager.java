package com.renvenix.technician.diagnose.sdk.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.CarIcon;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.logic.ConfigLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.ui.icon.ChinaIcon;

import java.util.HashMap;
import java.util.List;

/**
 * Start of the diagnose SDK: fills ApplicationConfig, opens the database, seeds the car icon table
 * and loads the config table that every diagnose server address comes from.
 */
public class DiagnoseSdkManager {

    private static volatile DiagnoseSdkManager instance;

    private DiagnoseSdkManager() {
    }

    public static DiagnoseSdkManager getInstance() {
        if (instance == null) {
            synchronized (DiagnoseSdkManager.class) {
                if (instance == null) {
                    instance = new DiagnoseSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Safe to call again: the database is opened once, the config table is asked for each time
     * (ConfigLogic stores it only when its version changed).
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApplicationConfig.context = appContext;
        ApplicationConfig.resouce = appContext.getResources();
        ApplicationConfig.packageName = appContext.getPackageName();
        ApplicationConfig.handler = new Handler(Looper.getMainLooper());
        try {
            String versionName = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
            if (versionName != null) {
                ApplicationConfig.APP_VERSION = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtils.getInstance(appContext);

        GreenDaoManager daoManager = GreenDaoManager.getInstance();
        if (daoManager.getDaoSession() == null) {
            daoManager.init(appContext);
            initCarIcon(appContext, daoManager);
        }
        new ConfigLogic(appContext).initConfigInfo();
    }

    /**
     * The car icon table starts from the China brand list.
     */
    private void initCarIcon(Context context, final GreenDaoManager daoManager) {
        if (daoManager.getCarIconDao() == null || daoManager.getCarIconDao().count() > 0) {
            return;
        }
        final List<HashMap<String, String>> icons = ChinaIcon.getLists(context);
        daoManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (HashMap<String, String> icon : icons) {
                    daoManager.saveCarIcon(new CarIcon(null, icon.get("softPackageId"), icon.get("icon"), icon.get("areaId")));
                }
            }
        });
    }
}
