package com.dorromex.youchelai.order.config

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.coupon.provider.ICouponService

/**
 * The coupon module's service picker as the intention-order signing page opens it: at most
 * [limitCount] services, [selectedServiceList] ticked; the services picked go to [result]. The
 * picker lists services only and shows no refund flag or enable state, so [selectMode],
 * [needProductSelector], [needEnableService] and [needRefundFlag] are not passed on.
 */
@Suppress("UNUSED_PARAMETER")
fun ICouponService.showSelector(
    activity: BaseView,
    selectMode: Int,
    needProductSelector: Boolean,
    needEnableService: Boolean,
    selectedServiceList: ArrayList<ServiceItemEntity>,
    needRefundFlag: Boolean,
    limitCount: Int,
    result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
) = showServicePicker(activity, limitCount, false, selectedServiceList, 0, result)
