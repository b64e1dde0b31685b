/*
 * Dialog that shows a QR code for a string passed in by the caller, over a half-dimmed, full-width
 * backdrop. showWithContent stores the string and then shows the dialog. initViews builds the QR
 * bitmap off the main thread and puts it in the image view once it succeeds. Tapping the root
 * layout closes the dialog.
 */
package com.dorromex.youchelai.coupon.shop

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.util.QrCodeUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponDialogReceiveCouponQrcodeBinding

class ReceiveCouponQRCodeDialog : BaseDataBindingDialog<BaseViewModel, CouponDialogReceiveCouponQrcodeBinding>() {
    /**
     * Empty until showWithContent sets it, and initViews reads it, so it must be set before the
     * dialog is shown.
     */
    private var content = ""

    override fun getDimAmount(): Float = 0.5f

    override fun initListeners() {
        super.initListeners()

        // Tapping anywhere on the root layout closes the dialog.
        mBinding.clRoot.onClick{
            dismiss()
        }

        // Consumes clicks without any further action
        mBinding.btnClose.setOnClickListener { }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Builds a square bitmap, using the same size for width and height.
        runAsync {
            QrCodeUtils.createQrCode(content, Dimens.getQrCodeSize(), Dimens.getQrCodeSize())
        }.doOnSubscribe {
            // Ties the subscription to this dialog's lifecycle.
            it.bindLifecycle(this)
        }
            .onSuccess {
            mBinding.run {
                ivQrCode.setImageBitmap(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.coupon_dialog_receive_coupon_qrcode
    }

    override fun getDialogWidth(): Int = ConstraintLayout.LayoutParams.MATCH_PARENT

    fun showWithContent(baseView: BaseView, content: String) {
        // Assigned before showDialog so that initViews encodes this value and not the empty
        // default.
        this.content = content
        showDialog(baseView.getBaseFragmentManager())
    }
}
