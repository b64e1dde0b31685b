/*
 * Shows the payment settings screen, whose two rows open other pages. initData binds taps on
 * flPayment and flPermissionManagement to the companion handlers, which take the fragment
 * explicitly and navigate from it.
 */
package com.dorromex.youchelai.pay.setting

import com.dorromex.lib.route.navigate
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.databinding.PayFragmentPaymentSettingBinding
import com.dorromex.youchelai.pay.route.PayRouter as PaymentRouter
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.route.ServiceLocator

class PaymentSettingFragment : BaseDataBindingFragment<BaseViewModel, PayFragmentPaymentSettingBinding>() {
    override fun getLayoutId() = R.layout.pay_fragment_payment_setting

    companion object {
        /**
         * Does nothing when PaymentRouter.navigator is null, because the safe call skips navigate.
         */
        fun onPaymentClick(fragment: PaymentSettingFragment, it: View) {
            PaymentRouter.navigator?.navigate(fragment)
        }

        /**
         * Asks the AccountService found through ServiceLocator for the permission-management route
         * scoped to RECEIVE_PAYMENT. If the service or the route is null, the tap is ignored.
         */
        fun onPermissionManagementClick(fragment: PaymentSettingFragment, it: View) {
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.RECEIVE_PAYMENT)
                ?.navigate(fragment)
        }
    }

    override fun initData() {
        super.initData()
        binding.flPayment.onClick{
            onPaymentClick(this, it)
        }
        binding.flPermissionManagement.onClick{
            onPermissionManagementClick(this, it)
        }
    }
}
