/*
 * Binds AdConfigEntity items into image-advertisement rows. Each row loads its image and shows its
 * start and end times, and when displayMode is 1 it also shows the cabinet range. Taps on the time
 * and cabinet texts are reported as child clicks, the delete button removes the row, and tapping
 * the image opens a preview of every item image starting at that row. Partial refreshes with
 * payload 1 or 2 rebind only the cabinet range or only the time range, instead of the whole row.
 */
package com.dorromex.youchelai.shop.cabinet

import android.view.View

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.AdConfigEntity

import com.dorromex.lib.util.FilePreviewer

import com.dorromex.youchelai.shop.databinding.ShopRecycleItemImageAdvertiseBinding

class ImageAdvertiseAdapter : BaseDataBindingAdapter<AdConfigEntity, ShopRecycleItemImageAdvertiseBinding>(
    R.layout.shop_recycle_item_image_advertise) {
    companion object
    /**
     * A value of 1 shows the range title, the cabinet title and the cabinet text, and any other
     * value hides all three.
     */
    var displayMode = 1
    fun bindCabinetRange(holder: DataBindingViewHolder<ShopRecycleItemImageAdvertiseBinding>, item: AdConfigEntity){
        holder.binding.apply {
            tvCabinets.text = item.cabinetRangeStr
        }
    }
    fun bindTimeRange(
        holder: DataBindingViewHolder<ShopRecycleItemImageAdvertiseBinding>,
        item: AdConfigEntity
    ) {
        holder.binding.apply {
            tvStartTime.text = item.startTimeFormattedStr
            tvEndTime.text = item.endTimeFormattedStr
        }
    }

    override fun convert(helper: DataBindingViewHolder<ShopRecycleItemImageAdvertiseBinding>, item: AdConfigEntity) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.tvStartTime, R.id.tvEndTime, R.id.tvCabinets)
        helper.binding.apply {
            // layoutPosition counts header rows, so the first data row sits at headerLayoutCount.
            val position = helper.layoutPosition
            viewEmptyStart.visibility =
                if (position == headerLayoutCount) View.VISIBLE else View.GONE
            // The trailing spacer appears only when the list has more than one item, so a single
            // item gets just the leading spacer.
            viewEmptyEnd.visibility =
                if (position == data.lastIndex && data.size > 1) View.VISIBLE else View.GONE
            ivImage.loadImage(item.url)

            bindTimeRange(helper, item)
            ibDelete.onClick {
                // The position is read when the click happens rather than when the row is bound,
                // so earlier removals do not point it at the wrong row.
                remove(helper.layoutPosition)
            }
            ivImage.onClick {
                // Passes every item url plus the clicked position, which the previewer uses as its
                // starting index.
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.ivImage,
                    data.map { item -> item.url } as ArrayList,
                    helper.layoutPosition
                )
            }
            tvTitleRange.visibility = if (displayMode == 1) View.VISIBLE else View.GONE
            tvTitleCabinet.visibility = if (displayMode == 1) View.VISIBLE else View.GONE
            tvCabinets.visibility = if (displayMode == 1) View.VISIBLE else View.GONE
            bindCabinetRange(helper, item)
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<ShopRecycleItemImageAdvertiseBinding>,
        item: AdConfigEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // payload 1 refreshes the cabinet range, payload 2 the time range
        when (payloads.first() as Int) {
            1 -> bindCabinetRange(helper, item)
            2 -> bindTimeRange(helper, item)
        }
    }
}
