/*
 * Holds the return-parking form and sends it to the order API. The two observable fields are bound
 * to the dialog's inputs. submit checks that both are non-empty, and stops at the first empty one
 * with its hint toast. Otherwise it shows loading and calls returnParkingSpace. Success posts
 * submitSuccessEvent, which the dialog observes.
 */
package com.dorromex.youchelai.order.parking

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R

import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
class ReturnVehicleParkingSpaceViewModel : BaseViewModel() {
    /**
     * Filled by the dialog's show before the user can submit.
     */
    var orderId = ""

    val parkingLot = ObservableField("")
    val parkingSpaceNo = ObservableField("")

    val submitSuccessEvent = EventChannelFactory.create<Unit>()

    fun submit() {
        if (parkingLot.get()!!.isEmpty()) {
            showToast(R.string.order_parking_lot_input_hint)
            return
        }
        if (parkingSpaceNo.get()!!.isEmpty()) {
            showToast(R.string.order_parking_space_input_hint)
            return
        }

        showLoading()
        OrderApi.returnParkingSpace(orderId, parkingLot.get()!!, parkingSpaceNo.get()!!)
            .onSuccess {
                showToast(R.string.order_submit_success)
                submitSuccessEvent.post(Unit)
            }
            .onFailed { _, msg -> showMessage(msg) }
            .onFinish {
                dismissLoading()
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
