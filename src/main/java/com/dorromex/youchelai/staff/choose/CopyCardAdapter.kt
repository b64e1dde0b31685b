/*
 * Binds each card catalog item's title into a row of the copy-card list.
 */
package com.dorromex.youchelai.staff.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCopyCardBinding
import com.dorromex.youchelai.staff.entity.CardCatalogItem

class CopyCardAdapter : BaseDataBindingAdapter<CardCatalogItem, StaffRecycleItemCopyCardBinding>(
    R.layout.staff_recycle_item_copy_card
) {
    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemCopyCardBinding>, item: CardCatalogItem) {
        super.convert(helper, item)
        // The text shown comes from the nested `card`, not from the catalog item itself.
        helper.binding.tvTitle.text = item.card.title
    }
}
