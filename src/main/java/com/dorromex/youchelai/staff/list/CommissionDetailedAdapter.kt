/*
 * Binds one commission record row. The record's type, matched against CommissionTypeEnum, decides
 * the title font, which of title and serviceName goes in which text view, whether the card icon
 * shows, and whether the time shows.
 */
package com.dorromex.youchelai.staff.list

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionTypeEnum
import com.dorromex.youchelai.staff.entity.CommissionDetailedGroupEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedBinding as RecycleItemCommissionDetailedBinding
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.lib.util.DateFormatter

class CommissionDetailedAdapter : BaseDataBindingAdapter<CommissionDetailedGroupEntity, RecycleItemCommissionDetailedBinding>(R.layout.staff_recycle_item_commission_detailed) {
    override fun convert(helper: DataBindingViewHolder<RecycleItemCommissionDetailedBinding>, item: CommissionDetailedGroupEntity) {
        super.convert(helper, item)

        helper.binding.run {
            tvAmount.text = PriceFormatter.formatAmount(item.amount)
            tvTime.text = DateFormatter.formatTime(item.createdTime, "HH:mm")
            // The divider shows on every row except the last. With 3 rows, positions 0 and 1 show
            // it and position 2 does not.
            viewDriverLine.isVisible = helper.layoutPosition != (data.size - 1)
            // If type matches no enum entry, the font, texts, icon and time visibility keep
            // whatever this recycled view last showed. Only amount, time text and divider are
            // updated.
            CommissionTypeEnum.entries.firstOrNull { it.type == item.type }?.let { commissionType ->
                TypefaceHelper.setCustomTypeface(
                    tvTitle,
                    when (commissionType) {
                        CommissionTypeEnum.SELL_CARD -> CustomTypefaceEnum.MEDIUM
                        else -> CustomTypefaceEnum.REGULAR
                    }
                )
                // SELL_CARD puts the title on top and serviceName below. Every other type swaps
                // them.
                tvTitle.text = when (commissionType) {
                    CommissionTypeEnum.SELL_CARD -> item.title
                    else -> item.serviceName
                }
                ivCardType.isVisible = commissionType == CommissionTypeEnum.SELL_CARD
                // cardType 2 picks the deposit icon and any other value picks the package icon. It
                // is loaded even when ivCardType is hidden.
                val cardIconRes = when (item.cardType) {
                    2 -> R.drawable.card_deposit_card_icon
                    else -> R.drawable.card_package_card_icon
                }
                ivCardType.loadImage(cardIconRes)
                tvUseRecord.text = when (commissionType) {
                    CommissionTypeEnum.SELL_CARD -> item.serviceName
                    else -> item.title
                }
                // The time is visible only for BILLING records.
                tvTime.isVisible = commissionType == CommissionTypeEnum.BILLING
            }
        }
    }
}
