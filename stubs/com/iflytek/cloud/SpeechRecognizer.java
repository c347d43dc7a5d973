// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): dictation. No speech engine is present, so every
// session hears nothing: it begins, ends and reports SpeechError NO_SPEECH through the listener (on the main thread).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** Sets one session parameter; "params" with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Starts a session; returns 0 when it started. */
    public int startListening(final RecognizerListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(SpeechError.NO_SPEECH, "您好像没有说话哦"));
            }
        });
        return 0;
    }

    /** Ends the current session: nothing more is reported for it. */
    public void cancel() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Releases the recognizer; a session still running reports nothing more. */
    public boolean destroy() {
        cancel();
        return true;
    }
}
