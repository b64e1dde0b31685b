/*
 * Saves the owner form. The name is required after trimming, idCert is sent trimmed and may be
 * empty, and certType is sent as text. The same add call used for contacts is made with type 1; on
 * success it posts ownerOrContactChangedEvent and finishes, and a failure shows the server's
 * message.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi
import com.dorromex.youchelai.receptionvehicle.event.ReceptionVehicleEvent

/**
 * 车主的新建和修改：个人（证件类型 1）填姓名和身份证号，单位填单位名称和法人
 */
class OwnerViewModel : BaseViewModel() {
    var plateNo = ""

    val name = ObservableField("")

    val idCert = ObservableField("")

    /** 1 个人，2 单位 */
    var certType = 1

    fun save() {
        val ownerName = name.get().orEmpty().trim()
        // The check runs before loading is shown, so an empty name shows only a toast and sends
        // nothing.
        if (ownerName.isEmpty()) {
            showToast(R.string.reception_vehicle_name_is_not_empty)
            return
        }
        showLoading()
        // No owner id is sent; the request carries only the plate, the form values and type 1.
        ReceptionVehicleApi.addOwnerAndContactInfo(
            plateNo, ownerName, idCert = idCert.get().orEmpty().trim(), certType = certType.toString(), type = 1
        ).onSuccess {
            showToast(R.string.common_save_success)
            ReceptionVehicleEvent.ownerOrContactChangedEvent.post(Unit)
            finish()
        }.onFailed { _, message ->
            showMessage(message)
        }.onFinish {
            dismissLoading()
        }.execute().let { addDisposable(it) }
    }
}
