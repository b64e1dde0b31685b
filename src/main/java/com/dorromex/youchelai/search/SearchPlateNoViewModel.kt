/*
 * Holds the search screen's state: the query text, recent history, suggested plate numbers and
 * keyword results, each exposed for the activity to observe. Writing the query through plateNo
 * either starts a keyword search or clears the results, and each new search cancels the previous
 * one, so only the latest stays live. History is read and written through SearchHistoryRepository
 * and reposted after every change. checkPlateNo and the activity both emit on plateNoEvents to ask
 * for a plate's detail page.
 */
package com.dorromex.youchelai.search

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.search.repository.SearchRepository
import com.dorromex.youchelai.search.repository.SearchHistoryRepository
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.entity.SearchEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.search.tool.CharacterUtils
import com.dorromex.lib.util.KeyboardUtils

class SearchPlateNoViewModel : BaseViewModel() {
    /**
     * Disposable of the latest keyword search only, kept so cancelSearch can stop it before a new
     * one starts.
     */
    private var searchDisposable: Disposable? = null

    val plateNo = object : ObservableField<String>() {
        override fun get(): String {
            // Reads always come back trimmed, and a null value is returned as an empty string, so
            // callers never see null.
            return if (super.get().isNullOrEmpty()) "" else KeyboardUtils.trimText(super.get().toString())
        }

        override fun set(value: String) {
            // suppressSearch is a one-shot flag: the next write stores the value untrimmed, skips
            // searching and clears the flag again.
            if (suppressSearch.get()) {
                super.set(value)
                suppressSearch.set(false)
                return
            }
            val normalized = KeyboardUtils.trimText(value)
            super.set(normalized)
            // Short input without any matching character clears the results instead of searching
            if (normalized.any { CharacterUtils.isValidChar(it.toString()) } ||
                normalized.length >= 3
            ) {
                // For example, a two-character input with no character accepted by
                // CharacterUtils.isValidChar clears the results, while any input of three or more
                // characters searches.
                search(normalized)
            } else {
                cancelSearch()
                // Posting an empty pair empties both the result list and its keyword in the
                // activity.
                keywordResults.post(Pair("", ArrayList()))
            }
        }
    }

    val suppressSearch = ObservableBoolean(false)

    val searchResults = MutableLiveData<ArrayList<SearchEntity>>(ArrayList())
    val plateNoResults = MutableLiveData<ArrayList<PlateNoEntity>>(ArrayList())
    val keywordResults = MutableLiveData<Pair<String, ArrayList<SearchEntity>>>(Pair("", ArrayList()))
    val plateNoEvents = EventChannelFactory.create<String>()

    fun loadHistory() {
        searchResults.post(SearchHistoryRepository.getHistory())
    }

    fun addHistory(entity: SearchEntity) {
        val history = SearchHistoryRepository.getHistory()
        // An entry counts as the same when its non-empty phone or non-empty plate number matches,
        // so empty values never match each other.
        val searchIndex = history.indexOfFirst {
            (it.phone.isNotEmpty() && it.phone == entity.phone) ||
                (it.plateNo.isNotEmpty() && it.plateNo == entity.plateNo)
        }
        if (searchIndex != -1) {
            history.removeAt(searchIndex)
        }
        // Newest first, capped at 10: adding a new entity to a full list of 10 gives 11, and
        // take(10) drops the oldest one at the end.
        history.add(0, entity)
        SearchHistoryRepository.saveHistory(
            ArrayList(history.take(10))
        )
        loadHistory()
    }

    fun clearHistory() {
        SearchHistoryRepository.saveHistory(ArrayList())
        loadHistory()
    }

    fun reset() {
        // Clearing the flag first makes set("") take the normal path, which cancels any pending
        // search and posts empty keyword results.
        suppressSearch.set(false)
        plateNo.set("")
    }

    fun checkPlateNo(plateNo: String) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.checkVehicle(plateNo, PlateNoUtils.getPlateNoType(plateNo))
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // The activity observes this event to open the detail page and reset.
                plateNoEvents.post(plateNo)
            }
            ?.onFailed { code, message ->
                // Error code 1425 is handled like a successful check
                if (code == 1425) {
                    plateNoEvents.post(plateNo)
                    return@onFailed
                }
                // Any other failure only shows the message and posts no event, so the screen stays
                // where it is.
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    fun loadPlateNos() {
        SearchRepository.getPlateNos()
            .onSuccess {
                // Only the first 10 plate numbers are kept for display.
                plateNoResults.post(ArrayList(it.take(10)))
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun search(search: String) {
        // Cancelling first leaves at most one search running, so a late reply to an older query
        // cannot overwrite newer results.
        cancelSearch()
        SearchRepository.searchKeyword(search, 3)
            .onSuccess {
                // The pair carries the query text read from plateNo when the reply arrives, not
                // the search argument.
                keywordResults.post(Pair(plateNo.get().toString(), it))
            }
            .execute()
            ?.let {
                searchDisposable = it
                // Tracked both here, for cancelSearch, and through addDisposable like the other
                // requests.
                addDisposable(it)
            }
    }

    fun cancelSearch() {
        // It is taken out of the base view model's set before being disposed; when no search is
        // pending, every step here does nothing.
        searchDisposable?.let { removeDisposable(it) }
        searchDisposable?.disposeSafely()
        searchDisposable = null
    }
}
