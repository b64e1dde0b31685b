/*
 * Turns speech recognizer callbacks into a single completion call on the plugin, always with
 * handledError set to true. An error is mapped to a user-facing message, and results yield the top
 * candidate text. Readiness, volume, buffer, partial-result and event callbacks are ignored.
 */
package com.dorromex.native_bridge

import android.app.Activity
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log

class NativeBridgePluginSpeechListener(
    private val plugin: NativeBridgePlugin,
    private val currentActivity: Activity,
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) = Unit

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = Unit

    override fun onError(error: Int) {
        Log.d("NativeBridgeSpeech", "android onError error=$error permission=${plugin.hasRecordAudioPermission(currentActivity)}")
        // No match and speech timeout both report that no speech was heard. For insufficient
        // permissions, the message depends on whether the app holds record-audio permission,
        // because the error can occur even when it does.
        val message = when (error) {
            SpeechRecognizer.ERROR_NO_MATCH,
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
            -> "您好像没有说话"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "语音识别正在进行"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ->
                if (plugin.hasRecordAudioPermission(currentActivity)) {
                    "系统语音服务录音权限未开启，请在系统设置中允许语音服务使用麦克风"
                } else {
                    "未授权录音权限"
                }
            else -> "语音识别失败"
        }
        plugin.completeSpeechRecognition(success = false, handledError = true, text = "", message = message)
    }

    override fun onResults(results: Bundle?) {
        // Takes the first recognition candidate with a null check at each step and keeps at most
        // 32 characters. For example, a 40-character result is cut to 32, and a missing bundle or
        // list gives an empty string.
        val text = results
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.firstOrNull()
            .orEmpty()
            .take(32)
        // Only the length is logged, not the recognized text.
        Log.d("NativeBridgeSpeech", "android onResults textLength=${text.length}")
        // Blank or empty text is reported as a failure with an empty message.
        plugin.completeSpeechRecognition(
            success = text.isNotBlank(),
            handledError = true,
            text = text,
            message = "",
        )
    }

    override fun onPartialResults(partialResults: Bundle?) = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
