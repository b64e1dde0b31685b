/*
 * A dialog that cannot be cancelled and asks the user to confirm a phone number by code before
 * calling back its caller. show stores the phone, bizType and listener. The send button and
 * countdown text call sendCode, and completing the code field calls verifyCode. The view model's
 * two events first switch the layout to code entry, then invoke the listener and dismiss.
 */
package com.dorromex.youchelai.card.scan

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.card.databinding.CardDialogTempAuthorizationBinding as DialogTempAuthorizationBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.widget.verifycode.VerifyCodeListener

class TempAuthorizationDialog :
    BaseDataBindingDialog<SendVerificationCodeViewModel, DialogTempAuthorizationBinding>() {

    /**
     * Because this is lateinit, show must run before sendSuccessEvent arrives, or invoking it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnVerifySuccessListener: () -> Unit

    override fun getDialogWidth() = Dimens.authDialogWidth()

    override fun isOutsideCancelable() = false

    override fun isBackCancelable() = false

    override fun getLayoutId() = R.layout.card_dialog_temp_authorization

    fun show(baseView: BaseView, phone: String, type: Int, listener: () -> Unit) {
        setViewModelCallback {
            this.phone = phone
            // type 1 maps to bizType 3; any other value, for example 2, maps to 5.
            bizType = if (type == 1) 3 else 5
        }

        mOnVerifySuccessListener = listener

        showDialog(baseView.getBaseFragmentManager())
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Reads mViewModel.phone, so the phone must already be on the view model when the views
        // are built.
        mBinding.tvTip.text =
            "发送验证码至 ${PhoneDialer.maskPhone(mViewModel.phone)}"
    }

    override fun initData() {
        super.initData()
        mBinding.etVerificationCode.setOnVerifyCodeChangedListener(object :
            VerifyCodeListener {
            override fun onComplete(code: String) {
                KeyboardUtils.hideKeyboard(mBinding.etVerificationCode)
                // Fires once the code field reports a complete code, and the keyboard is hidden
                // before the request starts.
                mViewModel.verifyCode(code.toString())
            }

            override fun onTextChanged(
                s: String,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
        mBinding.btnSend.onClick{
            mViewModel.sendCode()
        }
        // Tapping the countdown text also sends a code, and a successful send restarts the timer
        // through startCountdown.
        mBinding.tvCountDown.onClick{
            mViewModel.sendCode()
        }
    }

    override fun getVariableId() = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.verifySuccessEvent) {
            // After a successful send, the send button is swapped for the code field and
            // countdown, and the tip changes to the masked-number message.
            mBinding.btnSend.isVisible = false
            mBinding.etVerificationCode.isVisible = true
            mBinding.tvCountDown.isVisible = true

            mBinding.tvTip.text = com.dorromex.lib.extension.getString(
                R.string.card_send_verify_code_to,
                PhoneDialer.maskPhone(mViewModel.phone)
            )
        }
        observe(mViewModel.sendSuccessEvent) {
            this@TempAuthorizationDialog.mOnVerifySuccessListener()
            // In this class this is the only place the dialog dismisses itself, since outside taps
            // and the back key are disabled.
            dismissSafely()
        }
    }
}
