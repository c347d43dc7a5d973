/*
 * Gives camera plugins access to the host activity: the controller, mask view, a reused loading
 * dialog, toasts and a way to return results. invokeCallback takes a plugin's result, tags it with
 * the plugin id and either hands it straight to Router under the stored request code or first
 * routes it through the URL given by the plugin or caller, delivering that route's answer instead.
 * Final delivery is posted to the UI thread and then either finishes the activity or restarts the
 * camera. setRequestCode should be called before any delivery.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.core.Uri;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.net.MalformedURLException;
import java.util.Map;

public class CameraContext {

    private AndroidSdkCameraActivity mActivity;
    private CameraController mCameraController;
    private CameraMaskView mCustomViewContainer;
    private NotifyToolsChangeListener mToolsChangeListener;
    private CameraDialog mLoadingDialog;
    /**
     * Stays 0 until setRequestCode is called, and is passed unchanged to Router.invokeCallback.
     */
    private int mRequestCode;

    public CameraContext(AndroidSdkCameraActivity activity, CameraController cameraController, CameraMaskView customViewContainer) {
        mActivity = activity;
        mCameraController = cameraController;
        mCustomViewContainer = customViewContainer;
    }

    public CameraMaskView getCustomViewContainer() {
        return mCustomViewContainer;
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    public void showLoading(int res) {
        showLoading(mActivity.getString(res));
    }

    /**
     * One dialog is created and then reused, with only its text replaced on later calls.
     */
    public void showLoading(String str) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new CameraDialog(mActivity, str);
        } else {
            mLoadingDialog.setText(str);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void notifyToolsStateChange() {
        if (mToolsChangeListener != null) {
            mToolsChangeListener.onNotifyToolsChange();
        }
    }

    public void setToolsChangeListener(NotifyToolsChangeListener toolsChangeListener) {
        mToolsChangeListener = toolsChangeListener;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void invokeCallback(CameraPlugin plugin, Map<String, Object> params) {
        invokeCallback(plugin, null, params);
    }

    public void invokeCallback(CameraPlugin plugin, String resultUrl, Map<String, Object> params) {
        // A non-empty result protocol from the plugin overrides the URL passed by the caller.
        if (!TextUtils.isEmpty(plugin.getResultProtocol())) {
            resultUrl = plugin.getResultProtocol();
        }
        // The caller's map is modified in place, so it must be mutable.
        params.put("plug", plugin.getPluginId());
        if (TextUtils.isEmpty(resultUrl)) {
            invokeCallback(params, true);
        } else {
            try {
                Uri uri = Uri.parse(resultUrl);
                // The URL host becomes one route argument and the path with every slash removed
                // the other, so a path "/a/b" becomes "ab".
                Router.parse(RouteIntent.createWithParams(uri.getPath().replace("/", ""), uri.getHost(), params)).call(mActivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // The routed handler's result map is delivered with needFinish true, so
                        // the activity always finishes on that path.
                        CameraContext.this.invokeCallback(map, true);
                    }
                });
            } catch (MalformedURLException e) {
                // On a malformed URL the params are delivered directly and the activity finishes.
                e.printStackTrace();
                invokeCallback(params, true);
            }
        }
    }

    public void invokeCallback(final Map<String, Object> result, final boolean needFinish) {
        // Posted to the UI thread so finishing or restarting happens there no matter which thread
        // delivers the result.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Router.invokeCallback(mRequestCode, result, needFinish);
                if (needFinish) {
                    mActivity.finish();
                } else {
                    // Without finishing, restartCamera reopens the camera only if it was stopped.
                    mCameraController.restartCamera();
                }
            }
        });
    }

    public void showToast(int duration, String message) {
        CameraToast.showToast(mActivity, duration, message);
    }

    public void showToast(int duration, int resId) {
        showToast(duration, mActivity.getString(resId));
    }

    public void setTakePhotoEnable(boolean enable) {
        mActivity.setTokePhotoEnable(enable);
    }

    public void setActionVisibility(boolean visibility) {
        mActivity.setActionVisibility(visibility);
    }

    public interface NotifyToolsChangeListener {
        void onNotifyToolsChange();
    }

    public Activity getActivity() {
        return mActivity;
    }
}
