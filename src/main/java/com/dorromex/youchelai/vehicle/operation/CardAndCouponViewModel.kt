package com.dorromex.youchelai.vehicle.operation

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum
import com.dorromex.youchelai.vehicle.entity.TopVehicleInfoWrapperEntity
import com.dorromex.youchelai.vehicle.api.VehicleApi

class CardAndCouponViewModel : BaseViewModel() {
    lateinit var cardAndCouponType: CardAndCouponTypeEnum

     val topVehicleInfo = MutableLiveData<TopVehicleInfoEntity>()

    /**
     * 车辆信息
     */
    fun loadTopVehicleInfo(isShowLoading: Boolean, plateNo: String) {
        VehicleApi.getTopVehicleInfo(plateNo)
            .onStart{
                // Only a visible load ends the refresh at start.
                if (isShowLoading) {
                    finishRefresh()
                }
            }
            .onSuccess { it: TopVehicleInfoWrapperEntity ->
                finishInitialize()
                // Posted so the fragment forwards it to the shared view model.
                LiveDataUtils.setValue(topVehicleInfo, it.topVehicleInfo)
            }
            .onFailed { code, message ->
                if (isShowLoading) {
                    loadError(code, message)
                } else {
                    loadFailed(message)
                }
            }
            .execute()
            ?.let { addSubscription(it) }
    }
}
