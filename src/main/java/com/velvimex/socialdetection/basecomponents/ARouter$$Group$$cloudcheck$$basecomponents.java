package com.velvimex.socialdetection.basecomponents;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvimex.socialdetection.basecomponents.baseactivitys.EcuWebActivity;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;

import java.util.Map;

/**
 * Route table of the "cloudcheck" group for the base component screens. Registered at start with
 * ARouter.getInstance().addRouteGroup(...).
 */
public class ARouter$$Group$$cloudcheck$$basecomponents implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudcheck/ecu", RouteMeta.build(RouteType.ACTIVITY, EcuWebActivity.class, "/cloudcheck/ecu", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/images", RouteMeta.build(RouteType.ACTIVITY, ImageGridActivity.class, "/cloudcheck/images", "cloudcheck", null, -1, -2147483648));
  }
}
