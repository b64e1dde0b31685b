/*
 * Pages the added-vehicle list for the window in startTime and endTime. type is not sent with the
 * request and only shapes the activity's header.
 */
package com.dorromex.youchelai.vehicle.added

import com.dorromex.youchelai.vehicle.api.VehicleApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleItemEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.vehicle.entity.StatisticsEntity

class VehicleAddedDetailViewModel : BasePagingViewModel<StatisticsEntity, VehicleItemEntity>() {
    var startTime = 0L
    var endTime = 0L
    var type = ""

    val resultChannel = EventChannelFactory.create<StatisticsEntity>()

    override fun handlePageData(refresh: Boolean, data: StatisticsEntity): Boolean {
        // The total is published only on a refresh whose list is non-empty, so an empty window
        // leaves the header count unchanged.
        if (refresh && data.list.isNotEmpty()) {
            resultChannel.post(data)
        }
        return super.handlePageData(refresh, data)
    }

    override fun createRequest(refresh: Boolean) = VehicleApi.getAddedVehicleList(startTime, endTime)
}
