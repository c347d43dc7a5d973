package com.lanvitor.android.sdk.media.ui.camera;

/**
 * An editor saved the picture; path is the saved file.
 */
public interface OnPictureEditListener {

    void onEditSucess(String path);
}
