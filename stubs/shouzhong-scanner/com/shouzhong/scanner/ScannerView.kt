// Stand-in for the shouzhong Scanner library (not served by Maven Central): a plain view with the
// scanner's settings and its pause/resume calls. There is no camera here, so it shows the view
// finder over a dark background and never reports a code.
package com.shouzhong.scanner

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The frame drawn over the preview; codes are read inside [getFramingRect]. */
interface IViewFinder {
    fun getFramingRect(): Rect
}

/** What was read: [type] 0 is a bar or QR code, [data] its text. */
class Result(@JvmField var type: Int = 0, @JvmField var data: String = "")

fun interface Callback {
    fun result(result: Result)
}

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var callback: Callback? = null
    private var shouldAdjustFocusArea = false
    private var enableZXing = false
    private var enableZBar = false
    private var rotateDegree90Recognition = false

    /** True between [onResume] and [onPause], while recognition is not held back. */
    var isScanning = false
        private set

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun setShouldAdjustFocusArea(adjust: Boolean) {
        shouldAdjustFocusArea = adjust
    }

    fun setEnableZXing(enable: Boolean) {
        enableZXing = enable
    }

    fun setEnableZBar(enable: Boolean) {
        enableZBar = enable
    }

    fun setRotateDegree90Recognition(rotate: Boolean) {
        rotateDegree90Recognition = rotate
    }

    /** Shows [viewFinder] over the preview. */
    fun setViewFinder(viewFinder: IViewFinder) {
        removeAllViews()
        if (viewFinder is View) addView(viewFinder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun onResume() {
        isScanning = true
    }

    fun onPause() {
        isScanning = false
    }

    /** Holds recognition back for [delayMillis], then reads again. */
    fun restartPreviewAfterDelay(delayMillis: Long) {
        isScanning = false
        postDelayed({ isScanning = true }, delayMillis)
    }
}
