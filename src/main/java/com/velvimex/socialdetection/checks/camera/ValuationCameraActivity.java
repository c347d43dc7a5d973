package com.velvimex.socialdetection.checks.camera;

/**
 * 评估拍照页面：评估列表以此名称启动（valuationFlag 40012/40013），功能即 {@link CameraHorizontalActivity}。
 */
public class ValuationCameraActivity extends CameraHorizontalActivity {
}
