package com.dorromex.youchelai.search.tool

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.altemex.cloud.RecognizerListener

/**
 * The voice search's recogniser: listens for one utterance on the cloud speech SDK
 * ([com.altemex.cloud.SpeechRecognizer]) while [owner] lives; the volume goes to [volume], the
 * final text (empty when nothing was understood or recognition failed) to [result].
 */
object SpeechRecognizer {
    fun start(owner: LifecycleOwner, volume: (Int) -> Unit, result: (String) -> Unit) {
        val recognizer = com.altemex.cloud.SpeechRecognizer()
        recognizer.startListening(object : RecognizerListener {
            override fun onEvent(eventType: Int) {}

            override fun onResult(text: String, isLast: Boolean) {
                if (isLast) {
                    volume(0)
                    result(text)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                volume(0)
                result("")
            }

            override fun onVolumeChanged(volumeLevel: Int, data: ByteArray?, length: Int) {
                volume(volumeLevel)
            }
        })
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recognizer.cancel()
            }
        })
    }
}
