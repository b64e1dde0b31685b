/*
 * Binds each advertising image in a horizontal list of ImageWrapperEntity items. It shows spacer
 * views at the first and last rows. Its delete button removes a row from the shared list that the
 * view model later uploads and saves.
 */
package com.dorromex.youchelai.home.merchant

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.imageviewer.ImageViewer
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemImageAdvertiseBinding

class CabinetImageAdvertiseAdapter :
    BaseDataBindingAdapter<CabinetImageAdvertiseAdapter.ImageWrapperEntity, HomeRecycleItemImageAdvertiseBinding>(
        R.layout.home_recycle_item_image_advertise
    ) {

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemImageAdvertiseBinding>,
        item: ImageWrapperEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // The start spacer shows only on the first data row, placed after any headers.
            viewEmptyStart.isVisible = helper.layoutPosition == headerLayoutCount
            // With a single item, only the start spacer shows; with three items and no headers,
            // the end spacer shows at position 2.
            viewEmptyEnd.isVisible = helper.layoutPosition == data.lastIndex && data.size > 1

            ivImage.loadImage(item.url)

            ibDelete.onClick {
                // Reads the position at click time, so it still matches after earlier rows are
                // removed.
                remove(helper.layoutPosition)
            }

            ivImage.onClick {
                // Opens the viewer over all current URLs, starting at the tapped row.
                ImageViewer.show(
                    mContext,
                    recyclerView,
                    data.map { it.url },
                    helper.layoutPosition
                )
            }
        }
    }

    /**
     * isNeedUpload marks a local image that the view model must upload; url is replaced with the
     * uploaded address afterward.
     */
    data class ImageWrapperEntity(
        var url: String = "",
        /**
         * 是否需要上传
         */
        var isNeedUpload: Boolean = false
    )
}
