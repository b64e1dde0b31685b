// Stand-in for the shouzhong Scanner library (not served by Maven Central): a plain view with the
// scanner's settings, its pause/resume and torch calls. There is no camera here: the text the
// camera would read is typed into the field, and 确定 reports it to the callback while the view
// is scanning (between onResume and onPause, and not while held back after a result), as a bank
// card number when bank cards are enabled, else as a code. An empty field is refused.
package com.shouzhong.scanner

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

/** The frame drawn over the preview; codes are read inside [getFramingRect]. */
fun interface IViewFinder {
    fun getFramingRect(): Rect
}

/** What was read: [type] [Result.TYPE_CODE] a bar or QR code, [Result.TYPE_BANK_CARD] a bank card number; [data] its text. */
class Result(@JvmField var type: Int = 0, @JvmField var data: String = "") {
    companion object {
        const val TYPE_CODE = 0
        const val TYPE_BANK_CARD = 3
    }
}

fun interface Callback {
    fun result(result: Result)
}

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var callback: Callback? = null
    private var viewFinder: IViewFinder? = null
    private var shouldAdjustFocusArea = false
    private var enableZXing = false
    private var enableZBar = false
    private var enableBankCard = false
    private var rotateDegree90Recognition = false

    /** True between [onResume] and [onPause], while recognition is not held back. */
    var isScanning = false
        private set

    /** Whether the torch is on ([toggleFlash]). */
    var isFlashOn = false
        private set

    /** Where the text the camera would read is typed. */
    val input = EditText(context).apply {
        isSingleLine = true
        hint = "请输入扫到的内容"
        setBackgroundColor(Color.WHITE)
    }

    /** 确定: reports what [input] holds. */
    val confirm = Button(context).apply {
        text = "确定"
        setOnClickListener { report() }
    }

    init {
        setBackgroundColor(Color.BLACK)
        addView(LinearLayout(context).apply {
            addView(input, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(confirm)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    private fun report() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            input.error = input.hint
            return
        }
        if (!isScanning) return
        isScanning = false
        callback?.result(Result(if (enableBankCard) Result.TYPE_BANK_CARD else Result.TYPE_CODE, text))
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

    /** Reads bank card numbers instead of codes. */
    fun setEnableBankCard(enable: Boolean) {
        enableBankCard = enable
    }

    fun setRotateDegree90Recognition(rotate: Boolean) {
        rotateDegree90Recognition = rotate
    }

    /** Shows [viewFinder] over the preview (when it is a view). */
    fun setViewFinder(viewFinder: IViewFinder) {
        (this.viewFinder as? View)?.let { removeView(it) }
        this.viewFinder = viewFinder
        if (viewFinder is View) addView(viewFinder, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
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

    /** Turns the torch on when it is off, and off when it is on. */
    fun toggleFlash() {
        isFlashOn = !isFlashOn
    }

    /** Holds recognition back for [delayMillis], then reads again. */
    fun restartPreviewAfterDelay(delayMillis: Long) {
        isScanning = false
        postDelayed({ isScanning = true }, delayMillis)
    }
}
