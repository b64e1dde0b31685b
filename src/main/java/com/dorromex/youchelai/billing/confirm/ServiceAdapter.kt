/*
 * Binds order service rows: the icon, the name, related and shared markers, a struck-through list
 * total, an actual total and a nested list of the selected products. convert does the full bind
 * and ends in bindPrices. convertPayload with payload 1 reruns only bindPrices, which also pushes
 * pricing, member mode and selectedList into the nested adapter. memberPriceMode is shared by
 * every row and is read at bind time.
 */
package com.dorromex.youchelai.billing.confirm

import android.graphics.Paint
import android.graphics.Rect
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.list.BillingSelectedProductAdapter
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemOrderServiceBinding as ServiceBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.billing.entity.isTobePriced
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

class ServiceAdapter : BaseDataBindingAdapter<BillingServiceEntity, ServiceBinding>(R.layout.billing_recycle_item_order_service) {
    /**
     * A change affects only rows bound afterwards. Rows already bound change only after a rebind,
     * such as payload 1.
     */
    private var memberPriceMode = false

    companion object {

        /**
         * Sets the bottom gap under each row of the nested product list.
         */
        private fun applyItemSpacing(it: Rect) {
            it.bottom = Dimens.smallSize()
        }
    }

    override fun convert(helper: DataBindingViewHolder<ServiceBinding>, item: BillingServiceEntity) {
        super.convert(helper, item)

        if (item.isTobePriced) {
            // Only rows still awaiting a price make the price view report child clicks.
            helper.addChildClickViewIds(R.id.tvActualPrice)
        }
        helper.binding.run {
            ivServiceIcon.loadRoundImage(
                item.icon,
                Dimens.iconSize(),
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvServiceName.text = item.c3Name
            ivRelatedService.isVisible = item.isRelatedService
            // Marks the row as shared when any selected item has a non-zero shareId.
            ivHasShared.isVisible = item.selectedList.any { it.shareId != 0 }
            tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The nested list is set up once per view holder. Later binds of a reused holder keep
            // this adapter and only refresh its data in bindPrices.
            if (rvFactors.layoutManager == null) {
                rvFactors.layoutManager = LinearLayoutManager(mContext)
                rvFactors.adapter = BillingSelectedProductAdapter(item.pricing, false, item.customize)
                rvFactors.addItemOffsets(item = { applyItemSpacing(it) })
            }
        }
        bindPrices(helper, item)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<ServiceBinding>,
        item: BillingServiceEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)

        // The first payload must be an Int. A value of 1 reprices the row, and any other value
        // does nothing.
        when (payloads.first() as Int) {
            1 -> {
                bindPrices(helper, item)
            }
        }
    }

    /**
     * 设置是否按会员价显示价格
     */
    fun setMemberPriceMode(show: Boolean) {
        memberPriceMode = show
    }

    private fun bindPrices(holder: DataBindingViewHolder<ServiceBinding>, entity: BillingServiceEntity) {
        holder.binding.run {
            // 待定价逻辑
            if (entity.isTobePriced) {
                tvActualPrice.text = ""
                tvActualPrice.setBackgroundResource(R.drawable.billing_to_be_priced)
                tvNormalPrice.isVisible = false
            } else {
                // The struck-through total shows only when member mode is on and at least one
                // selected item has a member price.
                val hasMember = memberPriceMode && entity.selectedList.any { it.hasMemberPrice() }
                tvNormalPrice.isVisible = hasMember
                // 划线价：各项单价 * 数量之和
                val retailTotal = entity.selectedList.sumOf { item ->
                    val price = if (item.selectedTechnician.technicianPriceId > 0) item.selectedTechnician.discountPrice else item.retailPrice
                    // A selected technician with technicianPriceId above zero overrides the item's
                    // own prices.
                    price * item.num
                }
                tvNormalPrice.text = PriceFormatter.format(retailTotal)
                // 实际价格：也是按明细相乘得到
                val actualTotal = entity.selectedList.sumOf { item ->
                    val retailPrice = if (item.selectedTechnician.technicianPriceId > 0) item.selectedTechnician.discountPrice else item.retailPrice
                    val memberPrice = if (item.selectedTechnician.technicianPriceId > 0) item.selectedTechnician.memberPrice else item.memberPrice
                    // 会员价模式下且有会员价时用会员价，否则用零售价
                    val price = when {
                        item.hasMemberPrice() && memberPriceMode -> memberPrice
                        else -> retailPrice
                    }
                    price * item.num
                }
                // Example in member mode: item A has retail 30, member 25 and num 2; item B has
                // technician id 5, discount 50, member 40 and num 1. The list total is 30*2+50 =
                // 110 and the actual total is 25*2+40 = 90.
                tvActualPrice.text = PriceFormatter.format(actualTotal)
                // Clears the to-be-priced background set in the other branch, because holders are
                // reused.
                tvActualPrice.background = null
            }
            (rvFactors.adapter as BillingSelectedProductAdapter).run {
                pricing = entity.pricing
                showMemberPrice = memberPriceMode
                setNewData(entity.selectedList)
            }
        }
    }
}
