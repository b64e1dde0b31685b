/*
 * Button that, outside the layout editor preview, switches to the REGULAR custom typeface through
 * TypefaceHelper and centers its text. In the preview it keeps the default look.
 */
package com.dorromex.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.typeface.TypefaceHelper

class CustomButton : AppCompatButton {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            return
        }

        TypefaceHelper.setCustomTypeface(this, CustomTypefaceEnum.REGULAR)
        gravity = Gravity.CENTER
    }
}
