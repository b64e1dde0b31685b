/*
 * Queries and deletes one plate's consumption records through the vehicle API. It publishes the
 * list through LiveData and delete results through an event channel, and picks which status layout
 * to show. isEmptyState decides whether a load shows the full loading layout. It is cleared only
 * after a non-empty result, and set again after a failure, an empty result or resetEmptyState.
 * Each request's disposable goes to addDisposable.
 */
package com.dorromex.youchelai.vehicle.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.vehicle.entity.ThirdPartyConsumptionRecord
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.post
class ThirdPartyConsumptionRecordListViewModel : BaseViewModel() {

    /**
     * Set by the activity from its arguments; queries made before that use the empty string.
     */
    var plateNo = ""


    val records = MutableLiveData<List<ThirdPartyConsumptionRecord>>()

    /**
     * Carries the id of a record the server has just deleted.
     */
    val deleteErrorEvent = EventChannelFactory.create<Int>()

    // The loading layout is only shown while no records are displayed
    private var isEmptyState = true

    /**
     * Uses the blocking showLoading indicator during the request. Success posts the id so the
     * screen drops that row, and failure only shows the message; the list is not reloaded either
     * way.
     */
    fun deleteRecord(recordId: Int) {
        GroupApi.deleteConsumptionRecord(recordId)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                deleteErrorEvent.post(recordId)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun loadRecords() {
        GroupApi.queryConsumptionRecords(plateNo)
            .onStart {
                // When records are already on screen, the pull-to-refresh spinner is the only
                // progress indicator.
                if (isEmptyState) showLoadingLayout()
            }
            .onFinish {
                refreshEvent.post(Unit)
            }
            .onSuccess {
                // An empty result posts nothing to records, so the adapter keeps its old data
                // behind the empty layout.
                if (it.isEmpty()) {
                    resetEmptyState()
                } else {
                    isEmptyState = false
                    showContent()
                    records.post(it)
                }
            }
            .onFailed { code, message ->
                isEmptyState = true
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Public so the activity can switch to the empty layout after removing the last row.
     */
    fun resetEmptyState() {
        isEmptyState = true
        showEmpty()
    }
}
