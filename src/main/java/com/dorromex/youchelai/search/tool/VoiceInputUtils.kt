package com.dorromex.youchelai.search.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.search.SpeechSearchDialog

/**
 * Opens the voice search sheet ([SpeechSearchDialog]) on [activity]; with [onlyPlateNo] only a
 * plate number is asked for. The recognised text goes to [listener].
 */
object VoiceInputUtils {
    fun startVoiceInput(activity: FragmentActivity, onlyPlateNo: Boolean, listener: (String) -> Unit) {
        SpeechSearchDialog().apply {
            arguments = bundleOf("only_plate_no" to onlyPlateNo)
            setResultListener(listener)
        }.showDialog(activity.supportFragmentManager)
    }
}
