/*
 * Displays the shop applet QR code in a 300 dp dialog bound to ShopAppletViewModel through
 * BR.viewModel. initData starts loadQrCode, and the view model's observable URL field updates the
 * bound layout when the request succeeds. The close button calls dismissSafely.
 */
package com.dorromex.youchelai.home.share

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeDialogShopAppletsBinding

class ShopAppletsDialog : BaseDataBindingDialog<ShopAppletViewModel, HomeDialogShopAppletsBinding>() {
    override fun getLayoutId() = R.layout.home_dialog_shop_applets

    override fun getVariableId() = BR.viewModel
    override fun getDialogWidth() = Dimens.dp_300
    override fun isOutsideCancelable() = true

    override fun initListeners() {
        super.initListeners()
        mBinding.ibClose.onClick {
            dismissSafely()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadQrCode()
    }
}
