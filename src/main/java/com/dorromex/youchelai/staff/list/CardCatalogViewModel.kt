/*
 * Loads the card catalog for the current paramType and exposes the first page's data to the
 * screen's header through catalogData. editable and paramType start as true and 1 until the
 * activity overwrites them from its arguments.
 */
package com.dorromex.youchelai.staff.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.staff.entity.CardCatalogData
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.net.RequestInfo
class CardCatalogViewModel : BasePagingViewModel<CardCatalogData, CardCatalogItem>() {


    val editable = ObservableBoolean(true)
    val paramType = ObservableInt(1)

    /**
     * Starts with an empty CardCatalogData, so observers and the header click have a value before
     * the first load.
     */
    val catalogData = MutableLiveData(CardCatalogData())

    override fun createRequest(refresh: Boolean): RequestInfo<CardCatalogData> {
        return CardRepository.getCardCatalog(paramType.get())
    }
    override fun handlePageData(refresh: Boolean, data: CardCatalogData): Boolean {
        // Copies each config's type onto its card, so the card that is routed on a row click
        // carries the right type.
        data.listData().forEach {
            it.card.type = it.config.type
        }
        // Only refresh pages update catalogData, so loading more pages leaves the header
        // unchanged.
        if (refresh) {
            catalogData.post(data)
        }
        return super.handlePageData(refresh, data)
    }

}
