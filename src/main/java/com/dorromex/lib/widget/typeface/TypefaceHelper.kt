/*
 * Maps each CustomTypefaceEnum value to one of three system sans-serif faces, creating each lazily
 * on first use and reusing it afterwards. The face is applied to text views, or to a Paint for
 * custom drawing.
 */
package com.dorromex.lib.widget.typeface

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import com.dorromex.lib.widget.constant.CustomTypefaceEnum

/**
 * 应用自定义字重：常规、中粗、粗体
 */
object TypefaceHelper {
    /**
     * Medium uses the sans-serif-medium family with normal style, while bold uses sans-serif with
     * the bold style flag.
     */
    private val regular: Typeface by lazy { Typeface.create("sans-serif", Typeface.NORMAL) }
    private val medium: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }
    private val bold: Typeface by lazy { Typeface.create("sans-serif", Typeface.BOLD) }

    fun getTypeface(typefaceEnum: CustomTypefaceEnum): Typeface = when (typefaceEnum) {
        CustomTypefaceEnum.REGULAR -> regular
        CustomTypefaceEnum.MEDIUM -> medium
        CustomTypefaceEnum.BOLD -> bold
    }

    fun setCustomTypeface(textView: TextView, typefaceEnum: CustomTypefaceEnum) {
        textView.typeface = getTypeface(typefaceEnum)
    }

    /**
     * Gives each view the regular weight.
     */
    fun applyTypeface(vararg textViews: TextView) {
        textViews.forEach { setCustomTypeface(it, CustomTypefaceEnum.REGULAR) }
    }

    fun applyTypeface(paint: Paint, typefaceEnum: CustomTypefaceEnum) {
        paint.typeface = getTypeface(typefaceEnum)
    }
}
