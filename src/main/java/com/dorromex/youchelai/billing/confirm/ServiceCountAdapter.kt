/*
 * Binds rows from a Triple of title, count and price text, and hides the count view when its text
 * is empty.
 */
package com.dorromex.youchelai.billing.confirm

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCountBinding as ServiceCountBinding

class ServiceCountAdapter : BaseDataBindingAdapter<Triple<String, String, String>, ServiceCountBinding>(R.layout.billing_recycle_item_service_count) {
    override fun convert(helper: DataBindingViewHolder<ServiceCountBinding>, item: Triple<String, String, String>) {
        super.convert(helper, item)
        helper.binding.apply {
            tvTitle.text = item.first
            tvNum.text = item.second
            // For example, ("Wash", "", "20.00") shows only the title and the price.
            tvNum.isVisible = item.second.isNotEmpty()
            tvPrice.text = item.third
        }
    }
}
