package com.dorromex.youchelai.order.reserve

import com.dorromex.youchelai.common.entity.ReserveItemEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.order.entity.ReserveListParams
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator

class ReserveViewModel : BasePagingViewModel<ReserveListParams, ReserveItemEntity>() {
    var reserveType = 0

    var loadMore = true
    var plateNo = ""
    var selectedIds = arrayListOf<Int>()
    var phone = ""

    var initialized = true

    val plateNoSubject = EventChannelFactory.create<String>()

    /**
     * Every page reads the current selectedIds, plateNo, phone and reserveType, and isRefresh is
     * ignored. Set these fields before refreshing.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<ReserveListParams> {
        return OrderApi.reserveList(selectedIds, plateNo, phone, reserveType)
    }

    /**
     * Passes both the raw plate and its formatted form. On confirm, the raw plate goes to the
     * service's plateNoEvent and to plateNoSubject. The subscription is tied to this ViewModel
     * through addDisposable.
     */
    fun queryReservation(plateNo: String) {
        ServiceLocator.get<IVehicleService>()
            ?.createReservationChain(plateNo, PlateNoUtils.formatPlateNo(plateNo))
            ?.onSuccess {
                showLoading()
            }
            ?.onComplete {
                dismissLoading()
            }
            ?.onConfirm {
                ServiceLocator.get<IVehicleService>()?.plateNoEvent?.post(plateNo)
                plateNoSubject.post(plateNo)
            }
            ?.onError { _, message ->
                showMessage(message)
            }
            ?.subscribe()
            ?.run { addDisposable(this) }
    }
}
