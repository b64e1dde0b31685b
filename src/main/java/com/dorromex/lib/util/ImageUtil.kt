package com.dorromex.lib.util

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * 图片工具
 */
object ImageUtil {
    /**
     * Loads the image at url, blocking the calling thread, so call it off the main thread. Returns
     * null when loading fails. Without a size the image keeps its own size.
     */
    fun loadBitmap(url: String, width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL): Bitmap? {
        return try {
            Glide.with(AppUtil.context).asBitmap().load(url).submit(width, height).get()
        } catch (e: Exception) {
            Logger.logError(e)
            null
        }
    }
}
