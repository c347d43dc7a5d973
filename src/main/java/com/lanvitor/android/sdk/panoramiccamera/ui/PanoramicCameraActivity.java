package com.lanvitor.android.sdk.panoramiccamera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanvitor.android.sdk.panoramiccamera.R;
import com.lanvitor.android.sdk.panoramiccamera.camera.CameraTextureView;
import com.lanvitor.android.sdk.panoramiccamera.camera.ICamera;
import com.lanvitor.android.sdk.panoramiccamera.help.PanoramicHelpView;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

/**
 * Panoramic capture: the help pages first, then the preview with a start/stop button. Stopping
 * hands the recording to the manager's processing and closes the screen.
 */
public class PanoramicCameraActivity extends Activity {

    private static final int REQUEST_CAMERA = 0x31;

    private CameraTextureView mCameraView;
    private Button mRecordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panoramic_camera_activity);
        final PanoramicManager manager = PanoramicManager.getInstance();
        manager.attachCameraActivity(this);
        mCameraView = findViewById(R.id.panoramic_camera_view);
        manager.getProcesser().setVideoStab(mCameraView.getVideoProc());
        mRecordButton = findViewById(R.id.panoramic_record_btn);

        final PanoramicHelpView helpView = findViewById(R.id.panoramic_help_view);
        helpView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpView.setStartCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.panoramic_camera_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.panoramic_flash_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mCameraView.getCamera().switchFlashlight();
                } catch (RuntimeException e) {
                    Toast.makeText(PanoramicCameraActivity.this, "闪光灯不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCameraView.getCamera().setOnRecordingCallback(new ICamera.OnRecordingCallback() {
            @Override
            public void onRecordStart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecordButton.setText(R.string.panoramic_stop);
                    }
                });
            }

            @Override
            public void onRecordStop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onFrameAvailable() {
            }
        });
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    void toggleRecording() {
        PanoramicManager manager = PanoramicManager.getInstance();
        ICamera camera = mCameraView.getCamera();
        if (manager.getPanoramicState().isFilming()) {
            camera.stopRecording();
        } else if (manager.getPanoramicState().get() == 0) {
            mCameraView.getVideoProc().startRecoding(manager.getConfig().getRecordingFile().getAbsolutePath(),
                    CameraTextureView.VIDEO_WIDTH / 2, CameraTextureView.VIDEO_HEIGHT / 2);
            camera.startRecording();
            if (!manager.getPanoramicState().isFilming()) {
                Toast.makeText(this, "相机未就绪", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "正在处理上一次拍摄", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
