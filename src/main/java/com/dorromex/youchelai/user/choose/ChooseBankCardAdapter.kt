/*
 * Binds each bank card row of the chooser list. The card's icon loads with the default bank card
 * drawable as both placeholder and fallback, the title is shown as text, and the check mark
 * appears only when the entry's isSelected flag is set.
 */
package com.dorromex.youchelai.user.choose

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.databinding.RecycleItemChooseBankCardBinding

class ChooseBankCardAdapter :
   BaseDataBindingAdapter<BankCardEntity, RecycleItemChooseBankCardBinding>(R.layout.user_recycle_item_choose_bank_card) {


   override fun convert(
      helper: DataBindingViewHolder<RecycleItemChooseBankCardBinding>,
      item: BankCardEntity
   ) {
      super.convert(helper, item)
      helper.binding.apply {
         ivIcon.loadImage(
            item.icon,
            R.drawable.user_default_bank_card,
            R.drawable.user_default_bank_card
         )
         tvCardTitle.text = item.cardTitle
         // The view model sets this flag on the first card whose id matches the card passed into
         // the dialog.
         ivSelected.isVisible = item.isSelected
      }
   }
}
