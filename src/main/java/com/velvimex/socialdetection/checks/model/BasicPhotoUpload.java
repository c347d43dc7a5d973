/*
 * Watches an upload progress dialog so that pressing back twice within two seconds cancels the
 * upload. On cancel it marks the upload cancelled and saves the pending photo data as JSON in
 * shared preferences, under a key built from the photo type and the report code. The constructor
 * creates the dialog and installs the key listener at once. The listener reads the context,
 * photoType and processData fields at the moment a key arrives.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * <p>
 * 图片上传基类Model
 */
public class BasicPhotoUpload {

    /**
     * Time of the last back press that only showed the warning; it starts at 0, so the first press
     * always takes the warning branch.
     */
    private long lastBackPressTime;

    private String photoType;
    private Context context;
    private UploadDialogUtils uploadDialog;

    /**
     * Set to true by the confirming second press; nothing in this class sets it back.
     */
    public boolean isUploadCancelled;
    /**
     * Serialized on cancel, and its report code forms the preference key; when it is null nothing
     * is stored.
     */
    private ProcessPhotoBean.ProcessData processData;

    public BasicPhotoUpload(Context context, String photoType) {
        this.photoType = photoType;
        this.context = context;
        uploadDialog = new UploadDialogUtils(context);
        initDialogKeyListener();
    }

    /*----------------------------Start 初始化Dialog的返回事件监听----------------------------*/

    private void initDialogKeyListener() {
        if (uploadDialog != null) {
            uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && uploadDialog.isShowing()) {
                        // 监听到是返回按钮，两秒内再按一次则取消上传
                        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                            // Example: a press at t=10000 ms warns and records 10000; a second
                            // press at 11500 ms is only 1500 ms later, which is not over 2000, so
                            // it cancels.
                            Toast.makeText(context, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            isUploadCancelled = true;
                            if (uploadDialog.isShowing()) {
                                uploadDialog.dismiss();
                            }
                            /*
                            * 将数据SP保存起来
                            */
                            Gson gson = new Gson();
                            String pic = NBSGsonInstrumentation.toJson(gson, processData);

                            // Only the two known photo types are stored; any other type, or null
                            // processData, saves nothing even though the JSON was built.
                            if (processData != null && "process_photo".equals(photoType)) {
                                SharedPrefersUtils.putValue(context, "process_photo/" + processData.getReportCode(), pic);
                            } else if (processData != null && "car_photo".equals(photoType)) {
                                SharedPrefersUtils.putValue(context, "car_photo/" + processData.getReportCode(), pic);
                            }
                            LogComUtil.logInfoChunked("OnKeyListener->", "isCancleUpLoadPhoto");
                        }
                        LogComUtil.logInfoChunked("OnKeyListener->", "setDialogOnKeyListener");
                        // Returning false leaves the event unconsumed, so the dialog's own back
                        // handling still runs after either branch.
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    /*----------------------------End 初始化Dialog的返回事件监听----------------------------*/

}
