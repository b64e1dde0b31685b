/*
 * Builds page requests for the appointment list. Each request, whether for a refresh or the next
 * page, asks VehicleApi for the appointments of plateNo, which stays empty until the screen sets
 * it.
 */
package com.dorromex.youchelai.vehicle.appointment

import com.dorromex.youchelai.vehicle.api.VehicleApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity

import com.dorromex.youchelai.vehicle.entity.AppointmentPageEntity
import com.dorromex.lib.net.RequestInfo
class AppointmentViewModel : BasePagingViewModel<AppointmentPageEntity, AppointmentEntity>() {
    var plateNo: String = ""

    override fun createRequest(isRefresh: Boolean): RequestInfo<AppointmentPageEntity> {
        return VehicleApi.appointments(plateNo)
    }
}
