/*
 * Holds the cabinet list screen's state and runs its server calls: loading cabinet groups,
 * deleting a cabinet, unbinding a cabinet and switching its status. Each call follows the same
 * chain. It shows a loading indicator on start, hides it on finish, reports failure as a message,
 * and registers the returned disposable when execute yields one. A successful list load fills
 * cabinetGroups and offlineCabinetNames, and cabinetNamesText recomputes from the latter. The
 * other calls only post an event carrying the ids they acted on.
 */
package com.dorromex.youchelai.hardware.cabinet

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.tool.PermissionChecker

class CabinetViewModel : BaseViewModel() {
    val offlineCabinetNames = ObservableField<ArrayList<String>>(arrayListOf())

    // Offline cabinet names joined, cut to 60 characters with an ellipsis
    val cabinetNamesText = object : ObservableField<String?>(offlineCabinetNames) {
        // Computed afresh on every read from the current list. Passing offlineCabinetNames as a
        // dependency makes bindings re-read it whenever that field is set.
        override fun get(): String? {
            var str = offlineCabinetNames.get()?.joinToString("、")
            // Names are joined with "、". A null list or a list with no offline names gives back
            // null or the empty string unchanged.
            if (str.isNullOrEmpty()) {
                return str
            }
            if (str.length < 60) {
                return str
            }
            // Example: a 75-character text becomes its first 60 characters plus "…". A text of
            // exactly 60 characters also reaches this branch, so it keeps all 60 and still gets
            // the ellipsis.
            str = str.substring(0, 60)

            return "$str…"
        }
    }

    val enabled = ObservableBoolean(true)

    val refreshing = ObservableBoolean(false)

    /**
     * Read once when the view model is built; nothing here sets it again.
     */
    val hasOperatePermission =
        ObservableBoolean(PermissionChecker.hasPermission(AppCodeEnum.CABINET, PermissionCodeEnum.SHOP_OPERATE, false))

    val cabinetGroups = ObservableArrayList<CabinetGroupEntity>()

    /**
     * Posted with (cabinetId, cabinetSn) after a successful unbind.
     */
    val disableEvent: LiveEvent<Pair<Int, String>> = EventChannelFactory.create()

    /**
     * Posted with (cabinetId, cabinetSn, state), where state comes from the server response rather
     * than from the status that was requested.
     */
    val updateBoxStatusEvent: LiveEvent<Triple<Int, String, Int>> = EventChannelFactory.create()

    /**
     * Posted with the id of a cabinet whose delete request succeeded.
     */
    val deleteEvent: LiveEvent<Int> = EventChannelFactory.create()

    /**
     * Sends a delete request for cabinetId and, on success, posts that id on deleteEvent.
     */
    fun loadCabinetGroup(cabinetId: Int) {
        CameraApi
            .deleteCabinet(cabinetId)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                deleteEvent.post(cabinetId)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }

    /**
     * isRefresh switches both ends of the call. True shows the loading layout on start and an
     * error state with the code on failure. False shows the loading indicator and only the failure
     * message.
     */
    fun loadCabinets(isRefresh: Boolean) {
        CameraApi.getCabinetGroups()
            .onStart {
                if (isRefresh) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // An empty result shows the empty state and returns before clearing, so
                // cabinetGroups and offlineCabinetNames keep whatever an earlier load left.
                if (it.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }
                showContent()
                // The list is replaced, not appended to, so a reload never duplicates groups.
                cabinetGroups.clear()
                cabinetGroups += it

                // Collects the names of offline cabinets across all groups, in group order. For
                // example, groups with offline [A] and [B, C] give [A, B, C].
                val offlineCabinetNames = it.fold(arrayListOf<String>()) { result, entity ->
                    entity.cabinets
                        .filter { info -> info.status == HardwareStatusEnum.OFFLINE.status }
                        .map { info -> info.name }
                        .apply(result::addAll)
                    result
                }
                // Setting a new list notifies cabinetNamesText through its dependency, so the
                // shortened text refreshes.
                this.offlineCabinetNames.set(offlineCabinetNames)
            }
            .onFailed { code, message ->
                if (isRefresh) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.run { addDisposable(this) }
    }

    /**
     * Unbinds the cabinet hardware identified by cabinetSn. cabinetId is not sent and is only
     * passed through to disableEvent.
     */
    fun disableCabinetBox(cabinetId: Int, cabinetSn: String) {
        CameraApi
            .unbindHardware(HardwareTypeEnum.CABINET, cabinetSn)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                disableEvent.post(Pair(cabinetId, cabinetSn))
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }

    /**
     * status is sent to the server as given, and listeners receive the state returned in the
     * response.
     */
    fun updateCabinetBoxStatus(cabinetId: Int, cabinetSn: String, status: Int) {
        CameraApi
            .switchHardware(HardwareTypeEnum.CABINET, cabinetSn, status)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                updateBoxStatusEvent.post(Triple(cabinetId, cabinetSn, it.state))
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }
}
