package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras of /cloudcheck/add_defect_tag into the @Autowired fields, by the keys
 * PhotoSeeActivity puts. A missing string becomes null; a missing tabIndex keeps the field value.
 */
public class AddDefectTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDefectTagActivity substitute = (AddDefectTagActivity)target;
    substitute.reportCode = substitute.getIntent().getStringExtra("reportCode");
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
  }
}
