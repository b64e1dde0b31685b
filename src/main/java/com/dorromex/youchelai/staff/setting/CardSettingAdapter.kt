/*
 * Binds each CardCatalogItem to one catalog row: card style, title, price, discount badge, a
 * description chosen by the config type, and a commission summary built from the item's config.
 * BaseDataBindingAdapter calls convert once per bound row. The only state the adapter keeps is
 * showSetting, which decides how rows without a saved config (config.id <= 0) look.
 */
package com.dorromex.youchelai.staff.setting

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.cardapi.R as CardApiR
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCardCatalogBinding as ItemCardSettingBinding
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.youchelai.common.tool.CardStyleHelper

class CardSettingAdapter : BaseDataBindingAdapter<CardCatalogItem, ItemCardSettingBinding>(R.layout.staff_recycle_item_card_catalog) {
    /**
     * Defaults to true, so unconfigured rows show the settings prompt and the right arrow until
     * setShowSetting(false) is called.
     */
    private var showSetting = true

    override fun convert(helper: DataBindingViewHolder<ItemCardSettingBinding>, item: CardCatalogItem) {
        super.convert(helper, item)
        // Registered on every bind because view holders are recycled and reused for other items.
        helper.addOnClickListener(R.id.clSetting)
        helper.binding.clRoot.background = CardStyleHelper.getBackground(item.config.type)
        helper.binding.ivIcon.setImageDrawable(
            CardStyleHelper.getIcon(item.config.type)
        )
        helper.binding.tvTitle.text = item.card.title
        helper.binding.tvAmount.text = PriceFormatter.format(item.card.price)
        // Card type 2 gets yellow description text. Every other type gets green.
        helper.binding.tvDesc.setTextColorRes(if (item.card.type == 2) R.color.common_yellow_5D_70 else R.color.common_green_2A_70)
        val hasDiscount = CardStyleHelper.isValidDiscount(item.card.discount)
        helper.binding.tvDiscount.isVisible = hasDiscount
        // The text is set even when the badge is hidden.
        helper.binding.tvDiscount.text = item.card.packageCardMaxDiscount
        // Config type 1 lists services, type 2 shows deposit or discount text, and any other type
        // leaves the description empty.
        val tip = when (item.config.type) {
            1 -> {
                val list = mutableListOf<ServiceEntity>()
                item.card.service.forEach {
                    // Keeps the first service for each serviceId and preserves order. For example,
                    // ids 3, 5, 3 yield the names for 3 and 5 only.
                    if (!list.any { entity -> entity.serviceId == it.serviceId }) {
                        list.add(it)
                    }
                }
                list.joinToString("、") { it.serviceName }
            }
            2 -> {
                // Extra money takes precedence: when it is positive, no discount text is shown.
                if (item.card.extraMoney > 0) {
                    getString(
                        CardApiR.string.card_deposit_card_extra_money,
                        PriceFormatter.formatAmount(item.card.price),
                        PriceFormatter.formatAmount(item.card.extraMoney)
                    )
                } else {
                    buildString {
                        // When the max discount is not valid, buildString returns an empty string.
                        // The "起" suffix is appended only when more than one service has an
                        // applicable discount.
                        if (CardStyleHelper.isValidDiscount(item.card.findMaxDiscount())) {
                            append(
                                getString(
                                    CardApiR.string.card_exclusive_discount_title,
                                    CardStyleHelper.formatDiscount(item.card.findMaxDiscount())
                                )
                            )
                            if (item.card.applicableDiscountService.size > 1) {
                                append("起")
                            }
                        }
                    }
                }
            }
            else -> ""
        }
        helper.binding.tvDesc.text = tip
        // config.id > 0 is what counts as "configured" here, and it drives all three selected
        // states.
        helper.binding.ivChecked.isSelected = item.config.id > 0
        helper.binding.tvCommission.isSelected = item.config.id > 0
        helper.binding.ivArrowRight.isSelected = item.config.id > 0
        // Configured rows always show the arrow. Unconfigured rows show it only while showSetting
        // is true.
        helper.binding.ivArrowRight.isVisible =
            item.config.id > 0 || showSetting
        // commissionType 11 gives "统一 :" plus ratio and %, for example ratio 5 gives "统一 :5%".
        // Type 12 gives the formatted amount plus "元". Any other value, including 0, falls into
        // the ladder branch.
        helper.binding.tvCommission.text = if (item.config.id > 0) {
            buildString {
                append(
                    if (item.config.commissionType in 11..12) {
                        "统一 :" + if (item.config.commissionType == 11) {
                            "${item.config.ratio}%"
                        } else {
                            PriceFormatter.formatAmount(item.config.amount) + "元"
                        }
                    } else {
                        var info = "阶梯式:"
                        var i = ""
                        // Joins each ladder num with "-". For example, nums 3, 5, 8 give
                        // "阶梯式:3%-5%-8%", and an empty list gives just "阶梯式:".
                        item.config.ladderConf.forEachIndexed { index, ladder ->
                            i += "${ladder.num}%"
                            if (index != item.config.ladderConf.lastIndex) {
                                i += "-"
                            }
                        }
                        info + i
                    }
                )
            }
        } else {
            if (showSetting) {
                getString(R.string.staff_setting)
            } else {
                "未设置"
            }
        }
    }

    /**
     * The adapter is not notified here, so rows that are already bound keep their old arrow and
     * text until they are rebound.
     */
    fun setShowSetting(show: Boolean) {
        showSetting = show
    }
}
