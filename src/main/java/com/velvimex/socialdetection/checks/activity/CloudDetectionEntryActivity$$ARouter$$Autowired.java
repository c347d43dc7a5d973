package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras of /cloudcheck/detection_first into the @Autowired fields, by the keys
 * startDetection and startDetectionWithReservation put. Missing strings become null; a missing
 * modelCode keeps the field's value.
 */
public class CloudDetectionEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryActivity substitute = (CloudDetectionEntryActivity)target;
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.modelCode = substitute.getIntent().getIntExtra("modelCode", substitute.modelCode);
    substitute.reservationsCode = substitute.getIntent().getStringExtra("reservationsCode");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
  }
}
