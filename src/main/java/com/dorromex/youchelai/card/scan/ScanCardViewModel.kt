/*
 * Validates the search text, queries matching cards for the scan screen and decides whether a
 * chosen card may be used. search sorts input by length into card numbers and phone numbers. It
 * skips the query for a card number already in cardList and otherwise calls queryCard, whose
 * result drives the loading, empty and content states and cardLiveData. The lateinit fields and
 * cardType must be assigned before any search.
 */
package com.dorromex.youchelai.card.scan

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.repository.AdjustRepository

class ScanCardViewModel : BaseViewModel() {
    /**
     * 搜索内容（手机号或卡号）
     */
    val searchText = ObservableField("")

    /**
     * 搜索到的卡片列表
     */
    val cardLiveData = MutableLiveData<ArrayList<CardEntity>>()

    val alreadyAddedEvent: LiveEvent<Unit> = EventChannelFactory.create()

    lateinit var vehicleInfo: TopVehicleInfoEntity

    lateinit var serviceList: ArrayList<BillingServiceEntity>

    var selectedCoupon: Boolean = false

    var cardType = 0
    lateinit var cardList: ArrayList<CardEntity>

    /**
     * Checks run in this order and the first match wins. A type 2 card with balance 0 and
     * invalidType 4 shows the empty-balance toast, not the time-limit message.
     */
    fun checkCardAvailable(card: CardEntity): Boolean {
        if (card.invalidType == 1) {
            showToast(R.string.card_unavailable_shop)
            return false
        }
        if (card.invalidType == 2) {
            showToast(R.string.card_unavailable_service)
            return false
        }
        if (card.type == 1 && card.state != CardStateEnum.ACTIVE.state) {
            showToast(R.string.card_package_empty)
            return false
        }
        if (card.type == 2 && card.balance <= 0) {
            showToast(R.string.card_balance_empty)
            return false
        }
        if (card.invalidType == 4) {
            showMessage("此卡限制当前时间不可用")
            return false
        }
        return true
    }

    fun search() {
        val data = searchText.get() ?: ""
        // Over 11 characters counts as a card number and must be exactly 18; 11 or fewer must be
        // exactly 11, as a phone number. So 12 or 17 characters give the card-number error and 10
        // gives the phone error.
        if (data.length > 11) {
            if (data.length != 18) {
                showMessage("请输入准确的卡号")
                return
            }
            // 判断列表是否存在此卡号
            if (cardList.find { it.no == data } != null) {
                alreadyAddedEvent.post(Unit)
                return
            }
        } else {
            if (data.length != 11) {
                showMessage("请输入准确的手机号或卡号")
                return
            }
        }

        queryCard(data)
    }

    /**
     * Receives whichever 11- or 18-character text passed validation in search.
     */
    private fun queryCard(phone: String) {
        AdjustRepository.queryCard(cardType, vehicleInfo, serviceList, phone)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                // An empty result only switches to the empty state, and cardLiveData keeps its
                // previous list.
                if (it.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    cardLiveData.post(it)
                }
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()

            ?.apply {
                // Runs only when execute returns a non-null Disposable.
                addDisposable(this)
            }
    }
}
