// Stand-in for the czxing scanner library (its native decoder is not served by Maven Central):
// the kinds of code a scan can report.
package me.devilsen.czxing.code

enum class BarcodeFormat {
    QR_CODE, CODE_128, EAN_13
}
