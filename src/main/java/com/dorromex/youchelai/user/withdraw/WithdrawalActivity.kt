/*
 * Screen where the user enters a withdrawal. It limits the amount field to two decimals, starts
 * the balance load and passes clicks for card choice, withdraw-all and payout type to
 * WithdrawalViewModel. The form values reach the view model's shared withdrawal entity through its
 * overridden setters. The confirm button hands that entity to the confirmation route. The screen
 * finishes when UserEvent.withdrawalSuccessEvent is posted.
 */
package com.dorromex.youchelai.user.withdraw

import android.os.Bundle
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum

import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.user.databinding.WithdrawalBinding as UserActivityWithdrawalBinding
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.route.navigate
class WithdrawalActivity: BaseDataBindingActivity<WithdrawalViewModel, UserActivityWithdrawalBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Allows at most two digits after the decimal point, so typed amounts have the same
        // precision as a formatted price.
        binding.etAmount.addInputFilter(DecimalInputFilter(decimalDigits = 2))
        TypefaceHelper.applyTypeface(binding.etAmount)
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadBalance()
    }

    override fun getLayoutId() = R.layout.user_activity_withdrawal

    override fun initData() {
        super.initData()

        binding.statusLayout.run {
            setOnLayoutChangeListener {
                // Layout state 3 keeps the default background
                if (it != 3) {
                    // Gives the status area a rounded panel in the same gray that
                    // getBackgroundColor returns for the whole screen.
                    binding.statusLayout.setBackground(
                        DrawableHelper.createRoundDrawable(
                            R.color.common_gray_F2, R.dimen.dp_10
                        )
                    )
                }
            }
            setOnErrorLayoutButtonClick {
                viewModel.loadBalance()
            }
        }

        binding.clBankCard.onClick {
            // The chooser opens only when a card is present; the view model starts with an empty
            // BankCardEntity, so it is not null at first. The picked card goes through the
            // overridden set, so it is also copied into withdrawal.card.
            viewModel.bankCard.get()?.let {
                RouterProvider.chooseBankCard(this, it) { bankCard ->
                    viewModel.bankCard.set(bankCard)
                }
            }
        }

        binding.btnWithdrawAll.onClick {
            viewModel.withdrawAll()
        }

        binding.realtimeView.setOnClickListener {
            viewModel.setWithdrawalType(WithdrawalTypeEnum.REALTIME)
        }

        binding.delayedView.setOnClickListener {
            viewModel.setWithdrawalType(WithdrawalTypeEnum.TWO_HOURS_LATER)
        }

        binding.btnConfirm.onClick {
            // Inside run, this is the WithdrawalEntity, which already holds the card, type, amount
            // and remark from the setters, so the activity has to be named with a qualified this.
            viewModel.withdrawal.get()?.run {
                RouterProvider.toWithdrawalConfirm(this)
                    .navigate(this@WithdrawalActivity)
            }
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()

        // Posted by WithdrawalViewModel.submitWithdrawal after a successful request.
        observe(UserEvent.withdrawalSuccessEvent) {
            finish()
        }
    }
}
