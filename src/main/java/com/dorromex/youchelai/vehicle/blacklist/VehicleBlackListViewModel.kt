/*
 * Holds the vehicle blacklist and runs its add, remove and load requests through VehicleApi,
 * registering each request's disposable with addDisposable. A successful add does not insert
 * locally; it reloads the whole list with loadBlacklist(false). A successful remove posts the
 * plate key on deleteEvent so the screen can drop the matching row.
 */
package com.dorromex.youchelai.vehicle.blacklist

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.api.VehicleApi

class VehicleBlackListViewModel : BaseViewModel() {
    /**
     * Filled only by a successful loadBlacklist, which replaces its whole contents.
     */
    val blacklist = ObservableArrayList<BlacklistEntity>()

    /**
     * Carries the plate string (sf + hphm) of an entry the server has just removed.
     */
    val deleteEvent = EventChannelFactory.create<String>()

    fun addToBlacklist(plateNo: String) {
        VehicleApi.addBlacklist(plateNo)
            .onStart {
                // On success this spinner is not dismissed here; loadBlacklist(false) reloads the
                // list and its doFinally dismisses it.
                showLoading()
            }
            .onSuccess {
                // 添加成功后重新加载列表
                loadBlacklist(false)
            }
            .onFailed { e, msg ->
                dismissLoading()
                showMessage(msg)
            }
            .execute()
            .let { addDisposable(it) }
    }

    fun removeFromBlacklist(plateNo: String) {
        VehicleApi.removeBlacklist(plateNo)
            .onStart {
                showLoading()
            }
            .onFinish {
                // Closes the spinner whether the removal succeeds or fails.
                dismissLoading()
            }
            .onSuccess {
                deleteEvent.post(plateNo)
            }
            .onFailed { e, msg ->
                showMessage(msg)
            }
            .execute()
            .let { addDisposable(it) }
    }

    /**
     * When isRefresh is true, it shows the full-page loading layout and reports failures with the
     * error layout. When false, as after an add, failures only show a message.
     */
    fun loadBlacklist(isRefresh: Boolean) {
        VehicleApi.getBlacklist()
            .onStart {
                if (isRefresh) {
                    showLoadingLayout()
                }
            }
            .onFinish {
                // Runs in both modes, so it also closes the spinner that addToBlacklist opened.
                dismissLoading()
            }
            .onSuccess {
                showContent()
                // Clearing before addAll makes a reload replace the rows instead of appending
                // duplicates.
                blacklist.clear()
                blacklist.addAll(it)
            }
            .onFailed { e, msg ->
                if (isRefresh) {
                    showError(e, msg)
                } else {
                    showMessage(msg)
                }
            }
            .execute()
            .let { addDisposable(it) }
    }

}
