/*
 * Holds the contact form state and saves it. submit() validates the name and phone, then does one
 * of three things: it creates the contact on the server, updates an existing one, or returns the
 * input locally without a request. Every successful path posts a Triple of contact id, name and
 * phone on resultEvent2 for the activity to return.
 */
package com.dorromex.youchelai.receptionvehicle.contact

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.receptionvehicle.tool.NameValidator
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.tool.PhoneValidator
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi as ContactRepository

/**
 * 新建联系人ViewModel
 *
 */
class AddContactViewModel : BaseViewModel() {

    var plateNo: String = ""

    val name = ObservableField("")
    /**
     * Passing name as a dependency makes the binding re-read get() whenever name changes, so
     * validity follows the text without being stored.
     */
    val nameValid = object : ObservableBoolean(name) {
        override fun get(): Boolean {
            return name.get()!!.isNotEmpty()
        }
    }

    val phone = ObservableField("")
    val phoneValid = object : ObservableBoolean(phone) {
        override fun get(): Boolean {
            return phone.get()!!.isNotEmpty()
        }
    }

    var uploadContact = true

    var editMode = false

    var contactId = 0

    val resultEvent2 = EventChannelFactory.create<Triple<Int,String,String>>()

    /**
     * 添加联系人
     */
    fun addContact(
    ) {
        showLoading()
        ContactRepository.addOwnerAndContactInfo(plateNo, name.get()!!, phone = phone.get()!!, type = 0)
            .onSuccess {
                showToast(R.string.common_save_success)
                // The id comes from the server response, while the name and phone are re-read from
                // the fields.
                resultEvent2.post(Triple(it.id , name.get()!! , phone.get()!!))
            }
            .onFailed { errorCode, message ->
                showMessage(message)
            }
            .onFinish {
                dismissLoading()
            }.execute()
            ?.let {
                addDisposable(it)
            }
    }

    private fun isInputValid(): Boolean {
        // Checks run in order and the first failure wins. For example, name "A*" with an empty
        // phone reports the empty phone, not the star. A failed PhoneValidator check shows no
        // toast here.
        when {
            name.get()!!.isEmpty() -> {
                showToast(R.string.reception_vehicle_name_is_not_empty)
                return false
            }
            phone.get()!!.isEmpty() -> {
                showToast(R.string.reception_vehicle_phone_is_not_empty)
                return false
            }
            name.get()!!.contains("*") || phone.get()!!.contains("*")-> {
                showToast(R.string.reception_vehicle_name_or_phone_not_contains_star)
                return false
            }
            !NameValidator.isChineseOrEnglish(name.get()!!) -> {
                showToast(R.string.reception_vehicle_name_is_only_chinese_or_english)
                return false
            }
            !PhoneValidator.isValid(phone.get()!!) -> {
                return false
            }
            else -> return true
        }
    }

    fun submit(){
        if (isInputValid())
            // editMode with uploadContact saves on the server. editMode without it posts id 0 and
            // the input without any request. Otherwise the existing contact is updated.
            if (editMode){
                if (uploadContact){
                    addContact()
                }else{
                    resultEvent2.post(Triple(0 , name.get()!! , phone.get()!!))
                }
            }
            else
                updateContact()
    }

    fun updateContact() {
        showLoading()
        ContactRepository.updateContact(contactId, name = name.get()!! ,phone = phone.get()!!, type = 0)
            .onSuccess {
                showToast(R.string.common_update_success)
                resultEvent2.post(Triple(contactId , name.get()!! , phone.get()!!))
            }
            .onFailed { errorCode, message ->
                showMessage(message)
            }
            .onFinish {
                // Clears the loading indicator shown at the start of the request.
                dismissLoading()
            }.execute()
            ?.let {
                addDisposable(it)
            }
    }
}
