/*
 * Holds the search screen's state and runs keyword search, suggestion loading and search history
 * for the DEFAULT and OPEN_CARD intents. Writing keyword either starts a search or clears the
 * results. search cancels any running request, picks the repository call by intent, and then
 * either posts the results to searchResult or hands the first hit to a callback. Item clicks in
 * DEFAULT post a plate, id or phone for observers to act on; in OPEN_CARD they fill openCardInfo
 * and set plateOnly before writing the keyword. searchDisposable is shared by search and
 * cancelSearch, so only the newest request can post results.
 */
package com.dorromex.youchelai.search

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.search.tool.PinyinUtils
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import com.dorromex.youchelai.search.entity.SearchEntity
import com.dorromex.youchelai.search.repository.SearchRepository
import com.dorromex.youchelai.search.repository.SearchHistoryRepository
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.customer.provider.ICustomerService
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.route.ServiceLocator

class SearchViewModel : BaseViewModel() {
    val intent = ObservableField(SearchIntentEnum.DEFAULT)

    val page = ObservableInt(0)

    /**
     * The getter returns "" for null or empty text and otherwise the trimmed text, so readers
     * never see null.
     */
    val keyword: ObservableField<String> = object : ObservableField<String>() {
        override fun get(): String {
            return if (super.get().isNullOrEmpty()) "" else KeyboardUtils.trimText(super.get().toString())
        }

        // While plateOnly is set, a value equal to either part of openCardInfo is stored as is and
        // no search runs; any other value clears plateOnly and falls through to a normal search.
        override fun set(value: String) {
            // Empty input always clears the open card selection, whatever happens next.
            if (value.isEmpty()) {
                openCardInfo.post(Pair("", ""))
            }
            if (plateOnly.get()) {
                super.set(value)
                if (openCardInfo.value?.first == value) {
                    return
                }
                if (openCardInfo.value?.second == value) {
                    return
                }
                plateOnly.set(false)
            }
            val newValue = KeyboardUtils.trimText(value)
            super.set(newValue)

            // Text with Chinese characters is searched at once, other text only from 3 characters on
            if (newValue.any { PinyinUtils.containsHanzi(it.toString()) }) {
                openCardInfo.post(Pair("", ""))
                search(newValue)
            } else {
                // For example "AB1" has 3 characters and is searched, while "AB" cancels the
                // pending request and posts an empty result list.
                if (newValue.length < 3) {
                    cancelSearch()
                    searchResult.post(Pair("", arrayListOf()))
                    return
                }
                openCardInfo.post(Pair("", ""))
                search(newValue)
            }
        }
    }

    /**
     * Set by onItemClick in OPEN_CARD just before it writes the keyword; the keyword setter clears
     * it once different text arrives.
     */
    val plateOnly = ObservableBoolean(false)

    val historyList = MutableLiveData<ArrayList<SearchEntity>>(arrayListOf())

    val plateNoList = MutableLiveData<ArrayList<PlateNoEntity>>(arrayListOf())

    val phoneList = MutableLiveData<ArrayList<SearchEntity>>(arrayListOf())

    /**
     * Pairs the keyword read when the response arrived with its hits; an empty pair means the list
     * was cleared.
     */
    val searchResult: MutableLiveData<Pair<String, ArrayList<SearchEntity>>> =
        MutableLiveData(Pair("", arrayListOf()))

    val selectedPlateNo = MutableLiveData<String>()

    val selectedId = MutableLiveData<Pair<Int, String>>()

    val phoneEvent: LiveEvent<String> = EventChannelFactory.create()

    val plateNoEvent: LiveEvent<String> = EventChannelFactory.create()

    val openCardInfo = MutableLiveData<Pair<String, String>>()

    /**
     * The newest search request; cancelSearch disposes it so older responses cannot overwrite
     * newer ones.
     */
    private var searchDisposable: Disposable? = null

    /**
     * plateOnly is cleared first so the setter skips the selection path; "" then clears
     * openCardInfo, cancels the search and posts an empty result.
     */
    fun resetSearch() {
        plateOnly.set(false)
        keyword.set("")
    }

    /**
     * In DEFAULT, an item without a plate number is first looked up by phone and the first hit
     * goes to onItemClick; with no hits the empty list is posted to searchResult instead.
     */
    fun onDefaultItemClick(item: SearchEntity) {
        when (intent.get()!!) {
            SearchIntentEnum.DEFAULT -> {
                if (item.plateNo.isNotEmpty()) {
                    onItemClick(item)
                } else {
                    search(item.phone) {
                        onItemClick(it)
                    }
                }
            }
            SearchIntentEnum.OPEN_CARD -> {
                onItemClick(item)
            }
        }
    }

    /**
     * DEFAULT routes by content: an unjoined plate goes to plateNoEvent, another plate to
     * selectedPlateNo, an item without a plate and with id > 0 to selectedId, and anything else to
     * phoneEvent.
     */
    fun onItemClick(item: SearchEntity) {
        when (intent.get()!!) {
            SearchIntentEnum.DEFAULT -> {
                if (item.plateNo.isNotEmpty()) {
                    if (item.unJoined.isTrue()) {
                        plateNoEvent.post(item.plateNo)
                    } else {
                        selectedPlateNo.post(item.plateNo)
                    }
                } else {
                    if (item.id > 0) {
                        selectedId.post(Pair(item.id, item.phone))
                    } else {
                        phoneEvent.post(item.phone)
                    }
                }
            }
            SearchIntentEnum.OPEN_CARD -> {
                // The result list is cleared and the selection stored, then the plate number, or
                // the phone when there is no plate, becomes the keyword.
                searchResult.post(Pair("", arrayListOf()))
                openCardInfo.post(Pair(item.phone, item.plateNo))
                val keyword = if (item.plateNo.isEmpty()) {
                    item.phone
                } else {
                    item.plateNo
                }
                // Must be set before writing the keyword, or the setter would clear the selection
                // and start a new search.
                plateOnly.set(true)
                this.keyword.set(keyword)
            }
        }
    }

    /**
     * Runs only outside OPEN_CARD and keeps the first 10 plate numbers.
     */
    fun loadPlateNoSuggestions() {
        if (intent.get() != SearchIntentEnum.OPEN_CARD) {
            SearchRepository.getPlateNos()
                .onSuccess {
                    plateNoList.post(ArrayList(it.take(10)))
                }
                .execute()
                ?.let { addDisposable(it) }
        }
    }

    /**
     * Runs only in OPEN_CARD, requests the current page, and wraps the first 10 phones into
     * entities that carry only a phone.
     */
    fun loadPhoneSuggestions() {
        if (intent.get() == SearchIntentEnum.OPEN_CARD) {
            SearchRepository.getPhoneSuggestions(page.get())
                .onSuccess {
                    phoneList.post(ArrayList(it.take(10).map {
                        SearchEntity(phone = it)
                    }))
                }
                .execute()
                ?.let { addDisposable(it) }
        }
    }

    fun refreshHistory() {
        historyList.post(SearchHistoryRepository.getHistory())
    }

    fun search(search: String, callback: ((SearchEntity) -> Unit)? = null) {
        cancelSearch()

        val request = when (intent.get()!!) {
            SearchIntentEnum.DEFAULT -> {
                SearchRepository.searchKeyword(search)
            }
            SearchIntentEnum.OPEN_CARD -> {
                SearchRepository.searchCard(search, page.get())
            }
        }

        request
            .onStart {
                // Loading is shown only for callback lookups started by a click; searches from
                // typing show none. dismissLoading runs in both cases.
                callback?.let {
                    showLoading()
                }
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // A callback with at least one hit gets only the first hit and searchResult stays
                // untouched; otherwise the hits are posted with the current keyword rather than
                // the search argument.
                if (it.isNotEmpty() && callback != null) {
                    callback.invoke(it.first())
                } else {
                    searchResult.post(Pair(keyword.get().toString(), it))
                }
            }
            .execute()
            ?.let {
                searchDisposable = it
                addDisposable(it)
            }
    }

    /**
     * Removes the request from the tracked disposables before disposing it, then nulls the field
     * so a second call does nothing.
     */
    fun cancelSearch() {
        searchDisposable?.let {
            removeDisposable(it)
            it.disposeSafely()
            searchDisposable = null
        }
    }

    /**
     * An entry matches on a non-empty phone or a non-empty plate number. It moves to the front and
     * the list is capped at 10. With 10 entries and a match at index 4, one is removed and one is
     * added, leaving 10; with no match there are 11, and take drops the oldest.
     */
    fun addToHistory(entity: SearchEntity) {
        val history = SearchHistoryRepository.getHistory()
        val index = history.indexOfFirst {
            (it.phone.isNotEmpty() && it.phone == entity.phone) || (it.plateNo.isNotEmpty() && it.plateNo == entity.plateNo)
        }
        if (index != -1) {
            history.removeAt(index)
        }
        history.add(0, entity)
        SearchHistoryRepository.saveHistory(ArrayList(history.take(10)))
        refreshHistory()
    }

    fun clearSearchHistory() {
        SearchHistoryRepository.saveHistory(arrayListOf())
        refreshHistory()
    }

    /**
     * Returns silently when no customer service is registered. On success it reruns the current
     * keyword search and posts selectedId with id 0 and the phone.
     */
    fun searchByPhone(phone: String) {
        val service = ServiceLocator.getService(ICustomerService::class.java)
            ?: return
        service.joinShop(phone)
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess { filter ->
                search(KeyboardUtils.trimText(keyword.get().toString()))
                selectedId.post(Pair(0, phone))
            }
            ?.onFailed { _, msg ->
                showMessage(msg)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }
}
