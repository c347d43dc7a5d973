package com.velvimex.socialdetection.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies intent extras into the activity by the same keys the navigate methods use. Missing
 * strings become null; missing numbers and flags keep the field's value.
 */
public class ArchivesCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesCarDetailActivity substitute = (ArchivesCarDetailActivity)target;
    substitute.ReportCode = substitute.getIntent().getStringExtra("ReportCode");
    substitute.EvaluationNo = substitute.getIntent().getStringExtra("EvaluationNo");
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", substitute.toolbarHide);
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.evalStatus = substitute.getIntent().getIntExtra("evalStatus", substitute.evalStatus);
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", substitute.serviceType);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", substitute.flagConfig);
  }
}
