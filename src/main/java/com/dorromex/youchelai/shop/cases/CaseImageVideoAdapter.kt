/*
 * Binds one image or video thumbnail per item, with spacer views around the first and last cells,
 * a play badge on videos, a delete button and tap-to-preview. Deleting the last item rebinds the
 * new last item and scrolls to it, so its end spacer appears.
 */
package com.dorromex.youchelai.shop.cases

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemCaseImageOrVideoBinding
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.shop.entity.CaseImage

class CaseImageVideoAdapter :
    BaseDataBindingAdapter<CaseImage, ShopRecycleItemCaseImageOrVideoBinding>(R.layout.shop_recycle_item_case_image_or_video) {

    override fun convert(
        helper: DataBindingViewHolder<ShopRecycleItemCaseImageOrVideoBinding>,
        item: CaseImage
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            // The start spacer shows only on the first data row; layoutPosition counts header
            // rows, so it is compared with headerLayoutCount rather than 0.
            viewEmptyStart.visibility =
                if (helper.layoutPosition == headerLayoutCount) View.VISIBLE else View.GONE
            // With a single item only the start spacer shows; the end spacer needs at least two
            // items.
            viewEmptyEnd.visibility =
                if (helper.layoutPosition == data.lastIndex && data.size > 1) View.VISIBLE else View.GONE

            ivImage.loadImage(item.url)
            ivPlay.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            ibDelete.onClick {
                // Captured before remove, because removal shrinks data and changes lastIndex.
                val isLast = helper.layoutPosition == data.lastIndex
                remove(helper.layoutPosition)
                if (isLast) {
                    if (data.isNotEmpty()) {
                        // Rebinding the new last item turns its end spacer on; for example, with
                        // three items and index 2 deleted, item 1 is rebound and scrolled to.
                        notifyItemChanged(data.lastIndex)
                        recyclerView.smoothScrollToPosition(data.lastIndex)
                    }
                }
            }

            ivImage.onClick {
                // The preview gets every url and opens at the tapped position.
                FilePreviewer.previewImages(mContext, recyclerView, data.map { it.url }, helper.layoutPosition)
            }
        }
    }
}
