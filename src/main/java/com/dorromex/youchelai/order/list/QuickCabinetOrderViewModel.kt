/*
 * Holds the filters for the quick-cabinet order list and turns them into a paging request. Setters
 * only store values. createRequest reads all four fields each time it runs, so a setter takes
 * effect on the next page or refresh. Unset fields are sent as 0 or an empty plate.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.order.entity.QuickCabinetOrderEntity
import com.dorromex.youchelai.order.entity.QuickCabinetOrderPageEntity

class QuickCabinetOrderViewModel : BasePagingViewModel<QuickCabinetOrderPageEntity, QuickCabinetOrderEntity>() {
    private var status = 0
    private var startTime = 0L
    private var endTime = 0L
    private var plateNo = ""

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    fun setPlateNo(plateNo: String) {
        this.plateNo = plateNo
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<QuickCabinetOrderPageEntity> =
        OrderApi.getQuickCabinetOrderPage(status, startTime, endTime, plateNo)
}
