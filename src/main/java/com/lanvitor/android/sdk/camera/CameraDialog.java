package com.lanvitor.android.sdk.camera;

import android.app.Dialog;
import android.widget.TextView;

/**
 * Loading dialog of the camera screen (e.g. while an OCR request runs).
 */
public class CameraDialog extends Dialog {

    private final TextView mTextView;

    public CameraDialog(AndroidSdkCameraActivity activity, String text) {
        super(activity, R.style.CameraLoadingDialog);
        setContentView(R.layout.camera_loading_dialog);
        setCancelable(false);
        mTextView = findViewById(R.id.camera_loading_text);
        mTextView.setText(text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
