/*
 * Shows one score order's detail screen, bound to ScoreOrderDetailViewModel through data binding.
 * The order number comes from the launch arguments and must be stored in the view model before
 * requestDetail runs, because the request sends it. The error layout's retry button sends the same
 * request again. Tapping the customer area opens that customer's detail screen through the
 * customer service.
 */
package com.dorromex.youchelai.member.detail

import android.os.Bundle

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR as MemberBindingIds
import com.dorromex.youchelai.member.R

import com.dorromex.youchelai.member.databinding.MemberActivityScoreOrderDetailBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.customer.provider.ICustomerService

class ScoreOrderDetailActivity : BaseDataBindingActivity<ScoreOrderDetailViewModel, MemberActivityScoreOrderDetailBinding>() {
    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.member_activity_score_order_detail
    }

    override fun getVariableId(): Int {
        return MemberBindingIds.viewModel
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.orderSn = ArgumentReader(this).getString("order_sn")
    }

    override fun initData() {
        super.initData()

        binding.errorLayout.setOnErrorLayoutButtonClick { onErrorRetry() }
        binding.clCustomer.onClick{ onCustomerClick() }
    }

    override fun initListeners() {
        super.initListeners()

        // Sends the detail request using the orderSn set in initParams.
        viewModel.requestDetail()
    }

    private fun onErrorRetry() {
        // Retry goes through initListeners to send the detail request again.
        initListeners()
    }

    private fun onCustomerClick() {
        // Navigation is skipped when the customer service lookup returns null.
        viewModel.orderDetail.get()?.run {
            ServiceLocator.getService(ICustomerService::class.java)
                ?.toCustomerDetail(id, account)
                ?.navigateActivity(this@ScoreOrderDetailActivity)
        }
    }
}
