package com.dorromex.lib.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * [loadImage] as the franchise project rows call it: [defaultRes] shown for an empty address,
 * [placeholder] while the picture loads and [errorRes] when it fails.
 */
fun ImageView.loadImage(
    url: Any?,
    @DrawableRes placeholder: Int,
    @DrawableRes defaultRes: Int,
    @DrawableRes errorRes: Int
) {
    if (url == null || (url is CharSequence && url.isBlank())) {
        loadImage(null, defaultRes)
    } else {
        loadImage(url, placeholder, errorRes)
    }
}
