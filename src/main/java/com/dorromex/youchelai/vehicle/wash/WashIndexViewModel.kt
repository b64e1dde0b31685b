/*
 * Fetches wash data for the current vehicle's plate and splits it into LiveData values that the
 * wash screen observes, plus two binding flags. topVehicleInfo must be set before getWashInfo
 * runs, and each successful response overwrites every stream and c1Id.
 */
package com.dorromex.youchelai.vehicle.wash

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.WeatherInfo
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.entity.LastOrderInfoEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.vehicle.entity.WashInfoEntity
import com.dorromex.youchelai.vehicle.repository.CosmeticRepository
import com.dorromex.youchelai.vehicle.extension.onFinally
import com.dorromex.youchelai.vehicle.extension.finishRequest
import com.dorromex.lib.net.onError
import com.dorromex.lib.net.subscribe

class WashIndexViewModel : BaseViewModel() {
    val topVehicleInfo = MutableLiveData<TopVehicleInfoEntity>()
    val weatherInfo = MutableLiveData<WeatherInfo>()
    val indexServiceList = MutableLiveData<ArrayList<ServiceItemEntity>>()
    val lastOrderInfo = MutableLiveData<LastOrderInfoEntity>()


    val emptyState= ObservableField<Boolean>()
    val lastOrderFinished= ObservableField<Boolean>()
    /**
     * Holds 0 until the first successful load, then the category id from the latest response.
     */
    private var _c1Id:Int=0
    val c1Id:Int
        get() = _c1Id

     private fun onWashInfoLoaded(washInfo: WashInfoEntity) {
        indexServiceList.post(washInfo.indexServiceList)
        weatherInfo.post(washInfo.weatherInfo)
        lastOrderInfo.post(washInfo.lastOrderInfo)
        // Only state 1 marks the last order unfinished; any other state, including 0, marks it
        // finished.
        if (washInfo.lastOrderInfo.state==1){
            lastOrderFinished.set(false)
        }else{
            lastOrderFinished.set(true)
        }

        // The empty state shows only when services, last-order items and the weather forecast date
        // are all empty; if any one of them is present, it is hidden.
        if (washInfo.indexServiceList.isEmpty() && washInfo.lastOrderInfo.orderList.isEmpty() && washInfo.weatherInfo.predictDate.isEmpty()){
            emptyState.set(true)
        }else{
            emptyState.set(false)
        }
        _c1Id = washInfo.c1Id
    }


    fun getWashInfo(isShowLoadingLayout: Boolean) {
        CosmeticRepository.requestWashInfo(
            topVehicleInfo.value?.plateNo!!,
            ResourcesUtil.getString2(R.string.vehicle_request_province),
            ResourcesUtil.getString2(R.string.vehicle_request_city)
        )
            .onStart {
                // A visible load shows the loading layout, while a silent one keeps the current
                // content on screen.
                if (isShowLoadingLayout) {
                    showLoadingLayout()
                } else {
                    showContent()
                }
            }.onFinally {
                finishRequest()
            }.onSuccess {
                dismissLoading()
                onWashInfoLoaded(it)
            }.onError { code, errorMessage ->
                if (isShowLoadingLayout) {
                    showError(code, errorMessage)
                } else {
                    showMessage(errorMessage)
                }
            }
            .subscribe()?.let { addDisposable(it) }
    }
}
