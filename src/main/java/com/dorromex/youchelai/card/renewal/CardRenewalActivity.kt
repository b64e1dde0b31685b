/*
 * Lets the user pick a renewal amount for a card, either from a grid of preset amounts or by
 * typing one, and then pays for it. initParams reads the card number and amount list. initViews
 * builds the grid, and initData wires up selection and the pay button. Paying picks a payment
 * config through CollectionService, gets a trade number from RenewalRepository, then passes the
 * trade to CollectionService; the matching collection result posts a card update event and closes
 * the screen.
 */
package com.dorromex.youchelai.card.renewal

import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.constant.CollectionTypeEnum
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.PaymentEntity
import com.dorromex.youchelai.card.databinding.CardActivityRenewalBinding as ActivityCardRenewalBinding
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.card.entity.RenewalAmount
import com.dorromex.youchelai.card.repository.RenewalRepository
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.CollectionService
import kotlin.math.abs

class CardRenewalActivity : BaseDataBindingActivity<BaseViewModel, ActivityCardRenewalBinding>() {
    private var cardNo = ""
    /**
     * Trade number from the last payment request. It stays empty until then, and observeViewModel
     * only reacts to results whose orderSn equals it.
     */
    private var tradeNo = ""

    /**
     * Amounts passed in by the caller and read in initParams; -1 entries are flags, not amounts.
     */
    private var renewalList: ArrayList<Int> = arrayListOf()

    private val amountAdapter = RenewalAmountAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.etAmount.addInputFilter(
            DecimalInputFilter(
                0.01,
                999999.99,
                2
            )
        )
        // An entry of -1 in the list enables manual amount input
        binding.tvManualInput.visibility = if (renewalList.contains(-1)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.flManualInput.visibility = if (renewalList.contains(-1)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.rvAmount.layoutManager = GridLayoutManager(this, 3)
        binding.rvAmount.addItemOffsets(item = {
            it.bottom = Dimens.dialogConfig.bottomInset()
        })
        binding.rvAmount.adapter = amountAdapter

        // Drops the -1 flags so only real amounts become tiles. For example, [100, 200, -1] gives
        // two tiles, 100 and 200, and shows manual input; an empty list leaves the grid empty and
        // manual input hidden.
        amountAdapter.setNewData(renewalList.filter { it != -1 }.map { RenewalAmount(it) }.toMutableList())
    }

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val arguments = ArgumentReader(this)

        cardNo = arguments.getString("card_no")
        renewalList = arguments.getSerializable("renewal_list")!! as ArrayList<Int>
    }

    override fun getLayoutId(): Int = R.layout.card_activity_renewal

    override fun initData() {
        super.initData()
        // Tapping a tile toggles it. Selecting one deselects any other selected tile and clears
        // the typed amount, so only one amount source is active at a time. Payload 1 lets the
        // adapter redraw just the selection state.
        amountAdapter.setOnItemClickUnbound { item, position ->
            item.isSelected = !item.isSelected
            amountAdapter.notifyItemChanged(position, 1)
            if (item.isSelected) {
                val index = amountAdapter.data.indexOfFirst { it.isSelected && it.amount != item.amount }
                if (index != -1) {
                    amountAdapter.data[index].isSelected = false
                    amountAdapter.notifyItemChanged(index, 1)
                }
                // Clearing the text fires afterTextChanged with empty text, which does nothing, so
                // the new selection survives.
                binding.etAmount.setText("")
                binding.etAmount.clearFocus()
            }
        }

        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any non-empty typed text deselects the first selected tile, which keeps manual input
            // and tile selection exclusive.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        val index = amountAdapter.data.indexOfFirst { it.isSelected }
                        if (index != -1) {
                            amountAdapter.data[index].isSelected = false
                            amountAdapter.notifyItemChanged(index, 1)
                        }
                    }
                }
            }
        })

        binding.btnPay.onClick{
            // Needs either a selected tile or typed text; otherwise a toast asks for an amount and
            // nothing is sent.
            if (amountAdapter.data.none { it.isSelected } && binding.etAmount.isTextEmpty()) {
                showToast("请选择续费金额")
                return@onClick
            }
            // A selected tile wins over typed text; the text is only parsed with toPriceInt when
            // no tile is selected.
            val amount = amountAdapter.data.firstOrNull { it.isSelected }?.amount ?: binding.etAmount.textOf().toPriceInt()

            // If CollectionService is not registered, the safe call skips payment silently; an
            // empty config list also stops here.
            ServiceLocator.getService(CollectionService::class.java)?.selectPaymentConfig(this, true, false) {   config ->
                if (config.isEmpty()) {
                    return@selectPaymentConfig
                }
                // A negative id stands for a payment type, a positive id for a payment config
                val paymentEntity = PaymentEntity(amount, payType = if (config.first().id < 0) {
                    abs(config.first().id)
                } else {
                    3
                }, paymentOfflineId = if (config.first().id > 0) {
                    config.first().id
                } else {
                    0
                }, selected = 1)
                startPayment(cardNo, paymentEntity) { tradeNo ->
                    this.tradeNo = tradeNo
                    ServiceLocator.getService(CollectionService::class.java)?.collect(
                        this@CardRenewalActivity,
                        CollectionEntity(tradeNo, amount, CollectionTypeEnum.RENEWAL.type, payment = arrayListOf(paymentEntity))
                    )
                }
            }

        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        ServiceLocator.getService(CollectionService::class.java)?.collectionResult()?.observe(this) {
            // Results for other trades or other collection types are ignored. A match tells
            // cardUpdatedEvent listeners which card changed, then closes the screen.
            if (it.orderSn == tradeNo && it.type == CollectionTypeEnum.RENEWAL.type) {
                CardEvent.cardUpdatedEvent.post(cardNo)
                finish()
            }
        }
    }

    /**
     * Requests a trade for the chosen payment, bound to this activity through bindLifecycle. A
     * loading indicator covers the request, success passes the trade number to onSuccess, and
     * failure only shows the returned message.
     */
    private fun startPayment(cardNo: String, paymentEntity: PaymentEntity, onSuccess: (String) -> Unit) {
        RenewalRepository.requestPayment(cardNo, paymentEntity)
            .bindLifecycle(this)
            .onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                onSuccess.invoke(it.tradeNo)
            }.onFailed { _, message ->
                showToast(message)
            }.execute()
    }
}
