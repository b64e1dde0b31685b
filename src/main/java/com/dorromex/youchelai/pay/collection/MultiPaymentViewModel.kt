/*
 * Holds the state of the multi-payment screen and fills its row list in one of two ways: locally
 * from offline configs, or from the payments request. After a successful request the order total
 * becomes the sum of the returned amounts. If every returned row reports paid, the index stored by
 * buildCollectionDetail is replayed through selectedIndexEvent and a completion event is posted.
 */
package com.dorromex.youchelai.pay.collection

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.constant.CollectionTypeEnum
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.FinalPaymentEntity
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.entity.PaymentEntity
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.pay.api.PayApi as PaymentRepository
import kotlin.math.abs

class MultiPaymentViewModel : BaseViewModel() {
    /**
     * Index from the last buildCollectionDetail call, zero until then; loadPayments replays it
     * once all rows are paid.
     */
    private var selectedIndex: Int = 0
    var orderSn: String = ""
    var offlineConfigs = arrayListOf<OfflinePaymentEntity.Config>()
    val totalAmount = ObservableInt(0)
    val paymentsLiveData = MutableLiveData(arrayListOf<FinalPaymentEntity>())
    val selectedIndexEvent: LiveEvent<Int> = EventChannelFactory.create()

    /**
     * Set to false after the first non-empty load and back to true on failure, so the loading
     * layout appears only before content has been shown.
     */
    private var needsLoad = true

    /**
     * The amount is the sum of all rows. Only the row at selectedIndex gets a true selected flag.
     * For rows 100, 200 and 300 with index 1, the amount is 600 and the second payment is
     * selected.
     */
    fun buildCollectionDetail(
        list: List<FinalPaymentEntity>,
        selectedIndex: Int
    ): CollectionEntity {
        this.selectedIndex = selectedIndex
        return CollectionEntity(
            orderSn,
            list.sumOf { it.amount },
            payment = arrayListOf<PaymentEntity>().apply {
                list.forEachIndexed { index, item ->
                    add(
                        PaymentEntity(
                            item.amount,
                            item.payType,
                            item.paymentOfflineId,
                            selected = (index == selectedIndex).toInt()
                        )
                    )
                }
            }
        )
    }

    /**
     * Config id 5 gives pay type 3 with the config's name, icon and id 5. Id -2 gives pay type 2
     * with an empty name and icon and id 0. Id 0 gives pay type 3 with empty fields.
     */
    fun loadOfflinePayments() {
        val list = arrayListOf<FinalPaymentEntity>()
        offlineConfigs.forEach {
            list.add(
                FinalPaymentEntity(
                    // A negative id carries the pay type itself; every other config uses pay type 3
                    payType = if (it.id < 0) abs(it.id) else 3,
                    paymentOfflineName = if (it.id > 0) it.name else "",
                    paymentOfflineId = if (it.id > 0) it.id else 0,
                    paymentOfflineIcon = if (it.id > 0) it.icon else ""
                )
            )
        }
        paymentsLiveData.post(list)
    }

    fun loadPayments() {
        PaymentRepository.requestPayments(orderSn)
            .onStart {
                // The loading layout is skipped when rows already came from offline configs.
                if (needsLoad && offlineConfigs.isEmpty()) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                // An empty result is shown as an error state with code 0, and the row list is not
                // updated.
                if (it.isEmpty()) {
                    showError(
                        0,
                        "当前订单已完成收款"
                    )
                } else {
                    showContent()
                    needsLoad = false
                    paymentsLiveData.post(it)

                    // This replaces the total passed at launch with the server's sum.
                    totalAmount.set(it.sumOf { item -> item.amount })

                    var allSuccess = true
                    for (item in it) {
                        // The loop stops at the first row whose pay status is not true.
                        if (!item.payStatus.isTrue()) {
                            allSuccess = false
                            break
                        }
                    }

                    if (allSuccess) {
                        // The index is posted before the completion event, and the activity
                        // observes both.
                        selectedIndexEvent.post(selectedIndex)
                        PayEvent.collectionCompletedEvent.post(
                            CollectionEntity(
                                orderSn,
                                totalAmount.get(),
                                type = CollectionTypeEnum.ORDER.type
                            )
                        )
                    }
                }
            }
            .onFailed { code, message ->
                showError(code, message)
                needsLoad = true
            }
            .execute()
            ?.let {
                // If execute returns null, no disposable is registered.
                addDisposable(it)
            }
    }
}
