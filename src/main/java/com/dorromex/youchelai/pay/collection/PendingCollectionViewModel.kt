/*
 * Supplies the paged order query for the pending-collection list, filtered by `plateNumber`. The
 * fragment sets this before each refresh, so every page request uses the latest plate.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.pay.extension.queryOrders
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.ServiceLocator

class PendingCollectionViewModel : BasePagingViewModel<OrderListEntity, OrderItemEntity>() {
    /**
     * An empty value is passed through to the query unchanged.
     */
    var plateNumber = ""

    override fun createRequest(refresh: Boolean): RequestInfo<OrderListEntity> {
        // Throws if no IOrderService is registered. Always queries stage 1.
        return ServiceLocator.getService(IOrderService::class.java)!!
            .queryOrders(plateNumber = plateNumber, stage = 1)
    }
}
