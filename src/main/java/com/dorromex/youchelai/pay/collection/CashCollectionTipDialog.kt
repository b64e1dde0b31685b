/*
 * Shows a confirmation dialog for cash collection. "Think again" only closes it, while "cash
 * received" closes it and then runs the listener passed to showConfirm, if one was set.
 */
package com.dorromex.youchelai.pay.collection

import android.view.ViewGroup
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.databinding.PayDialogCashCollectionTipBinding
import com.dorromex.lib.businessweak.view.BaseView

class CashCollectionTipDialog : BaseDataBindingDialog<BaseViewModel, PayDialogCashCollectionTipBinding>() {
    /**
     * This is only assigned in showConfirm. Opening the dialog another way leaves it unset, and
     * tapping "cash received" then only dismisses the dialog.
     */
    private lateinit var mConfirmCashReceivedListener: () -> Unit

    override fun initListeners() {
        super.initListeners()
        mBinding.btnThinkAgain.onClick{
            dismissSafely()
        }

        mBinding.btnCashReceived.onClick{
            // The dialog is dismissed before the listener runs, so the callback acts after the
            // dialog has gone.
            dismissSafely()
            if (::mConfirmCashReceivedListener.isInitialized) mConfirmCashReceivedListener()
        }
    }

    override fun getLayoutId() = R.layout.pay_dialog_cash_collection_tip

    /**
     * Stores the listener before showing the dialog, so the confirm button always sees it. The
     * dialog is attached through the given view's fragment manager.
     */
    fun showConfirm(baseView: BaseView, listener: () -> Unit) {
        this.mConfirmCashReceivedListener = listener
        showDialog(baseView.getBaseFragmentManager())
    }

    override fun getDialogWidth() = Dimens.dialogWidth

    /**
     * The dialog is given a fixed width and fills the full height.
     */
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT
}
