package com.velvimex.socialdetection.checks.camera;

/**
 * 补拍照片页面：检测录入页以此名称启动（请求码 10063），功能即 {@link CameraAdditionalPhotoActivity}。
 */
public class SupplementaryPhotoActivity extends CameraAdditionalPhotoActivity {
}
