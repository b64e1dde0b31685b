/*
 * Binds each selected product row inside a service card. It decides whether the row looks
 * selectable, builds the label from the name plus optional spec and technician brackets, and shows
 * the count and prices according to the pricing mode. BillingSelectedServiceAdapter creates one
 * instance per service row. Before each setNewData it copies in pricing, customize and
 * showMemberPrice, so these mutable fields hold the values the rows are bound with.
 */
package com.dorromex.youchelai.billing.list

import android.graphics.Paint
import android.view.View
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectedProductBinding as BillingRecycleItemSelectedProductBinding
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 选中的项目/商品项
 *
 */
class BillingSelectedProductAdapter(
    var pricing: Int,
    private val selectable: Boolean,
    var customize: Int,
) : BaseDataBindingAdapter<BillingItemProductEntity, BillingRecycleItemSelectedProductBinding>(
    R.layout.billing_recycle_item_selected_product
) {
    /**
     * Set by the service adapter before new data arrives. When this is true and an item has a
     * member price, the struck-through retail total and the member total are both shown.
     */
    var showMemberPrice = false

    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemSelectedProductBinding>,
        item: BillingItemProductEntity
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            // A row is selectable only when all three conditions hold: its status is not
            // MAN_HOUR_TOTAL_COST, the adapter was built selectable, and customize is not 1.
            val isSelectable = item.status != ProductStatusEnum.MAN_HOUR_TOTAL_COST &&
                    selectable && customize != 1

            // Both branches assign a value, so a recycled view never keeps the rounded gray
            // background from an earlier selectable row.
            clContent.background =
                if (isSelectable) {
                    DrawableHelper.createRoundDrawable(
                        R.color.common_gray_F2, R.dimen.dp_2
                    )
                } else {
                    null
                }
            ivDownIcon.visibility =
                if (isSelectable && customize != 1) View.VISIBLE else View.GONE
            tvContent.setPadding(
                if (isSelectable) {
                    Dimens.contentPaddingStart()
                } else {
                    0
                }, tvContent.paddingTop, tvContent.paddingRight, tvContent.paddingBottom
            )

            // For example, name Oil, spec name 5W, spec number 4L and a positive timestamp, plus a
            // technician with a positive id, level L2 and name Tech A, give Oil[5W 4L][L2：Tech A].
            val sb = StringBuilder()
            sb.append(item.name)
            // The spec and technician suffixes are added only when pricing is numerically below
            // PURE_HOUR's pricing value. Otherwise the name stands alone.
            if (pricing < PricingEnum.PURE_HOUR.pricing) {
                // A spec counts only when its timestamp is positive and its name or number is
                // non-empty. A single space separates name and number only when both exist.
                if (item.selectedSpec.timestamp > 0 && (item.selectedSpec.name.isNotEmpty() || item.selectedSpec.number.isNotEmpty())) {
                    sb.append("[")
                    if (item.selectedSpec.name.isNotEmpty()) {
                        sb.append(item.selectedSpec.name)
                    }
                    if (item.selectedSpec.number.isNotEmpty()) {
                        if (item.selectedSpec.name.isNotEmpty()) {
                            sb.append(" ")
                        }
                        sb.append(item.selectedSpec.number)
                    }
                    sb.append("]")
                }

                if (item.selectedTechnician.technicianId > 0) {
                    sb.append("[${item.selectedTechnician.level}：${item.selectedTechnician.technicianName}]")
                }
            }
            tvContent.text = "$sb"

            tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The Int pricing is mapped to its enum entry. A value that matches no entry yields
            // null and leaves the count and price views as they were.
            when (PricingEnum.entries.firstOrNull { it.pricing == pricing }) {
                PricingEnum.PROJECT,
                PricingEnum.SERVICE,
                PricingEnum.VEHICLE_CLASSIFICATION -> {
                    // 计价方式是项目或者服务时，不显示项目或商品单价
                    tvNum.visibility = View.GONE
                    tvNormalPrice.visibility = View.GONE

                    // In these modes the price field is reused to show the count text.
                    tvPrice.text = getString(R.string.billing_count, item.num)
                }
                PricingEnum.PURE_HOUR, PricingEnum.PRODUCT_HOUR -> {
                    tvNum.visibility =
                        if (item.status == ProductStatusEnum.NORMAL) View.VISIBLE else View.GONE
                    tvNum.text = getString(R.string.billing_count, item.num)
                    // Each total is the unit price times the quantity. For example, retail 30 with
                    // num 2 shows 60 struck through, and if member price 25 is shown, the main
                    // price reads 50.
                    tvNormalPrice.text = PriceFormatter.format(item.retailPrice * item.num)
                    // 普通 && 有会员价 && 显示会员价时，显示划线原价
                    tvNormalPrice.visibility =
                        if (item.status == ProductStatusEnum.NORMAL && item.hasMemberPrice() && showMemberPrice
                        ) View.VISIBLE else View.GONE
                    // Items awaiting pricing hide the main price, and only NORMAL items show the
                    // quantity.
                    tvPrice.visibility =
                        if (item.status == ProductStatusEnum.IS_TO_BE_PRICED) View.GONE else View.VISIBLE
                    tvPrice.text =
                        PriceFormatter.format((if (item.hasMemberPrice() && showMemberPrice) item.memberPrice else item.retailPrice) * item.num)
                }
                null -> {}
            }
        }
    }
}
