/*
 * Lists specifications in two row layouts, type 0 with text only and type 1 with an image, and
 * lets at most one item be selected at a time. Tapping an unselected row clears isSelected on
 * every item, marks the tapped one and redraws the whole list. Each row's view type decides which
 * bind method fills it. The enlarge button on image rows opens a previewer over every item's
 * image, starting at the tapped row.
 */
package com.dorromex.youchelai.billing.choose

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.SpecificationsEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecificationsBinding as SpecificationBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecificationsWithImageBinding as SpecificationWithImageBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.FilePreviewer

class SpecificationAdapter : BaseDataBindingMultiItemAdapter<SpecificationsEntity>() {

    init {
        // These keys must match the branches in convert's when, since each one decides which
        // binding class the holder is cast to.
        addItemType(0, R.layout.billing_recycle_item_specifications)
        addItemType(1, R.layout.billing_recycle_item_specifications_with_image)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: SpecificationsEntity) {
        super.convert(helper, item)
        helper.itemView.setOnClickListener {
            // A tap on the selected row does nothing, so tapping never leaves the list with no
            // selection.
            if (item.isSelected) return@setOnClickListener

            data.forEach {
                it.isSelected = false
            }
            item.isSelected = true

            // A full refresh is needed because the row that was selected before can be anywhere in
            // the list.
            notifyDataSetChanged()
        }

        // Any type other than 0 or 1 gets no binding beyond super.convert.
        when (helper.itemViewType) {
            // These unchecked casts hold only because each type was registered with its matching
            // layout in init.
            0 -> bindSpecification(helper as DataBindingViewHolder<SpecificationBinding>, item)
            1 -> bindSpecificationWithImage(helper as DataBindingViewHolder<SpecificationWithImageBinding>, item)
        }
    }

    fun bindSpecification(holder: DataBindingViewHolder<SpecificationBinding>, item: SpecificationsEntity) {
        holder.binding.apply {
            setIsSelected(item.isSelected)

            tvSpecName.text = item.name
            tvSpecNumber.run {
                text = item.number
                // The number view is hidden when the number is empty, so the name stands alone.
                isGone = item.number.isEmpty()
            }
        }
    }

    fun bindSpecificationWithImage(holder: DataBindingViewHolder<SpecificationWithImageBinding>, item: SpecificationsEntity) {
        holder.binding.apply {
            setIsSelected(item.isSelected)

            tvSpecName.text = item.name
            tvSpecNumber.run {
                text = item.number
                isGone = item.number.isEmpty()
            }

            ivImage.loadImage(item.image, R.drawable.common_service_default)
            ibEnlarge.onClick{
                // Passes images from all items, including text-only rows, so that
                // holder.layoutPosition indexes the same list as data.
                FilePreviewer.previewImages(mContext, recyclerView, R.id.ivImage, data.map {
                    it.image
                }, holder.layoutPosition)
            }
        }
    }
}
