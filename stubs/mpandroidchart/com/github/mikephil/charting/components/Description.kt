/* MPAndroidChart stand-in (the library is not served from Maven Central): a chart's description text, on or off. */
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface

/** What every chart component has: on or off, its text's typeface, size and colour, its offsets. */
open class ComponentBase {
    var isEnabled: Boolean = true
    var textSize: Float = 10f
    var textColor: Int = Color.BLACK
    var xOffset: Float = 5f
    var yOffset: Float = 5f
    private var textTypeface: Typeface? = null

    fun setTypeface(typeface: Typeface?) { textTypeface = typeface }
    fun getTypeface(): Typeface? = textTypeface
}

class Description : ComponentBase()
