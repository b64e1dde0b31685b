// Stand-in for the czxing scanner library: the frame drawn over the preview, with the settings
// a screen gives it (kept; there is no preview to draw them on).
package me.devilsen.czxing.view

class ScanBoxView {
    var borderSize = 0
        private set
    var cornerColor = 0
        private set
    var maskColor = 0
        private set
    var borderStrokeWidth = 0
        private set
    var scanNoticeText = ""
        private set

    fun setBorderSize(size: Int) {
        borderSize = size
    }

    fun setCornerColor(color: Int) {
        cornerColor = color
    }

    fun setMaskColor(color: Int) {
        maskColor = color
    }

    fun setBorderStrokeWidth(width: Int) {
        borderStrokeWidth = width
    }

    fun setScanNoticeText(text: String) {
        scanNoticeText = text
    }
}
