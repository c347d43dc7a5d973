/*
 * A dialog that cannot be cancelled and shows upload progress as "正在上传(uploaded/total)". Set the
 * counts with the setters, then call show, which refreshes the text every time, even when the
 * dialog is already open.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class UploadDialogUtils extends Dialog {
    private TextView numberText;
    private int uploadedCount = 0;
    private int totalCount = 0;

    public UploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Assigned in onCreate, which Dialog runs during the first show, so show must call
        // super.show before it sets the text.
        numberText= (TextView) findViewById(R.id.upload_num);

    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
        // For example, 3 uploaded out of 10 shows 正在上传(3/10).
        numberText.setText("正在上传("+uploadedCount+"/"+totalCount+")");
    }
}
