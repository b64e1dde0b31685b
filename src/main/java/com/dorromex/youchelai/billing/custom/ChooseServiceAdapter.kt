/*
 * Binds search results into list rows: a rounded icon, the name, and the alias, or "-" when the
 * alias is empty. The name and alias pass through highlightText, which colours where the adapter's
 * keyword first appears. The activity has to set keyword for the colouring to match what was
 * typed.
 */
package com.dorromex.youchelai.billing.custom

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseServiceBinding as BillingRecycleItemChooseServiceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.billing.entity.SearchServiceEntity

class ChooseServiceAdapter :
    BaseDataBindingAdapter<SearchServiceEntity, BillingRecycleItemChooseServiceBinding>(R.layout.billing_recycle_item_choose_service) {

    /**
     * Text to highlight, set by the activity after each result list. An empty or blank value
     * leaves rows uncoloured.
     */
    var keyword = ""

    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemChooseServiceBinding>,
        item: SearchServiceEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            ivIcon.loadRoundImage(item.icon, Dimens.iconRadius(), R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = highlightText(keyword, item.name)
            if (item.alias.isEmpty()) {
                tvAlias.text = "-"
            } else {
                tvAlias.text = highlightText(keyword, item.alias)
            }
        }
    }

    /**
     * Returns the text unchanged for a null or blank keyword, or when the text lacks it. The blank
     * check trims the keyword, but matching uses it untrimmed and is case-sensitive. Only the
     * first occurrence is coloured: keyword "oil" in "oil filter and oil" gives start 0 and end 3,
     * so the second "oil" stays plain.
     */
    private fun highlightText(keyword: String?, text: String): CharSequence {
        if (keyword == null) {
            return text
        }
        //去除头部和尾部的空格等空字符
        if (keyword.trim().isEmpty()) {
            return text
        }
        return if (text.contains(keyword)) {
            val spannable = SpannableStringBuilder()
            if (text.contains(keyword)) {
                val start = text.indexOf(keyword)
                val end = start + keyword.length
                if (end != 0 && start != -1) {
                    spannable.append(text)
                    spannable.setSpan(
                        ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            spannable
        } else {
            text
        }
    }

}
