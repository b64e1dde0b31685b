/*
 * Binds each CardServiceEntity to a service row after the base adapter's own binding, showing its
 * name and mirroring its isSelected flag as the name view's selected state.
 */
package com.dorromex.youchelai.member.grade

import com.dorromex.youchelai.member.entity.CardServiceEntity

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R

import com.dorromex.youchelai.member.databinding.MemberRecycleItemChooseServiceBinding as ItemChooseServiceBinding

class SingleChoiceServiceAdapter :
    BaseDataBindingAdapter<CardServiceEntity, ItemChooseServiceBinding>(R.layout.member_recycle_item_choose_service) {
    override fun convert(
        helper: DataBindingViewHolder<ItemChooseServiceBinding>,
        item: CardServiceEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvName.let {
                it.text = item.name
                // The flag is only read here, so to change the highlight, update the entity and
                // rebind the row.
                it.isSelected = item.isSelected
            }
        }
    }
}
