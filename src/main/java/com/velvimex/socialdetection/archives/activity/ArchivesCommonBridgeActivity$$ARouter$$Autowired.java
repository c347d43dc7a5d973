/*
 * ARouter injector that copies the launching intent's extras into the bridge activity's @Autowired
 * fields under the same keys. A missing string extra leaves its field null, and a missing
 * toolbarHide becomes false. The bridge activity calls inject before super.onCreate, so these
 * values are in place before the base class's onCreate runs.
 */
package com.velvimex.socialdetection.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesCommonBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesCommonBridgeActivity substitute = (ArchivesCommonBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
  }
}
