// Stand-in for GSYVideoPlayer (not served): CommonUtil's dp-to-pixel conversion.
package com.shuyu.gsyvideoplayer.utils

import android.content.Context

object CommonUtil {
    /** [dpValue] dp in pixels on [context]'s display, rounded. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
