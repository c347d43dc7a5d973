package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter group "additional" of the channel-detection screens (checks.activity). ARouter finds no
 * route tables under Robolectric, so the app registers this group at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$additional$$channelflow()). The
 * params map gives the @Autowired extras and their kinds (8 = String, 3 = int).
 */
public class ARouter$$Group$$additional$$channelflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/additional/guide", RouteMeta.build(RouteType.ACTIVITY, AdditionalCameraGuideActivity.class, "/additional/guide", "additional", null, -1, -2147483648));
  }
}
