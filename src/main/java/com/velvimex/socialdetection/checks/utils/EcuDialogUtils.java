/*
 * Shows two ECU check dialogs and reports which option the user tapped. Each option closes its
 * dialog and then passes a fixed numeric string to the caller's EcuDialogCallBack. The class keeps
 * no state apart from its own instance, so every call builds a new dialog from its layout. A
 * dialog closed by an outside touch or by back gives no callback at all.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * ECU检测相关的弹窗
 */

public class EcuDialogUtils {

    private static EcuDialogUtils instance;

    private EcuDialogUtils() {
    }

    /**
     * Lazy singleton with double-checked locking: the second null test inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static EcuDialogUtils getInstance() {
        if (null == instance) {
            synchronized (EcuDialogUtils.class) {
                if (null == instance) {
                    instance = new EcuDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 弹窗按钮点击回调
     */
    public interface EcuDialogCallBack {
        /**
         * Receives the code of the tapped option as a string, such as "1" to "4" for the start
         * dialog or "1" to "3" for the result dialog; it is called after the dialog has been
         * dismissed.
         */
        void callBack(String flag);
    }

    /**
     * 点击开始功检的弹窗
     */
    public void showStartCheckDialog(Context context, EcuDialogCallBack listener) {
        // The context must be able to host a dialog window, such as an Activity; a new Dialog is
        // built on each call, so repeated calls can stack dialogs.
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        // Inflating with a null parent means the layout's root view gets no layout params from a
        // parent until setContentView attaches it to the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ecu_start_check_dialog_layout, null);
        TextView startCheckView = dialogView.findViewById(R.id.ecu_start_check);
        TextView noToolsView = dialogView.findViewById(R.id.ecu_no_tools);
        TextView noEcuView = dialogView.findViewById(R.id.ecu_no_ecu);
        TextView cancelView = dialogView.findViewById(R.id.ecu_start_cancel);

        // Codes in this dialog: ecu_start_check sends "1", ecu_no_tools "2", ecu_no_ecu "3" and
        // ecu_start_cancel "4"; the caller tells the options apart only by these strings.
        startCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for the instrumentation
                // library, so any new handling belongs between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dismiss comes before the callback, so a callback that opens another dialog
                // does not show it on top of this one.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // With a null listener a tap only closes the dialog.
                if (null != listener) {
                    listener.callBack("1");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        noToolsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("2");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        noEcuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("3");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("4");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog.setContentView(dialogView);
        // Outside touches, and back by default, cancel the dialog without reaching any click
        // listener, so the caller hears nothing in that case.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 查看结果或重新检测的弹窗
     */
    public void showSeeResultDialog(Context context, EcuDialogCallBack listener) {
        // Same pattern as the start dialog: ecu_see_result sends "1", ecu_check_again "2" and
        // ecu_see_result_cancel "3".
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ecu_see_result_dialog_layout, null);
        TextView seeResultView = dialogView.findViewById(R.id.ecu_see_result);
        TextView checkAgain = dialogView.findViewById(R.id.ecu_check_again);
        TextView cancelView = dialogView.findViewById(R.id.ecu_see_result_cancel);

        seeResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("1");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("2");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.callBack("3");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
