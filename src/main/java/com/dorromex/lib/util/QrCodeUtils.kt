package com.dorromex.lib.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** QR code pictures for shop, coupon and payment links. */
object QrCodeUtils {
    /**
     * [content] as a black-on-white QR code of [width] × [height] pixels; with [noMargin] the code
     * fills the picture without the usual white border. Empty content cannot be encoded and
     * throws IllegalArgumentException (callers build codes in background work that reports it).
     */
    fun createQrCode(content: String?, width: Int, height: Int, noMargin: Boolean = false): Bitmap {
        require(!content.isNullOrEmpty()) { "No QR code content" }
        val hints = mutableMapOf<EncodeHintType, Any>(EncodeHintType.CHARACTER_SET to "UTF-8")
        if (noMargin) hints[EncodeHintType.MARGIN] = 0
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height) { i ->
            if (matrix[i % width, i / width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
