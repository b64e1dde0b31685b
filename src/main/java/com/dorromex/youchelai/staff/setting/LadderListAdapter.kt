/*
 * Shows the saved tiers read-only: each row prints the tier's bounds and its rate, formatted by
 * the adapter-wide openCard, type and unit flags, which are read at bind time. A bound of -1 marks
 * an open end. Such a tier shows one number followed by 以上 or 以下 instead of a range.
 */
package com.dorromex.youchelai.staff.setting

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLadderListBinding as LadderListItemBinding

@SuppressLint("SetTextI18n")
class LadderListAdapter : BaseDataBindingAdapter<LadderEntity, LadderListItemBinding>(R.layout.staff_recycle_item_ladder_list) {
    var openCard = false
    /**
     * Only 1 and 2 are handled; any other unit leaves the rate empty unless openCard is on.
     */
    var unit = 1
    var type = 21
    override fun convert(helper: DataBindingViewHolder<LadderListItemBinding>, item: LadderEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // Bounds are price-formatted only for openCard with type 22, the same case in which
            // LadderAdapter formats min.
            if (openCard && type == 22) {
                // With max -1 the tier reads as min and above, e.g. min 20 shows 20 以上; with min
                // -1 it reads as max and below. The split view is hidden here and shown again for
                // ranges, because rows are reused.
                if (item.max == -1 || item.min == -1) {
                    if (item.max == -1) {
                        tvCondition.text = PriceFormatter.format(item.min)
                        tvConditionUnit.text = "以上"
                        viewSplit.isGone = true
                    }
                    if (item.min == -1) {
                        tvCondition.text = PriceFormatter.format(item.max)
                        tvConditionUnit.text = "以下"
                        viewSplit.isGone = true
                    }
                } else {
                    tvCondition.text = PriceFormatter.format(item.min)
                    viewSplit.isVisible = true
                    tvConditionUnit.text = PriceFormatter.format(item.max)
                }
            } else {
                if (item.max == -1 || item.min == -1) {
                    if (item.max == -1) {
                        tvCondition.text = item.min.toString()
                        tvConditionUnit.text = "以上"
                        viewSplit.isGone = true
                    }
                    if (item.min == -1) {
                        tvCondition.text = item.max.toString()
                        tvConditionUnit.text = "以下"
                        viewSplit.isGone = true
                    }
                } else {
                    tvCondition.text = item.min.toString()
                    viewSplit.isVisible = true
                    tvConditionUnit.text = item.max.toString()
                }
            }
            // Type 21, or openCard with type 22, shows num as a percentage. Type 22 without
            // openCard shows num price-formatted in yuan. Any type other than 21 or 22 leaves the
            // text empty.
            tvRate.text = StringBuilder().apply{
                if (type == 21) {
                    if (openCard) {
                        append("${item.num}%/张")
                    } else {
                        if (unit == 1) {
                            append("${item.num}%/件")
                        }
                        if (unit == 2) {
                            append("${item.num}%/个")
                        }
                    }
                }
                if (type == 22) {
                    if (openCard) {
                        append("${item.num}%/张")
                    } else {
                        if (unit == 1) {
                            append("${PriceFormatter.format(item.num)}元/件")
                        }
                        if (unit == 2) {
                            append("${PriceFormatter.format(item.num)}元/个")
                        }
                    }
                }
            }.toString()
        }
    }
}
