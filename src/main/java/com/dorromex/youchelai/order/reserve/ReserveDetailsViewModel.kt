/*
 * Loads one reservation by orderId and turns it into display state. The raw entity goes into
 * LiveData, the contact, time and service texts into observable strings, and the status-specific
 * timestamps into labeled rows. The activity sets orderId and then calls loadDetail on each
 * resume. firstLoad limits the full-page loading layout to the first load and to the first load
 * after a failure. Cancelling posts a refresh event and goes back. The billing path first requests
 * the vehicle, when needed, and then emits its plate number through plateNoEvent.
 */
package com.dorromex.youchelai.order.reserve

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.order.entity.ReserveDetailEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.common.event.RefreshEventService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class ReserveDetailsViewModel : BaseViewModel() {
    var orderId = 0

    /**
     * It starts with an empty entity, so callers reading value before the first load get defaults
     * rather than null.
     */
    var detailLiveData = MutableLiveData(ReserveDetailEntity())

    val contactInfo = ObservableField<String>()
    val timeText = ObservableField<String>()
    val serviceText = ObservableField<String>()

    val detailItems = ObservableArrayList<Pair<String, String>>()

    private val plateNoEvent = EventChannelFactory.create<String>()
    fun plateNoEvent(): LiveEvent<String> = plateNoEvent

    private var firstLoad = true

    fun loadDetail() {
        OrderApi.reserveDetail(orderId)
            .onStart {
                // Later reloads, such as those on resume, refresh in the background without
                // covering the content with the loading layout.
                if (firstLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                showContent()
                firstLoad = false
                initDetail(it)
            }.onFailed { code, message ->
                firstLoad = true
                showError(code, message)
            }.execute()
            ?.let { addDisposable(it) }
    }

    private fun initDetail(data: ReserveDetailEntity) {
        detailLiveData.post(data)
        contactInfo.set("${data.contactName} ${data.contactPhone}")
        val startDate = DateFormatter.formatDate(data.startTime)
        val endDate = DateFormatter.formatTime(data.endTime)
        // The weekday comes from the start time converted to millis and read with Joda's
        // dayOfWeek, which runs from 1 for Monday to 7 for Sunday.
        val week = DateFormatter.formatWeekDay(DateTime(DateFormatter.toMillis(data.startTime)).dayOfWeek)
        timeText.set(
            if (data.startTime == data.endTime) {
                getString(
                    R.string.order_to_shop_wait,
                    DateFormatter.formatTimeOnly(data.startTime),
                    week
                )
            } else {
                getString(R.string.order_reserve_time, startDate, endDate, week)
            }
        )
        // Names are joined with "、", so ["A", "B"] becomes "A、B".
        serviceText.set(data.service.joinToString("、") { it })
        // Clearing first makes repeated loads replace the rows instead of appending to them. The
        // new rows are then added in a single addAll.
        detailItems.clear()
        val list = mutableListOf<Pair<String, String>>()
        list.add(Pair(getString(R.string.order_create_time), DateFormatter.formatDateTime(data.createdTime)))
        // Status 2 adds the arrival time, 3 the expiry time, and 4 the cancel time and reason. Any
        // other status keeps only the creation row, plus the clerk row if one exists.
        when (data.status) {
            2 -> {
                list.add(Pair(getString(R.string.order_to_shop_time), DateFormatter.formatDateTime(data.arriveTime)))
            }
            3 -> {
                list.add(Pair(getString(R.string.order_expired_time), DateFormatter.formatDateTime(data.expiredTime)))
            }
            4 -> {
                list.add(Pair(getString(R.string.order_cancel_time), DateFormatter.formatDateTime(data.cancelTime)))
                list.add(Pair(getString(R.string.order_cancel_reason), data.cancelRemark))
            }
        }
        if (data.clerkName.isNotEmpty()) {
            list.add(Pair(getString(R.string.order_created_staff), data.clerkName))
        }

        detailItems.addAll(list)
    }

    fun cancelReserveWithReason(reason: String) {
        OrderApi.cancelReserve(orderId, reason)
            .onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                // The refresh event closes observers such as ReserveDetailsActivity, and back()
                // also leaves this page.
                ServiceLocator.getService(RefreshEventService::class.java)?.refreshEvent()?.post(Unit)
                back()
            }.onFailed { _, message ->
                showMessage(message)
            }.execute()
            ?.let { addDisposable(it) }
    }

    fun cancelReserve() {
        // Does nothing when there is no detail value or no vehicle.
        detailLiveData.value?.vehicle?.let { vehicle ->
            if (vehicle.plateNo.isEmpty() || vehicle.isVehicleAdded.isTrue()) {
                // An empty plate, or a vehicle already marked as added, goes straight to billing
                // without a request.
                plateNoEvent.post(vehicle.plateNo)
            } else {
                ServiceLocator.getService(IVehicleService::class.java)
                    ?.getTopVehicleInfo(vehicle.plateNo)
                    ?.onStart {
                        showLoading()
                    }?.onFinish {
                        dismissLoading()
                    }?.onSuccess { _ ->
                        ServiceLocator.getService(IVehicleService::class.java)?.addVehicleSuccessEvent()
                            ?.post(vehicle.plateNo)
                        // Billing is only signalled after getTopVehicleInfo succeeds. A failure
                        // shows the message and emits nothing.
                        plateNoEvent.post(vehicle.plateNo)
                    }?.onFailed { _, message ->
                        showMessage(message)
                    }?.execute()
                    ?.let { addDisposable(it) }
            }
        }
    }
}
