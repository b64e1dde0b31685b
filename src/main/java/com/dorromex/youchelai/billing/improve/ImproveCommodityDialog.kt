/*
 * Shows a bottom sheet in which goods are added to a billing service, either by choosing them in
 * the commodity picker or through the view model's manual name, price and quantity fields. The
 * launch arguments seed the view model first. Every completed path then comes back through the
 * view model's resultSubject, which hands the service to the listener and closes the dialog. The
 * price field is limited by a decimal input filter.
 */
package com.dorromex.youchelai.billing.improve

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.billing.databinding.DialogImproveCommodityBinding as BillingDialogImproveCommodityBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.billing.tool.BillingModuleRes

class ImproveCommodityDialog : BaseBottomSheetDialog<ImproveCommodityViewModel, BillingDialogImproveCommodityBinding>() {
    /**
     * May stay null; the dialog still dismisses when the result arrives, and the result is then
     * simply dropped.
     */
    var listener: ((BillingServiceEntity) -> Unit)? = null

    override fun getBackgroundColor() = BillingModuleRes.backgroundColor

    override fun getLayoutId() = R.layout.billing_dialog_improve_commodity

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    /**
     * This must run before the picker or the confirm path is used, because requestImprove branches
     * on afterOrdered and every entity the view model builds reads param.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.param.set(reader.get("improve_commodity"))
        viewModel.afterOrdered = reader.getBoolean("is_after_ordered")
        viewModel.vehicleInfo.set(reader.get("vehicle_info"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Only the end of the replaced range in dest is passed on, so the two-decimal limit counts
        // from the insertion point rather than from the end of the text.
        binding.etPrice.filters = arrayOf(InputFilter { source: CharSequence?, _: Int, _: Int, dest: Spanned?, _: Int, dend: Int ->
            filterDecimal(source, dest, dend)
        })
    }

    fun setOnImproveListener(listener: (BillingServiceEntity) -> Unit) {
        this.listener = listener
    }

    override fun initData() {
        super.initData()
        binding.ibChooseCommodity.onClick{
            showCommodityPicker()
        }
    }

    fun showCommodityPicker() {
        // Updates are disabled. A missing vehicle info falls back to an empty entity, and the
        // picker's callback sends the chosen service back to the view model for submission.
        BillingPriceCalculator.show(
            this,
            serviceEntity = viewModel.buildServiceEntity(),
            vehicleInfo = viewModel.vehicleInfo.get() ?: TopVehicleInfoEntity(),
            enableUpdate = false
        ) {
            viewModel.submitSelectedService(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The listener runs before dismissal, so it receives the service while the dialog is still
        // attached.
        LiveDataObserver.observe(this, viewModel.resultSubject) {
            listener?.invoke(it)

            dismissSafely()
        }
    }

    companion object {
        private fun filterDecimal(source: CharSequence?, dest: Spanned?, dend: Int): CharSequence? {
            // 以小数点开头时补0，0之后只能接小数点，整数部分最多五位，小数点之后最多两位
            val temp = dest.toString()
            // The branches are tested in order. Null keeps the typed text, an empty string rejects
            // it, and any other string replaces it. Typing "." into empty text gives "0.", and
            // typing "5" after "0" inserts "." instead. With dest "12.34" and dend 5, 5 minus 2 is
            // 3, so a third decimal is rejected. With "12345", a sixth digit is rejected but "."
            // is still accepted.
            return if (source == "." && temp.isEmpty()) {
                "0."
            } else if (source != "." && source != "" && temp == "0") {
                "."
            } else if (source == "." && temp.contains(".")) {
                ""
            } else if (temp.contains(".")) {
                // 小数点之后两位
                if (dend - temp.indexOf(".") >= 3) "" else null
            } else if (source != "." && temp.length >= 5) {
                ""
            } else {
                null
            }
        }
    }
}
