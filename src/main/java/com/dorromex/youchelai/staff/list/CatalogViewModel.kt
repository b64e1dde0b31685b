/*
 * Loads the catalog list for catalogType and publishes it to resultLiveData while switching the
 * status layout. needReload makes the loading layout appear only on the first request or after an
 * empty or failed result.
 */
package com.dorromex.youchelai.staff.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.StaffRepository
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.staff.entity.CatalogData
import com.dorromex.lib.lifecycle.post
class CatalogViewModel : BaseViewModel() {
    /**
     * Index marked selected on each success. For example, with value 2 and a 2-item list,
     * getOrNull returns null and nothing is selected.
     */
    var selectedPosition = 0
    var catalogType = 1

    val resultLiveData = MutableLiveData(
        CatalogData()
    )
    var isEditable: Boolean = true

    private var needReload = true

    fun requestCatalog() {
        StaffRepository.getCatalogList(catalogType)
            .onStart {
                if (needReload) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                // Marks the selection before posting, so observers receive the list with it
                // already set.
                it.list.getOrNull(selectedPosition)?.isSelected = true
                resultLiveData.post(it)
                if (it.list.isEmpty()) {
                    showEmpty()
                    needReload = true
                } else {
                    showContent()
                    needReload = false
                }
            }
            .onFailed { code, message ->
                needReload = true
                showError(code, message)
            }
            .execute()?.let {
                addDisposable(it)
            }
    }
}
