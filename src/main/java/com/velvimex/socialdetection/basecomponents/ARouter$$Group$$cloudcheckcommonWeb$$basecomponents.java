package com.velvimex.socialdetection.basecomponents;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;

import java.util.Map;

/**
 * Route table of the "cloudcheckcommonWeb" group: the report detail web page. Registered at start
 * with ARouter.getInstance().addRouteGroup(...).
 */
public class ARouter$$Group$$cloudcheckcommonWeb$$basecomponents implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudcheckcommonWeb/CommBridge", RouteMeta.build(RouteType.ACTIVITY, CommonCloudBridgeActivity.class, "/cloudcheckcommonWeb/CommBridge", "cloudcheckcommonWeb", null, -1, -2147483648));
  }
}
