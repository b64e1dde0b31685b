/*
 * Shows one order's payment amounts in a list and lets the user start a collection for a single
 * row. Launch arguments fill the view model first. The screen then either builds the rows from the
 * passed offline configs or loads them from the server. A row's collection button checks the
 * amount against the order total. It then hands the detail built by the view model to the payment
 * navigator. Events from the pay module close the screen, reload the list or open a follow-up page
 * for the row chosen last.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.constant.CollectionTypeEnum
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.databinding.PayActivityMultiPaymentCollectionBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.youchelai.pay.route.PayRouter as PaymentNavigator
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.route.ActivityNavigator.navigate
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter

class MultiPaymentCollection :
    BaseDataBindingActivity<MultiPaymentViewModel, PayActivityMultiPaymentCollectionBinding>() {
    /**
     * One adapter instance lives as long as the activity; it is attached to the list in initViews
     * and refilled from paymentsLiveData.
     */
    private val adapter = CollectionAmountAdapter()

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)
    override fun getLayoutId() = R.layout.pay_activity_multi_payment_collection

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MultiPaymentCollection)
            addItemOffsets(item = {
                it.top = Dimens.listItemTopSpacing()
            })
            adapter = this@MultiPaymentCollection.adapter
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        viewModel.run {
            val params = ArgumentReader(this@MultiPaymentCollection)
            orderSn = params.getString("order_sn")
            totalAmount.set(params.getInt("total_amount"))
            // The list is stored as given; an empty list later selects the server path in
            // initListeners.
            offlineConfigs = params.getArrayList<OfflinePaymentEntity.Config>("selected_payment_type")!!
        }
    }

    override fun initListeners() {
        super.initListeners()

        // This reads offlineConfigs set in initParams, so it relies on initParams having run
        // first. With configs the rows are built locally and nothing is requested here.
        if (viewModel.offlineConfigs.isEmpty()) {
            viewModel.loadPayments()
        } else {
            viewModel.loadOfflinePayments()
        }
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.run {
            // Retry always goes to the server, even when the rows were first built from offline
            // configs.
            setOnErrorLayoutButtonClick {
                viewModel.loadPayments()
            }

            setOnLayoutChangeListener {
                if (it != 3) {
                    setBackground(DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10))
                }
            }
        }

        adapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.btnToCollection) {
                // The amount must be strictly below the order total. With a total of 10000, a row
                // of 10000 is rejected and 9999 passes.
                if (item.amount.isInvalid() || item.amount >= viewModel.totalAmount.get()) {
                    showToast("收款金额需小于${PriceFormatter.format(viewModel.totalAmount.get())}元")
                    return@setOnItemChildClick
                }
                // The detail carries every row of the adapter, not only the tapped one. The tapped
                // position is kept in the view model for a later selectedIndexEvent.
                viewModel.buildCollectionDetail(adapter.data, position)
                    .let { paymentDetail ->
                        PaymentNavigator.startCollection(
                            this@MultiPaymentCollection,
                            paymentDetail
                        )
                    }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(PayEvent.collectionCompletedEvent) {
            finish()
        }

        observe(PayEvent.paymentOrderChangedEvent) {
            // Changes to other orders are ignored; only this order's number triggers a reload.
            if (it == viewModel.orderSn) {
                viewModel.loadPayments()
            }
        }

        observe(viewModel.selectedIndexEvent) {
            navigate(
                PaymentNavigator.buildParams(
                    CollectionTypeEnum.ORDER.type,
                    PriceFormatter.formatAmount(adapter.data.getOrNull(it)?.amount.orZero())
                ),
                this
            )
        }

        observe(viewModel.paymentsLiveData) {
            // The total is set before new data is handed over, so rows bound by setNewData see the
            // current total.
            adapter.amount = viewModel.totalAmount.get()
            adapter.setNewData(it)
        }
    }

    companion object
}
