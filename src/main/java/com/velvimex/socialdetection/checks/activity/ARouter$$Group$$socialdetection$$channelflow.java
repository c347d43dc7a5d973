package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter group "socialdetection" of the channel-detection screens (checks.activity). ARouter finds no
 * route tables under Robolectric, so the app registers this group at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$socialdetection$$channelflow()). The
 * params map gives the @Autowired extras and their kinds (8 = String, 3 = int).
 */
public class ARouter$$Group$$socialdetection$$channelflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/socialdetection/detection_first", RouteMeta.build(RouteType.ACTIVITY, SocialDetectionEntryActivity.class, "/socialdetection/detection_first", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/detection_second", RouteMeta.build(RouteType.ACTIVITY, SocialDetectionEntryPhotoActivity.class, "/socialdetection/detection_second", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/appearance", RouteMeta.build(RouteType.ACTIVITY, AppearanceActivity.class, "/socialdetection/appearance", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/interior", RouteMeta.build(RouteType.ACTIVITY, InteriorActivity.class, "/socialdetection/interior", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/defect_check", RouteMeta.build(RouteType.ACTIVITY, DefecterActivity.class, "/socialdetection/defect_check", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/fire_check", RouteMeta.build(RouteType.ACTIVITY, FireDefectActivity.class, "/socialdetection/fire_check", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/power", RouteMeta.build(RouteType.ACTIVITY, PowerActivity.class, "/socialdetection/power", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/water_check", RouteMeta.build(RouteType.ACTIVITY, WaterFallDefectActivity.class, "/socialdetection/water_check", "socialdetection", null, -1, -2147483648));
    atlas.put("/socialdetection/other_check", RouteMeta.build(RouteType.ACTIVITY, OtherDefectActivity.class, "/socialdetection/other_check", "socialdetection", null, -1, -2147483648));
  }
}
