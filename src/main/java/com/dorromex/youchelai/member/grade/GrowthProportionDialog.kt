/*
 * Bottom dialog that edits a growth proportion. initParams reads the preset from the arguments,
 * and initViews fills the two fields from it. On confirm the dialog checks both fields and
 * converts the money from yuan text to fen. It then passes a new GrowthProportionEntity to the
 * listener from setOnConfirmListener and closes. If no listener is set before confirm is pressed,
 * the result is dropped.
 */
package com.dorromex.youchelai.member.grade

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.GrowthProportionEntity
import com.dorromex.youchelai.member.setting.ZeroValueWatcher
import com.dorromex.youchelai.member.databinding.MemberDialogGrowthProportionBinding

/**
 * 成长值比例：消费 money（分）得 growth 成长值。Opened from the grade editor with the current
 * proportion ("growth_proportion"); confirm hands back the new one, the money in fen.
 */
class GrowthProportionDialog : DataBindingBottomDialog<BaseViewModel, MemberDialogGrowthProportionBinding>() {

    private var proportion = GrowthProportionEntity()

    private var onConfirmListener: ((GrowthProportionEntity) -> Unit)? = null

    fun setOnConfirmListener(listener: (GrowthProportionEntity) -> Unit) {
        onConfirmListener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // A missing argument leaves a zeroed proportion, which initViews treats as not set.
        proportion = ArgumentReader(this).getParcelable("growth_proportion") ?: GrowthProportionEntity()
    }

    override fun getLayoutId(): Int = R.layout.member_dialog_growth_proportion

    override fun getDialogHeight(): Int = Dimens.bottomDialogHeight()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Both parts must be nonzero to prefill, so a half-set proportion shows empty fields.
        if (proportion.money != 0 && proportion.growth != 0) {
            binding.etMoney.setText(PriceFormatter.formatAmount(proportion.money))
            binding.etGrowth.setText(proportion.growth.toString())
        }
        binding.etGrowth.addTextChangedListener(ZeroValueWatcher())
    }

    override fun initListeners() {
        super.initListeners()

        binding.ivClose.onClick {
            dismissSafely()
        }
        binding.btnConfirm.onClick {
            val money = binding.etMoney.textOf().toBigDecimalOrNull()
            val growth = binding.etGrowth.textOf().toIntOrNull() ?: 0
            when {
                // Money is checked first, so when both fields are wrong only the money hint shows.
                money == null || money.signum() <= 0 -> showToast(R.string.member_growth_proportion_money_hint)
                growth <= 0 -> showToast(R.string.member_growth_proportion_growth_hint)
                else -> {
                    // movePointRight(2) turns yuan into fen: 12.5 becomes 1250, and growth 3 then
                    // gives GrowthProportionEntity(1250, 3).
                    onConfirmListener?.invoke(GrowthProportionEntity(money.movePointRight(2).toInt(), growth))
                    dismissSafely()
                }
            }
        }
    }
}
