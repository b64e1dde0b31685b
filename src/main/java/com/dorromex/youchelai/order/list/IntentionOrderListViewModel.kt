/*
 * Holds the list filters that createRequest hands to OrderApi.intentionOrderList; status, times
 * and keyword must be set before a load for them to take effect.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum

import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.lib.net.RequestInfo
/**
 * 意向单列表ViewModel
 */
class IntentionOrderListViewModel : BasePagingViewModel<OrderListEntity, OrderItemEntity>() {
    
    /**
     * 当前选中的状态
     */
    var status: IntentionOrderStatusEnum? = null
    
    /**
     * 开始时间（时间戳）
     */
    var startTime: Long = 0L
    
    /**
     * 结束时间（时间戳）
     */
    var endTime: Long = 0L
    
    /**
     * 关键词搜索
     */
    var keyword: String = ""
    
    /**
     * Builds the same request from the current fields whether isRefresh is true or false; a null
     * status is passed on as it is.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<OrderListEntity> {
        return OrderApi.intentionOrderList(
            status,
            startTime,
            endTime,
            keyword
        )
    }
}
