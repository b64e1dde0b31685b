/*
 * An adapter shows card-state filter entries that toggle when tapped. setStatesByType builds the
 * entries for a mode. Selection is stored in each CardStateItemEntity, so a caller reads the
 * chosen states from the items' isSelected flags.
 */
package com.dorromex.youchelai.card.choose

import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseStateBinding2 as CardRecycleItemChooseStateBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.entity.CardStateItemEntity
import com.dorromex.youchelai.common.tool.CardStyleHelper

class ChooseCardStateAdapter : BaseDataBindingAdapter<CardStateItemEntity, CardRecycleItemChooseStateBinding>(R.layout.card_recycle_item_choose_state) {
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemChooseStateBinding>, item: CardStateItemEntity) {
        super.convert(helper, item)
        // The tap flips the model flag and then updates the view directly, without rebinding the
        // row.
        helper.itemView.setOnClickListener {
            item.isSelected = item.isSelected.not()
            helper.binding.tvState.isSelected = item.isSelected
        }
        helper.binding.run {
            tvState.text = CardStyleHelper.getStateText(item.state.state)

            tvState.isSelected = item.isSelected
        }
    }

    /**
     * Mode 1 gives ACTIVE, TIMES_RUN_OUT, INACTIVE, REFUNDED, MERGED and ADJUSTED. Mode 2 gives
     * ACTIVE, USED_UP, INACTIVE, REFUNDED and DISABLED. Any other mode gives only the four base
     * states with USED_UP. New entities replace the old data, so earlier toggles are dropped.
     */
    fun setStatesByType(mode: Int){
        val list = arrayListOf<CardStateItemEntity>()
        list.add(CardStateItemEntity(CardStateEnum.ACTIVE))
        val cardState = if (mode == 1) CardStateEnum.TIMES_RUN_OUT else CardStateEnum.USED_UP
        list.add(CardStateItemEntity(cardState))
        list.add(CardStateItemEntity(CardStateEnum.INACTIVE))
        list.add(CardStateItemEntity(CardStateEnum.REFUNDED))
        if (mode == 1) {
            list.add(CardStateItemEntity(CardStateEnum.MERGED))
            list.add(CardStateItemEntity(CardStateEnum.ADJUSTED))
        }
        if (mode == 2) {
            list.add(CardStateItemEntity(CardStateEnum.DISABLED))
        }
        setNewData(list)
    }
}
