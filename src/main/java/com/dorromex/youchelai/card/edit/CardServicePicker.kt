package com.dorromex.youchelai.card.edit

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.coupon.provider.ICouponService

/**
 * The coupon module's service picker as the card's discount page opens it: the services of the
 * type [id], several at a time ([isMulti]), [selectedList] ticked; the services picked go to
 * [result]. It is the picker the card editor opens for its discounted services.
 */
fun ICouponService.show(
    baseView: BaseView,
    id: Int,
    isMulti: Boolean,
    selectedList: ArrayList<ServiceItemEntity>,
    result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
) = if (isMulti) {
    openServiceSelector(baseView, id, false, true, selectedList, false, result)
} else {
    showServicePicker(baseView, 1, false, selectedList, 0, result)
}
