package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extra of /cloudcheck/add_defect_item into the @Autowired field, by the key the
 * Defect*Fragment callers put. A missing string becomes null.
 */
public class DefectItemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DefectItemActivity substitute = (DefectItemActivity)target;
    substitute.photoArea = substitute.getIntent().getStringExtra("photoArea");
  }
}
