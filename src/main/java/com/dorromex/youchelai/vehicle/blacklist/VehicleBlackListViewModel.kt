package com.dorromex.youchelai.vehicle.blacklist

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import api.GroupApi

class VehicleBlackListViewModel : BaseViewModel() {
    val blacklist = ObservableArrayList<BlacklistEntity>()

    val deleteEvent = EventChannelFactory.create<String>()

    fun addToBlacklist(plateNo: String) {
        GroupApi.addBlacklist(plateNo)
            .doOnSubscribe {
                // This spinner is not dismissed here; on success, loadBlacklist(false) reloads the
                // list and its doFinally dismisses it.
                showLoading()
            }
            .doOnSuccess {
                // 添加成功后重新加载列表
                loadBlacklist(false)
            }
            .doOnError { e, msg ->
                showToast(msg)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }

    fun removeFromBlacklist(plateNo: String) {
        GroupApi.removeBlacklist(plateNo)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                dismissLoading()
            }
            .doOnSuccess {
                // The key is sf + hphm joined. The activity drops the matching row locally instead
                // of reloading the whole list.
                deleteEvent.post(plateNo)
            }
            .doOnError { e, msg ->
                showToast(msg)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }

    fun loadBlacklist(isRefresh: Boolean) {
        GroupApi.getBlacklist()
            .doOnSubscribe {
                if (isRefresh) {
                    finish()
                }
            }
            .doFinally {
                dismissLoading()
            }
            .doOnSuccess {
                navigate()
                // Clearing before addAll replaces the list, so plates deleted on the server do not
                // linger.
                blacklist.clear()
                blacklist.addAll(it)
            }
            .doOnError { e, msg ->
                if (isRefresh) {
                    postResult(e, msg)
                } else {
                    showToast(msg)
                }
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }

}
