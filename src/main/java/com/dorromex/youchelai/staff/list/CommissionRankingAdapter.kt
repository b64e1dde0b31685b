/*
 * Binds staff ranking rows: rank, avatar, name, level and a movement indicator built from the
 * compare value. convert passes each item to bindItem. bindItem is public and takes an isSelected
 * flag, so the same binding code can also fill a StaffRecycleItemCommissionRankingBinding outside
 * the list.
 */
package com.dorromex.youchelai.staff.list

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionRankingBinding
import kotlin.math.abs

class CommissionRankingAdapter :
    BaseDataBindingAdapter<StaffInfoEntity, StaffRecycleItemCommissionRankingBinding>(R.layout.staff_recycle_item_commission_ranking) {
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemCommissionRankingBinding>,
        item: StaffInfoEntity
    ) {
        super.convert(helper, item)
        // Rows bound through the adapter always use the default isSelected of true.
        bindItem(helper.binding, item)
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(
        binding: StaffRecycleItemCommissionRankingBinding,
        item: StaffInfoEntity,
        isSelected: Boolean = true
    ) {
        binding.isSelected = isSelected
        binding.tvNo.text = item.rank.toString()
        // The same default image is passed to both placeholder slots of loadImage.
        binding.ivAvatar.loadImage(item.avatar, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)
        binding.tvName.text = item.name
        binding.tvLevel.text = item.levelName
        // Each branch sets the text, the colour and the start drawable. A recycled row therefore
        // never keeps the indicator from its previous item.
        when {
            item.compare > 0 -> {
                binding.tvSort.text = item.compare.toString()
                binding.tvSort.setTextColorRes(R.color.common_red_EE)
                binding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.staff_ranking_up,
                    0,
                    0,
                    0
                )
            }
            item.compare == 0 -> {
                binding.tvSort.text = item.compare.toString()
                // The text "0" is still set but drawn transparent, so only the flat icon shows.
                binding.tvSort.setTextColorRes(R.color.common_transparent)
                binding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.staff_ranking_flat,
                    0,
                    0,
                    0
                )
            }
            else -> {
                // A negative change such as −3 shows as "3" in green with the down icon, so the
                // sign is carried by the icon and colour.
                binding.tvSort.text = abs(item.compare).toString()
                binding.tvSort.setTextColorRes(R.color.common_green_62)
                binding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.staff_ranking_down,
                    0,
                    0,
                    0
                )
            }
        }
    }
}
