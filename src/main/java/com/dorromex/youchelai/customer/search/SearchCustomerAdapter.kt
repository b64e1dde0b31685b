/*
 * Renders search result rows, each a name and phone pair, with every occurrence of the current
 * keyword colored. convert fills both text views through buildHighlightText, hides a view whose
 * text is empty, and hides the divider on the last row. keyword is read at bind time, so only rows
 * bound after it changes show the new highlighting.
 */
package com.dorromex.youchelai.customer.search

import android.text.SpannableStringBuilder
import android.view.View
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.blankj.utilcode.util.SpanUtils
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemSearchCustomerBinding

class SearchCustomerAdapter :
    BaseDataBindingAdapter<Pair<String, String>, CustomerRecycleItemSearchCustomerBinding>(R.layout.customer_recycle_item_search_customer) {

    /**
     * An empty keyword means no highlighting, and buildHighlightText then returns the whole text
     * in the normal color.
     */
    var keyword = ""

    private val highlightColor = ResourcesUtil.getColor(R.color.common_green_12)

    private val normalColor = ResourcesUtil.getColor(R.color.common_black_1F)

    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemSearchCustomerBinding>,
        item: Pair<String, String>
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            tvName.text = buildHighlightText(item.first, highlightColor, normalColor)
            tvPhone.text = buildHighlightText(item.second, highlightColor, normalColor)
            tvName.visibility = if (item.first.isEmpty()) View.GONE else View.VISIBLE
            tvPhone.visibility = if (item.second.isEmpty()) View.GONE else View.VISIBLE
            // The divider is hidden only for the row at data.lastIndex, so the list ends without a
            // trailing line.
            viewDriverLine.visibility =
                if (helper.layoutPosition != data.lastIndex) View.VISIBLE else View.GONE
        }
    }

    // Colors every case-insensitive match of keyword with highlightColor, the rest with normalColor
    fun buildHighlightText(text: String, highlightColor: Int, normalColor: Int): SpannableStringBuilder {
        val spanUtils = SpanUtils()
        var startIndex = 0
        // Matching ignores case, because the third argument is true, but each highlighted piece is
        // cut from text, so it keeps its original case.
        var nextIndex = if (keyword.isEmpty()) -1 else text.indexOf(keyword, startIndex, true)
        // Example: for text "Abcab" and keyword "ab", the match at 0 gives an empty normal piece
        // and the highlight "Ab", with start at 2. The match at 3 then gives the normal piece "c"
        // and the highlight "ab", with start at 5, and no tail remains.
        while (nextIndex != -1) {
            spanUtils.append(text.substring(startIndex, nextIndex))
                .setForegroundColor(normalColor)
            startIndex = nextIndex + keyword.length
            spanUtils.append(text.substring(nextIndex, startIndex))
                .setForegroundColor(highlightColor)
            nextIndex = text.indexOf(keyword, startIndex, true)
        }
        // Appends whatever follows the last match, or the whole text if nothing matched. An empty
        // text appends nothing.
        if (startIndex < text.length) {
            spanUtils.append(text.substring(startIndex, text.length))
                .setForegroundColor(normalColor)
        }

        return spanUtils.create()
    }

}
