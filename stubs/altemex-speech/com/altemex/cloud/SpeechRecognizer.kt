// Stand-in for the cloud speech SDK's recogniser (com.altemex.cloud; the SDK, its microphone
// capture and its cloud service are not served by any registry). There is no microphone here:
// a listening recogniser hears the text a tester hands to [SpeechRecognizer.say] and reports it
// as its final result, on the main thread, as the SDK does.
package com.altemex.cloud

import android.os.Handler
import android.os.Looper

class SpeechRecognizer {
    private var listener: RecognizerListener? = null

    /** Starts a session; false while one is running */
    fun startListening(listener: RecognizerListener): Boolean {
        if (this.listener != null) return false
        this.listener = listener
        listening.add(this)
        listener.onEvent(SPEECH_START)
        return true
    }

    fun stopListening() {
        listener = null
        listening.remove(this)
    }

    fun cancel() = stopListening()

    fun release() = stopListening()

    private fun hear(text: String) {
        val target = listener ?: return
        stopListening()
        target.onVolumeChanged(if (text.isEmpty()) 0 else 1, null, 0)
        target.onEvent(SPEECH_END)
        target.onResult(text, true)
    }

    companion object {
        private const val SPEECH_START = 1101
        private const val SPEECH_END = 1102

        private val listening = ArrayList<SpeechRecognizer>()

        /** What the microphone would hear: every listening recogniser gets [text] as its result */
        @JvmStatic
        fun say(text: String) {
            Handler(Looper.getMainLooper()).post {
                ArrayList(listening).forEach { it.hear(text) }
            }
        }
    }
}
