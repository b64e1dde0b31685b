/*
 * Shows a dialog that describes one commodity (round icon, name and an "x" count) under a
 * caller-supplied title, with one button that closes it and then runs a callback. initParams fills
 * the commodity, title and showNum fields from the arguments, and initViews reads those fields, so
 * it relies on initParams having run first. The callback is held in onConfirm and is set only
 * through setOnConfirm.
 */
package com.dorromex.youchelai.billing.confirm

import android.annotation.SuppressLint
import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.applyHighlightStyle

import com.dorromex.lib.extension.applyNormalStyle
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.DialogCommodityShortageBinding as CommodityShortageBinding
import com.dorromex.youchelai.common.constant.Dimens

class CommodityShortageDialog : BaseDataBindingDialog<BaseViewModel, CommodityShortageBinding>() {
    @JvmField
    var commodity = BillingItemProductEntity()

    @JvmField
    var title = ""

    @JvmField
    var showNum = false

    /**
     * Stays null until setOnConfirm is called; while it is null, the button only dismisses the
     * dialog.
     */
    private var onConfirm: (() -> Unit)? = null

    /**
     * Neither a tap outside the dialog nor the back key closes it.
     */
    override fun isOutsideCancelable() = false

    override fun isBackCancelable() = false

    override fun getDialogHeight() = Dimens.dialogHeight()

    override fun getDialogWidth() = Dimens.dialogWidth()

    override fun getLayoutId() = R.layout.billing_dialog_commodity_shortage

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // The "commodity_info" argument is required, because the !! throws a NullPointerException
        // when it is missing.
        commodity = reader.getParcelable<BillingItemProductEntity>("commodity_info")!!
        title = reader.getString("title")
        showNum = reader.getBoolean("is_show_num")
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.apply {
            ivLogo.loadRoundImage(
                commodity.icon,
                Dimens.smallSize(),
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvName.text = commodity.name
            // The count is always written. showNum changes only its style, so num 3 shows "x3"
            // either highlighted or plain.
            tvNum.text = "x${commodity.num}"
            tvTitle.text = title
            if (showNum) {
                this@CommodityShortageDialog.applyHighlightStyle(tvNum)
            } else {
                this@CommodityShortageDialog.applyNormalStyle(tvNum)
            }
        }
    }

    override fun initData() {
        super.initData()

        binding.btnToModify.onClick{
            // The dialog is dismissed before the callback is invoked, so the callback runs after
            // the dialog has been asked to close.
            dismissSafely()
            onConfirm?.invoke()
        }
    }

    fun setOnConfirm(block: () -> Unit) {
        onConfirm = block
    }

    companion object
}
