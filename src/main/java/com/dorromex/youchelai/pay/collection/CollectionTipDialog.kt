/*
 * Bottom dialog that shows a message built from a payment name and runs the caller's callback on
 * confirm. showTip stores both the name and the callback before showing, because initViews and the
 * confirm button read them.
 */
package com.dorromex.youchelai.pay.collection

import android.os.Bundle
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.databinding.PayDialogCollectionTipBinding
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.Dimens

class CollectionTipDialog : DataBindingBottomDialog<BaseViewModel, PayDialogCollectionTipBinding>() {
    private lateinit var mPositiveListener: () -> Unit

    private var paymentName = ""

    fun showTip(baseView: BaseView, paymentName: String, listener: () -> Unit) {
        // mPositiveListener is set only here, so the dialog must be opened through showTip before
        // confirm can run.
        mPositiveListener = listener
        this.paymentName = paymentName
        showDialog(baseView.getBaseFragmentManager())
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.tvMessage.text = getString(R.string.pay_cash_collection_tip_message, paymentName)
    }

    override fun getDialogHeight() = Dimens.getBottomDialogHeight()

    override fun getLayoutId(): Int = R.layout.pay_dialog_collection_tip

    override fun initData() {
        super.initData()

        binding.btnCancel.onClick{
            dismissSafely()
        }

        // Dismisses first and then runs the callback, while cancel only dismisses.
        binding.btnConfirm.onClick{
            dismissSafely()
            mPositiveListener()
        }
    }
}
