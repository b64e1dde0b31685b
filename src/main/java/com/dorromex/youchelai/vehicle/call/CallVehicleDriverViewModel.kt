/*
 * Holds a plate number and fetches that vehicle's driver contacts, showing a loading state while
 * the request runs. A non-empty result is posted to contacts; an empty result or a failure shows a
 * message and closes instead, so contacts never receives an empty list.
 */
package com.dorromex.youchelai.vehicle.call

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleDriverContactEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

class CallVehicleDriverViewModel : BaseViewModel() {
    /**
     * Starts empty until setPlateNo is called.
     */
    private var plateNo = ""

    val contacts = MutableLiveData<ArrayList<VehicleDriverContactEntity>>()

    fun loadContacts() {
        GroupApi.getVehicleDriverContacts(plateNo)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                if (it.isEmpty()) {
                    showToast(R.string.vehicle_no_contact_phone)
                    close()
                } else {
                    contacts.post(it)
                }
            }
            .onFailed { _, errorMsg ->
                showMessage(errorMsg)
                close()
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun setPlateNo(plateNo: String) {
        this.plateNo = plateNo
    }
}
