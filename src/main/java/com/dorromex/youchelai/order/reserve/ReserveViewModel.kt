/*
 * Paged reservation list ViewModel whose page requests are built from four mutable filter fields,
 * so callers set selectedIds, plateNo, phone and reserveType before triggering a load.
 * queryReservation is a separate flow: it looks up a vehicle by plate, shows loading for the
 * request's duration, and on success publishes the plate.
 */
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
import com.dorromex.lib.lifecycle.post

class ReserveViewModel : BasePagingViewModel<ReserveListParams, ReserveItemEntity>() {
    /**
     * Passed as the last argument of every reserveList request.
     */
    var reserveType = 0

    var loadMore = true
    var plateNo = ""
    /**
     * This list is passed to OrderApi.reserveList on every page request, so changes to it affect
     * the next load.
     */
    var selectedIds = arrayListOf<Int>()
    var phone = ""

    var initialized = true

    /**
     * Receives the queried plate only after getTopVehicleInfo succeeds; failures surface through
     * showMessage instead.
     */
    val plateNoSubject = EventChannelFactory.create<String>()

    /**
     * isRefresh is ignored, so a refresh and a further page are built from the same four filter
     * values.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<ReserveListParams> {
        return OrderApi.reserveList(selectedIds, plateNo, phone, reserveType)
    }

    /**
     * Asks the vehicle service for the plate's vehicle. Once found, the raw plate goes to the
     * service's addVehicleSuccessEvent and to plateNoSubject. The subscription is tied to this ViewModel
     * through addDisposable.
     */
    fun queryReservation(plateNo: String) {
        // If no IVehicleService is registered, the whole chain is skipped: no loading, no request
        // and no message.
        ServiceLocator.get<IVehicleService>()
            ?.getTopVehicleInfo(plateNo)
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // The service is looked up again here, so this post is skipped if it is
                // unregistered by then.
                ServiceLocator.get<IVehicleService>()?.addVehicleSuccessEvent()?.post(plateNo)
                plateNoSubject.post(plateNo)
            }
            ?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()
            ?.run { addDisposable(this) }
    }
}
