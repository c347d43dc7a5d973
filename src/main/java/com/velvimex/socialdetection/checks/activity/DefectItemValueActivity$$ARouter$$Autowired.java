package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras of /cloudcheck/add_defect_item_value into the @Autowired fields. Missing
 * strings become null.
 */
public class DefectItemValueActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DefectItemValueActivity substitute = (DefectItemValueActivity)target;
    substitute.checkItemValue = substitute.getIntent().getStringExtra("checkItemValue");
    substitute.photoArea = substitute.getIntent().getStringExtra("photoArea");
  }
}
