/*
 * Pager adapter for the image viewer: each item is a path string loaded into the page's ImageView.
 */
package com.dorromex.youchelai.common.imageviewer

import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.databinding.CommonRecycleItemImageViewerBinding

class ImageViewerAdapter :
    BaseDataBindingAdapter<String, CommonRecycleItemImageViewerBinding>(R.layout.common_recycle_item_image_viewer) {
    override fun convert(helper: DataBindingViewHolder<CommonRecycleItemImageViewerBinding>, item: String) {
        super.convert(helper, item)

        // The string is passed unchanged to loadImage, so each page shows whatever path or URL the
        // activity received.
        helper.getView<ImageView>(R.id.ivImage).loadImage(item)
    }
}
