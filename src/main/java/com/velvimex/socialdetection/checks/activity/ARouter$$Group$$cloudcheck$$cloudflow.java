package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "cloudcheck" group for the cloud detection screens of this package. Register
 * it at start with ARouter.getInstance().addRouteGroup(new ARouter$$Group$$cloudcheck$$cloudflow()).
 * Parameter types are ARouter TypeKind ordinals (3 int, 8 String).
 */
public class ARouter$$Group$$cloudcheck$$cloudflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudcheck/detection_first", RouteMeta.build(RouteType.ACTIVITY, CloudDetectionEntryActivity.class, "/cloudcheck/detection_first", "cloudcheck", new java.util.HashMap<String, Integer>(){{put("mReportCode", 8); put("modelCode", 3); put("reservationsCode", 8); put("uu_id", 8); put("vType", 8); }}, -1, -2147483648));
    atlas.put("/cloudcheck/detection_second", RouteMeta.build(RouteType.ACTIVITY, CloudDetectionEntryPhotoActivity.class, "/cloudcheck/detection_second", "cloudcheck", new java.util.HashMap<String, Integer>(){{put("drivingLicenseImagePath", 8); put("mReportCode", 8); put("uu_id", 8); put("vType", 8); put("vin_code", 8); }}, -1, -2147483648));
    atlas.put("/cloudcheck/detection_quick", RouteMeta.build(RouteType.ACTIVITY, QuickDetectionEntryActivity.class, "/cloudcheck/detection_quick", "cloudcheck", new java.util.HashMap<String, Integer>(){{put("mReportCode", 8); put("uu_id", 8); put("vType", 8); }}, -1, -2147483648));
    atlas.put("/cloudcheck/draftbox", RouteMeta.build(RouteType.ACTIVITY, DraftBoxActivity.class, "/cloudcheck/draftbox", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/authorization", RouteMeta.build(RouteType.ACTIVITY, OutAuthorizationActivity.class, "/cloudcheck/authorization", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/value/list", RouteMeta.build(RouteType.ACTIVITY, CloudGarageCarsVauleActivity.class, "/cloudcheck/value/list", "cloudcheck", null, -1, -2147483648));
    atlas.put("/cloudcheck/fast_car_condition_tips_choice", RouteMeta.build(RouteType.ACTIVITY, CloudFastCarConditionChoiceActivity.class, "/cloudcheck/fast_car_condition_tips_choice", "cloudcheck", null, -1, -2147483648));
  }
}
