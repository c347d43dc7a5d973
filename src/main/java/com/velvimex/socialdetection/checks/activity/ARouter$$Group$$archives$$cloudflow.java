package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "archives" group for the garage search screen of this package. Register it
 * at start with ARouter.getInstance().addRouteGroup(new ARouter$$Group$$archives$$cloudflow()).
 */
public class ARouter$$Group$$archives$$cloudflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/archives/cloud_garage_seacher", RouteMeta.build(RouteType.ACTIVITY, CloudGarageSercherActivity.class, "/archives/cloud_garage_seacher", "archives", null, -1, -2147483648));
  }
}
