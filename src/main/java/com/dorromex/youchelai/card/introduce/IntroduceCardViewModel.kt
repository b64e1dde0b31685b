/*
 * Holds the state of the card introduction screen. The activity sets cardId, plateNo and phone,
 * then calls loadData to fetch the card detail from AdjustRepository. On success, updateCardData
 * splits the card into LiveData for the card itself, its service groups, its rights descriptions
 * and one shop, and fills two ObservableField texts. On failure the error state is shown, and the
 * request's disposable is registered with the base view model.
 */
package com.dorromex.youchelai.card.introduce

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardShopEntity
import com.dorromex.youchelai.card.entity.RightsDescEntity
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.repository.AdjustRepository

class IntroduceCardViewModel : BaseViewModel() {
    /**
     * Stays 0 until the activity copies it from the launch arguments. loadData requests this id.
     */
    var cardId = 0

    var plateNo = ""

    var phone = ""

    val cardLiveData = MutableLiveData(CardEntity())

    val serviceGroupsLiveData = MutableLiveData<ArrayList<CardEntity.ServiceGroupEntity>>()

    val shopsLiveData = MutableLiveData<ArrayList<CardShopEntity>>()

    val rightsLiveData = MutableLiveData<ArrayList<RightsDescEntity>>()

    val limitTip = ObservableField("")

    val unavailableTimeText = ObservableField("")

    /**
     * Entries come in a fixed order: weekend, holiday, then each period. For example, weekend plus
     * one period gives two entries.
     */
    private fun getUnavailableTexts(unavailableTimeEntity: UnavailableTimeEntity): ArrayList<String> {
        val unavailableTexts = arrayListOf<String>()
        if (unavailableTimeEntity.weekend.isTrue()) {
            unavailableTexts.add(getString(R.string.coupon_weekend))
        }
        if (unavailableTimeEntity.holiday.isTrue()) {
            unavailableTexts.add(getString(R.string.coupon_holidays))
        }
        unavailableTimeEntity.periods.forEach {
            unavailableTexts.add(it.getFormattedTime())
        }
        return unavailableTexts
    }

    private fun updateCardData(card: CardEntity) {
        // The requested id overwrites whatever the response carried, so later QR sharing uses the
        // id the screen was opened with.
        card.id = cardId
        cardLiveData.post(card)

        // Groups keep first-appearance order. For example, services with group names A, B, A give
        // group A with two items and group B with one.
        val serviceNames = card.service.map { it.groupName }.distinct()
        val groups = arrayListOf<CardEntity.ServiceGroupEntity>()
        serviceNames.forEach { serviceName ->
            val list = card.service.filter { it.groupName == serviceName }
            groups.add(
                CardEntity.ServiceGroupEntity(
                    serviceName,
                    ArrayList(list)
                )
            )
        }
        serviceGroupsLiveData.post(groups)

        // limitTip is only set here and never cleared, so a card with factors id 0 leaves the
        // earlier text in place.
        if (card.factors.id != 0) {
            limitTip.set("* 仅限${(card.factors.nodes?.joinToString("、") { it.name } ?: "")}车型可用")
        }

        rightsLiveData.post(
            RightsDescEntity().getRightsDescList(
                card.type,
                card.extraMoney,
                card.findMaxDiscount(),
                card.applicableDiscountService,
                card.allService
            )
        )

        // Show the card's own shop, or the first shop when it is not in the list
        val selectedShopIndex = card.shops.indexOfFirst { it.id == card.shopId }
        if (selectedShopIndex != -1) {
            shopsLiveData.post(arrayListOf(card.shops[selectedShopIndex]))
        } else {
            // With no shops at all, nothing is posted and shopsLiveData keeps its previous value.
            card.shops.firstOrNull()?.let {
                shopsLiveData.post(arrayListOf(it))
            }
        }

        unavailableTimeText.set(
            StringBuilder().apply {
                val unavailableTime = card.unavailableTime
                // If none of the three conditions hold, the text becomes an empty string.
                // Otherwise it is the joined entries followed by the fixed suffix.
                if (
                    unavailableTime.weekend != 0 ||
                    unavailableTime.holiday != 0 ||
                    unavailableTime.periods.isNotEmpty()
                ) {
                    val texts = getUnavailableTexts(unavailableTime)
                    append(texts.joinToString("、"))
                    append("不可用")
                }
            }.toString()
        )
    }

    fun loadData() {
        // dismissLoading runs through onFinish, whether the request succeeds or fails.
        AdjustRepository.getCardDetail(cardId)
            .onFinish { dismissLoading() }
            .onSuccess {
                showContent()

                updateCardData(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()

            ?.let { addDisposable(it) }
    }
}
