/*
 * Loads the RFM groups and turns the result into status-layout changes, list data and a completion
 * signal. Whether any groups are currently shown is tracked in one flag. While no groups are
 * shown, loading shows the loading layout and failures show the error layout. Once groups are
 * shown, a failure only shows a message and the list stays.
 */
package com.dorromex.youchelai.customer.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.entity.RFMGroupEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils

class RFMGroupViewModel : BaseViewModel() {
    val groups = MutableLiveData<ArrayList<RFMGroupEntity>>()

    val refreshSignal = EventChannelFactory.create<Unit>()

    /**
     * It starts true and turns false after a non-empty result. An empty result sets it back to
     * true.
     */
    private var emptyState: Boolean = true

    fun requestData() {
        CustomerApi.rfmGroups()
            .onStart {
                // The loading layout shows at start only while no groups are shown.
                if (emptyState) {
                    showLoadingLayout()
                }
            }
            .onFinish {
                refreshSignal.post(Unit)
            }
            .onSuccess {
                // An empty result shows the empty layout without touching groups.
                if (it.isEmpty()) {
                    emptyState = true
                    showEmpty()
                } else {
                    showContent()
                    // The flag is cleared before groups is updated, so any load started from the
                    // new data already runs in the with-content mode.
                    emptyState = false

                    LiveDataUtils.setValue(groups, it)
                }
            }
            .onFailed { code, message ->
                if (emptyState) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }
}
