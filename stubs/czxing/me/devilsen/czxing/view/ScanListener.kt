// Stand-in for the czxing scanner library: what the scan view reports to its screen.
package me.devilsen.czxing.view

import me.devilsen.czxing.code.BarcodeFormat

interface ScanListener {
    /** A code was read: its text and its kind. */
    fun onScanSuccess(result: String, format: BarcodeFormat)

    /** The camera could not be opened. */
    fun onOpenCameraError()
}
