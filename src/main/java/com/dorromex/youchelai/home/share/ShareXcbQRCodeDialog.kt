/*
 * Shows a 300 dp dialog with the shop name, an optional discount line and a download QR code, and
 * lets the user share its content view. initData asks the view model for discount info. The view
 * model then posts the discount name and a QR drawable through LiveData, and observeViewModel
 * writes them into the views. The share button hands llShareView to CommonRoute's share dialog and
 * dismisses this dialog from its callback.
 */
package com.dorromex.youchelai.home.share

import android.os.Bundle
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.route.CommonRoute
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeDialogShareXcbDownloadQrcodeBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.UserManager as ShopManager

class ShareXcbQRCodeDialog : BaseDataBindingDialog<ShareXcbQRCodeViewModel, HomeDialogShareXcbDownloadQrcodeBinding>() {
    override fun getLayoutId() = R.layout.home_dialog_share_xcb_download_qrcode

    override fun getVariableId() = -1
    override fun getDialogWidth() = Dimens.dp_300
    override fun isOutsideCancelable() = true

    override fun initListeners() {
        super.initListeners()
        mBinding.ivClose.onClick {
            dismissSafely()
        }
        mBinding.llShareButton.onClick {
            // Keep the close button hidden while sharing, restore it once the share dialog closes
            hideViews(mBinding.ivClose)
            CommonRoute.showShareViewDialog(this, R.string.home_share, mBinding.llShareView) {
                dismissSafely()
            }.onDismiss {
                showViews(mBinding.ivClose)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Falls back to an empty string when there is no user or no shop info, so the text view
        // never receives null.
        mBinding.tvShopName.text = ShopManager.getUser()?.shopInfo?.shopName ?: ""
    }

    override fun initData() {
        super.initData()
        mViewModel.loadShopDiscountsInfo()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.getShopName()) {
            // The value is the discount name from the repository, not the shop name, despite the
            // getter's name.
            mBinding.tvDiscounts.text = it
            // The discount row is made visible only here, so it appears only after a discount name
            // has been posted.
            showViews(mBinding.llDiscounts)
        }
        observe(mViewModel.getQrCodeDrawable()) {
            mBinding.ivQrCode.background = it
        }
    }
}
