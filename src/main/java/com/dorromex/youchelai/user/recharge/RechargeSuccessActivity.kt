/*
 * Confirms a finished recharge, and its close button returns result code 1000 to the opener before
 * finishing.
 */
package com.dorromex.youchelai.user.recharge

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.RechargeSuccessBinding as ActivityRechargeSuccessBinding

@Route(path = "/user/rechargeSuccess")
class RechargeSuccessActivity :
    BaseDataBindingActivity<BaseViewModel, ActivityRechargeSuccessBinding>() {

    override fun getLayoutId() = R.layout.user_activity_recharge_success

    override fun getVariableId() = -1

    override fun initListeners() {
        super.initListeners()

        mBinding.btnClose.onClick{
            // RechargeActivity treats 1000 as the signal to finish itself with RESULT_OK.
            setResult(1000)
            finish()
        }
    }

    companion object
}
