/*
 * Binds each ShopEntity row to the shop-info layout, showing its name and address and copying
 * isSelected onto the selection icon. The dialog toggles isSelected and then calls
 * notifyItemChanged, so this method redraws the row.
 */
package com.dorromex.youchelai.member.choose

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ShopEntity
import com.dorromex.youchelai.member.databinding.MemberRecycleItemShopInfoBinding

internal class ChooseShopAdapter : BaseDataBindingAdapter<ShopEntity, MemberRecycleItemShopInfoBinding>(R.layout.member_recycle_item_shop_info) {

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: DataBindingViewHolder<MemberRecycleItemShopInfoBinding>, item: ShopEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            tvShopName.text = item.shopName
            tvShopAddress.text = item.shopAddress
            ivSelected.isSelected = item.isSelected
        }
    }

}
