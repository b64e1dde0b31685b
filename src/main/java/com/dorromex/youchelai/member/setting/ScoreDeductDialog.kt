/*
 * Bottom dialog for the points deduction rule, carried as a three-item Int list. initParams reads
 * the list, and initViews fills the three fields only when it has exactly three items. On confirm
 * each field is checked, then a new list goes to the listener from setOnConfirmListener and the
 * dialog closes.
 */
package com.dorromex.youchelai.member.setting

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.databinding.MemberDialogScoreDeductBinding

/**
 * 积分抵扣规则：每 [0] 积分抵扣 [1]（分）元，单笔最多抵扣订单金额的 [2]%。
 * Opened from the score-rule screen with the rule's current three values ("exchange"); confirm
 * hands back the three values in the same order, the money in fen.
 */
class ScoreDeductDialog : DataBindingBottomDialog<BaseViewModel, MemberDialogScoreDeductBinding>() {

    private var exchange = arrayListOf<Int>()

    private var onConfirmListener: ((ArrayList<Int>) -> Unit)? = null

    fun setOnConfirmListener(listener: (ArrayList<Int>) -> Unit) {
        onConfirmListener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // A missing extra gives an empty list, and so empty fields.
        exchange = ArgumentReader(this).getArrayList<Int>("exchange") ?: arrayListOf()
    }

    override fun getLayoutId(): Int = R.layout.member_dialog_score_deduct

    override fun getDialogHeight(): Int = Dimens.bottomDialogHeight()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.bottomButtons.tvTitle.text = getString(R.string.member_score_deduct_setting)
        // Any other size is treated as no rule set, and every field is left blank.
        if (exchange.size == 3) {
            binding.etScore.setText(exchange[0].toString())
            // The stored money is in fen and is shown as a yuan amount.
            binding.etMoney.setText(PriceFormatter.formatAmount(exchange[1]))
            binding.etLimit.setText(exchange[2].toString())
        }
        binding.etScore.addTextChangedListener(ZeroValueWatcher())
        binding.etLimit.addTextChangedListener(ZeroValueWatcher())
    }

    override fun initListeners() {
        super.initListeners()

        binding.bottomButtons.btnNegative.onClick {
            dismissSafely()
        }
        binding.bottomButtons.btnPositive.onClick {
            // A blank or non-numeric score or limit counts as 0 and fails its check.
            val score = binding.etScore.textOf().toIntOrNull() ?: 0
            val money = binding.etMoney.textOf().toBigDecimalOrNull()
            val limit = binding.etLimit.textOf().toIntOrNull() ?: 0
            // The checks run in the order score, money, limit; only the first one that fails shows
            // its hint.
            when {
                score <= 0 -> showToast(R.string.member_score_deduct_score_hint)
                money == null || money.signum() <= 0 -> showToast(R.string.member_score_deduct_money_hint)
                // The limit is a percentage, so only 1 to 100 is accepted.
                limit <= 0 || limit > 100 -> showToast(R.string.member_score_deduct_limit_hint)
                else -> {
                    // Example: 100 points, money 1.5 and limit 20 give [100, 150, 20], since
                    // movePointRight(2) turns yuan into fen.
                    onConfirmListener?.invoke(arrayListOf(score, money.movePointRight(2).toInt(), limit))
                    dismissSafely()
                }
            }
        }
    }
}
