/*
 * A text span that replaces the paint's typeface with the one TypefaceHelper.applyTypeface selects
 * for the given enum, both when text is measured and when it is drawn.
 */
package com.dorromex.lib.widget.extension

import android.text.TextPaint
import android.text.style.TypefaceSpan
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.typeface.TypefaceHelper

/**
 * The family is passed as null, and neither override calls super, so the typeface always comes
 * from TypefaceHelper rather than from a family name.
 */
class CustomTypefaceSpan(private val typefaceEnum: CustomTypefaceEnum) : TypefaceSpan(null as String?) {

    override fun updateDrawState(ds: TextPaint) {
        TypefaceHelper.applyTypeface(ds, typefaceEnum)
    }

    override fun updateMeasureState(paint: TextPaint) {
        TypefaceHelper.applyTypeface(paint, typefaceEnum)
    }
}
