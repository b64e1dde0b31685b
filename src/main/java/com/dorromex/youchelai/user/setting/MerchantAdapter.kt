/*
 * Binds one merchant account row and falls back to company values when the merchant ones are
 * empty.
 */
package com.dorromex.youchelai.user.setting

import android.annotation.SuppressLint
import androidx.core.view.isGone
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.RecycleItemMerchantAccountBinding as MerchantItemBinding
import com.dorromex.youchelai.user.entity.MerchantEntity

class MerchantAdapter :
    BaseDataBindingAdapter<MerchantEntity, MerchantItemBinding>(R.layout.user_recycle_item_merchant_account) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<MerchantItemBinding>,
        item: MerchantEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            // An empty merchantName shows companyName instead; the number line below does the same
            // with merchantNo and companyNo.
            tvMerchantName.text = item.merchantName.ifEmpty { item.companyName }
            tvMerchantNo.text = "商户编号：${item.merchantNo.ifEmpty { item.companyNo }}"
            // The row is hidden when yeePayNo is empty, but its text is still set.
            tvYeeNo.isGone = item.yeePayNo.isEmpty()
            tvYeeNo.text = "易宝商编：${item.yeePayNo}"
        }
    }
}
