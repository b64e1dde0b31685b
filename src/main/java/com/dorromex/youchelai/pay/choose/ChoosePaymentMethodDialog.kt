/*
 * Bottom dialog that lets the user choose one or two payment methods and returns them through the
 * result listener. initParams reads the offline and multi-payment flags. initViews sets up the
 * list and adds two local methods when the user's settlementType is positive. initListeners then
 * appends the server's open offline configs. On confirm, the selected configs are sorted by
 * selectionOrder, checked against the mode's count rule, handed to the callback, and the dialog is
 * dismissed.
 */
package com.dorromex.youchelai.pay.choose

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity.Config

import com.dorromex.youchelai.pay.api.PayApi as PaymentApi
import com.dorromex.youchelai.pay.databinding.PayDialogChoosePaymentMethodBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class ChoosePaymentMethodDialog : DataBindingBottomDialog<BaseViewModel, PayDialogChoosePaymentMethodBinding>() {
    private var offlinePay = true

    private var multiPayment = false

    private var resultCallback: ((ArrayList<Config>) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.pay_dialog_choose_payment_method

    private val paymentAdapter = ChoosePaymentMethodAdapter()
    private val configs = arrayListOf<Config>()

    fun setResultListener(result: (ArrayList<Config>) -> Unit) {
        resultCallback = result
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.layoutHeader.setLayoutBackgroundResource(R.color.common_white)
        // initViews reads multiPayment, which stays false unless initParams has already run.
        binding.tvTips.setText(if (multiPayment) R.string.pay_choose_payment_method_tips else R.string.pay_single_payment_method_tips)
        binding.rvPaymentConfig.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPaymentConfig.adapter = paymentAdapter
        paymentAdapter.multiSelect = multiPayment
        binding.tvNoMerchantNo.isVisible = UserManager.getUser()?.settlementType.isZero()

        // A positive settlementType adds two local methods with ids -1 and -2 ahead of any server
        // configs. A zero settlementType shows tvNoMerchantNo instead.
        if (UserManager.getUser()?.settlementType.toIntOrZero() > 0) {
            configs.add(Config(-1, "微信", localIcon = R.drawable.pay_wx))
            configs.add(Config(-2, "支付宝", localIcon = R.drawable.pay_zfb))
            paymentAdapter.setNewData(configs)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        offlinePay = reader.getBoolean("offline_pay")
        multiPayment = reader.getBoolean("multi_payment")
    }

    override fun getDialogHeight(): Int = Dimens.getBottomDialogHeight()

    override fun initData() {
        super.initData()
        binding.btnConfirm.onClick{
            // Only selected items are returned, ordered by selectionOrder ascending; the sort is
            // stable, so ties keep their list order.
            val list = paymentAdapter.data
                .filter { it.isSelected }
                .sortedWith(SelectionOrderComparator())

            if (multiPayment) {
                // Multi mode accepts one or two methods; any other count shows a tip and keeps the
                // dialog open.
                if (list.isEmpty() || list.size > 2) {
                    showToast(R.string.pay_choose_payment_method_tips)
                    return@onClick
                }
            } else {
                if (list.isEmpty()) {
                    showToast(R.string.pay_single_payment_method_tips)
                    return@onClick
                }
            }
            // The callback gets its own list and runs before the dialog is dismissed.
            resultCallback?.invoke(ArrayList(list))
            dismissSafely()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Server configs are fetched only when offline payment is enabled.
        if (!offlinePay) return
        loadPaymentConfigs()
    }

    private fun loadPaymentConfigs() {
        PaymentApi.getPaymentConfig()
            .bindLifecycle(this)
            .onSuccess {
                // An empty result changes nothing. Otherwise the first config carries the title
                // flag, so the divider and heading show once above the server entries, which are
                // appended after any local ones.
                if (it.open.isEmpty()) return@onSuccess
                it.open.first().showOfflinePayTitle = true
                configs.addAll(it.open)
                paymentAdapter.setNewData(configs)
            }
            .execute()
    }

    private class SelectionOrderComparator : Comparator<Config> {
        /**
         * compareValues puts a null order before any value.
         */
        override fun compare(o1: Config?, o2: Config?): Int =
            compareValues(o1?.selectionOrder, o2?.selectionOrder)
    }
}
