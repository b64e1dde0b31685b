/*
 * Binds one shop per row by putting the shop's name into the name text view of the
 * applicable-shop-name row layout; no other field of the shop is shown.
 */
package com.dorromex.youchelai.coupon.detail

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemApplicableShopNameBinding

class ApplicableShopAdapter :
    BaseDataBindingAdapter<ShopBasicEntity, CouponRecycleItemApplicableShopNameBinding>(R.layout.coupon_recycle_item_applicable_shop_name) {
    override fun convert(helper: DataBindingViewHolder<CouponRecycleItemApplicableShopNameBinding>, item: ShopBasicEntity) {
        super.convert(helper, item)

        helper.binding.tvName.text = item.name
    }

}
