/*
 * Shows one string per row, writing each string straight into the name text view of the
 * applicable-shop-name row layout and binding.
 */
package com.dorromex.youchelai.coupon.detail

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemApplicableShopNameBinding

class UnavailableTimeAdapter :
    BaseDataBindingAdapter<String, CouponRecycleItemApplicableShopNameBinding>(R.layout.coupon_recycle_item_applicable_shop_name) {
    override fun convert(helper: DataBindingViewHolder<CouponRecycleItemApplicableShopNameBinding>, item: String) {
        super.convert(helper, item)

        helper.binding.tvName.text = item
    }

}
