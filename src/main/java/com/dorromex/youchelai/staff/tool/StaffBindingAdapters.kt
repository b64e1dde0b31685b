package com.dorromex.youchelai.staff.tool

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.staff.R

/**
 * Binding attributes of staff rows that two adapters share: one binds the row's `item`, the other
 * fills the views itself and leaves `item` unset, so a null value leaves the view as it is.
 */
object StaffBindingAdapters {
    @JvmStatic
    @BindingAdapter("staffText")
    fun setStaffText(view: TextView, text: CharSequence?) {
        if (text != null) view.text = text
    }

    @JvmStatic
    @BindingAdapter("staffAvatar")
    fun setStaffAvatar(view: ImageView, url: String?) {
        if (url != null) view.loadImage(url, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)
    }
}
