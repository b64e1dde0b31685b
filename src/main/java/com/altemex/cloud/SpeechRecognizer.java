/*
 * Wraps an ASR engine behind a start, write and stop API. Parameters go into a per-instance
 * SessionParams. startListening hands those parameters and a CustomerAsrListener to the engine,
 * and writeAudio passes the caller's audio straight to the engine. Engine callbacks reach the
 * listener, which reposts each one to the main handler before telling the app's
 * RecognizerListener. The recognizing flag is shared state: startListening sets it from the
 * engine's start result, stopListening clears it, and the listener clears it on a final result, an
 * error or a close.
 */
package com.altemex.cloud;

import speech.sdk.internal.asr.AsrCallback;
import speech.sdk.internal.asr.AsrEngine;
import speech.sdk.internal.config.SessionParams;
import speech.sdk.internal.util.Logger;
import speech.sdk.internal.util.ThreadHelper;

import java.lang.ref.WeakReference;

/**
 * Android端云语音识别库的入口类
 */
public class SpeechRecognizer {

    public final SessionParams sessionParam = new SessionParams();

    public final AsrEngine engine = new AsrEngine();

    /**
     * True from a successful start until a stop, final result, error or close. While true it
     * blocks a second startListening.
     */
    public boolean recognizing = false;

    /**
     * Constructor
     */
    public SpeechRecognizer() {
        // Do nothing
    }

    /**
     * 查询配置参数.
     *
     * @param key the key
     * @return 查询的value.
     */
    public String getParameter(String key) {
        return sessionParam.get(key);
    }

    public void cancel() {
        engine.cancel();
    }

    /**
     * 释放识别引擎资源.
     */
    public void release() {
        engine.release();
    }

    /**
     * 设置参数。
     *
     * @param key   the key
     * @param value the value
     * @return 是否设置成功
     */
    public boolean setParameter(String key, String value) {
        return sessionParam.set(key, value);
    }

    /**
     * 开始识别语音，提供RecognizerListener供外部通过该Listener获取到识别的过程值以及结果值.
     *
     * @param listener the listener
     * @return true, if successful
     */
    public boolean startListening(RecognizerListener listener) {
        // A second start while a session runs returns false without touching the engine or the new
        // listener.
        if (recognizing) {
            return false;
        }
        Logger.log("start engine listener..");
        // If the engine refuses to start, recognizing stays false, so the caller may try again.
        recognizing = engine.start(sessionParam, new CustomerAsrListener(this, listener));
        return recognizing;
    }

    /**
     * 停止识别.
     */
    public void stopListening() {
        if (recognizing) {
            engine.stop();
            // Cleared here at once. The listener may clear it again on the main thread when the
            // engine later reports closing.
            recognizing = false;
        }
    }

    /**
     * 写入音频数据
     *
     * @param audioData 音频数据
     * @param length    数据大小
     */
    public void writeAudio(byte[] audioData, int length) {
        engine.writeAudio(audioData, length);
    }

    public static class CustomerAsrListener implements AsrCallback {

        public final RecognizerListener listener;

        /**
         * Held weakly so a pending engine callback does not keep the recognizer alive.
         * setRecognizing skips the update once the recognizer has been collected.
         */
        public final WeakReference<SpeechRecognizer> recognizerRef;

        public CustomerAsrListener(SpeechRecognizer recognizer,
                                   RecognizerListener listener) {
            this.recognizerRef = new WeakReference<>(recognizer);
            this.listener = listener;
        }

        @Override
        public void onAsrResult(String result, boolean finish) {
            // Posting to the main handler makes every listener call run on that thread, in the
            // order the engine raised them, whatever thread the engine calls from.
            ThreadHelper.mainHandler.post(() -> notifyResult(finish, result));
        }

        @Override
        public void onAudioVolume(int volume, byte[] data, int size) {
            ThreadHelper.mainHandler.post(() -> notifyVolume(volume, data, size));
        }

        @Override
        public void onClosed() {
            ThreadHelper.mainHandler.post(this::resetRecognizing);
        }

        @Override
        public void onFailure(int errorCode, String errorMsgEn) {
            ThreadHelper.mainHandler.post(() -> notifyError(errorCode, errorMsgEn));
        }

        @Override
        public void onSpeechEnd() {
            ThreadHelper.mainHandler.post(this::notifySpeechEnd);
        }

        @Override
        public void onSpeechStart() {
            ThreadHelper.mainHandler.post(this::notifySpeechStart);
        }

        private void setRecognizing(boolean recognizing) {
            SpeechRecognizer recognizer = recognizerRef.get();
            if (recognizer != null) {
                recognizer.recognizing = recognizing;
            }
        }

        private void notifySpeechEnd() {
            if (listener != null) {
                // Event code for the end of speech; 1101 below marks its start.
                listener.onEvent(1102);
            }
        }

        private void notifySpeechStart() {
            if (listener != null) {
                listener.onEvent(1101);
            }
        }

        private void notifyResult(boolean finish, String result) {
            // Only the final result ends the session; partial results leave recognizing true.
            if (finish) {
                setRecognizing(false);
            }
            if (listener != null) {
                listener.onResult(result, finish);
            }
        }

        private void notifyError(int error, String reason) {
            // Any failure ends the session before the app hears of it, so the app may call
            // startListening again from within onError.
            setRecognizing(false);
            if (listener != null) {
                listener.onError(error, reason);
            }
        }

        private void notifyVolume(int volume,
                                  byte[] data, int length) {
            if (listener != null) {
                listener.onVolumeChanged(volume, data, length);
            }
        }

        private void resetRecognizing() {
            setRecognizing(false);
        }
    }
}
