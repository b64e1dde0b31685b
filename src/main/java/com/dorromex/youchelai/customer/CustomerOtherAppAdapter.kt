/*
 * Binds each platform app entry to one list row, loading its icon into the image view and setting
 * its name and value texts.
 */
package com.dorromex.youchelai.customer

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.youchelai.customerapi.R
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemOthersAppBinding

class CustomerOtherAppAdapter :
    BaseDataBindingAdapter<CustomerPlatformStatisticEntity.AppEntity, CustomerRecycleItemOthersAppBinding>(
        R.layout.customer_recycle_item_others_app
    ) {
    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemOthersAppBinding>,
        item: CustomerPlatformStatisticEntity.AppEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            // The icon goes through the loadImage extension with the appIcon value the entry
            // holds.
            ivAppIcon.loadImage(item.appIcon)
            tvAppName.text = item.appName
            tvValue.text = item.value
        }
    }
}
