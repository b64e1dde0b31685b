package com.dorromex.lib.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * 资源工具类
 */
object ResourcesUtil {
    /**
     * Resolved once from the application context, so values follow the application's configuration, not an
     * activity theme.
     */
    val resources: Resources by lazy { AppUtil.context.resources }

    fun getString2(@StringRes id: Int): String {
        return resources.getString(id)
    }

    fun getStringArray2(@ArrayRes id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    fun getDimension2(@DimenRes id: Int): Float {
        return resources.getDimension(id)
    }

    fun getDimensionPixelSize2(@DimenRes id: Int): Int {
        // Rounds, and a nonzero size is never below 1px. For example, 10.6px gives 11.
        return resources.getDimensionPixelSize(id)
    }

    fun getDimensionPixelOffset2(@DimenRes id: Int): Int {
        // Truncates instead, so 10.6px gives 10.
        return resources.getDimensionPixelOffset(id)
    }

    /**
     * Loaded with AppUtil.context, the application, so theme attributes come from the application theme.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(AppUtil.context, id)
    }

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(AppUtil.context, id)
    }

    /** The colour [id] as a drawable (a plain fill). */
    fun getColorDrawable(@ColorRes id: Int): Drawable = android.graphics.drawable.ColorDrawable(getColor(id))
}
