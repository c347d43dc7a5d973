package com.velvimex.socialdetection.cameras;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "cloudcheck" group for the video recording screen of this package. Register
 * it at start with ARouter.getInstance().addRouteGroup(new ARouter$$Group$$cloudcheck$$cameras()).
 * Parameter types are ARouter TypeKind ordinals (8 String).
 */
public class ARouter$$Group$$cloudcheck$$cameras implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudcheck/native_vdieo_recode", RouteMeta.build(RouteType.ACTIVITY, VideoRecordActivity.class, "/cloudcheck/native_vdieo_recode", "cloudcheck", new java.util.HashMap<String, Integer>(){{put("mDirpath", 8); put("vType", 8); }}, -1, -2147483648));
  }
}
