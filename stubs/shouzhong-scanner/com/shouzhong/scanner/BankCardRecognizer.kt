// Stand-in for the shouzhong Scanner library's bank card reading from a picture (its recogniser
// is native code, not served): there is no recogniser here, so no number is read from any picture.
package com.shouzhong.scanner

import android.graphics.Bitmap

object BankCardRecognizer {
    /** The card number read from [bitmap]; empty when none is read (always, here). */
    @Suppress("UNUSED_PARAMETER")
    fun recognizeBankCard(bitmap: Bitmap?): String = ""
}
