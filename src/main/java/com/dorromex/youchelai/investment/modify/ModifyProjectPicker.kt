package com.dorromex.youchelai.investment.modify

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.coupon.provider.ICouponService

/**
 * The coupon module's service picker as the modify page opens it: [limit] passed as the picker's
 * limit, [showSelected] as its quantity display, [selectedItems] ticked; the services picked go to
 * [result].
 */
fun ICouponService.showPicker(
    baseView: BaseView,
    limit: Int,
    showSelected: Boolean,
    selectedItems: ArrayList<ServiceItemEntity>,
    result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
) = showServicePicker(baseView, limit, showSelected, selectedItems, 0, result)
