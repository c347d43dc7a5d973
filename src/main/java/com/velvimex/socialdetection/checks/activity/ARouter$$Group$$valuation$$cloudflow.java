package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "valuation" group: the valuation order screen, reached by the link
 * app://seller.m.app.example/valuation/list?vType=..&evaluationNo=.. (ARouter routes a link by its
 * path and passes the listed query parameters as extras). Register it at start with
 * ARouter.getInstance().addRouteGroup(new ARouter$$Group$$valuation$$cloudflow()).
 */
public class ARouter$$Group$$valuation$$cloudflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/valuation/list", RouteMeta.build(RouteType.ACTIVITY, ValuationListActivity.class, "/valuation/list", "valuation", new java.util.HashMap<String, Integer>(){{put("evaluationNo", 8); put("vType", 8); }}, -1, -2147483648));
  }
}
