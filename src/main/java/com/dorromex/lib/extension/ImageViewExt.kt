package com.dorromex.lib.extension

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Shows [url] in this view: a drawable resource id or a Drawable is set at once; a web address or
 * file path is loaded through Glide, with [placeholder] shown while it loads and [error] when it
 * fails. An empty address shows [error] (the placeholder when no error image is given). A
 * placeholder or error of 0 means none.
 */
fun ImageView.loadImage(
    url: Any?,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = placeholder,
    isCircle: Boolean = false
) {
    load(url, placeholder, error, if (isCircle) RequestOptions.circleCropTransform() else null)
}

/** As [loadImage], the picture cut to corners rounded by [radius] pixels. */
fun ImageView.loadRoundImage(
    url: Any?,
    radius: Int,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = placeholder,
    isCircle: Boolean = false
) {
    val options = when {
        isCircle -> RequestOptions.circleCropTransform()
        radius > 0 -> RequestOptions().transform(CenterCrop(), RoundedCorners(radius))
        else -> null
    }
    load(url, placeholder, error, options)
}

/** As [loadRoundImage], the corners' radius given in (fractional) pixels. */
fun ImageView.loadRoundImage(
    url: Any?,
    radius: Float,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = placeholder
) = loadRoundImage(url, radius.toInt(), placeholder, error)

/** As [loadImage], the picture loaded at [size] × [size] pixels. */
fun ImageView.loadSizedImage(url: Any?, size: Int, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = placeholder) {
    load(url, placeholder, error, if (size > 0) RequestOptions().override(size) else null)
}

private fun ImageView.load(url: Any?, placeholder: Int, error: Int, options: RequestOptions?) {
    Glide.with(context.applicationContext).clear(this)
    when {
        url is Int && options == null -> if (url != 0) setImageResource(url) else setImageDrawable(null)
        url is Drawable && options == null -> setImageDrawable(url)
        url == null || (url is CharSequence && url.isBlank()) -> {
            val fallback = if (error != 0) error else placeholder
            if (fallback != 0) setImageResource(fallback) else setImageDrawable(null)
        }
        else -> try {
            var request = Glide.with(this).load(url)
            if (placeholder != 0) request = request.placeholder(placeholder)
            if (error != 0) request = request.error(error)
            if (options != null) request = request.apply(options)
            request.into(this)
        } catch (e: IllegalArgumentException) {
            // The page holding this view is already destroyed: nothing to show.
        }
    }
}
