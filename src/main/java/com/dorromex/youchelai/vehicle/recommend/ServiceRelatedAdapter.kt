/*
 * Binds recommended service rows in a RecyclerView: each RecommendEntity gets its name, coupon
 * price, a list of product lines and a price block. Items with a pricing value below
 * PricingEnum.PURE_HOUR's are drawn from skuEntity, and those at or above it from commodityEntity
 * and currentService. convert calls bindItem on every bind, which resets the rebuilt views each
 * time so that recycled holders show nothing left over from an earlier item. A row click reaches
 * the listener from setItemClickListener only when the item's selection rule allows it.
 */
package com.dorromex.youchelai.vehicle.recommend

import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.RecommendEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCosmeticRelatedServiceBinding
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens

/**
 * isCompact chooses which of the two member-price layouts inside incFix is shown, though the
 * hour-pricing branch in bindItem can override this.
 */
class ServiceRelatedAdapter(private val isCompact: Boolean) :
    BaseDataBindingAdapter<RecommendEntity, VehicleRecycleItemCosmeticRelatedServiceBinding>(R.layout.vehicle_recycle_item_cosmetic_related_service) {
    /**
     * This stays null until setItemClickListener is called; a click that passes the rule then only
     * refreshes the selected state.
     */
    private var onItemClickListener: ((RecommendEntity, Int) -> Unit)? = null

    private fun createTextView(text: String): CustomTextView {
        val textView = CustomTextView(mContext)
        // Dimens.itemTextSize is applied as raw pixels, so it must already be a pixel value and
        // not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.itemTextSize)
        textView.setTextColorRes(R.color.common_gray_90)
        textView.gravity = Gravity.START
        textView.text = text
        textView.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        return textView
    }

    /**
     * Every visibility is set on each call rather than only in some branches, because the holder
     * may be reused; later steps in the price block deliberately overwrite earlier incFix
     * visibility.
     */
    private fun bindItem(helper: DataBindingViewHolder<VehicleRecycleItemCosmeticRelatedServiceBinding>, item: RecommendEntity) {
        helper.itemView.setOnClickListener {
            // A row is clickable when isOnClickProduct is set, when a sku-priced item has a sku id
            // other than 0, or when an hour-priced item has a commodity id other than -1.
            if (item.isOnClickProduct ||
                (item.pricing < PricingEnum.PURE_HOUR.pricing && item.skuEntity.id != 0) ||
                (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id != -1)
            ) {
                // The binding is refreshed with the item's isSelected value as it stands before
                // the listener runs.
                helper.binding.setIsSelected(item.isSelected)
                onItemClickListener?.invoke(item, helper.layoutPosition)
            }
        }
        helper.binding.run {
            tvContent.text = item.name
            tvAfterCoupon.text = getString(R.string.vehicle_after_coupon, PriceFormatter.formatAmount(item.couponPrice))
            // The coupon text is always built but shown only for a coupon price above zero; zero
            // or negative hides it.
            tvAfterCoupon.isVisible = item.couponPrice > 0
            setIsSelected(item.isSelected)

            // The icon is hidden only for hour-priced items that contain goods and have a
            // commodity id of 0, which is the case that later shows the to-be-priced text.
            ivReplace.isVisible =
                !(item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == 0 && item.isContainsGoods == 1)
            // For hour pricing this matches the branches below that add no child views, so the
            // container collapses instead of leaving empty space.
            llService.isGone =
                item.pricing >= PricingEnum.PURE_HOUR.pricing && (item.isContainsGoods == 0 || item.commodityEntity.id == -1)

            // Child views from a previous binding must be cleared first, or recycled rows would
            // pile up old text lines.
            llService.removeAllViews()
            if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
                when {
                    // && binds tighter than ||, so this reads (sku id 0 and not isOnClickProduct)
                    // or sku itemId -1.
                    item.skuEntity.id == 0 && !item.isOnClickProduct || item.skuEntity.itemId == -1 -> {
                        llService.removeAllViews()
                    }

                    //默认项目显示
                    item.skuEntity.itemId == 0 -> {
                        llService.addView(createTextView(getString(R.string.billing_default_num, item.skuEntity.num)))
                    }

                    else -> {
                        StringBuilder().apply {
                            append(item.skuEntity.name)
                            // The bracket appears only when the spec timestamp is non-zero and the
                            // spec has a name or number. For example, name "Wash", spec name "A",
                            // number "2" and num 3 give "Wash[A 2]   x3"; with an empty spec name
                            // it gives "Wash[2]   x3", and with a timestamp of 0 it gives "Wash
                            // x3".
                            if (item.skuEntity.spec.timestamp != 0L && (item.skuEntity.spec.name.isNotEmpty() || item.skuEntity.spec.number.isNotEmpty())) {
                                append("[")
                                if (item.skuEntity.spec.name.isNotEmpty()) {
                                    append(item.skuEntity.spec.name)
                                }
                                if (item.skuEntity.spec.number.isNotEmpty()) {
                                    if (item.skuEntity.spec.name.isNotEmpty()) {
                                        append(" ")
                                    }
                                    append(item.skuEntity.spec.number)
                                }
                                append("]")
                            }
                            append("   x${item.skuEntity.num}")
                            llService.addView(createTextView(this.toString()))
                        }
                    }
                }
            } else {
                when {
                    //不包含产品
                    item.isContainsGoods == 0 -> {
                        llService.removeAllViews()
                    }

                    item.commodityEntity.id == -1 -> {
                        llService.removeAllViews()
                    }

                    //报价
                    item.commodityEntity.id == 0 -> {
                        llService.addView(createTextView(getString(R.string.vehicle_to_be_priced)))
                    }

                    else -> {
                        // Selected entries take priority over the commodity itself; each gets its
                        // own line, and the quantity is forced to 1 unless isNumber is 1.
                        if (item.currentService.selectedList.isNotEmpty()) {
                            item.currentService.selectedList.forEach {
                                llService.addView(
                                    createTextView(
                                        getString(
                                            R.string.vehicle_commodity_name_and_num,
                                            it.name,
                                            if (item.currentService.isNumber == 1) it.num else 1
                                        )
                                    )
                                )
                            }
                        } else {
                            llService.addView(
                                createTextView(
                                    getString(
                                        R.string.vehicle_commodity_name_and_num,
                                        item.commodityEntity.name,
                                        item.commodityEntity.num
                                    )
                                )
                            )
                        }
                    }
                }
            }
            // This reduces to pricing at or above PURE_HOUR with neither a goods-containing
            // commodity id of 0 nor a commodity id of -1.
            tvWorkingHours.isVisible =
                item.pricing >= PricingEnum.PURE_HOUR.pricing &&
                        !(item.pricing >= PricingEnum.PURE_HOUR.pricing && item.isContainsGoods == 1 && item.commodityEntity.id == 0 ||
                        item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == -1)
            incFix.apply {
                // When isCompact is true the full layoutMember shows and the compact one hides,
                // and the reverse when it is false.
                layoutMember.root.isVisible = isCompact
                layoutMemberCompact.root.isVisible = !isCompact
            }

            // Non-clickable items are also hidden on the sku path when the sku id is 0; clickable
            // items skip that check.
            if (!item.isOnClickProduct) {
                incFix.root.isVisible = !(item.isToBePriced ||
                        (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == -1) ||
                        (item.pricing < PricingEnum.PURE_HOUR.pricing && item.skuEntity.id == 0))
            } else {
                incFix.root.isVisible = !(item.isToBePriced ||
                        (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == -1))
            }

            ivToBePriced.isVisible = item.isToBePriced

            // find returns null for a pricing value that matches no entry, and then incFix keeps
            // the visibility set above.
            when (PricingEnum.entries.find { it.pricing == item.pricing }) {
                PricingEnum.VEHICLE_CLASSIFICATION,
                PricingEnum.PROJECT,
                PricingEnum.SERVICE -> {
                    // With a member price, the member total is shown in red beside the
                    // struck-through normal total; without one, the normal total is shown in green
                    // and the member label is hidden.
                    var isMember = item.skuEntity.hasMemberPrice()
                    incFix.run {
                        layoutMember.tvPrices.apply {
                            text = PriceFormatter.format(if (isMember) item.totalMemberPrice else item.totalPrice)
                            setTextColorRes(if (isMember) R.color.common_red_E5 else R.color.common_green_12)
                        }
                        layoutMember.ivLabel.isVisible = isMember
                        layoutMember.tvMemberName.apply {
                            isVisible = isMember
                            // The strike-through flag is ORed in, so binding it again leaves the
                            // flag unchanged.
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            text = PriceFormatter.format(item.totalPrice)
                        }
                        layoutMemberCompact.apply {
                            // The compact layout always receives both totals; only the member
                            // price frame is hidden when there is no member price.
                            flMemberPrice.isGone = !isMember
                            tvName.text = PriceFormatter.format(item.totalMemberPrice)
                            tvPrice.text = PriceFormatter.format(item.totalPrice)
                        }
                    }
                }

                PricingEnum.PURE_HOUR,
                PricingEnum.PRODUCT_HOUR -> {
                    var isMember = item.commodityEntity.hasMemberPrice()
                    // This overrides the incFix visibility set above: items with goods show the
                    // price block unless they are to be priced.
                    if (item.isContainsGoods == 1) {
                        if (!item.isToBePriced) {
                            incFix.root.isVisible = true
                            incFix.layoutMember.apply {
                                tvPrices.apply {
                                    text = PriceFormatter.format(if (isMember) item.totalMemberPrice else item.totalPrice)
                                    setTextColorRes(if (isMember) R.color.common_red_E5 else R.color.common_green_12)
                                }
                                ivLabel.isVisible = isMember
                                tvMemberName.apply {
                                    isVisible = isMember
                                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                    text = PriceFormatter.format(item.totalPrice)
                                }
                            }
                            incFix.layoutMemberCompact.apply {
                                flMemberPrice.isGone = !isMember
                                tvName.text = PriceFormatter.format(item.totalMemberPrice)
                                tvPrice.text = PriceFormatter.format(item.totalPrice)
                            }
                        } else {
                            incFix.root.isVisible = false
                        }
                    } else {
                        // Goods-free hour items force the compact layout on and the full one off,
                        // whatever isCompact says, and show only the man-hour cost.
                        incFix.root.isVisible = true
                        incFix.layoutMember.root.isVisible = false
                        incFix.layoutMemberCompact.apply {
                            root.isVisible = true
                            flMemberPrice.isVisible = false
                            tvPrice.text = PriceFormatter.format(item.manHourCost)
                        }
                    }
                }

                null -> {}
            }
        }
    }

    /**
     * The base binding runs first, then bindItem sets all views for this item.
     */
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemCosmeticRelatedServiceBinding>, item: RecommendEntity) {
        super.convert(helper, item)
        bindItem(helper, item)
        // This is registered on every bind so that taps on viewReplace go to the adapter's
        // child-click handling rather than the row click.
        helper.addChildClickViewIds(R.id.viewReplace)
    }

    /**
     * A later call replaces any earlier listener; the Int passed to it is the holder's
     * layoutPosition at click time.
     */
    fun setItemClickListener(listener: (RecommendEntity, Int) -> Unit) {
        onItemClickListener = listener
    }
}
