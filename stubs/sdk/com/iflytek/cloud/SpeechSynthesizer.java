// Stand-in for the iFlytek speech synthesizer (the cloud speech service can't be had; a speaker is
// a device): it takes the text, remembers it, and reports completion on the main looper, with a
// SpeechError for empty text. A test reads what was spoken through getSynthesizer().getLastText().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SpeechSynthesizer {

    public interface SynthesizerListener {
        /** error is null when the text was spoken. */
        void onCompleted(SpeechError error);
    }

    private static SpeechSynthesizer current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastText;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context) {
        current = new SpeechSynthesizer();
        return current;
    }

    /** The synthesizer made last, or null once it is destroyed. */
    public static synchronized SpeechSynthesizer getSynthesizer() {
        return current;
    }

    /** Voice settings (speed, volume) are for a speaker, which this stand-in has not. */
    public void setParameter(String key, String value) {
    }

    public void startSpeaking(String text, final SynthesizerListener listener) {
        final SpeechError error = TextUtils.isEmpty(text) ? new SpeechError("没有要合成的文本") : null;
        if (error == null) {
            lastText = text;
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }

    /** The text spoken last, or null. */
    public String getLastText() {
        return lastText;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (current == this) {
                current = null;
            }
        }
    }
}
