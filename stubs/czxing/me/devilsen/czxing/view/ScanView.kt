// Stand-in for the czxing scanner library (native decoder, camera; not served by Maven Central).
// There is no camera here: the text the camera would read is typed into the field, and 确定
// reports it to the ScanListener as a QR code while the view is scanning (between startScan and
// stopScan; a report stops scanning until startScan is called again, as a decoder does). An empty
// field is refused.
package me.devilsen.czxing.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import me.devilsen.czxing.code.BarcodeFormat

class ScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val scanBox = ScanBoxView()
    private var listener: ScanListener? = null

    /** True while the camera is open. */
    var isCameraOpen = false
        private set

    /** True between [startScan] and [stopScan] (or the next report). */
    var isScanning = false
        private set

    /** Where the text the camera would read is typed. */
    val input = EditText(context).apply {
        isSingleLine = true
        hint = "请输入扫到的内容"
    }

    /** 确定: reports what [input] holds. */
    val confirm = Button(context).apply {
        text = "确定"
        setOnClickListener { report() }
    }

    init {
        orientation = VERTICAL
        addView(input)
        addView(confirm)
    }

    private fun report() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            input.error = input.hint
            return
        }
        if (!isScanning) return
        isScanning = false
        listener?.onScanSuccess(text, BarcodeFormat.QR_CODE)
    }

    fun getScanBox(): ScanBoxView = scanBox

    fun setScanListener(listener: ScanListener) {
        this.listener = listener
    }

    fun openCamera() {
        isCameraOpen = true
    }

    fun closeCamera() {
        isCameraOpen = false
    }

    fun startScan() {
        isScanning = true
    }

    fun stopScan() {
        isScanning = false
    }

    fun onDestroy() {
        stopScan()
        closeCamera()
        listener = null
    }
}
