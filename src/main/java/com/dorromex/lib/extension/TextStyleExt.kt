package com.dorromex.lib.extension

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/** Colours this view's text with the colour resource [colorRes]. */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

@JvmName("setTextColorResOf")
fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) {
    view.setTextColorRes(colorRes)
}

/** Appends the string resource [id]. */
fun SpannableStringBuilder.appendString(@StringRes id: Int): SpannableStringBuilder =
    append(Utils.getApp().getString(id))

/** Appends the drawable resource [id] as a picture standing in one character. */
fun SpannableStringBuilder.appendDrawable(@DrawableRes id: Int): SpannableStringBuilder {
    val drawable = ContextCompat.getDrawable(Utils.getApp(), id) ?: return this
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val start = length
    append(" ")
    setSpan(ImageSpan(drawable), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Marks [view]'s text as the one to notice: bold. */
fun Any.applyHighlightStyle(view: TextView) {
    view.setTypeface(view.typeface, Typeface.BOLD)
}

/** Shows [view]'s text plain again. */
fun Any.applyNormalStyle(view: TextView) {
    view.typeface = Typeface.create(view.typeface, Typeface.NORMAL)
}

/**
 * The text colour: set from a colour resource (the form some adapters assign), read as the colour
 * the view now draws with.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(@ColorRes value) = setTextColorRes(value)
