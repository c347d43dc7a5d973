/*
 * Builds a privacy dialog from splash_dialog_layout and shows it, connecting four caller-supplied
 * listeners to its cancel, confirm, protocol and service text views. Cancel and confirm run the
 * caller's listener and then dismiss the dialog. The protocol and service views only forward the
 * click and leave the dialog open.
 */
package com.selvero.cloudcheck.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.selvero.cloudcheck.R;

/**
 * 隐私政策弹窗1
 */
public class SplashDialogUtils  {
    public static void showDialog(Context activity, View.OnClickListener cancelListener, View.OnClickListener ensureListener, View.OnClickListener protocolLisenter, View.OnClickListener serviceListener) {
        Dialog dialog = new DialogWrapper(activity, R.style.velvimex_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.splash_dialog_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);
        // Lets a long body of text scroll inside its own TextView instead of stretching the
        // dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView cancelTv = (TextView) view.findViewById(R.id.pop_warm_cancle);
        TextView ensureTv = (TextView) view.findViewById(R.id.pop_warm_ensure);
        TextView protocolTv = (TextView) view.findViewById(R.id.velvimex_protocal_tv);
        TextView protectedTv = (TextView) view.findViewById(R.id.velvimex_service);
        // When a listener is null its view gets no click handler, so a null cancel or confirm
        // listener leaves that button unable to close the dialog.
        if (cancelListener != null) {
            cancelTv.setOnClickListener(v -> {
                cancelListener.onClick(v);
                // The caller's listener runs first, and dismissing only while the dialog is still
                // showing avoids a second dismiss if that listener already closed it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
        if (ensureListener != null) {
            ensureTv.setOnClickListener(v -> {
                ensureListener.onClick(v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
        if (protocolLisenter != null) {
            protocolTv.setOnClickListener(v -> {
                protocolLisenter.onClick(v);
            });
        }
        if (serviceListener != null) {
            protectedTv.setOnClickListener(v -> {
                serviceListener.onClick(v);
            });
        }
        dialog.setContentView(view);
        // A tap outside the dialog does not close it, so the buttons are the way out; the back key
        // is not configured here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
