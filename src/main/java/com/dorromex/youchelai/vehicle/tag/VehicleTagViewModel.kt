/*
 * Holds the tag screen's state: the section list tagTypes, queried by keyword, and a flat tags
 * list. loadTagTypes is the single reload path, and like, add and delete each show a loading
 * dialog, then call it on success, where onFinish dismisses that dialog. needsReload limits the
 * full-page loading layout to the first load and to loads after a failure. loadTags replaces tags
 * and fires refreshSubject once if pendingFirstLoad was set.
 */
package com.dorromex.youchelai.vehicle.tag

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTagTypeEntity

import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.post
/**
 * 车辆标签 - viewModel
 */
class VehicleTagViewModel : BaseViewModel() {
    /**
     * It starts with an empty list, so observers see a non-null value before the first load.
     */
    val tagTypes = MutableLiveData<ArrayList<VehicleTagTypeEntity>>(arrayListOf())
    val tags = ObservableArrayList<VehicleTagEntity>()

    val refreshSubject: LiveEvent<Unit> = EventChannelFactory.create<Unit>()

    /**
     * It is sent to both getVehicleTagTypes and addVehicleTag, so it must be set before either is
     * called.
     */
    var keyword = ""

    private var needsReload = true
    var pendingFirstLoad = false

    fun loadTagTypes() {
        GroupApi.getVehicleTagTypes(keyword)
            .onStart {
                // After a success, reloads started by like, add or delete skip the page-level
                // loading and rely on their own loading dialog.
                if (needsReload) {
                    showLoadingLayout()
                }
            }
            .onFinish { dismissLoading() }
            .onSuccess {
                showContent()
                needsReload = false
                tagTypes.post(it)
            }
            .onFailed { code, message ->
                needsReload = true
                // needsReload was set true just above, so the next attempt shows the loading
                // layout again.
                showError(code, message)
            }
            .execute()?.let { addDisposable(it) }
    }

    /**
     * On success the whole section list is reloaded, and its onFinally dismisses the loading shown
     * here. Failure dismisses that loading and shows the message.
     */
    fun updateTagLike(tagId: Int) {
        GroupApi.updateVehicleTagLike(tagId)
            .onStart { showLoading() }
            .onSuccess { loadTagTypes() }
            .onFailed { _, message -> dismissLoading(); showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }

    fun addTag(tag: VehicleTagEntity) {
        // The new tag's name and id are sent together with the current keyword.
        GroupApi.addVehicleTag(keyword, tag.name, tag.id)
            .onStart { showLoading() }
            .onSuccess { loadTagTypes() }
            .onFailed { _, message -> dismissLoading(); showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }

    fun deleteTag(id: Int) {
        GroupApi.deleteVehicleTag(id)
            .onStart { showLoading() }
            .onSuccess { loadTagTypes() }
            .onFailed { _, message -> dismissLoading(); showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }

    fun loadTags() {
        // There is no failure handler, so on failure tags stays unchanged and pendingFirstLoad
        // stays set.
        GroupApi.getTags(3).onSuccess {
            // Clearing and then adding lets the ObservableArrayList notify its observers of both
            // the removal and the insertion.
            tags.clear()
            tags.addAll(it)
            if (pendingFirstLoad) {
                // The flag is reset before posting, so only the first successful load fires
                // refreshSubject.
                pendingFirstLoad = false
                refreshSubject.post(Unit)
            }
        }.execute()?.let { addDisposable(it) }
    }
}
