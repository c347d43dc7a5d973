package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "mycyp" group (real-name authentication). Register it at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$mycyp$$cloudflow()).
 */
public class ARouter$$Group$$mycyp$$cloudflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mycyp/real_name_authentication", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthenticActivity.class, "/mycyp/real_name_authentication", "mycyp", null, -1, -2147483648));
  }
}
