/*
 * Holds the tag list for one tag type (page) and sends add, update and delete requests. Each
 * change request shows a loading dialog and reports the failure message if it fails. On success it
 * calls loadTags, which posts the result to tags for the activity to show. Each request's
 * disposable is registered with addDisposable when execute returns one.
 */
package com.dorromex.youchelai.vehicle.tag

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity

import com.dorromex.lib.lifecycle.post
class EditVehicleTagViewModel : BaseViewModel() {
    var page = 1
    val tags: MutableLiveData<ArrayList<VehicleTagEntity>> = MutableLiveData(arrayListOf())
    /**
     * Starts true, becomes false after a load succeeds, and becomes true again after a load fails.
     * So the full-screen loading layout appears only on the first load or a retry, and reloads
     * after an edit keep the current list on screen.
     */
    private var needLoad = true

    fun addTag(name: String) {
        GroupApi
            .addTag(page, name)
            .onStart {showLoading()}
            .onFinish { dismissLoading() }
            .onSuccess { loadTags() }
            .onFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun deleteTag(id: Int) {
        GroupApi
            .deleteTag(id)
            .onStart {showLoading()}
            .onFinish { dismissLoading() }
            .onSuccess {
                loadTags()
            }
            .onFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun updateTag(entity: VehicleTagEntity) {
        GroupApi
            .updateTag(entity)
            .onStart {showLoading()}
            .onFinish { dismissLoading() }
            .onSuccess { loadTags() }
            .onFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun loadTags() {
        GroupApi
            .getTags(page)
            .onStart { if (needLoad) showLoadingLayout() }
            .onSuccess { list ->
                showContent()
                needLoad = false
                tags.post(list)
            }
            .onFailed { code, msg ->
                needLoad = true
                showError(code, msg)
            }
            .execute()?.let { addDisposable(it) }
    }
}
