package com.dorromex.youchelai.vehicle.appointment

import api.GroupApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity
import entity.AppointmentApi
import com.dorromex.lib.net.RequestInfo
class AppointmentViewModel : BasePagingViewModel<AppointmentApi, AppointmentEntity>() {
    /**
     * Stays empty until the activity copies the "plate_no" argument here. Each request uses
     * whatever value is set.
     */
    var plateNo: String = ""

    override fun createRequest(isRefresh: Boolean): RequestInfo<AppointmentApi> {
        return GroupApi.appointments(plateNo)
    }
}
