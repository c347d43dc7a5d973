package com.velvimex.socialdetection.archives.utils;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * Describe:评价事件
 */
public class ArchivesEvaluateEvent implements IBaseEvent {
}
