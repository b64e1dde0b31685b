// Stand-in for RubberStamp (com.vinaygaba.rubberstamp, not served): draws a stamp bitmap onto a copy
// of a base bitmap. Written from the app's calls (RubberStamp(context).addStamp(config)); only the
// tiled position is drawn (across the whole picture), other positions put the stamp once at the
// top left.
package com.vinaygaba.rubberstamp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

class RubberStamp(private val context: Context) {
    /** A copy of the config's base bitmap with its stamp drawn on it. */
    fun addStamp(config: StampConfig): Bitmap {
        val base = config.baseBitmap ?: throw IllegalArgumentException("no base bitmap")
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        val stamp = config.stampBitmap ?: return result
        val canvas = Canvas(result)
        if (config.position == RubberStampPosition.TILE && stamp.width > 0 && stamp.height > 0) {
            var top = 0
            while (top < result.height) {
                var left = 0
                while (left < result.width) {
                    canvas.drawBitmap(stamp, left.toFloat(), top.toFloat(), null)
                    left += stamp.width
                }
                top += stamp.height
            }
        } else {
            canvas.drawBitmap(stamp, 0f, 0f, null)
        }
        return result
    }
}
