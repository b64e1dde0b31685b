/*
 * Bottom dialog for editing a staff member's login phone and password, prefilled from a
 * BasicInfoEntity passed as an argument. On confirm it validates the input, writes phone and
 * password back into that same entity, hands it to the confirm listener and dismisses itself.
 * Nothing happens on confirm while validation fails.
 */
package com.dorromex.youchelai.staff.edit

import android.os.Bundle
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffDetailEntity

import com.dorromex.youchelai.staff.databinding.StaffDialogEditBasicInfoBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ValidationUtils
import com.dorromex.lib.route.ArgumentReader
class EditBasicInfoDialog : DataBindingBottomDialog<BaseViewModel, StaffDialogEditBasicInfoBinding>() {

    companion object

    /**
     * Receives the edited entity itself, not a copy.
     */
    private var confirmListener: ((StaffDetailEntity.BasicInfoEntity) -> Unit)? = null

    /**
     * Replaced by the "basic_info" argument in initParams; the default only covers access before
     * that runs.
     */
    var basicInfo: StaffDetailEntity.BasicInfoEntity = StaffDetailEntity.BasicInfoEntity()

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Name and ID certificate are shown for reference; only phone and password are read back
        // on confirm.
        binding.etName.setText(basicInfo.name)
        binding.etIdCert.setText(basicInfo.idCert)
        binding.etPhone.setText(basicInfo.phone)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Throws if the "basic_info" parcelable argument is absent.
        basicInfo = ArgumentReader(this).getParcelable("basic_info")!!
    }

    override fun getDialogHeight(): Int {
        return Dimens.editBasicInfoDialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_dialog_edit_basic_info
    }

    override fun initData() {
        super.initData()
        binding.btnPositive.onClick {
            if (validateInput()) {
                // The entity is changed only after validation passes, so a rejected attempt leaves
                // it untouched.
                basicInfo.phone = binding.etPhone.textOf()
                basicInfo.password = binding.etPwd.textOf()
                confirmListener?.invoke(basicInfo)
                // Dismisses after the listener returns, so the listener runs while the dialog is
                // still shown.
                dismissSafely()
            }
        }
    }

    fun setOnConfirmListener(listener: (StaffDetailEntity.BasicInfoEntity) -> Unit) {
        confirmListener = listener
    }


    /**
     * 验证输入的内容是否合法
     */
    private fun validateInput(): Boolean {
        // Checks run in order and stop at the first failure: phone empty, phone format, password
        // empty, length, character mix.
        val account = binding.etPhone.textOf()
        if (account.isEmpty()) {
            requireContext().showInputToast(R.string.staff_account)
            return false
        }
        // An invalid phone number is rejected here without a toast.
        if (!ValidationUtils.isPhone(account)) {
            return false
        }
        val password = binding.etPwd.textOf()
        if (password.isEmpty()) {
            requireContext().showInputToast(R.string.staff_account_password)
            return false
        }
        // "12345" fails here; six or more characters continue.
        if (password.length < 6) {
            showToast(R.string.user_modify_not_less_than_six)
            return false
        }
        // Rejects passwords made only of digits or only of letters: "123456" and "abcdef" fail,
        // "abc123" passes.
        if (ValidationUtils.isAllDigits(password) || ValidationUtils.isAllLetters(password)) {
            showToast("密码为数字加字母组合")
            return false
        }
        return true
    }
}
