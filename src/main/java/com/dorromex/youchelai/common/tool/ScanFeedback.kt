package com.dorromex.youchelai.common.tool

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator
import com.blankj.utilcode.util.Utils

/** What the scanners give when a code was read: a short beep and a short vibration. */
object ScanFeedback {
    private const val DURATION_MS = 150

    private var toneGenerator: ToneGenerator? = null

    fun play() {
        runCatching {
            (toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
                .also { toneGenerator = it })
                .startTone(ToneGenerator.TONE_PROP_BEEP, DURATION_MS)
        }
        // The vibration needs the VIBRATE permission; without it the scan is still confirmed by the beep.
        runCatching {
            (Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(VibrationEffect.createOneShot(DURATION_MS.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
