package com.dorromex.youchelai.hardware.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar (0–100) of a work station card: its use rate and its construction rate. */
class StationProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }

    fun updateProgress(percent: Int) {
        progress = percent
    }
}
