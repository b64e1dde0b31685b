/*
 * Holds the add-staff form and moves it through verification and then submission. Each form field,
 * when set, also writes its value into the user inside userInfo, so that object is what submit
 * sends. validateInput checks only name and ID card while isPass is false, and adds phone and
 * password rules otherwise. verifyIdentity replaces userInfo on a match. submit encrypts the
 * password, sends the user, and announces the new id both through StaffEvent and to the activity.
 */
package com.dorromex.youchelai.staff.add

import androidx.databinding.ObservableField
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.util.ValidationUtils
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.VerifyIdentityResult
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.youchelai.staff.tool.PasswordEncryptor
import com.dorromex.youchelai.common.tool.PhoneValidator

class AddStaffViewModel : BaseViewModel() {
    /**
     * Fires once per successful submit with the new staff id, which the activity turns into
     * navigation.
     */
    val createdStaffId: LiveEvent<Int> = EventChannelFactory.create()

    val userInfo = ObservableField(VerifyIdentityResult())

    /**
     * Only set() mirrors the value into userInfo's user. When userInfo or its user is null, the
     * value stays only in this field.
     */
    val cardNumber = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            userInfo.get()?.user?.cardNumber = value
        }
    }

    val name = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            userInfo.get()?.user?.name = value
        }
    }

    val password = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            userInfo.get()?.user?.password = value
        }
    }

    val phone = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            userInfo.get()?.user?.phone = value
        }
    }

    fun validateInput(): Boolean {
        if (name.get().isNullOrEmpty()) {
            showInputToast(R.string.staff_name)
            return false
        }
        if (cardNumber.get().isNullOrEmpty()) {
            showInputToast(R.string.staff_id_card_number)
            return false
        }
        // The format check runs only after the empty check, so an empty number gets the input
        // prompt and not the format message.
        if (!ValidationUtils.isIdCard(cardNumber.get().toString())) {
            showMessage("身份证号码格式不正确")
            return false
        }
        // Identity not verified yet: name and ID card number are enough for the verification step
        if (userInfo.get()?.isPass == false) {
            return true
        }
        if (phone.get().isNullOrEmpty()) {
            showInputToast(R.string.staff_account)
            return false
        }
        if (!PhoneValidator.isValid(phone.get().toString())) return false
        if (password.get().isNullOrEmpty()) {
            showInputToast(R.string.staff_account_password)
            return false
        }
        // Six characters is the minimum: "abc12" fails here, while "abc123" goes on.
        if (password.get().toString().length < 6) {
            showToast(R.string.user_modify_not_less_than_six)
            return false
        }
        // Mixed content is required: "123456" and "abcdef" are rejected, while "abc123" is
        // accepted.
        if (ValidationUtils.isAllDigits(password.get().toString())
            || ValidationUtils.isAllLetters(password.get().toString())
        ) {
            showMessage("密码为数字加字母组合")
            return false
        }

        return true
    }

    fun verifyIdentity() {
        CardRepository.verifyIdCard(name.get().toString(), cardNumber.get().toString())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // On a mismatch, userInfo is left unchanged and the fields keep what was typed.
                if (!it.isPass) {
                    showMessage("姓名与身份证号不匹配")
                    return@onSuccess
                }
                // userInfo is replaced before the fields are set, so each overridden setter writes
                // into the newly returned user rather than the old one.
                userInfo.set(it)
                name.set(it.user.name)
                cardNumber.set(it.user.cardNumber)
                phone.set(it.user.phone)
                password.set(it.user.password)
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun submit() {
        val user = userInfo.get()?.user ?: return
        // The encrypted password goes into the user object only. The password field keeps the
        // typed text, so a later submit encrypts from that text again.
        user.password = PasswordEncryptor.encrypt(password.get().toString())
        CardRepository.addStaff(user)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // The id is posted to the shared staff event and to this screen's createdStaffId
                // before back() is called.
                StaffEvent.addStaffEvent.post(it.id)
                createdStaffId.post(it.id)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
