package com.velvimex.socialdetection.cameras;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "camera" group for the licence camera of this package. Register it at start
 * with ARouter.getInstance().addRouteGroup(new ARouter$$Group$$camera$$cameras()).
 */
public class ARouter$$Group$$camera$$cameras implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/camera/ocr/licence", RouteMeta.build(RouteType.ACTIVITY, CameraLicenceActivity.class, "/camera/ocr/licence", "camera", null, -1, -2147483648));
  }
}
