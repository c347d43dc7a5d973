/*
 * Wraps runtime permission requests for activities: a caller passes a request code, a callback and
 * permission names, the ones already granted are dropped, and the rest are requested from the
 * system. The result is sorted into all granted, all denied without a rationale prompt, or some
 * other denial, and reported through PermissionCallBack. A rationale dialog can send the user to
 * the app's settings page. On return, the permissions denied last time are checked again with the
 * stored code and callback.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends SuperActivity {

    /**
     * Rebuilt from each permission result to hold the denied permissions; onActivityResult checks
     * these again after the settings page.
     */
    public List<String> needPermissions;
    /**
     * Keeps requestPermissionRationales from stacking a second dialog while one is open.
     */
    private boolean isShowPermission;

    public static final int REQUEST_SETTING_CODE = 1999;
    /**
     * Code of the pending request; results with any other code are ignored.
     */
    private int requestCode;

    /**
     * 是否需要申请权限，不需要时直接回调成功
     *
     * @param requestCode        请求码
     * @param permissionCallBack 回调
     * @param permissions        权限集合
     */
    private void isNeedPermissions(final int requestCode, PermissionCallBack permissionCallBack, List<String> permissions) {
        // Below API 23 permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions == null || permissions.isEmpty()) {
                if (permissionCallBack != null) {
                    permissionCallBack.onAllSuccessful(requestCode);
                }
                return;
            }
            // Removes granted permissions from the list in place, so the list passed in must allow
            // removal.
            Iterator<String> it = permissions.iterator();
            while (it.hasNext()) {
                String permission = it.next();
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                }
            }
            if (permissions.isEmpty()) {//同意
                if (permissionCallBack != null) {
                    permissionCallBack.onAllSuccessful(requestCode);
                }
            } else {
                // The code and callback are stored before the request because the system result
                // arrives later in onRequestPermissionsResult.
                this.requestCode = requestCode;
                this.callBack = permissionCallBack;
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                        requestCode);
            }
        } else {
            if (permissionCallBack != null) {
                permissionCallBack.onAllSuccessful(requestCode);
            }
        }
    }

    public void isNeedPermission(final int requestCode, PermissionCallBack permissionCallBack, String... permissions) {
        List<String> permissionLists = null;
        if (permissions != null && permissions.length > 0) {
            permissionLists = Arrays.asList(permissions);
        }
        if (permissionLists != null && !permissionLists.isEmpty()) {

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
            // in-place removal in isNeedPermissions.
            isNeedPermissions(requestCode, permissionCallBack, new ArrayList<String>(permissionLists));
        } else {
            isNeedPermissions(requestCode, permissionCallBack, null);
        }
    }

    private PermissionCallBack callBack;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array is ignored.
        if (requestCode == this.requestCode && grantResults.length > 0) {
            boolean isAllGranted = true;
            int length = grantResults.length;
            needPermissions = new ArrayList<>();
            List<String> notShowPermission = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//反之则去获取权限
                    needPermissions.add(permission);
                    // A denied permission with no rationale to show counts as one the system will
                    // no longer prompt for. With CAMERA and RECORD_AUDIO denied and only CAMERA
                    // lacking a rationale, the counts are 1 and 2, so otherPermissionNotGet is
                    // called.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        notShowPermission.add(permission);
                    }
                    isAllGranted = false;
                }
            }
            if (!isAllGranted) {
                if (notShowPermission.size() == needPermissions.size()) {//都没有征询了，则说明用户都点击了不在询问。提示去设置
                    if (callBack != null) callBack.allPermissionDialogsNotShow(requestCode);
                } else {
                    if (callBack != null) callBack.otherPermissionNotGet(requestCode);
                }

            } else {
                if (callBack != null) callBack.onAllSuccessful(requestCode);
            }

        }
    }

    public void requestPermissionRationales(String content) {
        // The dialog cannot be closed by back or outside taps, so only its buttons clear
        // isShowPermission again.
        if (!isShowPermission) {
            isShowPermission = true;
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("权限申请")
                    .content(content)
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callBack != null) callBack.cannelSetting();
                            isShowPermission = false;
                        }
                    })
                    .positiveText("设置")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Opens this app's details page in system settings; its return comes
                            // back to onActivityResult under REQUEST_SETTING_CODE.
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);

                            startActivityForResult(intent, REQUEST_SETTING_CODE);
                            isShowPermission = false;
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_CODE) {//从setting返回,重新校验
            // If no result has arrived yet, needPermissions is null and the check reports success
            // at once.
            isNeedPermissions(this.requestCode, callBack, needPermissions);
        }
    }

    public interface PermissionCallBack {

        /**
         * 所有的权限都同意的情况下回调
         *
         * @param requestCode 请求码
         */
        void onAllSuccessful(int requestCode);

        /**
         * 所有的权限对话框都点击不在提醒，如果想获取需要提示去设置更改权限设置
         *
         * @param requestCode 请求码
         */
        void allPermissionDialogsNotShow(int requestCode);

        /**
         * 其他不重要的权限没有获取，例如录音通知权限等。需要看情况执行下一步还是取消
         *
         * @param requestCode 请求码
         */
        void otherPermissionNotGet(int requestCode);

        /**
         * Called when the user picks cancel in the rationale dialog.
         */
        void cannelSetting();
    }
}
