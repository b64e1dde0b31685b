/*
 * Edit text that applies the REGULAR custom typeface through TypefaceHelper, except in the layout
 * editor preview.
 */
package com.dorromex.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.typeface.TypefaceHelper

class CustomEditText : AppCompatEditText {
    constructor(context: Context) : this(context, null)

    /**
     * editTextStyle, not 0, is passed so the themed edit text style still applies when the view is
     * built from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            return
        }

        TypefaceHelper.setCustomTypeface(this, CustomTypefaceEnum.REGULAR)
    }
}
