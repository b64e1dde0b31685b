/*
 * Supplies the paging base with the request for vehicle beauty orders, filtered by an optional
 * keyword.
 */
package com.dorromex.youchelai.order.list

import api.OrderApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import entity.VehicleBeautyOrderItem
import entity.VehicleBeautyOrderPage
import http.HttpRequest

class VehicleBeautyOrderViewMode : BasePagingViewModel<VehicleBeautyOrderPage, VehicleBeautyOrderItem>() {
    private var keyword: String = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * The request depends only on keyword, not on isRefresh, so setKeyword must run before the
     * load it should affect.
     */
    override fun createRequest(isRefresh: Boolean): HttpRequest<VehicleBeautyOrderPage> {
        return OrderApi.getVehicleBeautyOrderList(keyword)
    }
}
