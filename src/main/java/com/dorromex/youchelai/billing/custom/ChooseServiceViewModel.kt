/*
 * Holds the search state shared with ChooseServiceActivity: the keyword the activity writes, the
 * vehicle info and categories it forwards, and the services LiveData it observes. searchServices
 * reads the keyword, runs the search, and then either posts the result or reports the error.
 */
package com.dorromex.youchelai.billing.custom

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.billing.tool.ServiceSearchUtil
import com.dorromex.youchelai.billing.entity.SearchServiceEntity

class ChooseServiceViewModel : BaseViewModel() {
    val keyword = ObservableField<String>()

    var topVehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    var categoryList = arrayListOf<BillingServiceCategoryEntity>()

    val services = MutableLiveData<ArrayList<SearchServiceEntity>>()

    /**
     * True when the last search returned no services. The activity sets it and resets it to false
     * when the box is cleared.
     */
    val empty = ObservableBoolean(false)

    fun searchServices() {
        // An empty keyword stops here with no request. A null keyword passes this check and
        // reaches the !! below, so callers set the keyword first.
        if (keyword.get()?.isEmpty() == true) {
            return
        }
        ServiceSearchUtil.searchService(keyword.get()!!)
            .onStart { dismissLoading() }
            .onSuccess {
                showContent()
                services.post(it)
            }
            .onFailed { code, message -> showError(code, message) }
            .execute()?.run {
                addDisposable(this)
            }
    }
}
