package com.dorromex.youchelai.receptionvehicle

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.common.entity.ReceptionCompleteness

class ReceptionVehicleViewModel : BaseViewModel() {
    val vehicleLiveData = MutableLiveData<ReceptionCompleteness>()

    /**
     * If async is true, the status layout shows loading as the request starts and errors go to it.
     * If false, errors only show a message.
     */
    fun loadVehicleData(async: Boolean, plateNo: String) {
        ReceptionVehicleApi.getVehicleCompleteness(plateNo)
            .onStart { onRequestFinished(async) }
            .onSuccess { onRequestSuccess(it) }
            .onFailed { code, message ->
                onRequestError(async, code, message)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    private fun onRequestSuccess(data: ReceptionCompleteness) {
        // showContent() runs before vehicleLiveData is updated, so observers receive the data after
        // it.
        showContent()
        LiveDataUtils.setValue(vehicleLiveData, data)
    }

    private fun onRequestError(async: Boolean, code: Int, message: String) {
        if (async) {
            showError(code, message)
        } else {
            showMessage(message)
        }
    }

    private fun onRequestFinished(async: Boolean) {
        if (async) {
            showLoadingLayout()
        }
    }
}
