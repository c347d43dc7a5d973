package com.velvimex.socialdetection.archives.presenter;

/**
 * Loads the car archive detail of a report for the detail screen.
 */
public interface ArchivesICarDetailPresenter {
    void getCarDetailBaseinfo(String reportCode, String evaluationNo);
}
