/*
 * Gathers the adjusted counts and submits them. It builds an AdjustSurplusCountEntity from two
 * bound text fields, attaches one per-service record built from the ServiceEntity objects the
 * adapter's steppers edited, and sends it through AdjustRepository. While the request runs,
 * loading is shown. On success it posts a count-changed event and a refresh event, then navigates
 * back.
 */
package com.dorromex.youchelai.card.detail

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import com.dorromex.youchelai.card.entity.AdjustSurplusCountEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.card.repository.AdjustRepository

class AdjustPackCardNumViewModel : BaseViewModel() {
    var surplusNum: ObservableField<String> = ObservableField("")
    val services: ObservableArrayList<ServiceEntity> = ObservableArrayList()
    val manHourNum: ObservableField<String> = ObservableField("")

    /**
     * get() is overridden so that each read builds a new entity from the current values of
     * surplusNum and manHourNum, mapped to cardNo and note. Nothing is cached between calls.
     */
    private val mAdjustedData =
        object : ObservableField<AdjustSurplusCountEntity>(surplusNum, manHourNum) {
            override fun get(): AdjustSurplusCountEntity {
                return AdjustSurplusCountEntity(
                    cardNo = surplusNum.get().toString(),
                    note = manHourNum.get().toString()
                )
            }
        }

    fun submit() {
        val adjustedData = mAdjustedData.get()
        // Item ids are copied into a new ArrayList. The two remaining-count fields carry whatever
        // the steppers and text watchers last stored in each entity's config.
        adjustedData.services = services.map {
            AdjustSurplusCountEntity.ServiceEntity(
                it.serviceId,
                itemId = ArrayList(it.config.item.map { it2 -> it2.itemId }),
                surplusNumber = it.config.surplusNum,
                manHourSurplusNumber = it.config.manHour.surplusNum
            )
        }.toCollection(ArrayList())
        AdjustRepository
            .adjust(adjustedData)
            .onStart { showLoading() }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                CardEvent.surplusNumChangedEvent.post(surplusNum.get().toString())
                CardEvent.refreshCardEvent.post(Unit)
                back()
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

}
