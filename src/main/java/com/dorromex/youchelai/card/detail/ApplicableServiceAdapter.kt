/*
 * Renders each applicable-discount entry as one line of text: the service names, an optional
 * general discount and any special-time discounts. The text and top margin depend on mode, and a
 * divider separates rows except after the last.
 */
package com.dorromex.youchelai.card.detail

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ApplicableDiscountService
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemApplicableServiceBinding as ItemApplicableServiceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.CardStyleHelper

class ApplicableServiceAdapter :
    BaseDataBindingAdapter<ApplicableDiscountService, ItemApplicableServiceBinding>(
        R.layout.card_recycle_item_applicable_service
    ) {

    private var mode = 0

    /**
     * This does not refresh existing rows, so it must be called before data is set. The dialog
     * calls it right before setNewData.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemApplicableServiceBinding>,
        item: ApplicableDiscountService
    ) {
        super.convert(helper, item)
        val binding = helper.binding

        // In mode 0, names A and B with discount d and one special period T give
        // "A、B享fmt(d)；特殊时间：T享fmt(d')". In mode 1 the text gains the all-services prefix and drops
        // the general discount part.
        val contentBuilder = StringBuilder().apply {
            if (mode == 1) {
                append("全部服务：")
            }
            append(item.serviceName.joinToString("、"))
            if (item.discount > 0 && mode == 0) {
                append("享")
                append(CardStyleHelper.formatDiscount(item.discount))
            }
            val specialDiscounts = item.discounts.joinToString("；") {
                "${it.getFormatSpecialTime()}享${CardStyleHelper.formatDiscount(it.discount)}"
            }
            if (specialDiscounts.isNotEmpty()) {
                append("；特殊时间：$specialDiscounts")
            }
        }

        binding.tvContent.text = contentBuilder.toString()

        (binding.tvContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = if (mode == 1) {
                // 展示“全部服务”文案时，不需要间距
                0
            } else {
                Dimens.itemTopMargin()
            }
            binding.tvContent.layoutParams = this
        }

        // layoutPosition is compared with the last data index, so only the final row hides the
        // divider.
        binding.viewDividingLine.isVisible = helper.layoutPosition != data.lastIndex
    }
}
