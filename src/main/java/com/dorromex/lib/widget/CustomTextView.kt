/*
 * Text view whose custom_typeface XML attribute picks REGULAR, MEDIUM or BOLD by matching each
 * enum value, then applies it through TypefaceHelper. The setup is skipped in the layout editor.
 * The companion applyTypeface hands any number of existing text views to TypefaceHelper.
 */
package com.dorromex.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.typeface.TypefaceHelper

class CustomTextView : AppCompatTextView {

    companion object {
        fun applyTypeface(vararg tvs: TextView) {
            TypefaceHelper.applyTypeface(*tvs)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            return
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // A missing attribute defaults to REGULAR, and a value that matches no enum entry leaves
        // the typeface unchanged.
        val index = a.getInt(R.styleable.CustomTextView_custom_typeface, CustomTypefaceEnum.REGULAR.value)
        if (index == CustomTypefaceEnum.REGULAR.value) {
            TypefaceHelper.setCustomTypeface(this, CustomTypefaceEnum.REGULAR)
        } else if (index == CustomTypefaceEnum.MEDIUM.value) {
            TypefaceHelper.setCustomTypeface(this, CustomTypefaceEnum.MEDIUM)
        } else if (index == CustomTypefaceEnum.BOLD.value) {
            TypefaceHelper.setCustomTypeface(this, CustomTypefaceEnum.BOLD)
        }
        // TypedArray instances must be recycled once they have been read.
        a.recycle()

    }
}
