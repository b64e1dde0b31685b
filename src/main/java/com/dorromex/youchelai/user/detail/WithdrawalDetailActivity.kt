/*
 * Shows a withdrawal handed over in the screen's arguments and lets the user confirm it through
 * WithdrawalViewModel or leave. initParams copies the parcelable into the view model's withdrawal
 * field. initData wires the back and confirm buttons to the public click handlers.
 */
package com.dorromex.youchelai.user.detail

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.withdraw.WithdrawalViewModel

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.user.databinding.WithdrawalDetailBinding as ActivityWithdrawalDetailBinding
import com.dorromex.lib.route.ArgumentReader
class WithdrawalDetailActivity : BaseDataBindingActivity<WithdrawalViewModel, ActivityWithdrawalDetailBinding>() {

    fun onBackClick(view: View) {
        finish()
    }

    fun onConfirmClick(view: View) {
        viewModel.submitWithdrawal()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Reads the Parcelable stored under the key withdrawal, so the launching side must store
        // it under that same key.
        viewModel.withdrawal.set(ArgumentReader(this).getParcelable("withdrawal"))
    }

    override fun getLayoutId() = R.layout.user_activity_withdrawal_detail

    override fun initData() {
        super.initData()

        mBinding.btnBack.onClick { onBackClick(it) }
        mBinding.btnConfirm.onClick { onConfirmClick(it) }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    companion object
}
