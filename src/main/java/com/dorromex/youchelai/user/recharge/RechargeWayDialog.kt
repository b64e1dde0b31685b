/*
 * Lets the user pick a payment method for one recharge package. show stores the package id, money
 * and callback, then opens the dialog. Each payment button requests an order for that id from
 * PayRepository and hands the result to the SocialPay Alipay or WeChat client with the stored
 * callback, so payment success or failure reaches the opener directly.
 */
package com.dorromex.youchelai.user.recharge

import androidx.fragment.app.FragmentManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.social.pay.SocialPay
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.DialogRechargeWayBinding
import com.dorromex.lib.social.ResultCallback as PayCallback
import com.dorromex.youchelai.user.repository.PayRepository

class RechargeWayDialog : BaseDataBindingDialog<BaseViewModel, DialogRechargeWayBinding>() {
    /**
     * These defaults stand until show supplies the real package.
     */
    private var rechargeId = -1
    private var money = ""

    /**
     * This is assigned only in show, so the pay buttons depend on the dialog having been opened
     * through show.
     */
    private lateinit var payCallback: PayCallback

    override fun getLayoutId() = R.layout.user_dialog_recharge_way

    override fun getVariableId() = -1

    override fun initListeners() {
        super.initListeners()

        mBinding.llAliPay.onClick{
            rechargeByAlipay()
        }
        mBinding.llWeChatPay.onClick{
            rechargeByWeChat()
        }
    }

    fun show(
        fragmentManager: FragmentManager,
        money: String,
        rechargeId: Int,
        payCallback: PayCallback
    ) {
        // The fields are set before showDialog so that later clicks use the current package.
        this.rechargeId = rechargeId
        this.money = money
        this.payCallback = payCallback
        showDialog(fragmentManager)

    }

    /**
     * 支付宝支付
     */
    private fun rechargeByAlipay() {
        showLoading()
        // The order string returned by the server is passed unchanged to the Alipay client.
        PayRepository.getAlipayOrderString(rechargeId)
            .bindLifecycle(this)
            .onSuccess {
                SocialPay.alipay.pay(requireActivity(), it.str, payCallback)
            }
            .onFailed { code, message ->
                showToast(message)
            }
            .onFinish {
                // onFinish hides the loading indicator after both success and failure.
                dismissLoading()
            }
            .execute()
    }

    /**
     * 微信支付
     */
    private fun rechargeByWeChat() {
        showLoading()
        PayRepository.getWeChatOrder(rechargeId)
            .bindLifecycle(this)
            .onSuccess {
                // The repository's order is converted to the payment library's entity before it is
                // handed to the WeChat client.
                SocialPay.weChatPay.pay(requireActivity(), it.toLibraryEntity(), payCallback)
            }
            .onFailed { code, message ->
                showToast(message)
            }
            .onFinish {
                dismissLoading()
            }
            .execute()
    }
}
