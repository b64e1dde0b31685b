/*
 * Supplies customer list pages and live customer search to the list screen. Each incoming page is
 * marked with the current mode and gets label rows inserted before time groups. The label flags
 * last across pages, so each group's label is added once per refresh cycle. In normal mode the
 * total count comes from a separate request, and in applet mode it comes from the refreshed page;
 * either way it is shown through totalText. Live search tracks its latest request so that a newer
 * search or a clear can cancel it before posting a keyword-and-results pair.
 */
package com.dorromex.youchelai.customer.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.customer.api.CustomerApi as CustomerService
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerEntity
import com.dorromex.youchelai.customer.entity.CustomerListEntity
import com.dorromex.lib.net.RequestInfo
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.lifecycle.post
import org.joda.time.DateTime

class CustomerListViewModel : BasePagingViewModel<CustomerListEntity, CustomerEntity>() {
    val isOnlyApplet = ObservableBoolean(false)

    val searchKeyword = ObservableField("")

    val rfmType = ObservableInt(0)

    private var totalCount = ObservableInt()

    /**
     * Declares totalCount as a dependency, so a binding to totalText is recomputed with the
     * formatted string whenever the count changes.
     */
    val totalText = object : ObservableField<String>(totalCount) {
        override fun get(): String {
            return R.string.customer_total.getString(totalCount.get())
        }
    }

    /**
     * The filter ids; the fragment replaces this list. Both the count request and the normal page
     * request read it.
     */
    var selectedIds = arrayListOf<Int>()

    /**
     * These flags record which group labels have been inserted since the last refresh, so a later
     * page does not repeat a label.
     */
    private var hasWeekLabel = false
    private var hasMonthLabel = false
    private var hasHalfYearLabel = false
    private var hasBeforeHalfYearLabel = false

    /**
     * Holds only the latest live search request, so it can be cancelled.
     */
    private var searchDisposable: Disposable? = null

    val searchResult =
        MutableLiveData<Pair<String, ArrayList<Pair<String, String>>>>(Pair("", arrayListOf()))

    /**
     * Skipped in applet mode, where handlePageData takes the total from the refreshed page.
     */
    fun fetchTotalCount() {
        if (isOnlyApplet.get()) {
            return
        }

        CustomerService.searchByIds(searchKeyword.get().toString(), selectedIds)
            .onSuccess {
                totalCount.set(it)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    override fun handlePageData(isRefresh: Boolean, data: CustomerListEntity): Boolean {
        data.setApplet(isOnlyApplet.get())

        // Flags are reset only on refresh. Later pages continue the grouping from the pages before
        // them.
        if (isRefresh) {
            if (isOnlyApplet.get()) {
                totalCount.set(data.getTotal())
            }
            resetTimeLabelFlags()
        }

        data.list = addTimeLabels(data.list)

        return super.handlePageData(isRefresh, data)
    }

    fun resetTimeLabelFlags() {
        hasWeekLabel = false
        hasMonthLabel = false
        hasHalfYearLabel = false
        hasBeforeHalfYearLabel = false
    }

    fun addTimeLabels(originalList: ArrayList<CustomerEntity>): ArrayList<CustomerEntity> {
        // The cutoffs start from today's midnight and are in seconds, to match createdTime. For
        // example, the week cutoff is midnight six days ago, so it covers today plus six earlier
        // days. The month cutoff covers 30 days and the half-year cutoff 180 days.
        val now = DateTime.now().withMillisOfDay(0)
        val recentWeekMillis = now.minusDays(6).millis / 1000
        val recentMonthMillis = now.minusDays(29).millis / 1000
        val recentHalfYearMillis = now.minusDays(179).millis / 1000

        val finalList = ArrayList<CustomerEntity>()
        for (entity in originalList) {
            // The branches are checked from newest to oldest, so each row falls in the first group
            // whose cutoff it meets. The label row is an empty CustomerEntity that carries only
            // timeLabelResId.
            when {
                entity.createdTime >= recentWeekMillis -> {
                    if (!hasWeekLabel) {
                        hasWeekLabel = true
                        finalList.add(CustomerEntity().apply {
                            timeLabelResId = R.string.customer_recent_week
                        })
                    }
                }
                entity.createdTime >= recentMonthMillis -> {
                    if (!hasMonthLabel) {
                        hasMonthLabel = true
                        finalList.add(CustomerEntity().apply {
                            timeLabelResId = R.string.customer_recent_month
                        })
                    }
                }
                entity.createdTime >= recentHalfYearMillis -> {
                    if (!hasHalfYearLabel) {
                        hasHalfYearLabel = true
                        finalList.add(CustomerEntity().apply {
                            timeLabelResId = R.string.customer_recent_half_year
                        })
                    }
                }
                else -> {
                    if (!hasBeforeHalfYearLabel) {
                        hasBeforeHalfYearLabel = true
                        finalList.add(CustomerEntity().apply {
                            timeLabelResId = R.string.customer_before_half_year
                        })
                    }
                }
            }
            finalList.add(entity)
        }

        return finalList
    }

    fun searchCustomers(search: String) {
        // Clearing first cancels any earlier request, so a slower old response cannot overwrite
        // these results.
        clearSearchResult()

        CustomerService.searchCustomers(search)
            .onSuccess {
                // Results are reduced to name and phone pairs and posted together with the keyword
                // that produced them.
                searchResult.post(search to
                    ArrayList(it.list.map { c -> Pair(c.name, c.phone) }))
            }
            .execute()
            ?.let {
                searchDisposable = it
                addDisposable(it)
            }
    }

    fun clearSearchResult() {
        // The request is removed from the tracked disposables before it is disposed. The empty
        // pair is posted even when no request was pending.
        searchDisposable?.let {
            removeDisposable(it)
            it.disposeSafely()
            searchDisposable = null
        }
        searchResult.post(Pair("", arrayListOf()))
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<CustomerListEntity> {
        // Applet pages filter by keyword and rfm value, and normal pages by keyword and the
        // selected filter ids.
        return if (isOnlyApplet.get()) {
            CustomerService.searchAppletPage(searchKeyword.get().toString(), rfmType.get())
        } else {
            CustomerService.searchPage(searchKeyword.get().toString(), selectedIds)
        }
    }
}
