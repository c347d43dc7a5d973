package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route parameters of /valuation/list (query parameters of the app:// link, or bundle
 * extras) into the @Autowired fields. Missing strings become null.
 */
public class ValuationListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ValuationListActivity substitute = (ValuationListActivity)target;
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.evaluationNo = substitute.getIntent().getStringExtra("evaluationNo");
  }
}
