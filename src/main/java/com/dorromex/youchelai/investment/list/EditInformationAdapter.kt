/*
 * Binds each media entry to an image row with a delete button, edge spacers and a play marker, and
 * opens a preview of every entry when an image is tapped; taps on the delete button and image are
 * also registered as child clicks for the hosting screen.
 */
package com.dorromex.youchelai.investment.list

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemImageAdvertiseBinding
import com.dorromex.youchelai.investment.entity.MediaItemEntity
import com.dorromex.lib.util.FilePreviewer

class EditInformationAdapter :
    BaseDataBindingAdapter<MediaItemEntity, InvestmentRecycleItemImageAdvertiseBinding>(
        R.layout.investment_recycle_item_image_advertise
    ) {

    override fun convert(
        helper: DataBindingViewHolder<InvestmentRecycleItemImageAdvertiseBinding>,
        item: MediaItemEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            viewEmptyStart.isVisible = helper.layoutPosition == headerLayoutCount
            // The start spacer shows on the first row after any headers, and the end spacer only
            // on the last entry when there is more than one; with three entries and no headers the
            // start spacer shows at 0 and the end at 2, while one entry shows just the start
            // spacer.
            viewEmptyEnd.isVisible = helper.layoutPosition == data.lastIndex && data.size > 1
            ivImage.loadImage(item.url)
            helper.addChildClickViewIds(R.id.ibDelete, R.id.ivImage)
            ivPlay.isVisible = item.type == 2
            ivImage.onClick{
                // The preview receives all entries' urls and starts at the tapped row, whose
                // position is read at tap time rather than at bind time.
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.ivImage,
                    data.map { it.url },
                    helper.layoutPosition
                )
            }
        }
    }
}
