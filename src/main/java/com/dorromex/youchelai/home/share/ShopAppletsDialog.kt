package com.dorromex.youchelai.home.share

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.home.HomeConstants
import com.dorromex.youchelai.home.R
import databinding.HomeDialogShopAppletsBinding

class ShopAppletsDialog : BaseDataBindingDialog<ShopAppletViewModel, HomeDialogShopAppletsBinding>() {
    override fun getLayoutId() = R.layout.home_dialog_shop_applets

    /**
     * Binds the view model into the layout, so this dialog never sets the shop name or QR views
     * itself.
     */
    override fun getViewModelBindingId() = HomeConstants.viewModel
    override fun getDialogWidth() = Dimens.dp_300
    override fun enableOutsideCancel() = true

    override fun initListeners() {
        super.initListeners()
        mBinding.ibClose.onClick{
            dismissDialog()
        }
    }

    override fun loadData() {
        super.loadData()
        // The loaded URL reaches the layout only through the bound qrCodeUrl field.
        mViewModel.loadQrCode()
    }
}
