// Stand-in for the cloud speech SDK's listener (com.altemex.cloud; the SDK is not served by any
// registry): what a recogniser reports while it listens.
package com.altemex.cloud

interface RecognizerListener {
    /** A session event (1101 speech started, 1102 speech ended) */
    fun onEvent(eventType: Int)

    /** Recognised text; [isLast] marks the final result of the utterance */
    fun onResult(text: String, isLast: Boolean)

    fun onError(errorCode: Int, errorMessage: String)

    fun onVolumeChanged(volumeLevel: Int, data: ByteArray?, length: Int)
}
