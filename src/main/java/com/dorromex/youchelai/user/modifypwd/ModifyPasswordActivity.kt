/*
 * Lets the user change their password by entering the old and the new one. Each field has a text
 * watcher that shows its eye icon only while the field holds text. Tapping the icon toggles the
 * field between plain and masked text. The submit button and the keyboard's done action on the new
 * field both run validateAndSubmit. It checks the inputs in order, stops at the first failure with
 * a toast, and otherwise calls UserRepository.changePassword.
 */
package com.dorromex.youchelai.user.modifypwd

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.util.ValidationUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.repository.UserRepository
import com.dorromex.youchelai.user.databinding.ModifyPasswordBinding as ActivityModifyPasswordBinding

/**
 * 修改密码页面
 */
class ModifyPasswordActivity :
    BaseDataBindingActivity<BaseViewModel, ActivityModifyPasswordBinding>() {
    override fun getLayoutId() = R.layout.user_activity_modify_password

    override fun initData() {
        super.initData()

        binding.llContent.onClick{
            // Tapping the content area hides the keyboard, always passing the old-password field
            // to KeyboardUtils, whichever field has focus.
            KeyboardUtils.hideKeyboard(this, binding.etOldPwd)
        }

        // 提交按钮点击
        binding.btnSubmit.onClick{ validateAndSubmit() }

        // 密码输入监听 - 显示/隐藏密码切换按钮
        binding.etOldPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // isNullOrEmpty also covers a null Editable, so emptying the field hides its
                // toggle icon again.
                binding.ivShowPwd.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        binding.etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.ivShowNewPwd.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // 显示/隐藏密码
        binding.ivShowNewPwd.setOnClickListener {
            // isSelected records the current mode: true means plain text, false means masked.
            if (!binding.ivShowNewPwd.isSelected) {
                binding.ivShowNewPwd.isSelected = true
                binding.etNewPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.ivShowNewPwd.isSelected = false
                binding.etNewPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back after the last character once the transformation method has
            // changed.
            binding.etNewPwd.setSelection(binding.etNewPwd.length())
        }

        binding.ivShowPwd.setOnClickListener {
            if (!binding.ivShowPwd.isSelected) {
                binding.ivShowPwd.isSelected = true
                binding.etOldPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.ivShowPwd.isSelected = false
                binding.etOldPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Same cursor reset for the old-password field.
            binding.etOldPwd.setSelection(binding.etOldPwd.length())
        }

        // 软键盘完成按钮监听
        binding.etNewPwd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the done action; any other action returns false so
                // default handling runs.
                validateAndSubmit()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The checks run in this order and the first failure wins: old password empty, new password
     * empty, new password under six characters, then the ValidationUtils letters check, then the
     * digits check. For example, "ab12" has four characters and is rejected by the length check
     * before either ValidationUtils call.
     */
    private fun validateAndSubmit() {
        val pwd = binding.etOldPwd.textOf()
        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.user_modify_please_input_old_pwd)
            return
        }
        val newPwd = binding.etNewPwd.textOf()
        if (TextUtils.isEmpty(newPwd)) {
            showToast(R.string.user_modify_please_input_new_pwd)
            return
        }

        // The old password gets no length check here; only the new one must have at least six
        // characters.
        if (newPwd.length < 6) {
            showToast(R.string.user_modify_not_less_than_six)
            return
        }

        if (ValidationUtils.isAllLetters(newPwd)) {
            showToast(R.string.user_modify_not_only_english)
            return
        }

        if (ValidationUtils.isAllDigits(newPwd)) {
            showToast(R.string.user_modify_not_only_number)
            return
        }
        submitPasswordChange(pwd, newPwd)
    }

    fun submitPasswordChange(oldPwd: String, newPwd: String) {
        // The indicator opened here is closed by dismissLoading in onFinish.
        showStatus(R.string.user_modify_modifying)
        UserRepository.changePassword(oldPwd, newPwd)
            .bindLifecycle(this)
            .onSuccess { msg ->
                showToast(msg)
                // Only success closes the screen; after a failure both fields keep their text for
                // another try.
                finish()
            }
            .onFailed { _, msg ->
                showToast(msg)
            }
            .onFinish { dismissLoading() }
            .execute()
    }
}
