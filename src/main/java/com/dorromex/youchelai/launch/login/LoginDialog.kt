/*
 * A full-width login dialog that takes a phone number and password, hands them to LoginViewModel,
 * and leaves for the home screen once the view model emits finishEvent3. initListeners wires the
 * clicks, the phone text watcher, the remember checkbox and the password Done key. initData sets
 * up the phone field, passes it to inputLayout and restores a cached number. The login button and
 * the Done key both call onLoginClick with the trimmed phone text and the raw password, so both
 * paths send the same values.
 */
package com.dorromex.youchelai.launch.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.textString
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.launch.R
import com.dorromex.lib.extension.format
import com.dorromex.youchelai.launch.extension.getTrimText
import com.dorromex.youchelai.launch.databinding.LaunchDialogLoginBinding
import com.dorromex.youchelai.launch.tool.AccountCache
import com.dorromex.youchelai.launch.constant.AgreementConfig
import com.dorromex.lib.lifecycle.observe

class LoginDialog : BaseDataBindingDialog<LoginViewModel, LaunchDialogLoginBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.launch_dialog_login
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        initFocusListener()
        initEditorActionListener()

        // Clearing the text fires the watcher below, which then hides this clear icon again.
        mBinding.ivClear.onClick{
            mBinding.etPhone.text?.clear()
        }
        mBinding.btnLogin.onClick{
            viewModel.onLoginClick(
                mBinding.etPhone.getTrimText(), mBinding.etPwd.textString
            )
        }
        // Tapping the transparent area around the form closes the dialog.
        mBinding.flTransparent.onClick{
            dismissSafely()
        }
        // Consuming the click keeps a tap on the icon from reaching views behind it.
        mBinding.ivIcon.onClick{
            // Consumes the click; intentionally does nothing
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, typing "1" shows the icon, and deleting that last character gives
                // an empty s and sets GONE, so the icon also takes no space.
                mBinding.ivClear.visibility = if (!s.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Only copies the checkbox state into viewModel.isRemember; this class never reads it
        // back.
        mBinding.cbRemember.setOnCheckedChangeListener { buttonView, isChecked ->
            onRememberCheckedChanged(buttonView, isChecked)
        }
        mBinding.tvUserAgreement.onClick{
            // The agreement route can be null, and then the tap does nothing.
            AgreementConfig.userAgreement()?.navigateFragment(this)
        }
        mBinding.tvPrivacyAgreement.onClick{
            AgreementConfig.privacyAgreement()?.navigateFragment(this)
        }
    }

    private fun initFocusListener() {
        mBinding.etPhone.setOnFocusChangeListener { view, hasFocus ->
            onPhoneFocusChanged(view, hasFocus)
        }
    }

    /**
     * Gaining focus shows inputLayout and hides the system keyboard through etPwd, and losing
     * focus hides inputLayout again; this is the same layout that initData ties to etPhone.
     */
    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding.inputLayout.show()
            KeyboardUtils.hideKeyboard(requireActivity(), mBinding.etPwd)
        } else {
            mBinding.inputLayout.hide()
        }
    }

    private fun initEditorActionListener() {
        mBinding.etPwd.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                return@OnEditorActionListener onPasswordEditorAction(v, actionId, event)
            })
    }

    /**
     * Returning true for Done consumes the action, while any other action id returns false so the
     * default editor handling still runs.
     */
    private fun onPasswordEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.onLoginClick(
                mBinding.etPhone.getTrimText(), mBinding.etPwd.textString
            )
            return true
        }
        return false
    }

    private fun onRememberCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.isRemember.set(isChecked)
    }

    override fun initData() {
        super.initData()

        // Applies the extension's 3, 4, 4 group format to the phone field, then calls
        // disableSoftInput on the same field.
        mBinding.etPhone.format(intArrayOf(3, 4, 4))
        KeyboardUtils.disableSoftInput(requireActivity(), mBinding.etPhone)

        mBinding.inputLayout.setEditText(mBinding.etPhone)

        restoreCachedPhone()
    }

    /**
     * An empty cached value means nothing is restored and the field stays blank; otherwise the
     * cursor goes to the end and the clear icon is shown directly.
     */
    private fun restoreCachedPhone() {
        val account = AccountCache.getPhone()
        if (account.isNotEmpty()) {
            mBinding.etPhone.setText(account)
            mBinding.etPhone.setSelection(mBinding.etPhone.length())
            showViews(mBinding.ivClear)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // If IHomeService or its route is null, nothing happens and the dialog stays open;
        // otherwise the hosting activity is finished in the navigation callback, so it is closed
        // only after navigation is started.
        observe(viewModel.finishEvent3) {
            ServiceLocator.getService(IHomeService::class.java)?.navigateToHome()?.navigateFragment(this) {
                requireActivity().finish()
            }
        }
    }
}
