package com.dorromex.youchelai.hardware.live

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity
import d9.CameraApi
import com.dorromex.lib.lifecycle.LiveDataUtils

class StationViewModel:BaseViewModel() {
    // Status views are only used until the first successful load
    private var needsLoad = true

    val factsLiveData = MutableLiveData<StationTodayFactsEntity>()

    fun requestFacts() {
        CameraApi.getStationTodayFacts()
            .onStart {
                // finish() runs at request start only until the first non-empty workstation list
                // arrives.
                if (needsLoad) {
                    finish()
                }
            }
            .onSuccess {
                // An empty workstation list goes to refresh() and posts nothing to factsLiveData.
                if (it.workstation.isEmpty()) {
                    refresh()
                } else {
                    needsLoad = false
                    navigate()
                    LiveDataUtils.setValue(factsLiveData, it)
                }
            }
            .onFailed { code, message ->
                if (needsLoad) {
                    postResult(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.apply { addDisposable(this) }
    }
}
