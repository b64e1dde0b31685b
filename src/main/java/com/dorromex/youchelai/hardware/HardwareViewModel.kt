/*
 * Loads the hardware list and drives the page state. firstLoad switches the loading and error
 * handling from full-page views to a plain message once content has been shown.
 */
package com.dorromex.youchelai.hardware

import androidx.lifecycle.MutableLiveData

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum

import api.HardwareApi

import entity.HardwareEntity

import livedata.post

class HardwareViewModel : BaseViewModel() {

    var selectedType: HardwareTypeEnum? = null
    val hardwareList = MutableLiveData<ArrayList<HardwareEntity>>()

    /**
     * Stays true until the first non-empty result, so an empty reply keeps full-page loading and
     * error views for the next load.
     */
    private var firstLoad = true

    fun loadHardware() {
        HardwareApi.getHardware()
            .preLoad {
                if (firstLoad) {
                    showLoading()
                }
            }
            .onSuccess { list ->
                if (list.isEmpty()) {
                    // hardwareList is not posted here, so observers keep the previous list.
                    showEmpty()
                } else {
                    firstLoad = false
                    showContent()
                    hardwareList.post(list)
                }
            }
            .onFailed { code, message ->
                if (firstLoad) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
