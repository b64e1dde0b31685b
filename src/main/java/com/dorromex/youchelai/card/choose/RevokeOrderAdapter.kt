/*
 * Binds card records to rows that show shop name, formatted creation time, formatted plate number,
 * a selection mark and a nested list of the record's services. Each row's inner RecyclerView is
 * set up once with its own ServiceAdapter. Recycled rows reuse that adapter and only swap its
 * data. A tap on a service row is forwarded to the outer row's root view, so the whole row reacts
 * as one click target.
 */
package com.dorromex.youchelai.card.choose

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemRevokeOrderBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemRevokeOrderServiceBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 撤销订单列表适配器
 */
class RevokeOrderAdapter : BaseDataBindingAdapter<CardRecordEntity, CardRecycleItemRevokeOrderBinding>(
    R.layout.card_recycle_item_revoke_order
) {
    
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemRevokeOrderBinding>, item: CardRecordEntity) {
        super.convert(helper, item)
        // This adapter always passes true, so ivSelected is shown on every row; bindRecord is
        // public so other code can bind the same layout with a different selected state.
        bindRecord(helper.binding, item, true)
    }
    
    fun bindRecord(binding: CardRecycleItemRevokeOrderBinding, item: CardRecordEntity, isSelected: Boolean) {
        with(binding) {
            tvStoreName.text = item.shopName
            tvOpenTime.text = DateFormatter.format(item.createdTime)
            tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
            ivSelected.isVisible = isSelected
            
            // A null layoutManager marks a row being set up for the first time; without this check
            // every rebind of a recycled row would add another item decoration and stack the
            // spacing.
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext)
                rvService.addItemOffsets(otherItems = {
                    it.top = Dimens.topSpacing
                })
                rvService.adapter = ServiceAdapter().apply {
                    // The inner list would otherwise keep its taps, so a click on a service
                    // triggers the outer row's click handling instead.
                    setOnItemClickUnbound { _, _ ->
                        binding.root.performClick()
                    }
                }
            }
            (rvService.adapter as ServiceAdapter).setNewData(item.service)
        }
    }
    
    /**
     * 服务列表适配器
     */
    class ServiceAdapter : BaseDataBindingAdapter<ServiceEntity, CardRecycleItemRevokeOrderServiceBinding>(
        R.layout.card_recycle_item_revoke_order_service
    ) {
        /**
         * Fills one service row with the service name, its count and its deduction price.
         */
        override fun convert(
            helper: DataBindingViewHolder<CardRecycleItemRevokeOrderServiceBinding>,
            item: ServiceEntity
        ) {
            super.convert(helper, item)
            val binding = helper.binding
            with(binding) {
                tvService.text = item.serviceName
                // The card_usage_num resource is formatted with item.num; the price below is first
                // turned into text by PriceFormatter.
                tvServiceNum.text = getString(R.string.card_usage_num, item.num)
                tvServicePrice.text = getString(
                    R.string.card_usage_price, 
                    PriceFormatter.format(item.deductionPrice)
                )
            }
        }
    }
}
