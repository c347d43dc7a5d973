package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Photo configuration entry stored per car for the detection SDK.
 */
public class CheckPhotoBean implements Serializable {
}
