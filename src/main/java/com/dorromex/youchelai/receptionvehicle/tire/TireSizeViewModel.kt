package com.dorromex.youchelai.receptionvehicle.tire

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.entity.TireBrandItemEntity
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator
import repository.TireRepository
import tireentity.ActivityEquityBinding
import tireentity.TireListInfo

class TireSizeViewModel : BaseViewModel() {
  var vehicleInfo = TopVehicleInfoEntity()

  var tireListData = TireListInfo()

  var selectedBrand: String = ""

  var tireBrandList = arrayListOf<TireBrandItemEntity>()

  val tireInfoLiveData = MutableLiveData<TireListInfo>()

  val tireStateLiveData = MutableLiveData<ActivityEquityBinding>()

  fun queryTireInfo() {
    TireRepository
      .queryTireInfo(vehicleInfo.plateNo, vehicleInfo.modelId)
      .onStart {
        finish()
      }.onSuccess {
        navigate()
        // This publishes the nested tireInfo of the response, not the whole result.
        LiveDataUtils.setValue(tireInfoLiveData, it.tireInfo)
      }.onError { code, msg ->
        postResult(code, msg)
      }.subscribe()
      ?.run { addDisposable(this) }
  }

  fun submitTires(isOwner: Boolean) {
    TireRepository
      .submitTires(isOwner, tireListData.tireList, vehicleInfo.plateNo)
      .onStart {
        showLoading()
      }.onSuccess {
        // The post happens only when both the service and its event are available. It sends the
        // shared vehicle info, not the submitted tire list.
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()?.post(vehicleInfo)
      }.onComplete {
        // Loading is dismissed on completion. The error branch only shows the message.
        dismissLoading()
      }.onError { code, msg ->
        showMessage(msg)
      }.subscribe()
      ?.run { addDisposable(this) }
  }

}
