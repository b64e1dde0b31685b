package com.dorromex.youchelai.card.merge

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.coupon.provider.ICouponService

/**
 * The coupon module's service picker as the merge page opens it to add a service: one service
 * ([singleChoice]) of the type [id] among those not yet picked ([selectedServices]); the service
 * picked goes to [result]. [selectMode] 0 is the plain service list.
 */
@Suppress("UNUSED_PARAMETER")
fun ICouponService.selectServices(
    baseView: BaseView,
    id: Int,
    isVehicleInfo: Boolean,
    isBasic: Boolean,
    selectedServices: ArrayList<ServiceItemEntity>,
    backCate: Boolean,
    selectMode: Int,
    singleChoice: Boolean,
    result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
) = if (singleChoice) {
    showServicePicker(baseView, 1, false, selectedServices, 0, result)
} else {
    openServiceSelector(baseView, id, isVehicleInfo, isBasic, selectedServices, backCate, result)
}
