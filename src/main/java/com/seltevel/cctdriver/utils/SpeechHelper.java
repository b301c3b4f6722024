/*
 * Holds one app-wide speech synthesizer behind a singleton: start creates and configures it, speak
 * plays text, stop halts playback, destroy frees it and reinit replaces it. A null synthesizer
 * means not ready. Every method that uses it checks for null, so calls before init or after
 * destroy do nothing. Errors reported when speaking completes go to the single Callback.
 */
package com.seltevel.cctdriver.utils;

import android.content.Context;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 语音播报：首页与导航共用一个合成器；destroy 后 isReady 为 false，reinit 重新创建
 */
public class SpeechHelper {

    public interface Callback {
        void onSpeechError(SpeechError speechError);
    }

    private static SpeechHelper instance;

    private final Context context;
    private SpeechSynthesizer synthesizer;
    private Callback callback;

    /**
     * One listener is shared by all speak calls. Completions without an error are ignored, as is
     * any error that arrives while no callback is set.
     */
    private final SpeechSynthesizer.SynthesizerListener listener = new SpeechSynthesizer.SynthesizerListener() {
        @Override
        public void onCompleted(SpeechError error) {
            if (error != null && callback != null) {
                callback.onSpeechError(error);
            }
        }
    };

    private SpeechHelper(Context context) {
        this.context = context;
    }

    public static synchronized SpeechHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new SpeechHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** 创建合成器（已有则不变） */
    public void init() {
        if (synthesizer == null) {
            // Repeated init calls keep the existing synthesizer.
            synthesizer = SpeechSynthesizer.createSynthesizer(context);
        }
    }

    /** 语速、音量 */
    public void configure() {
        if (synthesizer != null) {
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("volume", "80");
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void speak(String text) {
        if (synthesizer != null) {
            synthesizer.startSpeaking(text, listener);
        }
    }

    public boolean isReady() {
        return synthesizer != null;
    }

    public void reinit() {
        destroy();
        // reinit does not call configure, so the new synthesizer gets the speed and volume from
        // configure only if configure or start is called again.
        init();
    }

    /** 准备播报：创建并设置合成器 */
    public void start() {
        init();
        configure();
    }

    /** 停止当前播报 */
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    public void destroy() {
        if (synthesizer != null) {
            synthesizer.destroy();
            synthesizer = null;
        }
    }
}
