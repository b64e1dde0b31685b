/*
 * Validates and saves one contact of a vehicle; plateNo, isAdd and contact must be set before
 * save() is called. save() trims the observable name and phone and checks them. It then sends
 * either an add request with type 0 or an update by contact.id, with isOwner sent as 1 or 0. On
 * success it posts ownerOrContactChangedEvent and closes the page, and the loading state is
 * dismissed on finish whatever the result.
 */
package com.dorromex.youchelai.receptionvehicle.contact

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.event.ReceptionVehicleEvent
import com.dorromex.youchelai.receptionvehicle.tool.NameValidator

/**
 * 车主和联系人页的联系人添加（[isAdd]）和修改：姓名、电话，以及是否为车主（车辆只能有一个联系人是车主）
 */
class AddOrUpdateContactViewModel : BaseViewModel() {
    var plateNo = ""

    var isAdd = true

    var contact = ContactEntity()

    val name = ObservableField("")

    val phone = ObservableField("")

    val isOwner = ObservableBoolean(false)

    fun save() {
        val contactName = name.get().orEmpty().trim()
        val contactPhone = phone.get().orEmpty().trim()
        // The checks run in this order and stop at the first failure. An empty name passes,
        // because the last check only looks at non-empty names. For example, " A1 " trims to "A1",
        // passes the first two checks and fails the third.
        when {
            contactPhone.isEmpty() -> {
                showToast(R.string.reception_vehicle_phone_is_not_empty)
                return
            }
            contactName.contains("*") || contactPhone.contains("*") -> {
                showToast(R.string.reception_vehicle_name_or_phone_not_contains_star)
                return
            }
            contactName.isNotEmpty() && !NameValidator.isChineseOrEnglish(contactName) -> {
                showToast(R.string.reception_vehicle_name_is_only_chinese_or_english)
                return
            }
        }
        val owner = if (isOwner.get()) 1 else 0
        // Adding sends type 0, while the owner form sends type 1 to the same call. Updating
        // identifies the record only by contact.id, so in edit mode contact must be the record
        // being edited; the default entity has id 0.
        val request = if (isAdd) {
            ReceptionVehicleApi.addOwnerAndContactInfo(plateNo, contactName, phone = contactPhone, type = 0, isOwner = owner)
                .onSuccess { saved() }
        } else {
            ReceptionVehicleApi.updateContact(contact.id, contactName, contactPhone, isOwner = owner)
                .onSuccess { saved() }
        }
        // Loading is shown before execute(); onFinish is the only place it is dismissed, on
        // success and on failure alike.
        showLoading()
        request.onFailed { _, message ->
            showMessage(message)
        }.onFinish {
            dismissLoading()
        }.execute().let { addDisposable(it) }
    }

    private fun saved() {
        showToast(R.string.common_save_success)
        // ContactActivity observes this event and reloads its list, so the saved contact appears
        // once the page finishes.
        ReceptionVehicleEvent.ownerOrContactChangedEvent.post(Unit)
        finish()
    }
}
