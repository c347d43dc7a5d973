package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.camera.FocusView;

/**
 * Butter Knife binding for CameraLicenceActivity, run after the base binding has bound the
 * inherited fields. Each view must be in check_activity_camera_licence.
 */
public class CameraLicenceActivity_ViewBinding<T extends CameraLicenceActivity> extends BaseActivity_ViewBinding<T> {
  public CameraLicenceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cameraBtnLayout = Utils.findRequiredViewAsType(source, R.id.camera_btn_layout, "field 'cameraBtnLayout'", RelativeLayout.class);
    target.reTakeLayout = Utils.findRequiredViewAsType(source, R.id.re_take_layout, "field 'reTakeLayout'", RelativeLayout.class);
    target.mCameraLicenceUpIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_up_iv, "field 'mCameraLicenceUpIv'", ImageView.class);
    target.mCameraLicenceAlbumFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_fl, "field 'mCameraLicenceAlbumFl'", FrameLayout.class);
    target.mCameraTakePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'mCameraTakePictureIv'", ImageView.class);
    target.mCameraLicenceRetakeFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_fl, "field 'mCameraLicenceRetakeFl'", FrameLayout.class);
    target.mCameraEnsurePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_ensure_picture_iv, "field 'mCameraEnsurePictureIv'", ImageView.class);
    target.mCameraLicenceBackFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_fl, "field 'mCameraLicenceBackFl'", FrameLayout.class);
    target.mCameraLicencePreview = Utils.findRequiredViewAsType(source, R.id.camera_licence_preview, "field 'mCameraLicencePreview'", FrameLayout.class);
    target.mCameraLicenceFv = Utils.findRequiredViewAsType(source, R.id.camera_licence_fv, "field 'mCameraLicenceFv'", FocusView.class);
    target.mTouchEventLayout = Utils.findRequiredViewAsType(source, R.id.touch_event_layout, "field 'mTouchEventLayout'", TouchEventLayout.class);
    target.mLicenceImgPreview = Utils.findRequiredViewAsType(source, R.id.licence_img_preview, "field 'mLicenceImgPreview'", ImageView.class);
    target.camera_licence_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_info_tv, "field 'camera_licence_guide_info_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraLicenceActivity target = this.target;
    super.unbind();

    target.cameraBtnLayout = null;
    target.reTakeLayout = null;
    target.mCameraLicenceUpIv = null;
    target.mCameraLicenceAlbumFl = null;
    target.mCameraTakePictureIv = null;
    target.mCameraLicenceRetakeFl = null;
    target.mCameraEnsurePictureIv = null;
    target.mCameraLicenceBackFl = null;
    target.mCameraLicencePreview = null;
    target.mCameraLicenceFv = null;
    target.mTouchEventLayout = null;
    target.mLicenceImgPreview = null;
    target.camera_licence_guide_info_tv = null;
  }
}
