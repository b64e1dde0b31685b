package com.dorromex.youchelai.shop.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the shop's service categories, with the number of services that match ([total]). */
class ServiceWithQueueTimeEntity : BaseListEntity<ServiceEntity2>() {
    var total: Int = 0
}
