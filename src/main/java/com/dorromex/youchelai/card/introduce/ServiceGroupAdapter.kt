/*
 * Binds service groups, each a title over a nested list of services handled by a ServiceAdapter.
 * The nested adapter is created once per row view and forwards billing-button taps to the listener
 * from setBillingListener as (serviceId, itemId). usageMode is passed down unchanged, and the card
 * state stored here is copied into the nested adapter on every bind, before its data is replaced.
 */
package com.dorromex.youchelai.card.introduce

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemServiceGroupBinding as CardServiceGroupBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class ServiceGroupAdapter(
    private var usageMode: Boolean
) : BaseDataBindingAdapter<CardEntity.ServiceGroupEntity, CardServiceGroupBinding>(R.layout.card_recycle_item_service_group) {
    /**
     * Read at tap time, so a listener set after rows were bound still receives clicks; with none
     * set, taps are ignored.
     */
    private var billingListener: ((Int, Int) -> Unit)? = null

    private var cardState = CardStateEnum.ACTIVE.state

    override fun convert(
        helper: DataBindingViewHolder<CardServiceGroupBinding>,
        item: CardEntity.ServiceGroupEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvGroupName.text = item.groupName
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext)
                rvService.adapter = ServiceAdapter(usageMode).apply {
                    setOnItemChildClick { view, childItem, _ ->
                        if (view.id == R.id.btnToBilling) {
                            // -100 when the service has several items to choose from
                            val itemId =
                                if (childItem.config.item.size == 1) childItem.config.item.first().itemId else -100
                            billingListener?.invoke(childItem.serviceId, itemId)
                        }
                    }
                }
                rvService.addItemOffsets{
                    it.top = Dimens.groupTopSpacing
                }
            }
            (rvService.adapter as ServiceAdapter).run {
                // The state goes in before setNewData so the rebinding of the service rows sees
                // it.
                setCardState(this@ServiceGroupAdapter.cardState)
                setNewData(item.list)
            }
        }
    }

    /**
     * Only stores the state; rows already on screen keep their billing button as it was until they
     * are bound again.
     */
    fun setCardState(cardState: Int) {
        this.cardState = cardState
    }

    fun setBillingListener(listener: (Int, Int) -> Unit) {
        billingListener = listener
    }
}
