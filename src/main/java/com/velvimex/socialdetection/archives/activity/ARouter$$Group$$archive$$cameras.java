package com.velvimex.socialdetection.archives.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "archive" group for the car archive detail screen. Register it at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$archive$$cameras()).
 * Parameter types are ARouter TypeKind ordinals (0 boolean, 3 int, 8 String).
 */
public class ARouter$$Group$$archive$$cameras implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/archive/garagedetail", RouteMeta.build(RouteType.ACTIVITY, ArchivesCarDetailActivity.class, "/archive/garagedetail", "archive", new java.util.HashMap<String, Integer>(){{put("ReportCode", 8); put("EvaluationNo", 8); put("drivingLicenseImagePath", 8); put("vType", 8); put("uu_id", 8); put("vin_code", 8); put("toolbarHide", 0); put("webTitle", 8); put("webUrl", 8); put("carTitle", 8); put("carContent", 8); put("imageUrl", 8); put("evalStatus", 3); put("serviceType", 3); put("flagConfig", 3); }}, -1, -2147483648));
  }
}
