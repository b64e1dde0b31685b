/*
 * Binds each inspection project row in a tire-project picker: the selection toggle, name, reason
 * or related marker, goods lines and price block. convert binds the fixed parts and the click
 * rules, then hands all goods and price display to updateItemView. convertPayload also calls
 * updateItemView on its own for a partial update with payload 1, which refreshes those parts
 * without a full rebind. A pricing value at or above PURE_HOUR makes an hour-based row, which
 * reads goods from commodityEntity and currentService; lower values read goods from skuEntity.
 * Selection is stored on the item itself, and setOnItemClickListener4 supplies the callback that
 * is told of each toggle.
 */
package com.dorromex.youchelai.vehicle.index

import android.annotation.SuppressLint
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.textColor
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick

import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.InspectProjectEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemChooseTireProjectBinding as VehicleChooseTireProjectItemBinding

/**
 * isOriginStore is fixed for the adapter's life and chooses between the origin-store and
 * other-store price layouts for every row.
 */
class ChooseTireProjectAdapter(
    private val isOriginStore: Boolean
) : BaseDataBindingAdapter<InspectProjectEntity, VehicleChooseTireProjectItemBinding>(
    R.layout.vehicle_recycle_item_choose_tire_project
) {
    /**
     * While this is null, a row click still toggles selection but reports it to no one.
     */
    private var onItemClickListener: ((InspectProjectEntity) -> Unit)? = null

    fun setOnItemClickListener4(block: (InspectProjectEntity) -> Unit) {
        onItemClickListener = block
    }

    override fun convert(helper: DataBindingViewHolder<VehicleChooseTireProjectItemBinding>, item: InspectProjectEntity) {
        super.convert(helper, item)
        // Registers these three views with the base adapter's child-click handling, apart from the
        // row click set below.
        helper.addChildClickViewIds(R.id.ivIsSelected, R.id.btnChange, R.id.tvName)

        // When isOnClickProduct is false, a row that is processed (processed == 1) or has no price
        // info cannot be toggled: the icon is reset to the unclickable drawable, and isSelected
        // and the listener are left alone. When isOnClickProduct is true, both checks are skipped.
        helper.itemView.setOnClickListener {
            //单个项目已处理不可选中
            if (item.isOnClickProduct.not() && item.processed == 1) {
                helper.binding.ivIsSelected.setImageDrawable(ResourcesUtil.getDrawable(R.drawable.vehicle_rb_unclick))
                return@setOnClickListener
            }
            //项目未设置价格/商品未设置价格
            if (item.isOnClickProduct.not() && isProjectProductPriceNull(item)) {
                helper.binding.ivIsSelected.setImageDrawable(ResourcesUtil.getDrawable(R.drawable.vehicle_rb_unclick))
                return@setOnClickListener
            }
            // The flag is written to the entity itself, so it survives recycling; updateItemView
            // sets it on the binding again on every bind.
            item.isSelected = !item.isSelected
            helper.binding.setIsSelected(item.isSelected)
            onItemClickListener?.invoke(item)
        }



        // A tap on the icon runs the row's click, so the same blocking rules apply.
        helper.binding.ivIsSelected.onClick { helper.itemView.performClick() }
        // Processed rows hide the icon but keep its space, so the name does not shift.
        helper.binding.ivIsSelected.isInvisible = item.processed == 1
        helper.binding.tvName.text = item.name
        helper.binding.ivShared.isVisible = item.shareId > 0


        // Processed rows gray out the name and both price colors. For pricing types handled at the
        // end of updateItemView, the origin-store price color is set again there.
        helper.binding.tvName.textColor = if (item.processed == 1) R.color.common_gray_90 else R.color.common_black_34
        helper.binding.includePrice.layoutOriginStorePrice.tvPrices.textColor = if (item.processed == 1) R.color.common_gray_90 else R.color.common_red_E5
        helper.binding.includePrice.layoutOtherStorePrice.tvOriginalPrice.textColor = if (item.processed == 1) R.color.common_gray_90 else R.color.common_green_12
        helper.binding.tvReason.text = getString(R.string.vehicle_reason, item.reason)
        // The reason text and the related icon are mutually exclusive, both keyed on isRelated ==
        // 1.
        helper.binding.tvReason.isVisible = item.isRelated != 1
        helper.binding.ivRelated.isVisible = item.isRelated == 1
        helper.binding.setIsProcessed(item.processed == 1)
        //项目工时费
        updateItemView(helper,item)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<VehicleChooseTireProjectItemBinding>,
        item: InspectProjectEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Only the last payload counts, and only the value 1 refreshes the goods and prices; any
        // other value leaves the row as bound.
        val payload = payloads.lastOrNull() as Int
        if (payload == 1) {
            updateItemView(helper, item)
        }
    }

    /**
     * Order matters here: llContent and tvWorkingHours are settled before the coupon and
     * special-price block, which reads llContent's child count and tvWorkingHours' visibility. The
     * first check repeats the unclickable-icon rule from the row click, so a blocked row shows
     * that drawable even when it was never tapped.
     */
    @SuppressLint("SetTextI18n")
    private fun updateItemView(helper: DataBindingViewHolder<VehicleChooseTireProjectItemBinding>, item: InspectProjectEntity) {
        //项目 -> 选中项目 -> 项目未设置价格
        if (item.isOnClickProduct.not() && (item.processed == 1 || isProjectProductPriceNull(
                item
            ))
        ) {
            //商品 || 项目(未设置信息、工时费)
            helper.binding.ivIsSelected.setImageDrawable(ResourcesUtil.getDrawable(R.drawable.vehicle_rb_unclick))
        }

        // The texts are always filled; whether they show is decided further down.
        helper.binding.tvAfterCoupon.text = getString(
            R.string.vehicle_after_coupon, PriceFormatter.formatAmount(
                item.couponPrice
            )
        )
        helper.binding.tvSpecialPrice.text = "特殊价格 ${PriceFormatter.format(item.specialTotalPrice)}"

        // The change button is hidden for processed rows, and for hour-based rows that include
        // goods but have none chosen yet (commodity id 0). Example: PURE_HOUR, isContainsGoods 1
        // and id 0 hides it, while the same row with id 5 shows it.
        if (item.processed == 1) {
            helper.binding.btnChange.isGone = true
        } else {
            if (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == 0 && item.isContainsGoods == 1) {
                helper.binding.btnChange.isGone = true
            } else {
                helper.binding.btnChange.isVisible = true
            }
        }
        helper.binding.setIsSelected(item.isSelected)
        //项目item - llContent
        if (item.pricing >= PricingEnum.PURE_HOUR.pricing && (item.isContainsGoods == 0 || item.commodityEntity.id == -1)) {
            helper.binding.llContent.isInvisible = true
        } else {
            helper.binding.llContent.isVisible = true
        }
        // Holders are recycled, so lines from the previously bound item must be removed before
        // rebuilding.
        helper.binding.llContent.removeAllViews()
        //商品item
        when {
            // Hour-based goods: no lines when goods are not included or the commodity id is -1,
            // one "to be priced" line for id 0, and the chosen goods for any other id.
            item.pricing >= PricingEnum.PURE_HOUR.pricing -> {
                //不包含商品 && [不修改、不填写商品]
                if (item.isContainsGoods == 0) {
                    helper.binding.llContent.removeAllViews()
                } else {
                    when (item.commodityEntity.id) {
                        -1 -> {
                            helper.binding.llContent.removeAllViews()
                        }

                        0 -> helper.binding.llContent.addView(
                            createTextView(getString(R.string.vehicle_to_be_priced))
                        )

                        else -> {
                            //已填写商品
                            if (item.currentService.selectedList.isNotEmpty()) {
                                //自由搭配商品
                                for (itemProductEntity in item.currentService.selectedList) {
                                    // Each freely chosen product gets one line. Its own num is
                                    // shown only when currentService.isNumber is 1; otherwise 1 is
                                    // shown. Example: two products with num 3 and isNumber 0 both
                                    // show 1.
                                    helper.binding.llContent.addView(
                                        createTextView(
                                            getString(
                                                R.string.vehicle_commodity_name_and_num,
                                                itemProductEntity.name,
                                                if (item.currentService.isNumber == 1) itemProductEntity.num else 1
                                            )
                                        )
                                    )
                                }
                            } else {
                                //自定义商品
                                helper.binding.llContent.addView(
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
            }

            else -> {
                // Sku goods: no lines when the sku id is 0 while isOnClickProduct is false, or
                // when itemId is -1. itemId 0 gives a single default line with the sku count. Any
                // other itemId gives the name with its specs.
                when {
                    (item.skuEntity.id == 0 && item.isOnClickProduct.not()) || item.skuEntity.itemId == -1 -> {
                        helper.binding.llContent.removeAllViews()
                    }

                    item.skuEntity.itemId == 0 -> {
                        helper.binding.llContent.addView(
                            createTextView(
                                getString(
                                    R.string.billing_default_num,
                                    item.skuEntity.num
                                )
                            )
                        )
                    }

                    else -> {
                        when {
                            // A spec is only used when its timestamp is non-zero; with timestamp
                            // 0, any spec text is ignored and the no-spec line is used. Example:
                            // name A, spec name X, number 2, num 4 gives "A[X 2]   x4".
                            item.skuEntity.spec.timestamp != 0L && item.skuEntity.spec.name.isNotEmpty() && item.skuEntity.spec.number.isNotEmpty() -> {
                                //同时存在一级规格和二级规格
                                helper.binding.llContent.addView(
                                    createTextView(
                                        "${item.skuEntity.name}[${item.skuEntity.spec.name} ${item.skuEntity.spec.number}]   x${item.skuEntity.num}"
                                    )
                                )
                            }

                            // Only the first-level spec name is set, so the bracket holds just
                            // that name.
                            item.skuEntity.spec.timestamp != 0L && item.skuEntity.spec.name.isNotEmpty() -> {
                                //只存在一级规格
                                helper.binding.llContent.addView(
                                    createTextView(
                                        "${item.skuEntity.name}[${item.skuEntity.spec.name}]   x${item.skuEntity.num}"
                                    )
                                )
                            }

                            // Only the second-level number is set, so the bracket holds just that
                            // number.
                            item.skuEntity.spec.timestamp != 0L && item.skuEntity.spec.number.isNotEmpty() -> {
                                //只存在二级规格
                                helper.binding.llContent.addView(
                                    createTextView(
                                        "${item.skuEntity.name}[${item.skuEntity.spec.number}]   x${item.skuEntity.num}"
                                    )
                                )
                            }

                            else -> {
                                //没有规格
                                helper.binding.llContent.addView(
                                    createTextView("${item.skuEntity.name}   x${item.skuEntity.num}")
                                )
                            }
                        }
                    }
                }
            }
        }
        // This reduces to: an hour-based row whose commodity id is not -1, excluding included
        // goods with commodity id 0. Sku-priced rows never show working hours. Example: PURE_HOUR
        // with isContainsGoods 0 and id 0 shows it, while isContainsGoods 1 with id 0 hides it.
        helper.binding.tvWorkingHours.isVisible =
            item.pricing >= PricingEnum.PURE_HOUR.pricing && (item.pricing < PricingEnum.PURE_HOUR.pricing || item.isContainsGoods != 1 || item.commodityEntity.id != 0) && (item.pricing < PricingEnum.PURE_HOUR.pricing || item.commodityEntity.id != -1)
        // This is only the starting choice: an hour-based row without goods later shows the
        // other-store layout whatever isOriginStore is.
        helper.binding.includePrice.layoutOriginStorePrice.root.isVisible = isOriginStore
        helper.binding.includePrice.layoutOtherStorePrice.root.isVisible = isOriginStore.not()
        // The price block keeps its space but is hidden for to-be-priced items and for hour-based
        // items with commodity id -1. When isOnClickProduct is false, it is also hidden for sku
        // items with sku id 0.
        if (item.isOnClickProduct.not()) {
            //查看商品
            if (item.isToBePriced || (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == -1) || (item.pricing < PricingEnum.PURE_HOUR.pricing && item.skuEntity.id == 0)) {
                helper.binding.includePrice.root.isInvisible = true
            } else {
                helper.binding.includePrice.root.isVisible = true
            }
        } else {
            if (item.isToBePriced || (item.pricing >= PricingEnum.PURE_HOUR.pricing && item.commodityEntity.id == -1)) {
                helper.binding.includePrice.root.isInvisible = true
                //商品项目价格执行填写商品后或未设置价格
            } else {
                helper.binding.includePrice.root.isVisible = true
            }
        }
        helper.binding.ivToBePriced.isVisible = item.isToBePriced

        // When no goods lines were added and working hours are hidden, the coupon and
        // special-price lines are hidden too. Otherwise they show when couponPrice is above 0 and
        // when hasSpecialPrice is true.
        when {
            helper.binding.llContent.childCount == 0 -> if (helper.binding.tvWorkingHours.isGone) {
                helper.binding.tvAfterCoupon.isGone = true
                helper.binding.tvSpecialPrice.isGone = true
            } else {
                helper.binding.tvAfterCoupon.isVisible = item.couponPrice > 0
                helper.binding.tvSpecialPrice.isVisible = item.hasSpecialPrice()
            }

            else -> {
                helper.binding.tvAfterCoupon.isVisible = item.couponPrice > 0
                helper.binding.tvSpecialPrice.isVisible = item.hasSpecialPrice()

            }
        }
        // Looks up the enum entry whose pricing equals the item's. A value with no match, or an
        // entry not listed below, leaves the price texts untouched.
        when (PricingEnum.entries.firstOrNull { it.pricing == item.pricing }) {
            //是否开启会员
            //根据会员等级判断是否有会员价销售
            PricingEnum.PURE_HOUR, PricingEnum.PRODUCT_HOUR -> {
                // The member-price check for hour-based rows reads the commodity, not the sku.
                val isHaveMemberPrice = item.commodityEntity.hasMemberPrice()

                //项目包含商品
                if (item.isContainsGoods == 1) {
                    // To-be-priced rows with included goods hide the price block here as well,
                    // whatever the step above decided.
                    if (item.isToBePriced) {
                        helper.binding.includePrice.root.isInvisible = true
                    } else {
                        // With a member price, the member total becomes the main price and the
                        // normal total is shown struck through beside it.
                        helper.binding.includePrice.layoutOriginStorePrice.tvPrices.text =
                            if (isHaveMemberPrice) PriceFormatter.format(
                                item.totalMemberPrice
                            ) else PriceFormatter.format(
                                item.totalPrice
                            )
                        helper.binding.includePrice.layoutOriginStorePrice.tvPrices.textColor =
                            if (item.processed == 1) R.color.common_gray_90 else if (isHaveMemberPrice) R.color.common_red_E5 else R.color.common_green_12
                        helper.binding.includePrice.layoutOriginStorePrice.ivLabel.isVisible = isHaveMemberPrice
                        helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.isVisible = isHaveMemberPrice
                        // The strike-through flag is OR-ed into the existing flags, so other paint
                        // flags stay set and repeated binds add nothing new.
                        helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.paintFlags =
                            helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.text = PriceFormatter.format(item.totalPrice)
                        helper.binding.includePrice.layoutOtherStorePrice.flMemberPrice.isVisible = isHaveMemberPrice
                        helper.binding.includePrice.layoutOtherStorePrice.tvMemberPrice.text = PriceFormatter.format(item.totalMemberPrice)
                        helper.binding.includePrice.layoutOtherStorePrice.tvOriginalPrice.text = PriceFormatter.format(item.totalPrice)
                    }
                } else {
                    // Without included goods, only the man-hour cost is shown, in the other-store
                    // layout, with the member-price frame hidden.
                    helper.binding.includePrice.layoutOriginStorePrice.root.isGone = true
                    helper.binding.includePrice.layoutOtherStorePrice.root.isVisible = true
                    helper.binding.includePrice.layoutOtherStorePrice.flMemberPrice.isGone = true
                    helper.binding.includePrice.layoutOtherStorePrice.tvOriginalPrice.text = PriceFormatter.format(item.manHourCost)
                }
            }

            PricingEnum.PROJECT, PricingEnum.VEHICLE_CLASSIFICATION, PricingEnum.SERVICE -> {
                // Sku-priced rows take the member-price check from skuEntity, then fill both price
                // layouts the same way as hour-based rows with goods.
                val isHaveMemberPrice = item.skuEntity.hasMemberPrice()
                helper.binding.includePrice.layoutOriginStorePrice.tvPrices.text =
                    if (isHaveMemberPrice) PriceFormatter.format(
                        item.totalMemberPrice
                    ) else PriceFormatter.format(
                        item.totalPrice
                    )
                helper.binding.includePrice.layoutOriginStorePrice.tvPrices.textColor =
                    if (item.processed == 1) R.color.common_gray_90 else if (isHaveMemberPrice) R.color.common_red_E5 else R.color.common_green_12
                helper.binding.includePrice.layoutOriginStorePrice.ivLabel.isVisible = isHaveMemberPrice
                helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.isVisible = isHaveMemberPrice
                helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.paintFlags =
                    helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                helper.binding.includePrice.layoutOriginStorePrice.tvLinePrice.text = PriceFormatter.format(item.totalPrice)
                helper.binding.includePrice.layoutOtherStorePrice.flMemberPrice.isVisible = isHaveMemberPrice
                helper.binding.includePrice.layoutOtherStorePrice.tvMemberPrice.text = PriceFormatter.format(item.totalMemberPrice)
                helper.binding.includePrice.layoutOtherStorePrice.tvOriginalPrice.text = PriceFormatter.format(item.totalPrice)

            }

            else -> {
            }
        }
    }

    /**
     * 判断项目是否填写了信息
     */
    private fun isProjectProductPriceNull(item: InspectProjectEntity): Boolean {
        //项目
        return if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
            //项目未设置信息
            item.skuEntity.id == 0
        } else {//工时费
            //项目未设置信息
            item.commodityEntity.id == -1
        }
    }

    /**
     * Builds one goods line using the base adapter's mContext, in gray and left-aligned, with
     * wrap-content size for the LinearLayoutCompat content area.
     */
    private fun createTextView(text: String): CustomTextView {
        return CustomTextView(mContext).apply {
            // The Dimens value is applied as raw pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.contentTextSize())
            textColor = R.color.common_gray_90
            gravity = Gravity.START
            setText(text)
            layoutParams =
                LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
    }
}
