// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui): the SDK's dictation dialog. No speech engine is
// present, so showing it hears nothing and reports SpeechError NO_SPEECH to the listener (on the main thread).
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private boolean showing;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        if (target == null) {
            return;
        }
        showing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                target.onError(new SpeechError(SpeechError.NO_SPEECH, "您好像没有说话哦"));
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    /** Closes the dialog; a session still running reports nothing more. */
    public void dismiss() {
        showing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
