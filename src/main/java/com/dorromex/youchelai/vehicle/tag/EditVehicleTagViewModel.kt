package com.dorromex.youchelai.vehicle.tag

import androidx.lifecycle.MutableLiveData
import api.GroupApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.lib.lifecycle.post
class EditVehicleTagViewModel : BaseViewModel() {
    /**
     * page is also the tag type (1 or 2) sent to addTag and getTags.
     */
    var page = 1
    val tags: MutableLiveData<ArrayList<VehicleTagEntity>> = MutableLiveData(arrayListOf())
    /**
     * needLoad is true until a load succeeds and becomes true again after a failure. Only those
     * loads call finish() on start. Reloads after add, update or delete skip it.
     */
    private var needLoad = true

    fun addTag(name: String) {
        // Add, update and delete show a loading dialog and reload the list on success. On failure
        // they only show the message and leave the list unchanged.
        GroupApi
            .addTag(page, name)
            .doOnStart {showLoading()}
            .doOnTerminate { dismissLoading() }
            .doOnApiSuccess { loadTags() }
            .doOnApiFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun deleteTag(id: Int) {
        GroupApi
            .deleteTag(id)
            .doOnStart {showLoading()}
            .doOnTerminate { dismissLoading() }
            .doOnApiSuccess {
                loadTags()
            }
            .doOnApiFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun updateTag(entity: VehicleTagEntity) {
        GroupApi
            .updateTag(entity)
            .doOnStart {showLoading()}
            .doOnTerminate { dismissLoading() }
            .doOnApiSuccess { loadTags() }
            .doOnApiFailed{code, msg -> showMessage(msg)}
            .execute()?.let { addDisposable(it) }
    }

    fun loadTags() {
        GroupApi
            .getTags(page)
            .doOnStart { if (needLoad) finish() }
            .doOnApiSuccess { list ->
                navigate()
                needLoad = false
                tags.post(list)
            }
            .doOnApiFailed { code, msg ->
                needLoad = true
                postResult(code, msg)
            }
            .execute()?.let { addDisposable(it) }
    }
}
