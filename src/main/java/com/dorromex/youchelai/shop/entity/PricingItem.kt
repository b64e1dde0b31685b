package com.dorromex.youchelai.shop.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One block of the service detail's pricing lists: [tagId] 0 the classification prices ([list]),
 * 1 the special vehicle models' prices ([stylePricing]), 2 the technician pricing
 * ([technicianPricing]); the tag is the block's view type.
 */
class PricingItem(
    val tagId: Int = 0,
    var list: ArrayList<ServiceDetailInfo.ServicePriceItem> = arrayListOf(),
    var stylePricing: ArrayList<ServiceDetailInfo.ServicePriceItem> = arrayListOf(),
    var technicianPricing: ServiceDetailInfo.TechnicianPricingInfo.PricingRule =
        ServiceDetailInfo.TechnicianPricingInfo.PricingRule()
) : MultiItemEntity {
    override fun getItemType(): Int = tagId
}
