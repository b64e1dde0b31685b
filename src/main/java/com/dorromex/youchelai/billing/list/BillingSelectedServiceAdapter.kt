/*
 * Binds one selected-service card: its name, icon, related-service flag, a divider that is hidden
 * on the last row, and a nested list of the service's selected products. The nested
 * BillingSelectedProductAdapter is created once per view holder. updatePrice reconfigures it on
 * every full bind and on payload 1, and also recomputes the card totals, so price-only refreshes
 * skip rebinding the name and icon.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.isTobePriced
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectedServiceBinding as BillingRecycleItemSelectedServiceBinding
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 选中的服务项
 *
 */
class BillingSelectedServiceAdapter :
    BaseDataBindingAdapter<BillingServiceEntity, BillingRecycleItemSelectedServiceBinding>(R.layout.billing_recycle_item_selected_service) {
    /**
     * Read only inside updatePrice and passed down to the nested adapter. A change appears after
     * the next full bind or payload 1 notification.
     */
    var showMemberPrice = false

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemSelectedServiceBinding>,
        item: BillingServiceEntity
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.ibDelete)

        with(helper.binding) {
            viewLine.visibility =
                if (helper.layoutPosition == data.lastIndex) View.GONE
                else View.VISIBLE

            tvName.text = item.c3Name
            ivRelatedService.visibility = if (item.isRelatedService) View.VISIBLE else View.GONE
            tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            ivIcon.loadRoundImage(
                item.icon,
                Dimens.iconRadius(),
                placeholder = R.drawable.common_service_default,
                error = R.drawable.common_service_default
            )

            // A missing layout manager marks a fresh view holder, so the nested list, its click
            // handler and its item spacing are set up only once. updatePrice later overwrites the
            // pricing and customize passed here.
            if (rvSelectedCommodity.layoutManager == null) {
                rvSelectedCommodity.layoutManager = LinearLayoutManager(mContext)
                val adapter = BillingSelectedProductAdapter(item.pricing, true, item.customize)
                // adapter.customize is read at click time, so it reflects the latest bound item.
                // When it is not 1, a tap on a product row is forwarded as a click on the whole
                // service row.
                adapter.setOnItemClickBound { _, _ ->
                    if (adapter.customize != 1) {
                        helper.itemView.performClick()
                    }
                }
                rvSelectedCommodity.adapter = adapter
                rvSelectedCommodity.addItemOffsets(item = {
                    it.bottom = Dimens.itemSpacing()
                })
            }
        }

        updatePrice(helper, item)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<BillingRecycleItemSelectedServiceBinding>,
        item: BillingServiceEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // The payload list must be non-empty and its first element must be an Int, or first() or
        // the cast throws. Only id 1 refreshes prices.
        val id = payloads.first() as Int
        if (id == 1) {
            updatePrice(helper, item)
        }
    }

    // 更新价格显示
    private fun updatePrice(
        holder: DataBindingViewHolder<BillingRecycleItemSelectedServiceBinding>,
        item: BillingServiceEntity
    ) {
        with(holder.binding) {
            if (item.isTobePriced) { // 待定价格服务
                tvPrice.text = getString(R.string.billing_appointment_price)
                tvNormalPrice.visibility = View.GONE
            } else {
                // Struck-through total: for each entry, take the technician discount price when
                // technicianPriceId is positive, otherwise the retail price, and multiply by num.
                // For example, retail 50 with num 2 plus a technician discount of 80 with num 1
                // gives 180.
                tvNormalPrice.visibility =
                    if (showMemberPrice && item.selectedList.any { it.hasMemberPrice() }) View.VISIBLE else View.GONE
                tvNormalPrice.text =
                    PriceFormatter.format(item.selectedList.sumOf { (if (it.selectedTechnician.technicianPriceId > 0) it.selectedTechnician.discountPrice else it.retailPrice) * it.num })
                // Follows the same per-entry rule, except that when member prices are shown and
                // the entry has one, it takes the technician member price or the item member
                // price.
                tvPrice.text =
                    PriceFormatter.format(item.selectedList.sumOf { (if (it.hasMemberPrice() && showMemberPrice) if (it.selectedTechnician.technicianPriceId > 0) it.selectedTechnician.memberPrice else it.memberPrice else if (it.selectedTechnician.technicianPriceId > 0) it.selectedTechnician.discountPrice else it.retailPrice) * it.num })
            }
            (rvSelectedCommodity.adapter as BillingSelectedProductAdapter).apply {
                pricing = item.pricing
                customize = item.customize
                showMemberPrice = this@BillingSelectedServiceAdapter.showMemberPrice
                setNewData(item.selectedList)
            }
        }
    }

    companion object
}
