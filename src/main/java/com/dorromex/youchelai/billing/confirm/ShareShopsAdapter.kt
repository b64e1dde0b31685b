/*
 * Lists shops that share services. Each shop row shows the name and address, a call button and a
 * nested ShareServiceAdapter listing that shop's services. The member-price flag passes from
 * setShowMemberPrice into each nested adapter when that adapter is created. The nested adapter
 * prices only the first selected product of each service.
 */
package com.dorromex.youchelai.billing.confirm

import android.graphics.Paint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ServicePricingEntity.ShareShopEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemShareShopServiceItemBinding as ShareShopItemBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemShareShopServiceBinding as ShareShopsBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.util.PriceFormatter

class ShareShopsAdapter : BaseDataBindingAdapter<ShareShopEntity, ShareShopsBinding>(
    R.layout.billing_recycle_item_share_shop_service
) {
    /**
     * Read only when a row's nested adapter is first built.
     */
    private var showMemberPrice = false

    override fun convert(helper: DataBindingViewHolder<ShareShopsBinding>, item: ShareShopEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            tvShopName.text = item.shopName
            tvAddress.text = item.shopAddress
            ibCall.onClick{
                // When the phone number is empty, the button does nothing.
                if (item.shopPhone.isNotEmpty()) {
                    PhoneDialer.dial(mContext, item.shopPhone)
                }
            }
            // The nested list is built once per view holder, and its data below is replaced on
            // every bind.
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext)
                // The nested adapter keeps this value as a val, so a later setShowMemberPrice call
                // does not reach adapters already built.
                rvService.adapter = ShareServiceAdapter(showMemberPrice)
                rvService.addItemOffsets(item = {
                    it.bottom = Dimens.itemSpacing()
                })
            }
            (rvService.adapter as ShareServiceAdapter).setNewData(item.services)
        }
    }

    fun setShowMemberPrice(show: Boolean) {
        showMemberPrice = show
    }

    class ShareServiceAdapter(val showMemberPrice: Boolean) : BaseDataBindingAdapter<BillingServiceEntity, ShareShopItemBinding>(R.layout.billing_recycle_item_share_shop_service_item) {
        override fun convert(helper: DataBindingViewHolder<ShareShopItemBinding>, item: BillingServiceEntity) {
            super.convert(helper, item)
            helper.binding.apply {
                ivServiceIcon.loadImage(item.icon, R.drawable.common_service_default, R.drawable.common_service_default)
                // Only the first selected product is shown. An empty list falls back to a default
                // entity.
                val billingItem = item.selectedList.firstOrNull() ?: BillingItemProductEntity()
                tvServiceName.text = item.c3Name
                tvProductName.text = billingItem.name
                tvCount.text = getString(R.string.billing_count, billingItem.num)
                ivRelatedService.isVisible = item.isRelatedService

                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Uses retailPrice and memberPrice directly, without the technician prices that
                // ServiceAdapter takes into account.
                tvOriginalPrice.isVisible = showMemberPrice && billingItem.hasMemberPrice()
                tvOriginalPrice.text = PriceFormatter.format(billingItem.retailPrice * billingItem.num)
                // Example: with retail 80, member 60 and num 2 in member mode, 160 is shown struck
                // through and 120 as the price. Without member mode, only 160 shows.
                tvPrice.text = PriceFormatter.format((if (showMemberPrice && billingItem.hasMemberPrice()) billingItem.memberPrice else billingItem.retailPrice) * billingItem.num)
            }
        }

    }
}
