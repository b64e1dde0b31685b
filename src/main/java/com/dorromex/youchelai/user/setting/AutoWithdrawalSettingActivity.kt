/*
 * Edits the auto-withdrawal setting: the amount mode and amount, the bank card, the withdrawal
 * time and the withdrawal type, all held in the view model. The setting is loaded from
 * `initListeners` and reloaded by the layout's empty button. Confirm submits only after
 * `validateSetting` passes.
 */
package com.dorromex.youchelai.user.setting

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.user.databinding.AutoWithdrawalSettingBinding as UserActivityAutoWithdrawalSettingBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.tool.RouterProvider

class AutoWithdrawalSettingActivity :
    BaseDataBindingActivity<AutoWithdrawalSettingViewModel, UserActivityAutoWithdrawalSettingBinding>() {

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The amount field goes through `DecimalInputFilter` with two decimal digits.
        binding.etAccountNum.addInputFilter(DecimalInputFilter(0.01, decimalDigits = 2))
    }

    override fun initListeners() {
        super.initListeners()

        mViewModel.loadSetting()
    }

    override fun getLayoutId() = R.layout.user_activity_auto_withdrawal_setting

    override fun initData() {
        super.initData()
        binding.layoutView.run {
            setOnEmptyLayoutButtonClick { mViewModel.loadSetting() }
            setOnLayoutChangeListener {
                // Any layout change value other than 3 swaps in a rounded gray background, and 3
                // keeps the current one.
                if (it != 3) {
                    binding.layoutView.background =
                        DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
                }
            }
        }

        binding.rbAll.setOnClickListener {
            // The "all" button passes 0 and the "amount" button passes 1 to `setWithdrawalMoney`.
            mViewModel.setWithdrawalMoney(0)
        }
        binding.rbAmount.setOnClickListener {
            mViewModel.setWithdrawalMoney(1)
        }

        binding.clChooseBankCard.onClick {
            // The chooser opens only when a card is already set, and the card picked there
            // replaces `card`.
            mViewModel.card.get()?.run {
                RouterProvider.chooseBankCard(this@AutoWithdrawalSettingActivity, this) {
                    mViewModel.card.set(it)
                }
            }
        }

        binding.flWithdrawalTime.onClick {
            // The current time string is passed as the pre-selected option, and the chosen string
            // is written back unchanged.
            showTimePicker(mViewModel.withdrawalTime.get().toString()) {
                mViewModel.withdrawalTime.set(it)
            }
        }

        binding.rbNextDay.setOnClickListener {
            mViewModel.setWithdrawalType(WithdrawalTypeEnum.NEXT_DAY)
        }
        binding.rbImmediately.setOnClickListener {
            mViewModel.setWithdrawalType(WithdrawalTypeEnum.REALTIME)
        }
        binding.rbTwoHour.setOnClickListener {
            mViewModel.setWithdrawalType(WithdrawalTypeEnum.TWO_HOURS_LATER)
        }

        binding.btnConfirm.onClick {
            // An invalid setting is never submitted, and this screen takes no other action in that
            // case.
            if (mViewModel.validateSetting()) {
                mViewModel.submitSetting()
            }
        }
    }

    /**
     * Builds a bottom dialog of whole-hour options, preselects `selectedTime` and passes the
     * confirmed option string to `onConfirm`.
     */
    fun showTimePicker(selectedTime: String, onConfirm: (String) -> Unit) {
        val times = arrayListOf<String>()
        for (i in 8..23) { // 8:00 to 23:00
            // `padStart` turns single-digit hours into two digits, so 8 becomes "08:00" and 12
            // stays "12:00", giving 16 options in all.
            times.add("${i.toString().padStart(2, '0')}:00")
        }
        BottomChooseDialog.Builder(this)
            .setTitleRes(R.string.user_account_time)
            .setOptions(times)
            .setSelectedItem(selectedTime)
            .setConfirmAction { _, _, result ->
                onConfirm(result)
            }
            .build()
    }
}
