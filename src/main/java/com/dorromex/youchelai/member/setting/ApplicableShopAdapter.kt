/*
 * Shows each shop as one row with its name, and adds a delete button that is visible only while
 * showDelete is true. Taps on that button are reported as child clicks, so the hosting screen
 * decides what a delete does.
 */
package com.dorromex.youchelai.member.setting

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ShopEntity
import com.dorromex.youchelai.member.databinding.MemberRecycleItemApplicableShopBinding

class ApplicableShopAdapter(var showDelete: Boolean = false) :
    BaseDataBindingAdapter<ShopEntity, MemberRecycleItemApplicableShopBinding>(
        R.layout.member_recycle_item_applicable_shop
    ) {
    override fun convert(
        helper: DataBindingViewHolder<MemberRecycleItemApplicableShopBinding>,
        item: ShopEntity
    ) {
        super.convert(helper, item)

        helper.addOnClickListener(R.id.ibDelete)

        with(helper.binding) {
            tvShop.text = item.shopName

            // The flag is read only when a row is bound, so changing showDelete shows or hides
            // buttons only after the rows are bound again.
            ibDelete.isVisible = showDelete
        }
    }
}
