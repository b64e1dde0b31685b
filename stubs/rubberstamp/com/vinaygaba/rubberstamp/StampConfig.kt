// Stand-in for RubberStamp's stamp configuration (not served): the picture, the stamp and where it
// goes, built by its Builder as the app calls it (setBaseBitmap, setStampBitmap, setPosition, build).
package com.vinaygaba.rubberstamp

import android.graphics.Bitmap

class StampConfig private constructor(
    val baseBitmap: Bitmap?,
    val stampBitmap: Bitmap?,
    val position: RubberStampPosition
) {
    class Builder {
        private var baseBitmap: Bitmap? = null
        private var stampBitmap: Bitmap? = null
        private var position: RubberStampPosition = RubberStampPosition.TOP_LEFT

        fun setBaseBitmap(bitmap: Bitmap?) = apply { baseBitmap = bitmap }

        fun setStampBitmap(bitmap: Bitmap?) = apply { stampBitmap = bitmap }

        fun setPosition(position: RubberStampPosition) = apply { this.position = position }

        fun build() = StampConfig(baseBitmap, stampBitmap, position)
    }
}
