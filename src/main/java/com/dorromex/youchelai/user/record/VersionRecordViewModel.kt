/*
 * Fetches version records and drives the page state through the base view model's loading, empty,
 * content and error layouts. Results land in `versions`, the list the activity gave to its
 * adapter.
 */
package com.dorromex.youchelai.user.record

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.HttpRequestManager
import com.dorromex.youchelai.user.entity.VersionRecordEntity

class VersionRecordViewModel : BaseViewModel() {
    val versions = ObservableArrayList<VersionRecordEntity>()

    fun loadVersions() {
        // The request returns a subscription only sometimes, and a non-null one is registered so
        // it is disposed along with the view model.
        HttpRequestManager.getVersionRecords()
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                // An empty result shows the empty layout and leaves `versions` untouched. A
                // non-empty one is cleared and refilled, so repeated loads never duplicate rows.
                if (it.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    versions.clear()
                    versions.addAll(it)
                }
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }
}
