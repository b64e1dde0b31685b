/*
 * Binds each row of a merchant-settings list from an Int pair: the first value is loaded into the
 * icon and the second supplies the name.
 */
package com.dorromex.youchelai.home.merchant

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMerchantSettingBinding

class MerchantSettingAdapter : BaseDataBindingAdapter<Pair<Int, Int>, HomeRecycleItemMerchantSettingBinding>(
    R.layout.home_recycle_item_merchant_setting
) {

    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemMerchantSettingBinding>, item: Pair<Int, Int>) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.ivIcon.loadImage(item.first)
        // getString resolves the second Int as a resource id, so the pair must carry a string
        // resource id, not a number to display.
        binding.tvName.text = getString(item.second)
    }
}
