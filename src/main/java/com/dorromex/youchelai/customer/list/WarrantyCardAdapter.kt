/*
 * Binds each warranty card to a row. It shows the customer's name and formatted phone, the policy
 * name and formatted plate number, the card number and the creation date. A card number template
 * and a date template frame the last two values. One adapter-wide flag decides whether cards get a
 * top margin.
 */
package com.dorromex.youchelai.customer.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemWarrantyCardBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.customer.entity.WarrantyCardEntity

class WarrantyCardAdapter :
    BaseDataBindingAdapter<WarrantyCardEntity, CustomerRecycleItemWarrantyCardBinding>(R.layout.customer_recycle_item_warranty_card) {
    /**
     * It is read during each bind, so changing it affects rows bound from then on.
     */
    var compact: Boolean = false

    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemWarrantyCardBinding>,
        item: WarrantyCardEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // In compact mode the margin is set to 0 explicitly, so recycled rows drop any margin
            // left from a non-compact bind.
            clCard.layoutParams = (clCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (compact) 0 else Dimens.DialogConfigHolder.cardMarginTop()
            }

            // An empty phone hides the view, but the formatted text is still set so a recycled row
            // never shows the previous number.
            tvPhone.isVisible = item.customerPhone.isNotEmpty()
            tvPhone.text = PhoneDialer.formatPhone(item.customerPhone)
            tvCustomerName.text = item.customerName

            tvPolicyName.text = item.policyName
            tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)

            tvCardNo.text = getString(R.string.customer_warranty_card_no, item.cardNo)
            // The creation time is formatted as year, month and day with the 年, 月 and 日 separators
            // before it is put into the template.
            tvCreatedTime.text = getString(
                R.string.customer_warranty_card_created_time,
                DateFormatter.format(item.createdTime, "yyyy年MM月dd日")
            )
        }
    }
}
