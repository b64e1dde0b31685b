package com.dorromex.youchelai.shop.tool

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.dorromex.lib.extension.loadImage

/**
 * Binding attributes of the shop layouts: `shopImageUrl` loads a picture's address (or a Base64
 * data URL, as the applet code comes) into an image view; an empty one leaves the view as it is.
 */
object ShopBindingAdapters {
    @JvmStatic
    @BindingAdapter("shopImageUrl")
    fun setImageUrl(view: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) view.loadImage(url)
    }
}
