package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Handler of the camera route "Kirin/open", e.g.
 * scheme://open/Kirin?plug[]=QRCode&amp;QRCode[tools][]=torch: plug lists the plugin ids, the map
 * under each id may give tools, resultProtocol and customParam; skipProtocol adds a Skip button.
 */
public final class KirinRouter {

    private KirinRouter() {
    }

    @SuppressWarnings("unchecked")
    public static void open(Context context, int routerId, Map<String, Object> params) {
        ArrayList<CameraPluginBean> beans = new ArrayList<>();
        for (String id : toStringList(params.get("plug"))) {
            CameraPluginBean bean = new CameraPluginBean(id);
            Object settings = params.get(id);
            if (settings instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) settings;
                if (map.containsKey("tools")) {
                    bean.setToolsList(toStringList(map.get("tools")));
                }
                if (map.get("resultProtocol") != null) {
                    bean.setResultProtocol(String.valueOf(map.get("resultProtocol")));
                }
                if (map.get("customParam") instanceof Map) {
                    bean.setCustomParam((Map<String, Object>) map.get("customParam"));
                }
            }
            beans.add(bean);
        }
        Intent intent = new Intent(context, AndroidSdkCameraActivity.class);
        intent.putExtra("__RouterId__", routerId);
        intent.putParcelableArrayListExtra(AndroidSdkCameraActivity.EXTRA_CAMERA_PLUGINS, beans);
        Object skip = params.get("skipProtocol");
        if (skip != null) {
            intent.putExtra(AndroidSdkCameraActivity.EXTRA_SKIP_PROTOCOL, String.valueOf(skip));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> toStringList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        } else if (value instanceof Object[]) {
            for (Object item : Arrays.asList((Object[]) value)) {
                list.add(String.valueOf(item));
            }
        } else if (value != null) {
            list.add(String.valueOf(value));
        }
        return list;
    }
}
