package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter group "cloudcheck" of the channel-detection screens (checks.activity). ARouter finds no
 * route tables under Robolectric, so the app registers this group at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$cloudcheck$$channelflow()). The
 * params map gives the @Autowired extras and their kinds (8 = String, 3 = int).
 */
public class ARouter$$Group$$cloudcheck$$channelflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudcheck/process_photo", RouteMeta.build(RouteType.ACTIVITY, ProcessPhotoActivity.class, "/cloudcheck/process_photo", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/car_photo", RouteMeta.build(RouteType.ACTIVITY, CarPhotoActivity.class, "/cloudcheck/car_photo", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/new_video", RouteMeta.build(RouteType.ACTIVITY, NewVideoActivity.class, "/cloudcheck/new_video", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/configuration_and_faultselection", RouteMeta.build(RouteType.ACTIVITY, ConfigurationAndFaultSelectionActivity.class, "/cloudcheck/configuration_and_faultselection", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/carconfig", RouteMeta.build(RouteType.ACTIVITY, CarConfigurationActivity.class, "/cloudcheck/carconfig", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/brand", RouteMeta.build(RouteType.ACTIVITY, BrandActivity.class, "/cloudcheck/brand", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/add_defect_tag", RouteMeta.build(RouteType.ACTIVITY, AddDefectTagActivity.class, "/cloudcheck/add_defect_tag", "cloudcheck", new HashMap<String, Integer>(){{put("reportCode", 8); put("tabIndex", 3); }}, -1, -2147483648));
    atlas.put("/cloudcheck/add_defect_item", RouteMeta.build(RouteType.ACTIVITY, DefectItemActivity.class, "/cloudcheck/add_defect_item", "cloudcheck", new HashMap<String, Integer>(){{put("photoArea", 8); }}, -1, -2147483648));
    atlas.put("/cloudcheck/add_defect_item_value", RouteMeta.build(RouteType.ACTIVITY, DefectItemValueActivity.class, "/cloudcheck/add_defect_item_value", "cloudcheck", new HashMap<String, Integer>(){{put("checkItemValue", 8); put("photoArea", 8); }}, -1, -2147483648));
    atlas.put("/cloudcheck/people_car", RouteMeta.build(RouteType.ACTIVITY, FollowPeopleCarSourceActivity.class, "/cloudcheck/people_car", "cloudcheck", null, -1, -2147483648));
  }
}
