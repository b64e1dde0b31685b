/*
 * Loads the station's daily facts and switches the page's status layout around each request. The
 * fragment calls requestFacts and observes factsLiveData, which receives only results whose
 * workstation list is non-empty.
 */
package com.dorromex.youchelai.hardware.live

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.LiveDataUtils

class StationViewModel:BaseViewModel() {
    // Status views are only used until the first successful load
    private var needsLoad = true

    val factsLiveData = MutableLiveData<StationTodayFactsEntity>()

    /**
     * Until the first non-empty result, onStart shows the loading layout and failures show the
     * error layout; after that, the content stays and failures only show a message. An empty
     * workstation list shows the empty layout and leaves needsLoad true.
     */
    fun requestFacts() {
        CameraApi.getStationTodayFacts()
            .onStart {
                if (needsLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                if (it.workstation.isEmpty()) {
                    showEmpty()
                } else {
                    needsLoad = false
                    showContent()
                    LiveDataUtils.setValue(factsLiveData, it)
                }
            }
            .onFailed { code, message ->
                if (needsLoad) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.apply { addDisposable(this) }
    }
}
