package com.velvimex.socialdetection.cameras;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.checks.utils.Utils;

import java.io.File;

/**
 * Camera of the photo screens, behind the CameraView of the screen that bound it last. The view
 * opens and closes with the screen's lifecycle; a taken picture is written as a JPEG file under
 * PathManagerBase.photoDir and its path handed to the listener.
 */
public class Camera2Utils2 {
    public static Camera2Utils2 instance = new Camera2Utils2();

    private CameraView cameraView;
    private Camera2Listener cameraListener;

    private Camera2Utils2() {
    }

    public void bindCameraView(Activity activity, CameraView view) {
        cameraView = view;
        if (activity instanceof LifecycleOwner) {
            view.setLifecycleOwner((LifecycleOwner) activity);
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && cameraView == view) {
                        cameraView = null;
                        cameraListener = null;
                    }
                }
            });
        }
        view.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                File dir = new File(PathManagerBase.photoDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, Utils.generateFileName() + ".jpg");
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(File saved) {
                        if (cameraListener != null) {
                            cameraListener.onSuccess(saved == null ? null : saved.getAbsolutePath());
                        }
                    }
                });
            }
        });
    }

    public void setCameraListener(Camera2Listener listener) {
        cameraListener = listener;
    }

    public void takePicture() {
        if (cameraView != null) {
            cameraView.takePicture();
        }
    }

    public void toggleFlash() {
        if (cameraView != null) {
            cameraView.setFlash(cameraView.getFlash() == Flash.OFF ? Flash.ON : Flash.OFF);
        }
    }

    public boolean isFlashOn() {
        return cameraView != null && cameraView.getFlash() != Flash.OFF;
    }

    public void switchCamera() {
        if (cameraView != null) {
            cameraView.toggleFacing();
        }
    }

    public boolean isFrontCamera() {
        return cameraView != null && cameraView.getFacing() == Facing.FRONT;
    }
}
