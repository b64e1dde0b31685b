/*
 * A bottom dialog collects a mileage, starting from the integer "mileage" argument, and passes it
 * to the callback set with setResultCallback when confirmed. initParams stores the argument in
 * mileage, and initViews puts it in the input only when it is non-zero, so a zero argument leaves
 * the field empty. Confirm rejects empty or zero input with a toast and keeps the dialog open;
 * otherwise it reports the value and dismisses.
 */
package com.dorromex.youchelai.business.input

import android.os.Bundle
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.business.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.business.databinding.BusinessDialogInputMileageBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class InputMileageDialog : DataBindingBottomDialog<BaseViewModel, BusinessDialogInputMileageBinding>() {
    var mileage: Int = 0

    /**
     * Optional; if nothing is registered, confirm still dismisses and the value is dropped.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    fun setResultCallback(result: (Int) -> Unit) {
        resultCallback = result
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.etMileage.addInputFilter(DecimalInputFilter(decimalDigits = 0))
        if (mileage != 0) {
            binding.etMileage.setText(mileage.toString())
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        mileage = ArgumentReader(this).getInt("mileage")
    }

    override fun getDialogHeight() = Dimens.dialogHeight

    override fun getLayoutId() = R.layout.business_dialog_input_mileage

    override fun initData() {
        super.initData()

        binding.ibClose.onClick{ dismissSafely() }
        binding.btnConfirm.onClick{
            // Empty text becomes "0", so an empty field and a typed 0 both reach the toast below,
            // e.g. "" -> "0" -> 0.
            val decimal = binding.etMileage.textOf().ifEmpty { "0" }.toInt()
            if (decimal == 0) {
                showToast("\u8bf7\u8f93\u5165\u6b63\u6574\u6570")
                return@onClick
            }
            // The text is parsed a second time, so the callback gets the same number that passed
            // the zero check.
            resultCallback?.invoke(binding.etMileage.textOf().toInt())
            dismissSafely()
        }
    }

    companion object
}
