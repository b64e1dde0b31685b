/*
 * Binds merged-service rows: icon, name, a price area that depends on pricingMode and on whether
 * the service has an adjusted price, and a nested list of name/count pairs. A nested ItemAdapter
 * renders that list. Taps on the edit and delete buttons are reported through the base adapter's
 * child-click mechanism. pricingMode is read only inside convert, so rows already bound keep their
 * old price layout until they are rebound.
 */
package com.dorromex.youchelai.card.merge

import android.annotation.SuppressLint
import android.graphics.Paint
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditMergedServiceBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemServiceFactorBinding as CardServiceFactorBinding
import com.dorromex.lib.extension.addItemOffsets as applyPadding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

class EditServiceAdapter :
    BaseDataBindingAdapter<ServiceEntity, CardRecycleItemEditMergedServiceBinding>(R.layout.card_recycle_item_edit_merged_service) {
    // 1: only the aggregate price is shown; 2: an adjusted price is shown and the aggregate is struck through
    private var pricingMode: Int = 1

    /**
     * Takes effect only for rows bound after this call.
     */
    fun setPricingMode(pricingMode: Int) {
        this.pricingMode = pricingMode
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemEditMergedServiceBinding>,
        item: ServiceEntity
    ) {
        super.convert(helper, item)
        // Registers ibEdit and ibDelete so their taps reach the adapter's child-click listener
        // rather than the item click.
        helper.addChildClickViewIds(R.id.ibEdit, R.id.ibDelete)

        with(helper.binding) {
            ivServiceIcon.loadRoundImage(
                item.serviceIcon,
                Dimens.serviceIconRadius,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvServiceName.text = item.serviceName
            tvPrice.text = buildSpannedString {
                inSpans(CustomTypefaceSpan(CustomTypefaceEnum.REGULAR)) {
                    append("总价  ")
                }
                inSpans(CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)) {
                    append(PriceFormatter.format(item.config.adjustedPrice))
                }
            }
            // An adjustedPrice of -1 means there is no adjusted price. For example, with mode 2
            // and adjustedPrice 5000 this price shows, and the aggregate below loses its label and
            // is struck through. With mode 1 it is hidden and the aggregate carries the "总价  "
            // label.
            tvPrice.isVisible = item.config.adjustedPrice != -1 && pricingMode != 1
            tvOriginalPrice.text = buildString {
                if (pricingMode == 1 || item.config.adjustedPrice == -1) {
                    append("总价  ")
                }
                append(PriceFormatter.format(item.config.aggregate))
            }
            // The flag is cleared explicitly in the else branch because view holders are recycled;
            // otherwise a strike-through from an earlier row would stay on this one.
            if (pricingMode == 2 && item.config.adjustedPrice != -1) {
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // A null layoutManager marks a fresh view. Setup runs once per view, so a recycled row
            // does not get a second adapter or stacked spacing decorations.
            if (rvItem.layoutManager == null) {
                rvItem.layoutManager = LinearLayoutManager(mContext)
                rvItem.adapter = ItemAdapter()
                rvItem.applyPadding { it.top = Dimens.serviceItemSpacing }
            }

            val list = ArrayList<Pair<String, String>>()

            // The count label: num -1 gives "不限次"; otherwise surplusNum 3 and num 10 give
            // "剩余3/共10".
            val numStr = when {
                item.config.num == -1 -> "不限次"
                else -> buildString {
                    append("剩余")
                    append(item.config.surplusNum)
                    append("/共")
                    append(item.config.num)
                }
            }
            // Pricing values at or above PURE_HOUR list brands and a man-hour line; lower values
            // list the configured items.
            if (item.pricing >= PricingEnum.PURE_HOUR.pricing) {
                if (item.config.allBrand.isTrue()) {
                    list.add(Pair("全部商品品牌", numStr))
                } else {
                    // Each brand becomes its name, followed by its series names in brackets joined
                    // by "、" when it is not all-series and has series, e.g. "A[S1、S2]". Only the
                    // first line carries the count.
                    item.config.brand.map { brand ->
                        buildString {
                            append(brand.name)
                            if (!brand.allSeries.isTrue() && brand.series.isNotEmpty()) {
                                append("[")
                                append(brand.series.joinToString("、") { series -> series.name })
                                append("]")
                            }
                        }
                    }.forEachIndexed { index, s ->
                        list.add(Pair(s, if (index == 0) numStr else ""))
                    }
                }
                val manHourItem = item.config.manHour
                // A man-hour num of 0 adds no labor line; -1 shows it as unlimited.
                if (manHourItem.num != 0) {
                    list.add(Pair("工时费", if (manHourItem.num == -1) "不限次" else {
                        buildString {
                            append("剩余")
                            append(manHourItem.surplusNum)
                            append("/共")
                            append(manHourItem.num)
                        }
                    }))
                }
            } else {
                item.config.item.forEachIndexed { index, itemEntity ->
                    list.add(Pair(itemEntity.itemName, if (index == 0) numStr else ""))
                }
                // With no items, a row with an empty name is still added so the count is shown.
                if (item.config.item.isEmpty()) {
                    list.add(Pair("", numStr))
                }
            }
            (rvItem.adapter as ItemAdapter).setNewData(list)
        }
    }

    /**
     * Renders each pair as a name and count. The count view is hidden when its text is empty, so
     * in a group only the first line shows a count.
     */
    class ItemAdapter :
        BaseDataBindingAdapter<Pair<String, String>, CardServiceFactorBinding>(R.layout.card_recycle_item_service_factor) {
        override fun convert(
            helper: DataBindingViewHolder<CardServiceFactorBinding>,
            item: Pair<String, String>
        ) {
            super.convert(helper, item)
            with(helper.binding) {
                tvName.text = item.first
                tvPrice.text = item.second
                tvPrice.isVisible = item.second.isNotEmpty()
            }
        }
    }
}
