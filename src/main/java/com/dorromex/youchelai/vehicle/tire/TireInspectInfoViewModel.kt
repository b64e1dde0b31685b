/*
 * Holds the inspection properties for one vehicle number and tire position, reading and writing
 * the whole vehicle's tire record in InspectionLocalStore. loadProperties must run after vehicleNo
 * and tireType are set, because resetProperties and updateProperty return early while vehicleTire
 * is null. Each change edits the cached record in place and saves the whole record back.
 */
package com.dorromex.youchelai.vehicle.tire

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.TirePropertyEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTireEntity
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import com.dorromex.youchelai.receptionvehicle.api.RequestHelper
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils

class TireInspectInfoViewModel : BaseViewModel() {
    var vehicleTire: VehicleTireEntity? = null

    var vehicleNo: String = ""
    var tireType: TireTypeEnum = TireTypeEnum.LEFT_FRONT

    val propertyList = MutableLiveData<ArrayList<TirePropertyEntity>>()

    var brandList = ArrayList<String>()

    fun loadBrandList() {
        RequestHelper.request()
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.onSuccess {
                // Replaces brandList with the brand names in response order.
                brandList = it.brandsList.map { item -> item.brandName } as ArrayList<String>
            }
            ?.onFailed { _, msg ->
                showMessage(msg)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }


    // 加载当前轮胎的检测项
    fun loadProperties() {
        vehicleTire = InspectionLocalStore.getVehicleTire(vehicleNo = vehicleNo)
        // vehicleTire is overwritten first. If no record is stored, no tire matches or it has no
        // property list, nothing is posted and observers keep the previous list.
        val data = vehicleTire?.tires?.find { it.tireType == tireType }?.tirePropertyList ?: return

        propertyList.post(data)
    }

    // 重置当前轮胎的检测项并保存
    fun resetProperties() {
        vehicleTire ?: return
        vehicleTire?.tires?.find { it.tireType == tireType }
            ?.let {
                // Only the store is updated; propertyList is not re-posted, so observers see the
                // old list until loadProperties runs again.
                it.tirePropertyList = TireInspectUtils.createDefaultProperties()
                InspectionLocalStore.saveVehicleTire(vehicleTire!!)
            }
    }

    // 更新单项
    fun updateProperty(item: TirePropertyEntity) {
        vehicleTire ?: return
        vehicleTire?.tires?.find { it.tireType == tireType }
            ?.tirePropertyList?.find { it.propertyType == item.propertyType }
            ?.let {
                // The match was found by propertyType, so fields are copied onto the stored object
                // rather than replacing it in the list.
                it.propertyType = item.propertyType
                it.propertyName = item.propertyName
                it.tireInspectList = item.tireInspectList
                it.content = item.content
                InspectionLocalStore.saveVehicleTire(vehicleTire!!)
            }
    }
}
