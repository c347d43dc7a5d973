/*
 * A full-screen-style loading dialog that shows an optional message and a close control. Back
 * presses and outside touches do not dismiss it, so the close view is the only way out inside the
 * dialog. A click on the close view dismisses the dialog, marks it as closed by the user and then
 * notifies the callback if one is set.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 自定义的加载框，类似进入页面加载时，眩晕的等待
 */
public class CYPLoadingDialog extends Dialog {

    public LinearLayout closeView;
    private Callback closeCallback;
    private boolean closedByUser;

    /**
     * 页面中需要用到的
     *
     * @param context
     * @param message
     */
    public CYPLoadingDialog(Context context, String message) {
        super(context, R.style.ProgressHUD);
        setTitle("");
        setContentView(R.layout.dialog_loadingprogress);
        // Together with the next line, this makes the dialog block until code or the close view
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        closeView = (LinearLayout) findViewById(R.id.common_ll_close);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                // Set after dismiss, so the flag records that the user chose to close rather than
                // the caller.
                closedByUser = true;
                if (null != closeCallback) {
                    closeCallback.close(CYPLoadingDialog.this);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A null or empty message hides the message view entirely instead of showing a blank line.
        if (message == null || message.length() == 0) {
            findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp = getWindow().getAttributes();
        // Dims what lies behind the dialog only lightly (0.2 of full dimming); the params are
        // applied to the window on the next line.
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public interface Callback {
        void close(CYPLoadingDialog dialog);
    }

}
