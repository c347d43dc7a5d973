package com.velvimex.socialdetection.cameras;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the intent extras of launchRecord into the activity. Missing strings become null.
 */
public class VideoRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoRecordActivity substitute = (VideoRecordActivity)target;
    substitute.mDirpath = substitute.getIntent().getStringExtra("mDirpath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
  }
}
