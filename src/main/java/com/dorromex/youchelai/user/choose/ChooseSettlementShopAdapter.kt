/*
 * Two-level merchant and shop picker. Tapping a merchant's header toggles the merchant and all its
 * shops. Tapping the row body expands or collapses the nested shop list. Taps in the inner
 * ChooseShopAdapter keep the merchant flag equal to whether every shop is selected. Both kinds of
 * toggle rebind the merchant row and then call the change listener, which the dialog uses to
 * recompute select-all.
 */
package com.dorromex.youchelai.user.choose

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.SettlementShopEntity
import com.dorromex.youchelai.user.databinding.RecycleItemChooseSettlementShopBinding as UserRecycleItemChooseSettlementShopBinding
import com.dorromex.youchelai.user.databinding.RecycleItemSelectShopBinding as UserRecycleItemSelectShopBinding

class ChooseSettlementShopAdapter :
   BaseDataBindingAdapter<SettlementShopEntity, UserRecycleItemChooseSettlementShopBinding>(R.layout.user_recycle_item_choose_settlement_shop) {

   override fun convert(
      helper: DataBindingViewHolder<UserRecycleItemChooseSettlementShopBinding>,
      item: SettlementShopEntity
   ) {
      super.convert(helper, item)
      helper.binding.apply {
         // Toggling the merchant applies the same state to all of its shops
         llHeader.setOnClickListener {
            item.isSelected = !item.isSelected
            item.shopList.forEach { it.isSelected = item.isSelected }
            notifyItemChanged(helper.layoutPosition)
            itemChangeListener?.invoke()
         }

         tvMerchantName.text = item.merchantName
         tvMemberLabel.isVisible = !item.memberCard.isZero()
         tvServiceOrderLabel.isVisible = !item.serviceOrder.isZero()
         // The label strip collapses only when both the member and service order labels are
         // hidden.
         llLabel.isGone = tvMemberLabel.isGone && tvServiceOrderLabel.isGone
         llHeader.isSelected = item.isSelected
         // Merchants without shops get no arrow, and a 90 degree rotation marks an expanded row.
         ivArrow.isGone = item.shopList.isEmpty()
         ivArrow.rotation = if (item.isExpanded) 90f else 0f
         rvShops.isVisible = item.isExpanded

         helper.itemView.setOnClickListener {
            // Expanding updates the arrow and the list directly without rebinding the row. A
            // merchant with no shops ignores the click.
            if (item.shopList.isNotEmpty()) {
               item.isExpanded = !item.isExpanded
               ivArrow.rotation = if (item.isExpanded) 90f else 0f
               rvShops.isVisible = item.isExpanded
            }
         }

         // The nested adapter is built once per view holder and reused across rebinds. Its click
         // handler therefore cannot rely on the item captured here, so it reads the merchant
         // currently shown from rvShops.tag.
         if (rvShops.layoutManager == null) {
            rvShops.layoutManager = LinearLayoutManager(mContext)
            rvShops.adapter = ChooseShopAdapter().apply {
               setOnItemClickUnbound { shop, _ ->
                  shop.isSelected = !shop.isSelected
                  // The merchant counts as selected only when every shop is selected
                  (rvShops.tag as SettlementShopEntity).isSelected = data.all { it.isSelected }
                  this@ChooseSettlementShopAdapter.notifyItemChanged(
                     helper.layoutPosition
                  )
                  itemChangeListener?.invoke()
               }
            }
         }

         // The tag is refreshed on every bind so it always names the merchant this holder now
         // shows.
         rvShops.tag = item
         (rvShops.adapter as ChooseShopAdapter).setNewData(item.shopList)
      }
   }

   private var itemChangeListener: (() -> Unit)? = null

   fun setOnItemChangeListener(listener: () -> Unit) {
      itemChangeListener = listener
   }

   class ChooseShopAdapter :
      BaseDataBindingAdapter<ShopBasicEntity, UserRecycleItemSelectShopBinding>(R.layout.user_recycle_item_select_shop) {

      override fun convert(
         helper: DataBindingViewHolder<UserRecycleItemSelectShopBinding>,
         item: ShopBasicEntity
      ) {
         super.convert(helper, item)
         helper.binding.apply {
            ivCheck.isSelected = item.isSelected
            tvShopName.text = item.name
         }
      }
   }
}
