/*
 * Loads the license-plate verification data into liveData and starts verification on the server.
 * After a successful start it posts an ongoing state, then polls the same request every five
 * seconds. The shouldLoad flag limits the full loading layout to the first load, and to the next
 * load after a failure.
 */
package com.dorromex.youchelai.vehicle.delete

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.lib.extension.io
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.LicensePlatesEntity
import java.util.concurrent.TimeUnit
import com.dorromex.lib.lifecycle.post
import io.reactivex.rxjava3.core.Observable

class LicensePlatesViewModel : BaseViewModel() {
    val liveData = MutableLiveData<LicensePlatesEntity>()
    /**
     * Stays true until a request succeeds, and any failure sets it back to true.
     */
    private var shouldLoad = true
    fun requestData() {
        GroupApi.getLicensePlatesVerification()
            .onStart { if (shouldLoad) showLoadingLayout() }
            .onSuccess {
                // Later loads, such as polls and refreshes, update the content without showing the
                // loading layout again.
                shouldLoad = false
                showContent()
                liveData.post(it)
            }
            .onFailed { code, message -> shouldLoad = true; showError(code, message) }
            .execute()?.let { addDisposable(it) }
    }

    fun startPolling() {
        //轮询
        Observable.interval(0L, 5L, TimeUnit.SECONDS)
            .io().subscribe {
                requestData()
            }!!.let { addDisposable(it) }
    }

    fun requestDelete() {
        GroupApi.startLicensePlatesVerification()
            .onStart { }
            .onSuccess {
                // Posts status 1 at once, keeping the previous total, so the ongoing panel shows
                // before the first poll returns.
                liveData.post(
                    LicensePlatesEntity(1, liveData.value?.total!!)
                )
                startPolling()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }
}
