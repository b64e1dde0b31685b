/*
 * Backs the beauty inspection page: loadInspection fetches the record for recordId, fills
 * vehicleInfo and replaces partList with the returned parts. An edited part comes back through
 * replacePart, which swaps it in by part id. submitInspection sends vehicleInfo, the given parts
 * and remark, and posts the response on selectEvent. setOrderId must run before loadInspection,
 * since the request reads recordId.
 */
package com.dorromex.youchelai.vehicle.beauty

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils

class VehicleBeautyInspectionViewModel : BaseViewModel() {
    var recordId = ""

    /** The plate of the vehicle inspected (the page's "plate_no"). */
    var plateNo = ""

    /** The inspection belongs to the order [orderId]: its record is asked for by it. */
    fun setOrderId(orderId: String) {
        recordId = orderId
    }

    var remark = ""

    /**
     * 车辆信息
     */
    val vehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    /**
     * 部位列表
     */
    val partList = ObservableArrayList<VehicleBeautyEntity.PartEntity>()

    /**
     * 提交成功
     */
    val selectEvent = EventChannelFactory.create<Int>()

    /**
     * Matches on part.id, so an edited copy replaces the entry it was made from. If no entry has
     * that id, the list is left unchanged. set keeps the list's size and the part's position, and
     * makes ObservableArrayList notify its listeners.
     */
    fun replacePart(part: VehicleBeautyEntity.PartEntity) {
        val item = partList.firstOrNull { entity ->
            entity.part.id == part.part.id
        }
        if (item != null) {
            val index = partList.indexOf(item)
            if (index != -1) {
                partList.set(index, part)
            }
        }
    }

    fun loadInspection() {
        GroupApi.getVehicleBeauty(recordId)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                LiveDataUtils.setValue(vehicleInfo, it.vehicle)
                // Clearing first makes a reload replace the parts instead of appending to them.
                partList.clear()
                partList.addAll(it.result)
                showContent()
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            .let { addDisposable(it) }
    }

    fun submitInspection(parts: ArrayList<VehicleBeautyEntity.PartEntity>) {
        // Example: three parts with none completed shows the toast and sends nothing. One
        // completed part is enough to submit.
        if (parts.isEmpty() || parts.all { !it.isCompleted() }) {
            showToast(R.string.vehicle_complete_at_least_one_site_test)
            return
        }

        GroupApi.submitVehicleBeauty(vehicleInfo.value!!, parts, remark)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                selectEvent.post(it)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            .let { addDisposable(it) }
    }
}
