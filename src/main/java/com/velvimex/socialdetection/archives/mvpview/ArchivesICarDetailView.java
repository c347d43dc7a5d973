package com.velvimex.socialdetection.archives.mvpview;

import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;

/**
 * View of the car archive detail screen: receives the loaded detail, or null when loading failed.
 */
public interface ArchivesICarDetailView {
    void callBackBase(ArchivesCarDetailBasicBean archivesCarDetailBasicBean);

    void requestFailed();
}
