/*
 * Binds search result rows, colouring every case-insensitive match of the current keyword in each
 * row's name, phone and plate number. convert builds the three texts through buildHighlightText or
 * buildHighlightPlateNo, then hides each empty field and the divider under the last row. Both
 * builders read the mutable keyword field at bind time and assemble coloured segments with
 * SpanUtils, where each setForegroundColor applies to the segment appended just before it.
 */
package com.dorromex.youchelai.search.list

import android.text.SpannableStringBuilder
import android.view.View
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.search.R
import com.dorromex.youchelai.search.entity.SearchEntity
import com.blankj.utilcode.util.SpanUtils
import com.dorromex.youchelai.search.databinding.RecycleItemSearchResultBinding as SearchResultItemBinding
import com.dorromex.youchelai.common.tool.PlateNoUtils
import java.util.Locale

class SearchResultAdapter :
    BaseDataBindingAdapter<SearchEntity, SearchResultItemBinding>(R.layout.search_recycle_item_search_result) {

    /**
     * Read on every bind, so a new value only affects rows bound afterwards; an empty value turns
     * all highlighting off.
     */
    var keyword = ""

    private val highlightColor = ResourcesUtil.getColor(R.color.common_green_12)
    private val normalColor = ResourcesUtil.getColor(R.color.common_black_1F)

    /**
     * Splits text into alternating normal and highlighted segments. Example with keyword "ab" and
     * text "xAbyab": the match at 1 gives "x" normal and "Ab" highlighted, the next search from 3
     * finds 4 giving "y" normal and "ab" highlighted, and since startIndex 6 equals the length no
     * tail is added.
     */
    private fun buildHighlightText(
            text: String,
            highlightColor: Int,
            normalColor: Int
    ): SpannableStringBuilder {

        val builder = SpanUtils()
        var startIndex = 0
        // indexOf with an empty keyword would match at the start position every time and never
        // advance, so the loop is skipped and the whole text falls to the tail append in the
        // normal colour.
        var findIndex = if (keyword.isEmpty()) -1 else text.indexOf(keyword, startIndex, true)

        while (findIndex != -1) {
            builder.append(text.substring(startIndex, findIndex))
                .setForegroundColor(normalColor)

            // Moving startIndex past the match keeps the next search from finding the same
            // occurrence again.
            startIndex = keyword.length + findIndex

            builder.append(text.substring(findIndex, startIndex))
                .setForegroundColor(highlightColor)

            findIndex = text.indexOf(keyword, startIndex, true)
        }
        if (startIndex < text.length) {
            builder.append(text.substring(startIndex, text.length))
                .setForegroundColor(normalColor)
        }
        return builder.create()
    }


    override fun convert(
            helper: DataBindingViewHolder<SearchResultItemBinding>,
            item: SearchEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            tvName.text = buildHighlightText(
                item.name,
                highlightColor,
                normalColor
            )
            tvPhone.text = buildHighlightText(
                item.phone,
                highlightColor,
                normalColor
            )
            tvPlateNo.text = buildHighlightPlateNo(
                PlateNoEntity.new(
                    item.plateNo
                ), highlightColor, normalColor
            )

            tvPlateNo.visibility = if (item.plateNo.isEmpty()) View.GONE else View.VISIBLE
            tvName.visibility = if (item.name.isEmpty()) View.GONE else View.VISIBLE
            tvPhone.visibility = if (item.phone.isEmpty()) View.GONE else View.VISIBLE
            // The divider shows under every row except the one at the last index of the adapter
            // data.
            viewDriverLine.visibility = if(helper.layoutPosition != data.lastIndex) View.VISIBLE else View.GONE
        }
    }

    /**
     * Highlights the keyword in a plate number, inserting the · separator itself so the
     * highlighted prefix matches formatted plate text. It picks one of three prefix cases (keyword
     * at the start of value, at the start of hphm, or neither), appends that prefix, and leaves
     * the rest as highlightBody, which then gets the same match loop as buildHighlightText. With
     * no keyword the formatted plate is returned without spans.
     */
    fun buildHighlightPlateNo(
            plateNo: PlateNoEntity,
            highlightColor: Int,
            normalColor: Int
    ): CharSequence {
        if (keyword.isEmpty()) {
            return PlateNoUtils.formatPlateNo(plateNo.value)
        }
        val spannableBuilder =
            SpanUtils()

        // 关键字转大写
        val realKeyword = keyword.uppercase(Locale.getDefault())

        // The keyword is upper-cased with the default locale before this case-sensitive startsWith
        // check.
        val highlightBody = if (plateNo.value.startsWith(realKeyword)) {
            when (realKeyword.length) {
                1 -> {
                    spannableBuilder.append(realKeyword)
                        .setForegroundColor(highlightColor)

                    val plateTexHead = plateNo.hphm.substring(0, 1)
                    val plateTexTail = plateNo.hphm.substring(1, plateNo.hphm.length)

                    "$plateTexHead·$plateTexTail"
                }

                2 -> {
                    spannableBuilder.append(realKeyword).setForegroundColor(highlightColor)

                    val plateTexTail = plateNo.hphm.substring(1, plateNo.hphm.length)

                    "·$plateTexTail"
                }

                else -> {
                    //超过2个用·分割
                    val newStr = "${realKeyword.substring(0, 2)}·${realKeyword.substring(
                        2, realKeyword.length
                    )}"
                    // Example: keyword "ABC1" at the start of value is highlighted as "AB·C1" and
                    // the body is value from index 4 on.
                    spannableBuilder.append(newStr).setForegroundColor(highlightColor)
                    plateNo.value.substring(realKeyword.length, plateNo.value.length)
                }
            }
        } else if (plateNo.hphm.startsWith(realKeyword)) {
            // Here hphm, not value, starts with the keyword: sf goes in the normal colour, then
            // keyword "B" gives highlighted "B" and body "·" plus hphm after its first character,
            // while "B12" gives highlighted "B·12" and body hphm from index 3.
            spannableBuilder.append(plateNo.sf).setForegroundColor(normalColor)
            //第一个字符和后面分隔
            if (realKeyword.length == 1) {
                spannableBuilder.append(realKeyword).setForegroundColor(highlightColor)

                val plateTexTail = plateNo.hphm.substring(1, plateNo.hphm.length)

                "·$plateTexTail"
            } else {
                spannableBuilder.append(
                    "${realKeyword.substring(0, 1)}·${realKeyword.substring(
                        1, realKeyword.length
                    )}"
                ).setForegroundColor(highlightColor)
                
                plateNo.hphm.substring(realKeyword.length, plateNo.hphm.length)
            }
        } else {
            // With no prefix match the whole formatted plate becomes the body, and the loop below
            // highlights any keyword occurrences inside it.
            PlateNoUtils.formatPlateNo(plateNo.value)

        }
        // An empty body, as when the keyword covers the whole remainder, returns just the prefix
        // built above.
        if (highlightBody.isEmpty()) {
            return spannableBuilder.create()
        }
        var startIndex = 0

        var findIndex = highlightBody.indexOf(realKeyword, startIndex, true)

        while (findIndex != -1) {
            spannableBuilder.append(highlightBody.substring(startIndex, findIndex))
                .setForegroundColor(normalColor)

            startIndex = realKeyword.length + findIndex

            spannableBuilder.append(highlightBody.substring(findIndex, startIndex))
                .setForegroundColor(highlightColor)

            findIndex = highlightBody.indexOf(realKeyword, startIndex, true)
        }

        if (startIndex < highlightBody.length) {
            spannableBuilder.append(highlightBody.substring(startIndex, highlightBody.length))
                .setForegroundColor(normalColor)
        }

        return spannableBuilder.create()
    }

}
