package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras of /cloudcheck/detection_quick into the @Autowired fields, by the keys
 * openQuickDetection puts. Missing strings become null.
 */
public class QuickDetectionEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuickDetectionEntryActivity substitute = (QuickDetectionEntryActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
  }
}
