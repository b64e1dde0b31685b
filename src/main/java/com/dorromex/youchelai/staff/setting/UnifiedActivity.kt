/*
 * Lets the user set a unified commission, either a ratio (type 11) or a fixed amount (type 12),
 * and returns it to the caller as an activity result. initParams copies the launch arguments into
 * UnifiedViewModel, and initViews shapes the screen from them. initData wires the controls: the
 * two tabs switch the type after a confirm dialog, and a picker sets the pricing type. A text
 * watcher keeps pricingAmount in step with the field, and save returns the values once
 * validateInput passes.
 */
package com.dorromex.youchelai.staff.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.BR
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.databinding.StaffActivityUnifiedSettingBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.PriceFormatter

internal class UnifiedActivity :
    BaseDataBindingActivity<UnifiedViewModel, StaffActivityUnifiedSettingBinding>() {
    override fun getLayoutId() = R.layout.staff_activity_unified_setting

    /** The layout names its view model "model": a binding variable "viewModel" would hide the activity's inside binding.apply. */
    override fun getVariableId() = BR.model

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /**
     * Reads values that initParams puts into the view model, so those must be set before this
     * runs.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Type 12 opens with the indicator already under the fixed tab.
        if (viewModel.commissionType.get() == 12) {
            AnimUtils.moveIndicator(
                binding.selectedView,
                Dimens.fixedIndicatorX.toFloat()
            )
        }
        if (viewModel.catalogFlag.get() == 2) {
            binding.tvOpenOrderHint.text = getString(R.string.staff_unified_open_order_hint)
        }
        if (viewModel.catalogFlag.get() == 2) {
            binding.tvMoneyHint.text = getString(R.string.staff_unified_open_order_money_hint)
        }
        // This is checked after the catalogFlag branches, so for a card its hint replaces theirs
        // and the money hint is hidden.
        if (viewModel.isCard.get()) {
            binding.tvMoneyHint.isVisible = false
            binding.tvOpenOrderHint.text = getString(R.string.staff_setting_card_setting_hint)
        }
        // A stored 0 leaves the field empty. Type 11 shows the raw integer, and any other type
        // shows it through PriceFormatter.
        if (viewModel.pricingAmount.get() > 0) {
            binding.etAmount.setText(
                if (viewModel.commissionType.get() == 11) {
                    viewModel.pricingAmount.get().toString()
                } else {
                    PriceFormatter.format(viewModel.pricingAmount.get())
                }
            )
        }
        // Type 11 allows no decimal digits and type 12 allows two; the tab handlers set the same
        // filters when switching.
        if (viewModel.commissionType.get() == 11) {
            binding.etAmount.filters = arrayOf<InputFilter>(DecimalInputFilter(decimalDigits = 0))
        }
        if (viewModel.commissionType.get() == 12) {
            binding.etAmount.filters = arrayOf<InputFilter>(DecimalInputFilter(decimalDigits = 2))
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // pricingPrice and level only feed the pricing picker, while the first three keys are
        // returned under the same names on save.
        ArgumentReader(this).apply {
            viewModel.pricingType.set(getInt("pricing_type"))
            viewModel.pricingAmount.set(getInt("pricing_amount"))
            viewModel.commissionType.set(getInt("param_commission_type"))
            viewModel.isCard.set(getBoolean("is_card"))
            viewModel.catalogFlag.set(getInt("is_catalog"))
            viewModel.pricingPrice.set(getInt("pricing_pricing"))
            viewModel.level.set(getInt("param_level"))
        }
    }

    override fun initData() {
        super.initData()
        binding.apply {
            // On confirm, switching to ratio resets pricingType to 0 and clears the amount. A
            // non-card user must then pick a pricing type again before validateInput lets save
            // through.
            tvProportion.onClick{
                PromptDialog.Builder(this@UnifiedActivity)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setTitleRes(R.string.common_prompt)
                    .setMessageRes(R.string.staff_switch_rule)
                    .setNegativeButtonRes(R.string.common_cancel)
                    .setPositiveButtonRes(R.string.common_confirm) {
                        AnimUtils.moveIndicator(selectedView, 0f)
                        viewModel.pricingType.set(0)
                        viewModel.commissionType.set(11)
                        binding.etAmount.filters = arrayOf<InputFilter>(DecimalInputFilter(decimalDigits = 0))
                        if (!viewModel.isCard.get()) binding.flPricingType.isVisible = true
                        etAmount.setText("")
                    }
                    .show()
            }
            // This does the same reset for the fixed tab, except that the indicator moves to
            // tvFixed.x read at tap time. The pricing type row is also hidden, since validateInput
            // asks for a pricing type only under type 11.
            tvFixed.onClick{
                PromptDialog.Builder(this@UnifiedActivity)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setTitleRes(R.string.common_prompt)
                    .setMessageRes(R.string.staff_switch_rule)
                    .setNegativeButtonRes(R.string.common_cancel)
                    .setPositiveButtonRes(R.string.common_confirm) {
                        AnimUtils.moveIndicator(selectedView, tvFixed.x)
                        binding.etAmount.filters = arrayOf<InputFilter>(DecimalInputFilter(decimalDigits = 2))
                        viewModel.pricingType.set(0)
                        viewModel.commissionType.set(12)
                        if (!viewModel.isCard.get()) binding.flPricingType.isVisible = false
                        etAmount.setText("")

                    }
                    .show()
            }
            // The picker gets the current type, price and level, and its callback stores the
            // chosen type, which also refreshes pricingName.
            flPricingType.onClick{
                val pricingPricing = viewModel.pricingPrice.get()
                CatalogRouter.showPricingPicker(
                    this@UnifiedActivity,
                    viewModel.pricingType.get(),
                    pricingPricing,
                    viewModel.level.get()
                ) {
                    viewModel.pricingType.set(it)
                }
            }
            // Drops a watcher left in the tag by an earlier run of this code, so that each change
            // is not handled twice.
            if (etAmount.tag != null && etAmount.tag is TextWatcher) {
                etAmount.removeTextChangedListener(etAmount.tag as TextWatcher)
            }
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                /**
                 * Type 11 stores the toPriceInt result divided by 100, and type 12 stores it
                 * unchanged. The integer division drops any remainder, so 1550 would store 15.
                 * Clearing the field on a tab switch also runs through here.
                 */
                override fun afterTextChanged(editable: Editable?) {
                    if (viewModel.commissionType.get() == 11) {
                        viewModel.pricingAmount.set(editable?.toString().toPriceInt() / 100)
                    } else {
                        viewModel.pricingAmount.set(editable?.toString().toPriceInt())
                    }
                }
            }.apply {
                etAmount.addTextChangedListener(this)
                etAmount.tag = this
            }
            // validateInput may set pricingType to 3 first, and that is the value returned.
            btnSave.onClick{
                if (viewModel.validateInput()) {
                    val intent = Intent()
                    intent.putExtra("pricing_type", viewModel.pricingType.get())
                    intent.putExtra("pricing_amount", viewModel.pricingAmount.get())
                    intent.putExtra("param_commission_type", viewModel.commissionType.get())
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
