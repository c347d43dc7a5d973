package com.velvimex.socialdetection.archives.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "archives" group for the big picture and H5 bridge screens of this package.
 * Register it at start with ARouter.getInstance().addRouteGroup(new ARouter$$Group$$archives$$cameras()).
 * Parameter types are ARouter TypeKind ordinals (0 boolean, 8 String).
 */
public class ARouter$$Group$$archives$$cameras implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/archives/carbigpic", RouteMeta.build(RouteType.ACTIVITY, ArchivesCarBigpicActivity.class, "/archives/carbigpic", "archives", null, -1, -2147483648));
    atlas.put("/archives/CommBridge", RouteMeta.build(RouteType.ACTIVITY, ArchivesCommonBridgeActivity.class, "/archives/CommBridge", "archives", new java.util.HashMap<String, Integer>(){{put("webUrl", 8); put("webTitle", 8); put("toolbarHide", 0); put("carTitle", 8); put("carContent", 8); put("imageUrl", 8); }}, -1, -2147483648));
  }
}
