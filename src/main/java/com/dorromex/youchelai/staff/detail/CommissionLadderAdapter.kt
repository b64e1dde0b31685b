/*
 * Binds commission ladder tiers into list rows. Three adapter-wide settings, valueType,
 * isPercentMode and unitType, decide how every row is formatted, so the caller sets them before
 * rows are bound. Each tier becomes either an open-ended row, when one bound is -1, or a
 * min-to-max range with its connecting line shown. The commission value then gets a percent or
 * money suffix counted per piece or per item.
 */
package com.dorromex.youchelai.staff.detail

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionLadderBinding as ItemCommissionLadderBinding
import com.dorromex.lib.util.PriceFormatter

class CommissionLadderAdapter : BaseDataBindingAdapter<LadderEntity, ItemCommissionLadderBinding>(
    R.layout.staff_recycle_item_commission_ladder
) {
    // 21: commission as a percentage, 22: commission as a fixed amount
    var valueType = 21
    /**
     * When true, every tier's value reads as a percent with the "张" suffix, whatever valueType and
     * unitType say; combined with valueType 22 it also formats the bounds as prices.
     */
    var isPercentMode = false
    // 1: counted per piece, otherwise per item
    var unitType = 1

    override fun convert(
        helper: DataBindingViewHolder<ItemCommissionLadderBinding>,
        item: LadderEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // Bounds go through PriceFormatter only when isPercentMode is on and valueType is 22;
            // in every other combination a min of 5 shows as plain "5".
            val min = if (isPercentMode && valueType == 22) {
                PriceFormatter.format(item.min)
            } else {
                item.min.toString()
            }
            val max = if (isPercentMode && valueType == 22) {
                PriceFormatter.format(item.max)
            } else {
                item.max.toString()
            }
            when {
                // -1 marks an open side, and max is checked first, so a tier with both sides at -1
                // shows its min text followed by "以上".
                item.max == -1 -> {
                    tvMax.text = min
                    tvNumberSeparator.text = "以上"
                    tvLine.isVisible = false
                }
                item.min == -1 -> {
                    tvMax.text = max
                    tvNumberSeparator.text = "以下"
                    tvLine.isVisible = false
                }
                else -> {
                    // In a closed range tvMax holds the lower bound and tvNumberSeparator the
                    // upper one, with tvLine visible between them.
                    tvMax.text = min
                    tvNumberSeparator.text = max
                    tvLine.isVisible = true
                }
            }


            // Example: isPercentMode false, valueType 22, unitType 1 and num 12 give
            // PriceFormatter.format(12) + "  元/件"; any valueType other than 21 or 22 leaves the
            // value text empty.
            val num = if (isPercentMode) {
                "${item.num}  %/张"
            } else {
                when (valueType) {
                    21 -> {
                        if (unitType == 1) {
                            "${item.num}  %/件"
                        } else {
                            "${item.num}  %/个"
                        }
                    }
                    22 -> {
                        if (unitType == 1) {
                            PriceFormatter.format(item.num) + "  元/件"
                        } else {
                            PriceFormatter.format(item.num) + "  元/个"
                        }
                    }
                    else -> ""
                }
            }
            tvNum.text = num
        }
    }
}
