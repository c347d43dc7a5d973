package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * 其他缺陷照片压缩上传时的等待框，不可取消，由调用方关闭。
 */
public class OtherPhotoUploadDialogUtils extends Dialog {

    public OtherPhotoUploadDialogUtils(Activity activity) {
        super(activity, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.upload_num)).setText("正在上传...");
    }
}
