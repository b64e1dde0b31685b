package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.order.entity.OrderListEntity
import construction.ConstructionRouteService
import http.RequestChain
import router.ServiceLocator

class PendingCollectionViewModel : BasePagingViewModel<OrderListEntity, OrderItemEntity>() {
    /**
     * The fragment sets this before each refresh. It is empty until the first search.
     */
    var plateNumber = ""

    override fun requestData(refresh: Boolean): RequestChain<OrderListEntity> {
        // Throws if no ConstructionRouteService is registered. Always queries stage 1.
        return ServiceLocator.get(ConstructionRouteService::class.java)!!
            .queryOrders(plateNumber = plateNumber, stage = 1)
    }
}
