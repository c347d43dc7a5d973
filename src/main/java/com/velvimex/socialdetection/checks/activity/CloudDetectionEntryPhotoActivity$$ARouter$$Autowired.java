package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras of /cloudcheck/detection_second into the @Autowired fields, by the keys
 * launchDetection puts. Missing strings become null.
 */
public class CloudDetectionEntryPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryPhotoActivity substitute = (CloudDetectionEntryPhotoActivity)target;
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
  }
}
